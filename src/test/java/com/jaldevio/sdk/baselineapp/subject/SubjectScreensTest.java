/*
 * Tests the subject's secondary screens: messages and their details, my details, my events,
 * settings and sync. Screens open through the open helpers, and the tests poll the main looper
 * with waitFor until asynchronous loads appear. Each test starts from activate, which stores what
 * the activation fetched, or activateAndSync, which also syncs; the sync tests compare the
 * server's submission count with the sessions' SubmittedAt stamps.
 */
package com.jaldevio.sdk.baselineapp.subject;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldevio.sdk.baselineapp.InstanceActivity;
import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.subject.home.HomeTestBase;
import com.jaldevio.sdk.baselineapp.subject.home.HomeVM;
import com.jaldevio.sdk.baselineapp.subject.messages.MessageDetailsActivity;
import com.jaldevio.sdk.baselineapp.subject.messages.MessagesActivity;
import com.jaldevio.sdk.baselineapp.subject.mydetails.MyDetailsActivity;
import com.jaldevio.sdk.baselineapp.subject.myevents.MyEventsActivity;
import com.jaldevio.sdk.baselineapp.subject.settings.SettingsActivity;
import com.jaldevio.sdk.baselineapp.subject.syncingdata.SyncingDataActivity;
import com.jaldevio.sdk.core.datalayer.SubjectDataLayer;
import com.jaldevio.sdk.db.model.Event;
import com.jaldevio.sdk.db.model.Message;
import com.jaldevio.sdk.db.model.QuestionnaireSession;
import com.jaldevio.sdk.request.RequestManager;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue #8: messages, my details, events, settings and sync, through the screens. */
public class SubjectScreensTest extends HomeTestBase {

