package com.jaldevio.sdk.baselineapp.subject;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.jaldevio.sdk.baselineapp.InstanceActivity;
import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.base.BaseActivity;
import com.jaldevio.sdk.baselineapp.questionnaires.QuestionnaireActivity;
import com.jaldevio.sdk.baselineapp.subject.activation.ActivationActivity;
import com.jaldevio.sdk.baselineapp.subject.activation.SubjectSetupActivity;
import com.jaldevio.sdk.baselineapp.subject.activation.sections.ActivateSubjectFragment;
import com.jaldevio.sdk.baselineapp.subject.activation.sections.ActivateSubjectVM;
import com.jaldevio.sdk.baselineapp.subject.home.HomeActivity;
import com.jaldevio.sdk.baselineapp.utils.SharedPrefHelper;
import com.jaldevio.sdk.baselineapp.views.KeypadView;
import com.jaldevio.sdk.core.datalayer.ActivationDataLayer;
import com.jaldevio.sdk.core.util.Encrypt;
import com.jaldevio.sdk.request.RequestManager;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.pushwoosh.PushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.util.ReflectionHelpers;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue #5: study and subject activation, PIN, security question, fingerprint, routing. */
public class ActivationFlowTest extends SubjectScreensTestBase {

    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    private ActivationActivity activation() {
        ActivationActivity activity = Robolectric.buildActivity(ActivationActivity.class).setup().get();
        idle();
        return activity;
    }

    /** The study code typed on the first step, as a user does. */
    private ActivationActivity welcome() {
        ActivationActivity activity = activation();
        type(activity, R.id.code, server.studyCode());
        waitFor(() -> "WELCOME".equals(activity.getCurrentFragment()));
        return activity;
    }

    private SubjectSetupActivity questionStep() {
        activate();
        new ActivationDataLayer(context).setPin("1234");
        SubjectSetupActivity activity = Robolectric.buildActivity(SubjectSetupActivity.class).setup().get();
        idle();
        return activity;
    }

    private void answer(Activity activity, String answer, boolean question) {
        if (question) {
            activity.findViewById(R.id.question).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        }
        type(activity, R.id.answer, answer);
        activity.findViewById(R.id.done).performClick();
        idle();
    }

    @Test
    public void studyCodeTypedOrScanned() {
        ActivationActivity activity = activation();
        assertEquals("ACTIVATE_STUDY", activity.getCurrentFragment());
        type(activity, R.id.code, "NOPE00");
        waitFor(() -> "Study code not recognised".equals(toast()));
        RequestManager.setServerUrl("http://127.0.0.1:1/");
        type(activity, R.id.code, "NOPE01");
        waitFor(() -> text(R.string.no_internet).equals(toast()));
        assertEquals("ACTIVATE_STUDY", activity.getCurrentFragment());

        activity.findViewById(R.id.scanToggle).performClick();
        assertEquals(1001, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(1001, CAMERA, new int[]{PERMISSION_DENIED});
        assertEquals(text(R.string.cannot_scan_code_permissions), toast());
        activity.onRequestPermissionsResult(1001, CAMERA, new int[]{PERMISSION_GRANTED});
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scanner).getVisibility());

