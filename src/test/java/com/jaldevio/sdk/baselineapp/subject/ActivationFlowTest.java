/*
 * Robolectric tests for the subject's activation path: typing or scanning the study and subject
 * codes, and setting and confirming the PIN. They also cover choosing the security question,
 * offering fingerprint unlock and the screen the launcher routes to at each step. Static helpers
 * open screens, type, press keypad keys, read toasts and the next started activity, and run the
 * main looper. The server from ServerTestBase answers the requests, and waitFor polls for the
 * results of background work.
 */
package com.jaldevio.sdk.baselineapp.subject;

import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.*;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.jaldevio.sdk.baselineapp.InstanceActivity;
import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.base.BaseActivity;
import com.jaldevio.sdk.baselineapp.subject.activation.ActivationActivity;
import com.jaldevio.sdk.baselineapp.subject.activation.SubjectSetupActivity;
import com.jaldevio.sdk.baselineapp.utils.SharedPrefHelper;
import com.jaldevio.sdk.core.ServerTestBase;
import com.jaldevio.sdk.core.datalayer.ActivationDataLayer;
import com.jaldevio.sdk.core.util.Encrypt;
import com.jaldevio.sdk.request.RequestManager;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.pushwoosh.PushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Issue #5: study and subject activation, PIN, security question, fingerprint, routing. Helpers for LockTest too. */
public class ActivationFlowTest extends ServerTestBase {

    /**
     * Grants the fingerprint permission and reports hardware with one enrolled fingerprint and a
     * secure lock screen, so fingerprint unlock is available. The returned shadow lets a test make
     * an authentication succeed.
     */
    static ShadowFingerprintManager enableFingerprints() {
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager prints = Shadow.extract(context.getSystemService(FingerprintManager.class));
        prints.setIsHardwareDetected(true);
        prints.setDefaultFingerprints(1);
        shadowOf(context.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        return prints;
    }

    /**
     * setup takes the screen through create, start and resume; idling then lets posted work run
     * before the test looks at it.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return a;
    }

    static ShadowAlertDialog dialog() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Unlike the site base, this runs only the tasks already due, without moving the clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each character is one key, and the keypad child tagged with it is clicked, so "1234" presses
     * four keys.
     */
    static void keys(Activity a, String keys) {
        for (char key : keys.toCharArray()) {
            a.findViewById(R.id.keypad).findViewWithTag(String.valueOf(key)).performClick();
        }
        idle();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
        idle();
    }

    /** The simple name of the activity started last, or null. */
    static String next(Activity a) {
        // Reads the activity's own queue of started intents. The regex drops everything up to the
        // last dot, so a class name ending in ".home.HomeActivity" gives "HomeActivity".
        Intent intent = shadowOf(a).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Feeds a camera permission result for the given request code, as if the user had answered the
     * prompt.
     */
    private static void camera(Activity a, int requestCode, int result) {
        a.onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.CAMERA}, new int[]{result});
    }

    private ActivationActivity welcome() {
        ActivationActivity a = open(ActivationActivity.class, null);
        // Typing a known study code alone moves the screen to WELCOME once the server has
        // answered; no button is pressed.
        type(a, R.id.code, server.studyCode());
        waitFor(() -> "WELCOME".equals(a.getCurrentFragment()));
        return a;
    }

    private SubjectSetupActivity questionStep() {
        activate();
        // With the PIN stored, setup opens at the question step.
        new ActivationDataLayer(context).setPin("1234");
        return open(SubjectSetupActivity.class, null);
    }

    /**
     * When question is true, the first question in the chooser is picked before the answer is
     * typed and done is pressed.
     */
    private static void answer(Activity a, String answer, boolean question) {
        if (question) {
            a.findViewById(R.id.question).performClick();
            dialog().clickOnItem(0);
        }
        type(a, R.id.answer, answer);
        a.findViewById(R.id.done).performClick();
        idle();
    }

