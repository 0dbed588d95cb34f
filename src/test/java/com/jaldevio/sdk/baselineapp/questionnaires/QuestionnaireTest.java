/*
 * Tests taking questionnaires from home and the view-all screen, and the rules behind their rows:
 * visit windows, completion checks and per-questionnaire status. The screen tests use HomeTestBase
 * helpers to activate and sync a subject, open activities, read rows as "name|status" strings and
 * click through to QuestionnaireActivity. The rule tests build QuestionnaireManager,
 * VisitWindowUtils and NotificationQuestionItemVM from Realm objects made by the local helpers.
 * The default Realm is the shared state, so a session started in one step shows up in rows read
 * later.
 */
package com.jaldevio.sdk.baselineapp.questionnaires;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.subject.home.HomeActivity;
import com.jaldevio.sdk.baselineapp.subject.home.HomeTestBase;
import com.jaldevio.sdk.baselineapp.subject.home.NotificationQuestionItemVM;
import com.jaldevio.sdk.baselineapp.subject.viewallquestionnaires.ViewQuestionnairesActivity;
import com.jaldevio.sdk.baselineapp.utils.QuestionnaireManager;
import com.jaldevio.sdk.baselineapp.utils.SharedPrefHelper;
import com.jaldevio.sdk.baselineapp.utils.SubjectUtils;
import com.jaldevio.sdk.baselineapp.utils.VisitWindowUtils;
import com.jaldevio.sdk.core.datalayer.SubjectDataLayer;
import com.jaldevio.sdk.db.model.Event;
import com.jaldevio.sdk.db.model.QuestionnaireSession;
import com.jaldevio.sdk.db.model.Subject;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import io.realm.Realm;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.jaldevio.sdk.baselineapp.utils.Constants.COUGH_VAS_QUESTIONNAIRE_GLOBAL_ID;
import static com.jaldevio.sdk.baselineapp.utils.Constants.RSQ_QUESTIONNAIRE_GLOBAL_ID;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;

/** Issue 7, jobs 3 and 4 (taking a questionnaire, the view-all list) and the rules they rest on. */
public class QuestionnaireTest extends HomeTestBase {

    /**
     * Local id that the first row of today's list must pass in the launch intent.
     */
    private static final String RSQ_ID = "questionnaire-rsq";
    /**
     * Short names for the two global ids the rule tests compare.
     */
    private static final String RSQ = RSQ_QUESTIONNAIRE_GLOBAL_ID, COUGH = COUGH_VAS_QUESTIONNAIRE_GLOBAL_ID;
    /**
     * Event global ids: a VISIT_1 event opens a visit window and a CALL event does not, as the
     * visit window test shows.
     */
    private static final String VISIT_1 = "8b3c2d42-9099-4002-a7a6-a6125118b003", CALL = "5D0B7C1E";
    /**
     * One hour in milliseconds, used to space sessions and events.
     */
    private static final long H = 3600000L;

