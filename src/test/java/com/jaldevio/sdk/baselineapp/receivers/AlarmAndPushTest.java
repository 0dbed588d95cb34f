/*
 * Tests the daily 09:00 alarm set by AlarmScheduler, what AlarmBroadcastReceiver does when it
 * fires, and how push messages are posted and merged. Robolectric's shadow AlarmManager and
 * NotificationManager record alarms and notifications, so the tests can read and fire them
 * directly. Events, sessions and messages are written to the default Realm, which the receiver and
 * HomeVM read. setUp clears default shared preferences before each test, since the receiver keeps
 * its weekly throttle record there.
 */
package com.jaldevio.sdk.baselineapp.receivers;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.jaldevio.sdk.baselineapp.PushwooshNotificationFactory;
import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.subject.activation.SubjectActivationNavigator;
import com.jaldevio.sdk.baselineapp.subject.activation.sections.ActivateSubjectVM;
import com.jaldevio.sdk.baselineapp.subject.home.HomeActivity;
import com.jaldevio.sdk.baselineapp.subject.home.HomeVM;
import com.jaldevio.sdk.baselineapp.utils.AlarmScheduler;
import com.jaldevio.sdk.baselineapp.utils.Constants;
import com.jaldevio.sdk.core.ServerTestBase;
import com.jaldevio.sdk.core.datalayer.SubjectDataLayer;
import com.jaldevio.sdk.db.model.Event;
import com.jaldevio.sdk.db.model.Message;
import com.pushwoosh.PushManager;
import com.pushwoosh.notification.PushData;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.lang.reflect.Proxy;
import java.util.List;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9: the daily 09:00 alarm, the missed-assessment notification, boot re-arm and push messages. */
public class AlarmAndPushTest extends ServerTestBase {