    @Test
    public void studyCodeTypedOrScanned() {
        ActivationActivity a = open(ActivationActivity.class, null);
        type(a, R.id.code, "NOPE00");
        waitFor(() -> "Study code not recognised".equals(toast()));
        // Pointing requests at port 1 on the loopback address makes them fail, so the app reports
        // no internet and stays on the code step.
        RequestManager.setServerUrl("http://127.0.0.1:1/");
        type(a, R.id.code, "NOPE01");
        waitFor(() -> text(R.string.no_internet).equals(toast()));
        assertEquals("ACTIVATE_STUDY", a.getCurrentFragment());

        a.findViewById(R.id.scanToggle).performClick();
        // Scanning a study code asks for the camera with request code 1001. A refusal shows a
        // toast, and a grant shows the scanner.
        assertEquals(1001, shadowOf(a).getLastRequestedPermission().requestCode);
        camera(a, 1001, PERMISSION_DENIED);
        assertEquals(text(R.string.cannot_scan_code_permissions), toast());
        camera(a, 1001, PERMISSION_GRANTED);
        assertEquals(VISIBLE, a.findViewById(R.id.scanner).getVisibility());
    }

    @Test
    public void welcomeThenSubjectCodeBackMovesTaskToBack() {
        ActivationActivity a = welcome();
        assertEquals(text(R.string.welcome), ((Toolbar) a.findViewById(R.id.toolbar)).getTitle());
        // Back on the welcome step moves the task to the back instead of leaving the step.
        a.onBackPressed();
        assertTrue(shadowOf(a).isTaskMovedToBack());
        assertEquals("WELCOME", a.getCurrentFragment());
        a.findViewById(R.id.continueBtn).performClick();
        idle();
        assertEquals("ACTIVATE_SUBJECT", a.getCurrentFragment());
    }

