/*
 * Schedules wake-up alarms that broadcast to AlarmBroadcastReceiver. Each alarm is keyed by a
 * request code that serves both as the PendingIntent request code and as an extra. Clock times are
 * built in the device's default time zone. scheduleRepeatingDailyExactAlarm sets a one-shot exact
 * alarm whose extras carry its time, and InnerReschedule reads those extras back to set the same
 * time tomorrow. A daily exact alarm therefore continues only while each firing schedules the
 * next.
 */
package com.jaldevio.sdk.baselineapp.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.jaldevio.sdk.baselineapp.receivers.AlarmBroadcastReceiver;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

public class AlarmScheduler {

    /**
     * Extra keys written into the alarm intent and read back by InnerReschedule.
     */
    public static final String EXACT_REPEATING_ALARM = "EXACT_REPEATING_ALARM";
    public static final String HOUR = "HOUR";
    public static final String MINUTE = "MINUTE";
    public static final String SECOND = "SECOND";
    public static final String REQUEST_CODE = "REQUEST_CODE";

    public static void scheduleExactAlarmToday(Context context, int hour, int minute, int second, int requestCode) {

        long calendarMillis = getCalendarMillis(hour, minute, second);
        long currentMillis = Calendar.getInstance().getTimeInMillis();

        // A time already past today is dropped, not moved to tomorrow; a time equal to the current
        // millisecond still counts.
        if (calendarMillis >= currentMillis) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent notificationIntent = new Intent(context, AlarmBroadcastReceiver.class);

            notificationIntent.putExtra(REQUEST_CODE, requestCode);
            // FLAG_UPDATE_CURRENT with the same request code and receiver reuses the existing
            // PendingIntent, so a new alarm with the same code replaces the earlier one.
            PendingIntent broadcast = PendingIntent.getBroadcast(context, requestCode, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendarMillis, broadcast);
        }
    }

    public static void scheduleExactAlarm(Context context, long date, int requestCode) {

        long currentMillis = Calendar.getInstance().getTimeInMillis();

        // date is in epoch milliseconds; any time already past is ignored.
        if (date >= currentMillis) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent notificationIntent = new Intent(context, AlarmBroadcastReceiver.class);

            notificationIntent.putExtra(REQUEST_CODE, requestCode);
            PendingIntent broadcast = PendingIntent.getBroadcast(context, requestCode, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, date, broadcast);
        }
    }

    public static void scheduleInexactDailyRepeatingAlarm(Context context, int requestCode) {

        DateTime reminderDate = getReminderDate();

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent notificationIntent = new Intent(context, AlarmBroadcastReceiver.class);

        notificationIntent.putExtra(REQUEST_CODE, requestCode);
        PendingIntent broadcast = PendingIntent.getBroadcast(context, requestCode, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Repeats once a day from today's 9:00. If that time has already passed, the first trigger
        // time lies in the past and is not moved forward.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                reminderDate.getMillis(), AlarmManager.INTERVAL_DAY, broadcast);
    }

    private static DateTime getReminderDate() {
        // Only hour, minute and second are set, so the milliseconds of the current time are kept.
        return new DateTime().withHourOfDay(9).withMinuteOfHour(0).withSecondOfMinute(0);
    }

    public static void scheduleRepeatingDailyExactAlarm(Context context, int hour, int minute, int second, int requestCode) {

        long calendarMillis = getCalendarMillis(hour, minute, second);
        long currentMillis = Calendar.getInstance().getTimeInMillis();

        //if the time has already passed today, set it for tomorrow
        if (calendarMillis <= currentMillis) {
            calendarMillis = calendarMillis + TimeUnit.DAYS.toMillis(1);
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent notificationIntent = new Intent(context, AlarmBroadcastReceiver.class);

        // These extras let the receiver rebuild the same alarm for the next day.
        notificationIntent.putExtra(EXACT_REPEATING_ALARM, true);
        notificationIntent.putExtra(HOUR, hour);
        notificationIntent.putExtra(MINUTE, minute);
        notificationIntent.putExtra(SECOND, second);
        notificationIntent.putExtra(REQUEST_CODE, requestCode);
        PendingIntent broadcast = PendingIntent.getBroadcast(context, requestCode, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendarMillis, broadcast);
    }

    private static long getCalendarMillis(int hour, int minute, int second) {
        // Uses today's date with the given clock time. Milliseconds are zeroed, so 9, 30, 0 gives
        // exactly 09:30:00.000 today.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static class InnerReschedule {

        public static void rescheduleExactRepeatingAlarmForTomorrow(Context context, Intent intent) {

            // Missing extras fall back to 9:00:00 and request code 0.
            int intHour = intent.getIntExtra(HOUR, 9);
            int intMinute = intent.getIntExtra(MINUTE, 0);
            int intSecond = intent.getIntExtra(SECOND, 0);
            int intRequestCode = intent.getIntExtra(REQUEST_CODE, 0);

            long calendarMillis = getCalendarMillisTomorrow(intHour, intMinute, intSecond);

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent notificationIntent = new Intent(context, AlarmBroadcastReceiver.class);

            // Writes the same extras as the first alarm, so the next firing can reschedule again.
            notificationIntent.putExtra(EXACT_REPEATING_ALARM, true);
            notificationIntent.putExtra(HOUR, intHour);
            notificationIntent.putExtra(MINUTE, intMinute);
            notificationIntent.putExtra(SECOND, intSecond);
            notificationIntent.putExtra(REQUEST_CODE, intRequestCode);

            PendingIntent broadcast = PendingIntent.getBroadcast(context, intRequestCode, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendarMillis, broadcast);
        }

        private static long getCalendarMillisTomorrow(int hour, int minute, int second) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.SECOND, second);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.MILLISECOND, 0);
            long calendarMillis = calendar.getTimeInMillis();
            // Always adds one day to today's time, whether or not today's time has already passed.
            return calendarMillis + TimeUnit.DAYS.toMillis(1);
        }
    }
}