    /**
     * One day in milliseconds, the shift from today's trigger to tomorrow's.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private AlarmManager alarms;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        // Clears the AlarmsScheduled record so one test's throttle cannot block another.
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void activationHomeAndBootScheduleTheNineOClockAlarm() throws Exception {
        activateStudy();
        // The navigator is a proxy whose every method returns null, so the view model runs without
        // a screen.
        ActivateSubjectVM activate = new ActivateSubjectVM(context, (SubjectActivationNavigator) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{SubjectActivationNavigator.class}, (p, m, a) -> null));
        activate.onCreateVM(null);
        // A valid activation code activates the subject, which schedules the alarm later, hence
        // the wait.
        activate.codeUpdated(server.activationCodes().get(0));
        waitFor(() -> !shadowOf(alarms).getScheduledAlarms().isEmpty());
        // Each source is checked in turn: the alarm it set is cancelled before the next source
        // runs, and nineOClockAlarm requires exactly one alarm each time.
        alarms.cancel(nineOClockAlarm().operation);

        new HomeVM(context, null).onCreateViewVM(null);
        alarms.cancel(nineOClockAlarm().operation);

        // A boot broadcast must re-arm the alarm on its own.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        nineOClockAlarm();
        // The alarm receiver is not exported to other apps.
        assertFalse(context.getPackageManager().getReceiverInfo(
                new ComponentName(context, AlarmBroadcastReceiver.class), 0).exported);
    }

    @Test
    public void firstAlarmIsTodayWhileTheTimeIsAheadElseTomorrow() {
        // One time two minutes ahead and one two minutes back, milliseconds zeroed because the
        // scheduler takes only hour, minute and second.
        DateTime ahead = new DateTime().plusMinutes(2).withMillisOfSecond(0);
        DateTime past = new DateTime().minusMinutes(2).withMillisOfSecond(0);
        // Request codes 1 and 2 keep the two alarms distinct, so both stay scheduled.
        AlarmScheduler.scheduleRepeatingDailyExactAlarm(context, ahead.getHourOfDay(), ahead.getMinuteOfHour(),
                ahead.getSecondOfMinute(), 1);
        AlarmScheduler.scheduleRepeatingDailyExactAlarm(context, past.getHourOfDay(), past.getMinuteOfHour(),
                past.getSecondOfMinute(), 2);
        List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        // A time still ahead fires today; one already past moves a day on. At 10:00, for example,
        // 10:02 fires today and 09:58 fires tomorrow.
        assertEquals(ahead.getMillis(), scheduled.get(0).getTriggerAtMs());
        assertEquals(past.getMillis() + DAY, scheduled.get(1).getTriggerAtMs());
    }

    @Test
    public void alarmRearmsAndPostsTheMissedAssessmentOncePerWeek() {
        activate();
        // A visit 7 days ago with only RSQ completed leaves the cough questionnaire missing, which
        // leads to the reminder.
        visitDaysAgo(7);
        complete(Constants.RSQ_QUESTIONNAIRE_GLOBAL_ID);
        // 09:00 with request code 0 is what nineOClockAlarm expects.
        AlarmScheduler.scheduleRepeatingDailyExactAlarm(context, 9, 0, 0, 0);
        fireAlarm();

        // After it fires, the alarm is set again for 09:00 the next day.
        assertEquals(new DateTime().withTime(9, 0, 0, 0).getMillis() + DAY, nineOClockAlarm().getTriggerAtMs());
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        // The reminder notification opens HomeActivity.
        assertEquals(HomeActivity.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
        // The reminder is also stored as one unread Message with the assessment_reminder text.
        List<Message> messages = Realm.getDefaultInstance().where(Message.class).findAll();
        assertEquals(1, messages.size());
        assertEquals(context.getString(R.string.assessment_reminder), messages.get(0).realmGet$Content());
        assertFalse(messages.get(0).realmGet$IsRead());
        // The throttle record is 08:59 seven days from now, written in LOG_DATE_FORMAT.
        assertEquals(new DateTime().plusDays(7).withTime(8, 59, 0, 0).toString(AlarmBroadcastReceiver.LOG_DATE_FORMAT),
                PreferenceManager.getDefaultSharedPreferences(context).getString("AlarmsScheduled", null));

        // Throttle: the next alarm within seven days posts nothing.
        notifications.cancelAll();
        // Fired again at once, the alarm adds neither a notification nor a message.
        fireAlarm();
        assertEquals(0, shadowOf(notifications).size());
        assertEquals(1, Realm.getDefaultInstance().where(Message.class).findAll().size());
    }

    @Test
    public void nothingIsPostedOnTheVisitWeekOnAnotherWeekdayOrWhenBothAreCompleted() {
        activate();
        AlarmScheduler.scheduleRepeatingDailyExactAlarm(context, 9, 0, 0, 0);
        // Visit today: the visit week itself, so nothing is posted.
        visitDaysAgo(0);
        fireAlarm();
        // Visit 13 days ago: today falls on another weekday than the visit.
        visitDaysAgo(13);
        fireAlarm();
        // Visit 7 days ago with both questionnaires completed: nothing is missing.
        visitDaysAgo(7);
        complete(Constants.RSQ_QUESTIONNAIRE_GLOBAL_ID);
        complete(Constants.COUGH_VAS_QUESTIONNAIRE_GLOBAL_ID);
        fireAlarm();
        // None of the three fires posted or stored anything.
        assertEquals(0, shadowOf(notifications).size());
        assertEquals(0, Realm.getDefaultInstance().where(Message.class).findAll().size());
    }

    @Test
    public void backgroundPushPostsAndMergesTheSubjectsMessages() {
        activate();
        // Stores message-1-1 as read and message-1-2 as deleted before the push.
        Realm.getDefaultInstance().executeTransaction(r -> {
            r.copyToRealmOrUpdate(message("message-1-1", true, false));
            r.copyToRealmOrUpdate(message("message-1-2", false, true));
        });
        HomeVM home = new HomeVM(context, null);
        // Creating HomeVM installs PushwooshNotificationFactory as the push factory.
        home.onCreateViewVM(null);
        assertTrue(PushManager.getInstance(context).getNotificationFactory() instanceof PushwooshNotificationFactory);
        // A background push fetches the subject's messages; message-1-3 appearing shows the fetch
        // was stored.
        push(false);
        waitFor(() -> stored("message-1-3") != null);

        // The local read and deleted flags outlive the merge.
        assertTrue(stored("message-1-1").realmGet$IsRead());
        assertTrue(stored("message-1-2").realmGet$IsDeleted());
        // The unread count settles at 1.
        waitFor(() -> "1".equals(home.getToReadCount()));
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        // The background push posts one notification, which opens HomeActivity.
        assertEquals(1, posted.size());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void foregroundPushPostsNothingAndWithoutSubjectNothingIsFetched() {
        // With no subject, a background push still posts one notification but fetches and stores
        // no messages, and records no errors.
        push(false);
        assertEquals(1, shadowOf(notifications).size());
        drain();
        assertEquals(0, Realm.getDefaultInstance().where(Message.class).findAll().size());
        assertTrue(errors.isEmpty());
        activate();

        notifications.cancelAll();
        // A foreground push fetches messages but posts no notification.
        push(true);
        waitFor(() -> stored("message-1-3") != null);
        assertEquals(0, shadowOf(notifications).size());
    }

    /** The subject activated, without the messages its activation fetched. */
    @Override
    protected void activate() {
        super.activate();
        // Deleting every Message lets the tests count only messages made afterwards.
        Realm.getDefaultInstance().executeTransaction(r -> r.delete(Message.class));
    }