        RequestManager.setServerUrl(server.url());
        activity.findViewById(R.id.scanToggle).performClick();
        type(activity, R.id.code, server.studyCode());
        waitFor(() -> "WELCOME".equals(activity.getCurrentFragment()));
        assertEquals(text(R.string.welcome), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void welcomeContinuesToSubjectCodeAndBackMovesTaskToBack() {
        ActivationActivity activity = welcome();
        activity.onBackPressed();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertEquals("WELCOME", activity.getCurrentFragment());
        activity.findViewById(R.id.continueBtn).performClick();
        idle();
        assertEquals("ACTIVATE_SUBJECT", activity.getCurrentFragment());
    }

    @Test
    public void subjectCodeTypedOrScannedActivatesTheSubject() throws Exception {
        ActivationActivity activity = welcome();
        activity.findViewById(R.id.continueBtn).performClick();
        idle();
        ActivateSubjectVM vm = ((ActivateSubjectFragment) activity.getFragmentFromStack("ACTIVATE_SUBJECT")).getViewModel();
        type(activity, R.id.code, "ABC12");
        assertEquals("ABC12", vm.activationCode.get());
        assertEquals(null, toast());
        type(activity, R.id.code, "ABC1234");
        assertEquals(text(R.string.exceed_max_characters), toast());
        type(activity, R.id.code, "ZZZ999");
        waitFor(() -> "Activation code not recognised".equals(toast()));

        Button toggle = activity.findViewById(R.id.scanToggle);
        toggle.performClick();
        assertEquals(1002, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(1002, CAMERA, new int[]{PERMISSION_GRANTED});
        assertEquals(View.GONE, activity.findViewById(R.id.code).getVisibility());
        assertEquals(text(R.string.type_code), toggle.getText().toString());
        toggle.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.code).getVisibility());
        activity.onRequestPermissionsResult(1002, CAMERA, new int[]{PERMISSION_GRANTED});

        Result scanned = new Result(server.activationCodes().get(0), null, null, BarcodeFormat.QR_CODE);
        Handler.Callback scanner = ReflectionHelpers.getField(activity.findViewById(R.id.scanner), "resultCallback");
        scanner.handleMessage(Message.obtain(null, com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                new BarcodeResult(scanned, null)));
        waitFor(activity::isFinishing);
        assertEquals(SubjectSetupActivity.class.getName(), next(activity));
        assertEquals(new ActivationDataLayer(context).getSubject().realmGet$DeviceId(), PushManager.getInstance(context).getUserId());
        assertEquals("false", SharedPrefHelper.getString(context, "TRAINING_COMPLETE"));
        assertNotNull(shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
    }

    @Test
    public void pinNeedsTheSameConfirmation() {
        activate();
        SubjectSetupActivity activity = Robolectric.buildActivity(SubjectSetupActivity.class).setup().get();
        idle();
        assertEquals("SET_PIN", activity.getCurrentFragment());
        keys(activity, "12344321");
        assertEquals(text(R.string.pins_entered_do_not_match), toast());
        assertEquals("", ((KeypadView) activity.findViewById(R.id.keypad)).getCode());
        keys(activity, "12341234");
        waitFor(() -> "SET_QUESTION_ANSWER".equals(activity.getCurrentFragment()));
        assertEquals("1234", ActivationDataLayer.getPin(context));
    }

    @Test
    public void securityQuestionIsCheckedStoredSentAndGoesHome() {
        SharedPrefHelper.putString(context, "TRAINING_COMPLETE", "false");
        SubjectSetupActivity activity = questionStep();
        answer(activity, "", false);
        assertEquals(text(R.string.must_provide_security_answer), toast());
        answer(activity, "Rex", false);
        assertEquals(text(R.string.must_select_security_question), toast());
        activity.findViewById(R.id.question).performClick();
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        String[] questions = new ActivationDataLayer(context).getSecurityQuestions();
        assertEquals(questions.length, shadowOf(list).getItems().length);
        answer(activity, "Rex", true);

        String engagementId = new ActivationDataLayer(context).getSubject().realmGet$EngagementId();
        waitFor(() -> "Rex".equals(server.subject(engagementId).SubjectSecurityInformation.SecurityAnswer)
                && !server.customFields(engagementId).isEmpty());
        assertEquals(questions[0], server.subject(engagementId).SubjectSecurityInformation.SecurityQuestion);
        assertEquals("V1", server.customFields(engagementId).get(0).Name);
        assertTrue(ActivationDataLayer.isSubjectQnASet(context));
        assertEquals(QuestionnaireActivity.class.getName(), next(activity));
        assertEquals(HomeActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fingerprintOfferedAfterTheQuestion() {
        ShadowFingerprintManager fingerprints = enableFingerprints();
        SubjectSetupActivity activity = questionStep();
        answer(activity, "Rex", true);
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("FingerprintDialog") != null);
        ((DialogFragment) activity.getFragmentManager().findFragmentByTag("FingerprintDialog")).getDialog().cancel();
        idle();
        assertEquals(0, new ActivationDataLayer(context).getSubjectIsDeviceAuthEnabled());
        assertEquals(HomeActivity.class.getName(), next(activity));

        activity.onSubjectQnASet();
        idle();
        fingerprints.authenticationSucceeds();
        idle();
        assertEquals(1, new ActivationDataLayer(context).getSubjectIsDeviceAuthEnabled());
        assertEquals("1234", Encrypt.decrypt(SharedPrefHelper.getString(context, "ERT_SAVED_PIN")));
        assertEquals(HomeActivity.class.getName(), next(activity));
    }

    /** Launches the app and returns the screen it lands on, after a rotation. */
    @SuppressWarnings("unchecked")
    private String restart() throws Exception {
        Intent next = shadowOf(Robolectric.buildActivity(InstanceActivity.class).setup().get()).getNextStartedActivity();
        Class<?> screen = Class.forName(next.getComponent().getClassName());
        if (!screen.equals(ActivationActivity.class) && !screen.equals(SubjectSetupActivity.class)) {
            return screen.getSimpleName();
        }
        ActivityController<BaseActivity> controller = Robolectric.buildActivity((Class<BaseActivity>) screen, next).setup();
        idle();
        controller.recreate();
        idle();
        BaseActivity activity = controller.get();
        return screen.getSimpleName() + " " + activity.getCurrentFragment() + " "
                + activity.getSupportFragmentManager().getBackStackEntryCount();
    }

    @Test
    public void restartLandsOnTheStepReachedMostAdvancedFirst() throws Exception {
        welcome();
        assertEquals("ActivationActivity WELCOME 1", restart());
        activate();
        assertEquals("SubjectSetupActivity SET_PIN 1", restart());
        ActivationDataLayer dataLayer = new ActivationDataLayer(context);
        dataLayer.setPin("1234");
        assertEquals("SubjectSetupActivity SET_QUESTION_ANSWER 1", restart());
        dataLayer.setQuestionAndAnswer("Q", "A");
        assertEquals("HomeActivity", restart());
        ActivationActivity activation = activation();
        assertEquals(HomeActivity.class.getName(), next(activation));
        assertTrue(activation.isFinishing());
    }
}