    /**
     * Opens a screen by class; the base closes it after the test.
     */
    private <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(context, screen)).get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Starts and at once completes a questionnaire-rsq session, making it pending for sending.
     */
    private QuestionnaireSession completedSession() {
        SubjectDataLayer dataLayer = new SubjectDataLayer(context);
        QuestionnaireSession session = dataLayer.startQuestionnaireSession("questionnaire-rsq");
        dataLayer.completeQuestionnaireSession(session.realmGet$SessionId());
        return session;
    }

    @Test
    public void messagesListOpensDetailsWhichMarkRead() {
        activateAndSync();
        // One of the three synced messages is flagged deleted, leaving two in the unread count and
        // in the list.
        Message deleted = new SubjectDataLayer(context).getMessage("message-1-2");
        Realm.getDefaultInstance().executeTransaction(r -> deleted.realmSet$IsDeleted(true));
        HomeVM home = new HomeVM(context, null);
        home.setToReadCount();
        waitFor(() -> "2".equals(home.getToReadCount()));

        MessagesActivity messages = open(MessagesActivity.class);
        RecyclerView list = messages.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() == 2);
        // The list is laid out once it has two children, so a view holder exists for position 1.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Visit today", ((TextView) row.findViewById(R.id.rowTitle)).getText().toString());
        ImageView icon = row.findViewById(R.id.rowIcon);
        assertEquals(R.drawable.message_icon_question, shadowOf(icon.getDrawable()).getCreatedFromResId());
        Intent details = clickOpens(messages, row, MessageDetailsActivity.class);
        MessageDetailsActivity detail = open(MessageDetailsActivity.class, details).get();
        assertEquals("Visit today", text(detail, R.id.message_name));
        assertEquals("Your first site visit is today.", text(detail, R.id.message_content));
        // Opening the details marked the message read, so the count drops from 2 to 1.
        waitFor(() -> "1".equals(home.getToReadCount()));
    }

    @Test
    public void myDetailsShowTheSubjectAndSendOnlyCompletedSessions() {
        activate();
        MyDetailsActivity details = open(MyDetailsActivity.class);
        View send = details.findViewById(R.id.send_data);
        // Send starts disabled, nothing being pending; the wait lets the screen load.
        waitFor(() -> !send.isEnabled());
        assertEquals("Version 1.0", text(details, R.id.version));
        assertEquals("SITE01", text(details, R.id.site_id));
        assertEquals("100001", text(details, R.id.subject_name));
        assertEquals("English", text(details, R.id.language));
        assertNotEquals("", text(details, R.id.study_name));
        // With nothing sent yet, the last-sent line shows the no-data text.
        assertEquals(details.getString(R.string.no_data_sent), text(details, R.id.last_sent_time));

        // A session in progress is not pending; once completed it is.
        SubjectDataLayer dataLayer = new SubjectDataLayer(context);
        QuestionnaireSession session = dataLayer.startQuestionnaireSession("questionnaire-rsq");
        // Lets the screen react to the new session before send is checked.
        settle();
        assertFalse(send.isEnabled());
        dataLayer.completeQuestionnaireSession(session.realmGet$SessionId());
        waitFor(send::isEnabled);
        clickOpens(details, send, SyncingDataActivity.class);
    }

    @Test
    public void myEventsAreListedWithDatesInDateOrder() {
        activateAndSync();
        ListView list = open(MyEventsActivity.class).findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 5);
        // Dates use day, full month and year in the default locale, so the expected text follows
        // the run date.
        DateTimeFormatter format = DateTimeFormatter.ofPattern("d MMMM yyyy", Locale.getDefault());
        assertEquals("Visit 1\n" + LocalDate.now().format(format), list.getAdapter().getItem(0));
        assertEquals("Phone call\n" + LocalDate.now().plusDays(14).format(format), list.getAdapter().getItem(1));
        assertTrue(((String) list.getAdapter().getItem(4)).startsWith("Visit 4\n"));
    }

    @Test
    public void choosingALanguageRestartsTheAppInIt() {
        activate();
        SettingsActivity settings = open(SettingsActivity.class);
        ListView list = settings.findViewById(R.id.list);
        assertEquals("German", list.getAdapter().getItem(1));
        // Earlier starts are drained so the next start read below is the restart.
        drain(settings);
        list.performItemClick(null, 1, 1);

        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(InstanceActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        SettingsActivity again = open(SettingsActivity.class);
        // A screen opened afterwards has a German title, so the choice was stored and applied.
        assertEquals("Einstellungen", again.getSupportActionBar().getTitle());
    }

    @Test
    public void syncSendsPendingSessionsAndFetchesEventsAndMessages() {
        activate();
        QuestionnaireSession session = completedSession();
        // With events and messages removed, the counts below can only come from this sync.
        Realm.getDefaultInstance().executeTransaction(r -> {
            r.delete(Event.class);
            r.delete(Message.class);
        });
        // With the lock statics reset, opening the sync screen starts the subject lock first.
        LockTest.resetLocks();
        SyncingDataActivity sync = open(SyncingDataActivity.class);
        assertEquals("SubjectAuthActivity", ActivationFlowTest.next(sync));
        waitFor(() -> text(sync, R.id.sync_status).equals(sync.getString(R.string.data_sent)));
        // The one completed session reaches the server and is stamped as submitted.
        assertEquals(1, server.submissions().size());
        assertTrue(session.realmGet$SubmittedAt() > 0);
        // The sync fetches six events and three messages back.
        assertEquals(6, Realm.getDefaultInstance().where(Event.class).count());
        assertEquals(3, Realm.getDefaultInstance().where(Message.class).count());

        MyDetailsActivity details = open(MyDetailsActivity.class);
        // After a send, my details shows a last-sent time instead of the no-data text.
        waitFor(() -> text(details, R.id.last_sent_time).startsWith("Last sent: "));
    }

    @Test
    public void failedSubmissionsStayPending() {
        activate();
        QuestionnaireSession first = completedSession();
        // An address with no server behind it, which the sync screen reports as no internet.
        RequestManager.setServerUrl("http://127.0.0.1:1/");
        SyncingDataActivity offline = open(SyncingDataActivity.class);
        waitFor(() -> text(offline, R.id.sync_status).equals(offline.getString(R.string.no_internet)));
        // The failed send leaves SubmittedAt at 0, so the session stays pending.
        assertEquals(0, first.realmGet$SubmittedAt());

        // The server refuses a session without a subject; the other one is still sent.
        QuestionnaireSession refused = completedSession();
        Realm.getDefaultInstance().executeTransaction(r -> refused.realmSet$SubjectId(null));
        RequestManager.setServerUrl(server.url());
        SyncingDataActivity online = open(SyncingDataActivity.class);
        // The server's refusal text is shown as the sync status.
        waitFor(() -> text(online, R.id.sync_status).equals("SubjectId is required"));
        assertTrue(first.realmGet$SubmittedAt() > 0);
        assertEquals(0, refused.realmGet$SubmittedAt());
        // One submission on the server: the refused session was not counted.
        assertEquals(1, server.submissions().size());
    }
}