    /**
     * Requires exactly one scheduled alarm, due at 09:00 today if that is still ahead and
     * otherwise tomorrow, aimed at AlarmBroadcastReceiver with the repeating flag, hour 9, minute
     * 0 and request code 0, and returns it.
     */
    private ScheduledAlarm nineOClockAlarm() {
        List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, scheduled.size());
        long nine = new DateTime().withTime(9, 0, 0, 0).getMillis();
        assertEquals(nine > System.currentTimeMillis() ? nine : nine + DAY, scheduled.get(0).getTriggerAtMs());
        Intent intent = shadowOf(scheduled.get(0).operation).getSavedIntent();
        assertEquals(AlarmBroadcastReceiver.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra(AlarmScheduler.EXACT_REPEATING_ALARM, false));
        // The -1 defaults make a missing extra fail instead of matching 0.
        assertEquals(9, intent.getIntExtra(AlarmScheduler.HOUR, -1));
        assertEquals(0, intent.getIntExtra(AlarmScheduler.MINUTE, -1));
        assertEquals(0, intent.getIntExtra(AlarmScheduler.REQUEST_CODE, -1));
        return scheduled.get(0);
    }

    /** Delivers the scheduled alarm as the system does and runs what it posts. */
    private void fireAlarm() {
        // Fires the first scheduled alarm; idling the main looper then runs the receiver's
        // broadcast.
        shadowOf(alarms).fireAlarm(shadowOf(alarms).getScheduledAlarms().get(0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Replaces the subject's events with one window visit (visit 2) this many days ago. */
    private void visitDaysAgo(int days) {
        // Reads the active subject's id so the visit belongs to that subject.
        String subjectId = new SubjectDataLayer(context).getSubject().realmGet$Id();
        Event visit = new Event();
        visit.realmSet$Id("visit-" + days);
        visit.realmSet$Name("Visit 2");
        visit.realmSet$SubjectId(subjectId);
        visit.realmSet$EventGlobalIdentifier("2AAF66F2-A398-4139-B5AE-1124776E0776");
        // 10:00 on the day that many days back; days 7 gives a visit one week ago at 10:00.
        visit.realmSet$TimelineDateTime(new DateTime().withTimeAtStartOfDay().minusDays(days).plusHours(10).toDate());
        Realm.getDefaultInstance().executeTransaction(r -> {
            // Deletes every event first, so each call leaves exactly one visit.
            r.where(Event.class).findAll().deleteAllFromRealm();
            r.insert(visit);
        });
    }

    private void complete(String globalId) {
        SubjectDataLayer dataLayer = new SubjectDataLayer(context);
        // Looks up the local id for the global id, starts a session for it and completes it right
        // away.
        dataLayer.completeQuestionnaireSession(dataLayer.startQuestionnaireSession(
                SubjectDataLayer.getQuestionnaireIdFromGlobalId(context, globalId)).realmGet$SessionId());
    }

    private void push(boolean foreground) {
        // Calls the installed notification factory directly with a PushData flagged foreground or
        // not.
        PushManager.getInstance(context).getNotificationFactory().onGenerateNotification(new PushData(foreground));
    }

    private static Message message(String id, boolean read, boolean deleted) {
        Message message = new Message();
        message.realmSet$Id(id);
        message.realmSet$IsRead(read);
        message.realmSet$IsDeleted(deleted);
        return message;
    }

    private static Message stored(String id) {
        // The Message with that Id, or null if none is stored.
        return Realm.getDefaultInstance().where(Message.class).equalTo("Id", id).findFirst();
    }
}