    @Test
    public void takingAQuestionnaireFromHome() {
        activateAndSync();
        ActivityController<HomeActivity> homeScreen = open(HomeActivity.class, null);
        HomeActivity home = homeScreen.get();
        // The first row opens QuestionnaireActivity carrying the RSQ local id as its extra.
        Intent intent = clickOpens(home, todays(home).getChildAt(0), QuestionnaireActivity.class);
        assertEquals(RSQ_ID, intent.getStringExtra(QuestionnaireActivity.QUESTIONNAIRE_ID));
        // Home is paused and stopped while the questionnaire runs, and restarted later, as on a
        // real switch of activities; rows read after the restart show the new progress.
        homeScreen.pause().stop();
        ActivityController<QuestionnaireActivity> screen = open(QuestionnaireActivity.class, intent);
        LinearLayout questions = screen.get().findViewById(R.id.questions);
        // Questions alternate text and radio group: child 0 is the first question text, 1 its
        // group, 2 the second text and 3 its group.
        assertEquals("How often did you cough today?", ((TextView) questions.getChildAt(0)).getText().toString());
        assertEquals("Did you bring up phlegm today?", ((TextView) questions.getChildAt(2)).getText().toString());
        // Picks option index 2 of the first question, then closes without submitting, leaving the
        // session in progress.
        answer(questions, 1, 2);
        screen.close();
        homeScreen.restart().resume();
        assertEquals(asList("Respiratory Symptoms|In progress", "Cough Severity|To do"), rows(todays(home)));
        // Clicking an in-progress row shows a dialog whose positive button opens the questionnaire
        // again.
        todays(home).getChildAt(0).performClick();
        intent = clickOpens(home, getLatestAlertDialog().getButton(BUTTON_POSITIVE), QuestionnaireActivity.class);
        homeScreen.pause().stop();
        screen = open(QuestionnaireActivity.class, intent);
        questions = screen.get().findViewById(R.id.questions);
        RadioGroup first = (RadioGroup) questions.getChildAt(1);
        // The earlier answer came back: option index 2 is still checked.
        assertEquals(first.getChildAt(2).getId(), first.getCheckedRadioButtonId());
        // Answers the second question with its first option, so both questions are answered before
        // submit.
        answer(questions, 3, 0);
        screen.get().findViewById(R.id.submitBtn).performClick();
        homeScreen.restart().resume();
        // completed in this window: off today's list, waiting to be sent
        assertEquals(asList("Cough Severity|To do"), rows(todays(home)));
        // syncItems counts submissions waiting to send: 1 before the sync and 0 after it.
        assertEquals("1", home.getBinding().syncItems.getText().toString());
        AtomicReference<Boolean> synced = new AtomicReference<>();
        // syncData reports its outcome through the callback, and the test needs that outcome to be
        // true.
        dataLayer.syncData(synced::set);
        assertTrue(await(synced));
        settle();
        assertEquals("0", home.getBinding().syncItems.getText().toString());
        // The first answer the server received is "2", for the first question answered at option
        // index 2.
        assertEquals("2", server.submissions().get(0).Answers.get(0).Answer);
    }

    @Test
    public void inProgressRowFollowsTheStudysResumeSetting() {
        activateAndSync();
        // Starting an RSQ session directly makes today's first row In progress without opening the
        // screen.
        dataLayer.startQuestionnaireSession(RSQ_ID);
        HomeActivity home = open(HomeActivity.class, null).get();
        rows(todays(home));
        todays(home).getChildAt(0).performClick();
        // The dialog's negative button also opens the questionnaire, but the row then reads To do,
        // so that choice starts over instead of resuming.
        clickOpens(home, getLatestAlertDialog().getButton(BUTTON_NEGATIVE), QuestionnaireActivity.class);
        assertEquals("Respiratory Symptoms|To do", rows(todays(home)).get(0));

        // With resume setting 2 a click on an in-progress row leaves it To do; with setting 0 it
        // stays In progress.
        assertEquals("Respiratory Symptoms|To do", clickInProgressRow(home, 2));
        assertEquals("Respiratory Symptoms|In progress", clickInProgressRow(home, 0));
    }

    @Test
    public void trainingOpensOnFirstHomeUntilCompleted() {
        activateAndSync();
        HomeActivity home = open(HomeActivity.class, null).get();
        // Marks training as not done under the same key a completed training later sets to "true".
        SharedPrefHelper.putString(home, "TRAINING_COMPLETE", "false");
        drain(home);
        SubjectUtils.startHomeScreen(home);
        // startHomeScreen starts two activities in order: first the training questionnaire, then
        // HomeActivity.
        Intent training = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("questionnaire-training", training.getStringExtra(QuestionnaireActivity.QUESTIONNAIRE_ID));

        QuestionnaireActivity screen = open(QuestionnaireActivity.class, training).get();
        // A submit with nothing answered keeps the screen open, so the training question must be
        // answered first.
        screen.findViewById(R.id.submitBtn).performClick();
        assertFalse(screen.isFinishing());
        answer(screen.findViewById(R.id.questions), 1, 0);
        screen.findViewById(R.id.submitBtn).performClick();
        // A valid submit records training as complete.
        assertEquals("true", SharedPrefHelper.getString(home, "TRAINING_COMPLETE"));
        SubjectUtils.startHomeScreen(home);
        // After completion startHomeScreen starts only one activity, so a second read finds
        // nothing.
        shadowOf(home).getNextStartedActivity();
        assertNull(shadowOf(home).getNextStartedActivity());
        // Launching with null as the second argument finishes the screen at once.
        assertTrue(open(QuestionnaireActivity.class, QuestionnaireActivity.launchQuestionnaire(home, null)).get().isFinishing());
    }

