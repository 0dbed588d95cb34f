/*
 * Shared helpers for site-mode tests built on ServerTestBase. Locks are reset before each test,
 * and enterSiteMode starts site mode from the activation screen. Small helpers consume started
 * activities, run the main looper, read the latest dialog and fill in dialogs and the PIN and
 * question screens. next pops one intent per call from the application's queue of started
 * activities, so callers must consume them in the order they were started.
 */
package com.jaldevio.sdk.baselineapp.site;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldevio.sdk.baselineapp.site.activation.SiteSubjectActivationActivity;
import com.jaldevio.sdk.baselineapp.site.auth.SiteAuthActivity;
import com.jaldevio.sdk.baselineapp.site.home.SiteHomeActivity;
import com.jaldevio.sdk.baselineapp.subject.LockTest;
import com.jaldevio.sdk.baselineapp.subject.activation.ActivationActivity;
import com.jaldevio.sdk.baselineapp.subject.activation.sections.SetPinFragment;
import com.jaldevio.sdk.baselineapp.subject.activation.sections.SetPinVM;
import com.jaldevio.sdk.baselineapp.subject.activation.sections.SetQuestionAnswerFragment;
import com.jaldevio.sdk.baselineapp.subject.activation.sections.SetQuestionAnswerVM;
import com.jaldevio.sdk.core.ServerTestBase;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Site-mode tests: the seed study activated, site mode entered as the app enters it. */
public abstract class SiteTestBase extends ServerTestBase {

    @Before
    public void resetLocks() {
        LockTest.resetLocks();
    }

    /** ActivationActivity.onSiteMode opens the site home, which shows the site login first. */
    protected ActivityController<SiteHomeActivity> enterSiteMode() {
        // The activation screen is only created, not resumed, since onSiteMode is called on it
        // directly.
        ActivationActivity activation = Robolectric.buildActivity(ActivationActivity.class).create().get();
        activation.onSiteMode();
        ActivityController<SiteHomeActivity> home =
                Robolectric.buildActivity(SiteHomeActivity.class, next(SiteHomeActivity.class)).setup();
        next(SiteAuthActivity.class);
        idle();
        return home;
    }

    /** The next activity started, which must be of the class given. */
    protected static Intent next(Class<? extends Activity> expected) {
        // Throws a NullPointerException if nothing was started, and an assertion error if the
        // class differs.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static void idle() {
        // Runs the main looper's tasks that fall due within the next 50 milliseconds, advancing
        // the clock so short delayed posts also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    protected static AlertDialog dialog() {
        // Null if no alert dialog has been shown.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Types into the dialog's field and presses its positive button. */
    protected static void answer(AlertDialog dialog, String text) {
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Sets the PIN and the security question on site mode's setup screen, which then closes. */
    public static void setPinAndAnswer(SiteSubjectActivationActivity activation, String pinCode, String securityQuestion,
                                       String securityAnswer) {
        SetPinVM pin = ((SetPinFragment) activation.getSupportFragmentManager().findFragmentByTag("SET_PIN")).getViewModel();
        // The eight keypad updates spell out the PIN twice, one more digit each: for "1234" they
        // are "1", "12", and so on up to "12341234". The bound of 8 fits a four-digit PIN; a
        // shorter one makes substring throw.
        for (int typed = 1; typed <= 8; typed++) {
            // The keypad hands over the whole code typed so far: the PIN, then its confirmation.
            pin.codeUpdated((pinCode + pinCode).substring(0, typed));
        }
        // The question step is added once the PIN is confirmed, so its fragment is looked up only
        // after it appears.
        waitFor(() -> activation.getSupportFragmentManager().findFragmentByTag("SET_QUESTION_ANSWER") != null);
        SetQuestionAnswerVM question = ((SetQuestionAnswerFragment) activation.getSupportFragmentManager()
                .findFragmentByTag("SET_QUESTION_ANSWER")).getViewModel();
        question.setSelectedQuestion(securityQuestion);
        question.answer.set(securityAnswer);
        // Done is called with a null view, and the helper returns once the activity is finishing.
        question.onClickDone(null);
        waitFor(activation::isFinishing);
    }

    protected static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    protected String string(int resId, Object... args) {
        return context.getString(resId, args);
    }
}
