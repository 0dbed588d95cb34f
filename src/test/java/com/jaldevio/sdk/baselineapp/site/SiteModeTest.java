/*
 * Robolectric tests that drive the site-mode screens end to end against the test server inherited
 * from the base class. Each test activates, enters site mode through enterSiteMode, then clicks
 * views and answers dialogs. Background requests are awaited with waitFor on a visible effect,
 * such as a new latest dialog, a disabled button or a server record. Results are then checked in
 * the Realm default instance and on the server. Started activities are consumed in order with
 * next. Private helpers enrol a subject directly through SiteDataLayer, pick dialog items, look
 * subjects up and set up a subject's PIN and answer.
 */
package com.jaldevio.sdk.baselineapp.site;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.jaldevio.sdk.baselineapp.InstanceActivity;
import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.site.activation.SiteSubjectActivationActivity;
import com.jaldevio.sdk.baselineapp.site.auth.SiteAuthActivity;
import com.jaldevio.sdk.baselineapp.site.home.SiteHomeActivity;
import com.jaldevio.sdk.baselineapp.site.home.SiteSyncingDataActivity;
import com.jaldevio.sdk.baselineapp.utils.AlarmScheduler;
import com.jaldevio.sdk.core.datalayer.ActivationDataLayer;
import com.jaldevio.sdk.core.datalayer.SiteDataLayer;
import com.jaldevio.sdk.core.datalayer.SubjectDataLayer;
import com.jaldevio.sdk.core.util.Encrypt;
import com.jaldevio.sdk.db.model.OauthToken;
import com.jaldevio.sdk.db.model.Subject;
import com.jaldevio.sdk.db.model.SubjectEnrolment;
import com.jaldevio.sdk.db.model.SubjectInformation;
import com.jaldevio.sdk.db.util.SubjectState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10: site login, site admin, failed enrolments, device enrolment. */
public class SiteModeTest extends SiteTestBase {

    @Test
    public void siteLoginRefusesAWrongPasswordAndStoresTheUser() {
        activate();
        SiteHomeActivity home = enterSiteMode().get();
        // The login screen is built apart from the home, which stays alive so its lock button can
        // be checked at the end.
        SiteAuthActivity auth = Robolectric.buildActivity(SiteAuthActivity.class).setup().get();
        ((EditText) auth.findViewById(R.id.username)).setText(server.siteUsername());
        EditText password = auth.findViewById(R.id.password);
        password.setText("wrong");
        auth.findViewById(R.id.loginBtn).performClick();
        View forgotten = auth.findViewById(R.id.forgottenPasswordBtn);
        // The login runs in the background; the forgotten-password button turning visible is the
        // sign that the refusal has been handled, so the latest toast is its message.
        waitFor(() -> forgotten.getVisibility() == View.VISIBLE);
        assertEquals("The user name or password is incorrect.", ShadowToast.getTextOfLatestToast());
        forgotten.performClick();
        assertEquals(string(R.string.forgotten_password_help), ShadowToast.getTextOfLatestToast());

        password.setText(server.sitePassword());
        auth.findViewById(R.id.loginBtn).performClick();
        // A finishing login screen is the sign that the right password was accepted.
        waitFor(auth::isFinishing);
        // The stored password equals a fresh encryption of the same input, which holds only while
        // Encrypt.encryptString gives the same output for the same text.
        assertEquals(Encrypt.encryptString(server.sitePassword()), new SiteDataLayer(context).getUser().realmGet$Password());
        assertNotNull(Realm.getDefaultInstance().where(OauthToken.class).findFirst());

        // Locking from the home starts the site login again.
        home.findViewById(R.id.lockApp).performClick();
        next(SiteAuthActivity.class);
    }

    @Test
    public void adminShowsTheDetailsThenWithdrawsAndReEnrols() {
        activate();
        login();
        SiteHomeActivity home = enterSiteMode().get();
        // These values come from the seed study and subject that the test server hands out.
        assertEquals("Version 1.0", text(home, R.id.versionNumber));
        assertEquals("SITE01", text(home, R.id.siteID));
        assertEquals("100001", text(home, R.id.subjectID));
        assertEquals("Chronic Cough Study", text(home, R.id.studyName));
        assertTrue(text(home, R.id.studyDescription).startsWith("Daily cough"));
        assertEquals("English", text(home, R.id.languageName));
        assertEquals(string(R.string.no_data_sent), text(home, R.id.lastSentTime));

        // The engagement id keys the subject's record on the server.
        String engagementId = new SiteDataLayer(context).getSubject().realmGet$EngagementId();
        // The withdraw button toggles: the first round withdraws the subject and the second enrols
        // it again. Each round is confirmed, checked on the server and followed by a dialog
        // offering to clear the device, which is declined.
        for (SubjectState state : new SubjectState[]{SubjectState.WITHDRAWN, SubjectState.ENROLLED}) {
            home.findViewById(R.id.withdraw).performClick();
            AlertDialog confirm = dialog();
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // dialog() returns the latest dialog shown, so a different one means the request has
            // finished and its follow-up dialog is up.
            waitFor(() -> dialog() != confirm);
            assertEquals(state.getValue(), server.subject(engagementId).State);
            assertEquals(string(R.string.post_withdraw_clear_device), shadowOf(dialog()).getMessage());
            dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            idle();
        }
        // After both rounds the button is back to its withdraw label.
        assertEquals(string(R.string.withdraw_subject, "Subject"), text(home, R.id.withdraw));
    }