    @Test
    public void viewAllListsDueQuestionnairesOrTheEmptyState() {
        activateAndSync();
        // A cough VAS session makes the second row In progress while RSQ stays To do.
        dataLayer.startQuestionnaireSession("questionnaire-cough-vas");
        ViewQuestionnairesActivity screen = open(ViewQuestionnairesActivity.class, null).get();
        RecyclerView list = screen.findViewById(R.id.questionnaireList);
        // Rows come in study order: RSQ first, then Cough Severity.
        assertEquals(asList("Respiratory Symptoms|To do", "Cough Severity|In progress"), rows(list));
        assertEquals(View.GONE, screen.findViewById(R.id.emptyState).getVisibility());
        assertEquals(RSQ_ID, clickOpens(screen, list.getChildAt(0), QuestionnaireActivity.class)
                .getStringExtra(QuestionnaireActivity.QUESTIONNAIRE_ID));

        // Clearing the study's questionnaires in a transaction empties the open list without
        // reopening the screen, and the empty state then shows.
        Realm.getDefaultInstance().executeTransaction(r -> dataLayer.getStudy().realmGet$Questionnaires().clear());
        assertEquals(asList(), rows(list));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyState).getVisibility());
    }

    @Test
    public void visitWindowRunsFromSevenDaysBeforeToTwentyEightDaysAfter() {
        // A visit on 10 March at 15:00 gives a window from 3 March at 00:00, seven days back at
        // start of day, to one millisecond before 8 April, which covers all of 7 April, 28 days
        // after.
        VisitWindowUtils window = new VisitWindowUtils(new DateTime(2024, 3, 10, 15, 0).toDate(), "V1");
        assertEquals(new DateTime(2024, 3, 3, 0, 0), window.getWindowStart());
        assertEquals(new DateTime(2024, 4, 8, 0, 0).minusMillis(1), window.getWindowEnd());
        DateTime today = DateTime.now().withTimeAtStartOfDay();
        // A visit 7 days ahead puts today at its window start and one 28 days back puts today at
        // its window end, so both give a current window; 8 days ahead and 29 days back fall just
        // outside.
        for (int day : new int[]{7, -28, 8, -29}) {
            Event visit = event(VISIT_1, today.plusDays(day).getMillis());
            assertEquals(day == 7 || day == -28, VisitWindowUtils.getCurrentWindow(asList(visit)) != null);
        }
        // A CALL event opens no window, even dated today.
        assertNull(VisitWindowUtils.getCurrentWindow(asList(event(CALL, today.getMillis()))));
    }

    @Test
    public void completionsComeFromSessionsAndSyncedEvents() {
        long t = new DateTime(2024, 3, 10, 9, 0).getMillis();
        // Sessions: RSQ completed at t, RSQ completed at t+H, and RSQ updated at t+2H but never
        // completed (completedAt 0). Events: RSQ at t and COUGH at t+3H.
        QuestionnaireManager manager = new QuestionnaireManager(subject(),
                asList(session(RSQ, t, t, 0), session(RSQ, t + H, t + H, 0), session(RSQ, t + 2 * H, 0, 0)),
                asList(event(RSQ, t), event(COUGH, t + 3 * H)));
        // Both period bounds are inclusive: the range t+H to t+H still holds the session completed
        // at t+H.
        assertTrue(manager.isQuestionnaireCompleteForPeriod(RSQ, t + H, t + H));
        // From t+H+1 to t+3H only the uncompleted session and no RSQ event fall inside, so RSQ is
        // not complete.
        assertFalse(manager.isQuestionnaireCompleteForPeriod(RSQ, t + H + 1, t + 3 * H));
        // COUGH counts as complete from its synced event alone, with no session.
        assertTrue(manager.isQuestionnaireCompleteForPeriod(COUGH, t + 3 * H, t + 3 * H));
        // Two completed RSQ sessions (t and t+H) and one RSQ event (t) lie between t and t+3H, yet
        // the count is 2.
        assertEquals(2, manager.getCountOfCompletedAssessments(RSQ, t, t + 3 * H));
        // A range that ends before it starts throws an Error in both methods.
        assertThrows(Error.class, () -> manager.isQuestionnaireCompleteForPeriod(RSQ, t, t - 1));
        assertThrows(Error.class, () -> manager.getCountOfCompletedAssessments(RSQ, t, t - 1));
    }

    @Test
    public void statusComesFromTheNewestSessionInTheWindow() {
        long now = System.currentTimeMillis();
        Realm.getDefaultInstance().executeTransaction(r -> {
            r.copyToRealmOrUpdate(subject());
            // Each questionnaire's newest session decides its status: q1's newest (now-H) is not
            // completed, giving In progress; q2's newest is completed but not submitted, giving
            // Pending; q3's is submitted, giving Submitted; q4's only session is 200 hours old,
            // outside a window that starts seven days before today, giving To do.
            for (QuestionnaireSession s : asList(session("q1", now - 3 * H, now - 3 * H, now - 2 * H), session("q1", now - H, 0, 0),
                    session("q2", now - 3 * H, 0, 0), session("q2", now - H, now - H, 0), session("q3", now - H, now - H, now),
                    session("q4", now - 200 * H, now - 200 * H, now))) {
                r.copyToRealmOrUpdate(s);
            }
        });
        // The data layer is made again after the writes, before any row is built.
        dataLayer = new SubjectDataLayer(context);
        String[] expected = {"In progress", "Pending", "Submitted", "To do"};
        for (int i = 0; i < 4; i++) {
            // Each row gets a visit window around today's date; settle() runs before its status is
            // read.
            NotificationQuestionItemVM row = new NotificationQuestionItemVM(context, null, "q" + (i + 1), "Q", dataLayer,
                    new VisitWindowUtils(new Date(), "V"));
            settle();
            assertEquals(expected[i], row.questionnaireStatus.get());
        }
    }

    /**
     * Subject s1, the same id that event() and session() use.
     */
    private static Subject subject() {
        Subject subject = new Subject();
        subject.realmSet$Id("s1");
        return subject;
    }

    /**
     * Event for subject s1 with only a global id and a timeline time set.
     */
    private static Event event(String globalId, long time) {
        Event event = new Event();
        event.realmSet$SubjectId("s1");
        event.realmSet$EventGlobalIdentifier(globalId);
        event.realmSet$TimelineDateTime(new Date(time));
        return event;
    }

    /**
     * Session for s1. The questionnaire name serves as both local and global id, and the name plus
     * lastUpdated forms the session id, so two sessions of one questionnaire need different
     * lastUpdated values. The tests pass 0 for a completion or submission that has not happened.
     */
    private static QuestionnaireSession session(String questionnaire, long lastUpdated, long completedAt, long submittedAt) {
        QuestionnaireSession session = new QuestionnaireSession();
        session.realmSet$SessionId(questionnaire + lastUpdated);
        session.realmSet$SubjectId("s1");
        session.realmSet$QuestionnaireId(questionnaire);
        session.realmSet$GlobalQuestionnaireId(questionnaire);
        session.realmSet$LastUpdated(lastUpdated);
        session.realmSet$CompletedAt(completedAt);
        session.realmSet$SubmittedAt(submittedAt);
        return session;
    }

    /** Its status after a click on the in-progress row with this resume setting. */
    private String clickInProgressRow(HomeActivity home, int resumeSetting) {
        Realm.getDefaultInstance().executeTransaction(r -> dataLayer.getStudy().realmSet$QuestionnaireResumeStatus(resumeSetting));
        dataLayer.startQuestionnaireSession(RSQ_ID);
        assertEquals("Respiratory Symptoms|In progress", rows(todays(home)).get(0));
        clickOpens(home, todays(home).getChildAt(0), QuestionnaireActivity.class);
        return rows(todays(home)).get(0);
    }

    /**
     * Checks the option at index option in the radio group at child index input of the questions
     * layout.
     */
    private static void answer(View questions, int input, int option) {
        RadioGroup group = (RadioGroup) ((LinearLayout) questions).getChildAt(input);
        group.check(group.getChildAt(option).getId());
    }

    /**
     * Today's list is the questionnaireList on the home screen's first page.
     */
    private static RecyclerView todays(HomeActivity home) {
        return page(home, 0).findViewById(R.id.questionnaireList);
    }
}