    @Test
    public void subjectCodeTypedOrScanned() {
        ActivationActivity a = welcome();
        a.findViewById(R.id.continueBtn).performClick();
        idle();
        // Five characters give no toast and seven exceed the limit; six characters that the server
        // does not know are refused.
        type(a, R.id.code, "ABC12");
        assertNull(toast());
        type(a, R.id.code, "ABC1234");
        assertEquals(text(R.string.exceed_max_characters), toast());
        type(a, R.id.code, "ZZZ999");
        waitFor(() -> "Activation code not recognised".equals(toast()));

        View toggle = a.findViewById(R.id.scanToggle);
        toggle.performClick();
        // The subject scan uses request code 1002, and toggling hides and shows the typed-code
        // field.
        assertEquals(1002, shadowOf(a).getLastRequestedPermission().requestCode);
        camera(a, 1002, PERMISSION_GRANTED);
        assertEquals(GONE, a.findViewById(R.id.code).getVisibility());
        toggle.performClick();
        assertEquals(VISIBLE, a.findViewById(R.id.code).getVisibility());
        camera(a, 1002, PERMISSION_GRANTED);

        // The scanner's result callback is read by reflection and handed a decode-succeeded
        // message, carrying the first activation code as a QR result, in place of a camera frame.
        Handler.Callback scanner = ReflectionHelpers.getField(a.findViewById(R.id.scanner), "resultCallback");
        scanner.handleMessage(Message.obtain(null, com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                new BarcodeResult(new Result(server.activationCodes().get(0), null, null, BarcodeFormat.QR_CODE), null)));
        waitFor(a::isFinishing);
        assertEquals("SubjectSetupActivity", next(a));
        // After activation the push user id equals the subject's device id, TRAINING_COMPLETE
        // reads false and an alarm is scheduled.
        assertEquals(new ActivationDataLayer(context).getSubject().realmGet$DeviceId(), PushManager.getInstance(context).getUserId());
        assertEquals("false", SharedPrefHelper.getString(context, "TRAINING_COMPLETE"));
        assertNotNull(shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
    }

    @Test
    public void pinNeedsTheSameConfirmation() {
        activate();
        SubjectSetupActivity a = open(SubjectSetupActivity.class, null);
        assertEquals("SET_PIN", a.getCurrentFragment());
        // The first four keys are the PIN and the next four its confirmation, so 1234 followed by
        // 4321 does not match.
        keys(a, "12344321");
        assertEquals(text(R.string.pins_entered_do_not_match), toast());
        keys(a, "12341234");
        waitFor(() -> "SET_QUESTION_ANSWER".equals(a.getCurrentFragment()));
        assertEquals("1234", ActivationDataLayer.getPin(context));
    }

    @Test
    public void securityQuestionCheckedStoredSentThenHome() {
        SharedPrefHelper.putString(context, "TRAINING_COMPLETE", "false");
        SubjectSetupActivity a = questionStep();
        // The answer is checked before the question: an empty answer fails first, then an answer
        // given without a question.
        answer(a, "", false);
        assertEquals(text(R.string.must_provide_security_answer), toast());
        answer(a, "Rex", false);
        assertEquals(text(R.string.must_select_security_question), toast());
        a.findViewById(R.id.question).performClick();
        ActivationDataLayer dataLayer = new ActivationDataLayer(context);
        String[] questions = dataLayer.getSecurityQuestions();
        assertEquals(questions.length, dialog().getItems().length);
        answer(a, "Rex", true);

        String id = dataLayer.getSubject().realmGet$EngagementId();
        // The server gets both the security answer and the custom fields, the first of which is
        // named V1.
        waitFor(() -> "Rex".equals(server.subject(id).SubjectSecurityInformation.SecurityAnswer)
                && !server.customFields(id).isEmpty());
        assertEquals(questions[0], server.subject(id).SubjectSecurityInformation.SecurityQuestion);
        assertEquals("V1", server.customFields(id).get(0).Name);
        assertTrue(ActivationDataLayer.isSubjectQnASet(context));
        // The questionnaire is started before the home, and next returns them in that order;
        // TRAINING_COMPLETE was set to false at the start.
        assertEquals("QuestionnaireActivity", next(a));
        assertEquals("HomeActivity", next(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void fingerprintOfferedAfterTheQuestion() {
        ShadowFingerprintManager prints = enableFingerprints();
        SubjectSetupActivity a = questionStep();
        ActivationDataLayer dataLayer = new ActivationDataLayer(context);
        answer(a, "Rex", true);
        DialogFragment dialog = (DialogFragment) a.getFragmentManager().findFragmentByTag("FingerprintDialog");
        // Cancelling the fingerprint offer leaves device auth off and goes home.
        dialog.getDialog().cancel();
        idle();
        assertEquals(0, dataLayer.getSubjectIsDeviceAuthEnabled());
        assertEquals("HomeActivity", next(a));

        // Calling onSubjectQnASet again offers fingerprint once more. A successful scan turns
        // device auth on and saves the PIN encrypted under ERT_SAVED_PIN.
        a.onSubjectQnASet();
        idle();
        prints.authenticationSucceeds();
        idle();
        assertEquals(1, dataLayer.getSubjectIsDeviceAuthEnabled());
        assertEquals("1234", Encrypt.decrypt(SharedPrefHelper.getString(context, "ERT_SAVED_PIN")));
        assertEquals("HomeActivity", next(a));
    }

    /** Screen, step and back stack size the launcher lands on, after a rotation. */
    @SuppressWarnings("unchecked")
    private static String restart() throws Exception {
        // Follows the launcher's intent to the screen it starts and recreates that screen, as on a
        // rotation. It reports the class, current step and back stack size, such as
        // "SubjectSetupActivity SET_PIN 1".
        Intent next = shadowOf(Robolectric.buildActivity(InstanceActivity.class).setup().get()).getNextStartedActivity();
        Class<BaseActivity> screen = (Class<BaseActivity>) Class.forName(next.getComponent().getClassName());
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(screen, next).setup();
        idle();
        controller.recreate();
        idle();
        BaseActivity a = controller.get();
        return screen.getSimpleName() + " " + a.getCurrentFragment() + " " + a.getSupportFragmentManager().getBackStackEntryCount();
    }

    @Test
    public void restartLandsOnTheStepReached() throws Exception {
        welcome();
        // Each stage moves the launcher on: welcome reached, then activated, then PIN set. Once
        // the question is answered, the activation screen routes to home and finishes.
        assertEquals("ActivationActivity WELCOME 1", restart());
        activate();
        assertEquals("SubjectSetupActivity SET_PIN 1", restart());
        ActivationDataLayer dataLayer = new ActivationDataLayer(context);
        dataLayer.setPin("1234");
        assertEquals("SubjectSetupActivity SET_QUESTION_ANSWER 1", restart());
        dataLayer.setQuestionAndAnswer("Q", "A");
        ActivationActivity a = open(ActivationActivity.class, null);
        assertEquals("HomeActivity", next(a));
        assertTrue(a.isFinishing());
    }
}