    @Test
    public void clearDeviceWaitsForDataAndChecksThePassword() {
        activate();
        login();
        // An alarm is scheduled here so the last assertion can show that clearing the device
        // removes it.
        AlarmScheduler.scheduleRepeatingDailyExactAlarm(context, 9, 0, 0, 0);
        SubjectDataLayer subjects = new SubjectDataLayer(context);
        // A completed questionnaire session leaves data to send, so the first clear attempt
        // reports that data remains.
        subjects.completeQuestionnaireSession(subjects.startQuestionnaireSession("questionnaire-rsq").realmGet$SessionId());
        SiteHomeActivity home = enterSiteMode().get();
        home.findViewById(R.id.clearDevice).performClick();
        assertEquals(string(R.string.data_remaining_clear_device), shadowOf(dialog()).getMessage());

        // Send data runs behind the site login, without the subject's PIN.
        View sendData = home.findViewById(R.id.sendData);
        sendData.performClick();
        // Sending starts the syncing screen, built here from its intent; the null check after it
        // shows that no other screen, such as a PIN entry, was started from the home.
        Robolectric.buildActivity(SiteSyncingDataActivity.class, next(SiteSyncingDataActivity.class)).setup();
        assertNull(shadowOf(home).getNextStartedActivity());
        // The test waits for the send button to be disabled before trying to clear again.
        waitFor(() -> !sendData.isEnabled());
        home.findViewById(R.id.clearDevice).performClick();
        // A wrong password gives a toast and sends the user back to the site login.
        answer(dialog(), "wrong");
        assertEquals(string(R.string.password_incorrect_clear_device), ShadowToast.getTextOfLatestToast());
        next(SiteAuthActivity.class);

        home.findViewById(R.id.clearDevice).performClick();
        answer(dialog(), server.sitePassword());
        // The reset runs in the background, so the study is still activated right after the click.
        assertTrue(ActivationDataLayer.isStudyActivated(context));
        waitFor(() -> !ActivationDataLayer.isStudyActivated(context));
        idle();
        // Clearing restarts the app at InstanceActivity with the task cleared, and no alarm is
        // left scheduled.
        assertTrue((next(InstanceActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    @Test
    public void failedEnrolmentIsResubmittedAfterThePasswordOrANewName() {
        activate();
        // The enrolment below fails, so a failed enrolment is waiting when site mode opens.
        SiteDataLayer site = new SiteDataLayer(context);
        // No site token yet: the server refuses it for authentication.
        enrol(site, "300001");
        login();
        // With a failed enrolment stored, entering site mode asks for the site password before
        // resubmitting it.
        ActivityController<SiteHomeActivity> home = enterSiteMode();
        answer(dialog(), "wrong");
        assertEquals(string(R.string.password_incorrect_clear_device), ShadowToast.getTextOfLatestToast());
        next(SiteAuthActivity.class);
        // The first home is torn down so the second entry starts from a fresh screen.
        home.pause().stop().destroy();

        enterSiteMode();
        answer(dialog(), server.sitePassword());
        // The right password resubmits the failed enrolment, which the server now accepts.
        waitFor(() -> server.enrolments().size() == 1);

        // The name is in use: the server refuses it, and a new one is asked for (Formatting "6").
        AlertDialog refused = dialog();
        enrol(site, "100001");
        // Waits for the refusal's follow-up dialog, which asks for another name.
        waitFor(() -> dialog() != refused);
        AlertDialog rename = dialog();
        // "12" breaks the six-character rule: the field shows the error and the dialog stays open.
        answer(rename, "12");
        assertEquals(string(R.string.subject_id_length_invalid, 6), ((EditText) shadowOf(rename).getView()).getError());
        assertTrue(rename.isShowing());
        answer(rename, "300002");
        waitFor(() -> server.enrolments().size() == 2);
        // The resubmission carries the new name.
        assertEquals("300002", server.enrolments().get(1).ClientFacingSubjectName);
    }

    /**
     * Enrols through the data layer with fixed site and journey ids, the first site's first
     * language and no capture points. It then waits until some stored enrolment has HasError set,
     * so it returns only once a failure is recorded.
     */
    private void enrol(SiteDataLayer site, String name) {
        site.enrolSubject(name, "site-1", "journey-group-1", "journey-1",
                site.getStudy().realmGet$Sites().get(0).realmGet$Languages().get(0), new ArrayList<>());
        waitFor(() -> Realm.getDefaultInstance().where(SubjectEnrolment.class).equalTo("HasError", true).count() > 0);
    }

    @Test
    public void deviceEnrolmentStoresSubmitsAndSetsUpTheSubject() {
        activateStudy();
        login();
        SiteHomeActivity home = enterSiteMode().get();
        home.findViewById(R.id.enrol).performClick();
        idle();
        View journey = home.findViewById(R.id.btnJourney);
        View language = home.findViewById(R.id.btnLanguage);
        // Journey and language stay disabled until the choices they depend on are made: a site
        // enables the language, a journey group enables the journey.
        assertFalse(journey.isEnabled() || language.isEnabled());
        // Item 1 is the second site, which the stored enrolment later shows as site-2; language
        // item 1 likewise becomes lang-de.
        choose(home.findViewById(R.id.btnSite), 1);
        assertTrue(language.isEnabled());
        assertFalse(journey.isEnabled());
        choose(home.findViewById(R.id.btnJourneyGroup), 0);
        assertTrue(journey.isEnabled());
        choose(journey, 0);
        choose(language, 1);

        EditText subjectId = home.findViewById(R.id.subjectName);
        subjectId.setText("12");
        // A two-character id fails the length rule of 6, and the error is shown on the input
        // layout.
        home.findViewById(R.id.nextBtn).performClick();
        idle();
        assertEquals(string(R.string.subject_id_length_invalid, 6),
                ((TextInputLayout) home.findViewById(R.id.etSubjectName)).getError().toString());
        subjectId.setText("300001");
        ((EditText) ((RecyclerView) home.findViewById(R.id.capturePoints)).getChildAt(0)).setText("AB");
        home.findViewById(R.id.nextBtn).performClick();

        // The local enrolment and the ENROLLED_DEVICE state are checked before the test waits for
        // the server to record the enrolment.
        SubjectEnrolment enrolment = Realm.getDefaultInstance().where(SubjectEnrolment.class).findFirst();
        assertEquals("site-2", enrolment.realmGet$SiteInstanceId());
        assertEquals("lang-de", enrolment.realmGet$Language().realmGet$Id());
        assertEquals("AB", enrolment.realmGet$CapturePoints().get(0).realmGet$Data());
        String id = enrolment.realmGet$Id();
        assertEquals(SubjectState.ENROLLED_DEVICE.getValue(), subject(id).realmGet$State());
        waitFor(() -> server.enrolments().size() == 1);
        assertEquals("300001", server.enrolments().get(0).ClientFacingSubjectName);

        // Enrolment then opens the subject setup screen with the new subject's id.
        Intent setup = next(SiteSubjectActivationActivity.class);
        assertEquals(id, setup.getStringExtra(SiteSubjectActivationActivity.SUBJECT_ID));
        setUp(setup);
        SubjectInformation information = subject(id).realmGet$SubjectInformation();
        assertEquals("1234", information.realmGet$PIN());
        assertEquals("Rex", information.realmGet$SecurityAnswer());

        // The subject keeps its site on the server, and the admin shows it at once.
        String engagementId = subject(id).realmGet$EngagementId();
        // The setup sends the answer in the background. Once it arrives, the server record keeps
        // site SITE02, and the home already shows that site and subject.
        waitFor(() -> "Rex".equals(server.subject(engagementId).SubjectSecurityInformation.SecurityAnswer));
        assertEquals("SITE02", server.subject(engagementId).Site.SiteCode);
        assertEquals("SITE02", text(home, R.id.siteID));
        assertEquals("300001", text(home, R.id.subjectID));
        home.findViewById(R.id.withdraw).performClick();
        assertEquals(string(R.string.withdraw_subject_confirmation, "Subject", "300001"), shadowOf(dialog()).getMessage());

        // A second subject's V1 goes to that subject.
        SiteDataLayer site = new SiteDataLayer(context);
        // enrolSubject returns the new subject's id; its engagement id is set once the server has
        // the enrolment.
        String second = site.enrolSubject("300002", "site-1", "journey-group-1", "journey-1",
                site.getStudy().realmGet$Sites().get(0).realmGet$Languages().get(0), new ArrayList<>());
        waitFor(() -> subject(second).realmGet$EngagementId() != null);
        // The same intent is reused with the id extra replaced, so setup targets the second
        // subject, whose custom fields then appear on the server.
        setUp(setup.putExtra(SiteSubjectActivationActivity.SUBJECT_ID, second));
        waitFor(() -> !server.customFields(subject(second).realmGet$EngagementId()).isEmpty());
    }

    /** Sets the PIN 1234 and the answer Rex through site mode's setup screen. */
    private static void setUp(Intent setup) {
        // Builds the setup screen from the given intent and idles so its first step is in place.
        SiteSubjectActivationActivity activation =
                Robolectric.buildActivity(SiteSubjectActivationActivity.class, setup).setup().get();
        idle();
        setPinAndAnswer(activation, "1234", "First pet?", "Rex");
    }

    /**
     * Opens the chooser behind the button, clicks the item at the given position in the latest
     * dialog and idles so the dependent buttons update.
     */
    private static void choose(View button, int item) {
        button.performClick();
        shadowOf(dialog()).clickOnItem(item);
        idle();
    }

    /**
     * Looks the subject up by Id in the Realm default instance, giving null if there is none.
     */
    private static Subject subject(String id) {
        return Realm.getDefaultInstance().where(Subject.class).equalTo("Id", id).findFirst();
    }
}
