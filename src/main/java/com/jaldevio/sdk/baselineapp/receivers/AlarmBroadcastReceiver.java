/*
 * Handles each alarm broadcast. If the intent asks for it, it first sets the exact repeating alarm
 * again for the next day, then checks whether the weekly assessment was missed. It subscribes to
 * the subject's events and picks the current visit window. On that window's weekday, from a week
 * after the window started, it checks that the questionnaires named by
 * Constants.RSQ_QUESTIONNAIRE_GLOBAL_ID and Constants.COUGH_VAS_QUESTIONNAIRE_GLOBAL_ID are both
 * complete within the window. A miss produces a system notification and an in-app Message,
 * throttled by a date kept in shared preferences.
 */
package com.jaldevio.sdk.baselineapp.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.utils.AlarmScheduler;
import com.jaldevio.sdk.baselineapp.utils.CalendarUtils;
import com.jaldevio.sdk.baselineapp.utils.Constants;
import com.jaldevio.sdk.baselineapp.utils.NotificationHelper;
import com.jaldevio.sdk.baselineapp.utils.QuestionnaireManager;
import com.jaldevio.sdk.baselineapp.utils.SharedPrefHelper;
import com.jaldevio.sdk.baselineapp.utils.VisitWindowUtils;
import com.jaldevio.sdk.core.datalayer.SubjectDataLayer;
import com.jaldevio.sdk.db.DbManager;
import com.jaldevio.sdk.db.model.Event;
import com.jaldevio.sdk.db.model.Message;

import io.realm.Realm;
import io.realm.RealmResults;

import org.joda.time.DateTime;

public class AlarmBroadcastReceiver extends BroadcastReceiver {

    /**
     * Channel id passed to NotificationHelper for the missed-assessment notification.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "Notifications";
    /**
     * Shared-preference key whose value is a LOG_DATE_FORMAT string: the earliest time the next
     * missed-assessment notification may be sent.
     */
    private static final String ALARMS_SCHEDULED = "AlarmsScheduled";
    /**
     * Pattern used when writing the ALARMS_SCHEDULED value; sanitiseDate also formats with it and
     * hands the string back to CalendarUtils.stringToDateTime.
     */
    public static final String LOG_DATE_FORMAT = "dd MMM yyyy HH:mm:ss";


    @Override
    public void onReceive(Context context, Intent intent) {
        // The alarm is set again before any check, so the next day's alarm is armed whether or not
        // a notification follows.
        boolean isExactRepeatingAlarm = intent.getBooleanExtra(AlarmScheduler.EXACT_REPEATING_ALARM, false);
        if (isExactRepeatingAlarm)
            AlarmScheduler.InnerReschedule.rescheduleExactRepeatingAlarmForTomorrow(context, intent);

        // Defaults to -1 when the extra is absent; only request code 0 can lead to a notification
        // below.
        int requestCode = intent.getIntExtra(AlarmScheduler.REQUEST_CODE, -1);
        SubjectDataLayer subjectDataLayer = new SubjectDataLayer(context);
        // The whole check runs in the callback given to listenForEvents, which receives the
        // subject's events as RealmResults.
        subjectDataLayer.listenForEvents((RealmResults<Event> realmResults) -> {
            if (realmResults.size() > 0) {
                Event currentWindowEvent = VisitWindowUtils.getCurrentWindow(realmResults);
                if (currentWindowEvent != null) {
                    DateTime timelineDateTime = new DateTime(currentWindowEvent.realmGet$TimelineDateTime());
                    DateTime currentDateTime = new DateTime();
                    // Only check if it is a week since the event started
                    if (currentDateTime.getDayOfWeek() == timelineDateTime.getDayOfWeek() && currentDateTime.isAfter(timelineDateTime.withTimeAtStartOfDay().plusDays(7))) {
                        VisitWindowUtils visitWindowUtils = new VisitWindowUtils(currentWindowEvent.realmGet$TimelineDateTime(), currentWindowEvent.realmGet$Name());
                        QuestionnaireManager questionnaireManager = new QuestionnaireManager(subjectDataLayer.getSubject(), subjectDataLayer.getAllQuestionnaireSessions(subjectDataLayer.getSubject().realmGet$Id()), realmResults);
                        // Counts as complete only when isQuestionnaireCompleteForPeriod is true
                        // for both questionnaire ids over the same window start and end in millis.
                        boolean isAssessmentComplete = questionnaireManager.isQuestionnaireCompleteForPeriod(Constants.RSQ_QUESTIONNAIRE_GLOBAL_ID, visitWindowUtils.getWindowStart().getMillis(), visitWindowUtils.getWindowEnd().getMillis()) && questionnaireManager.isQuestionnaireCompleteForPeriod(Constants.COUGH_VAS_QUESTIONNAIRE_GLOBAL_ID, visitWindowUtils.getWindowStart().getMillis(), visitWindowUtils.getWindowEnd().getMillis());
                        if (!isAssessmentComplete && requestCode == 0) {
                            sendAssessmentMissedNotification(context, requestCode);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends the notification and stores the in-app message only when the stored ALARMS_SCHEDULED
     * date is already past. It then pushes that date a week ahead, so repeated alarms within the
     * week send nothing.
     */
    private void sendAssessmentMissedNotification(Context context, int requestCode) {
        NotificationHelper notificationHelper = new NotificationHelper(context, NOTIFICATION_CHANNEL_ID);
        String title = context.getString(R.string.app_name);
        String message = context.getString(R.string.notification_message);
        String messageContent = context.getString(R.string.assessment_reminder);
        DateTime alarmsScheduled = CalendarUtils.stringToDateTime(SharedPrefHelper.getString(context, ALARMS_SCHEDULED));
        if (alarmsScheduled.isBeforeNow()) {
            notificationHelper.generateNotification(title, message, requestCode);
            buildMessage(context, context.getString(R.string.message), messageContent);
            // Example: sent at 10:15 on a Monday; the next Monday 10:15 is formatted, then
            // sanitised to 08:59:00 on that next Monday.
            SharedPrefHelper.putString(context, ALARMS_SCHEDULED, sanitiseDate(new DateTime().plusDays(7).toString(LOG_DATE_FORMAT)));
        }
    }

    /**
     * Parses the string and returns the same day at 08:59:00. Setting 09:00:00.000 and then
     * subtracting one minute leaves the stored time just before a 9:00 alarm on that day, so
     * isBeforeNow is true when that alarm fires.
     */
    private String sanitiseDate(String date) {
        DateTime dateTime = CalendarUtils.stringToDateTime(date).withHourOfDay(9).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0).minusMinutes(1);
        return dateTime.toString(LOG_DATE_FORMAT);
    }

    /**
     * Inserts an unread, undeleted Message whose id is the current time in millis as a decimal
     * string. The insert runs in an async Realm transaction, so the caller does not wait for the
     * write.
     */
    public void buildMessage(Context context, String title, String content) {
        Realm realm = DbManager.getInstance(context);
        Message message = new Message();
        message.realmSet$Name(title);
        message.realmSet$Content(content);
        message.realmSet$Icon(2);
        message.realmSet$IsDeleted(false);
        message.realmSet$IsRead(false);
        message.realmSet$Id(Long.toString(System.currentTimeMillis()));
        message.realmSet$SentTime(System.currentTimeMillis());
        realm.executeTransactionAsync(realm1 -> realm1.insert(message));
    }

}
