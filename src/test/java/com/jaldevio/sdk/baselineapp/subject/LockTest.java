/*
 * Tests the subject lock screen and when the app shows it, against the study server that
 * ServerTestBase starts. Setup activates one subject with PIN 1234 and a security question, after
 * zeroing BaselineApplication's static lock counters and markers, which survive from one test to
 * the next. Home-screen tests drive an ActivityController through lifecycle steps and compare the
 * screen started next with LOCK; lock-screen tests type PINs and check finishing, toasts and
 * dialogs.
 */
package com.jaldevio.sdk.baselineapp.subject;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.jaldevio.sdk.baselineapp.BaselineApplication;
import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.site.SiteTestBase;
import com.jaldevio.sdk.baselineapp.site.activation.SiteSubjectActivationActivity;
import com.jaldevio.sdk.baselineapp.subject.home.HomeActivity;
import com.jaldevio.sdk.baselineapp.utils.SharedPrefHelper;
import com.jaldevio.sdk.core.CoreDataLayer;
import com.jaldevio.sdk.core.ServerTestBase;
import com.jaldevio.sdk.core.datalayer.ActivationDataLayer;
import com.jaldevio.sdk.core.util.Encrypt;
import com.jaldevio.sdk.db.model.SubjectEnrolment;
import com.jaldevio.sdk.db.util.SubjectState;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowFingerprintManager;

import io.realm.Realm;

import static com.jaldevio.sdk.baselineapp.subject.ActivationFlowTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.*;

/** Issue #6: the subject's lock screens and when BaselineApplication shows them. */
public class LockTest extends ServerTestBase {

    /**
     * Simple class name of the lock screen, as next() reports the screen that was started.
     */
    private static final String LOCK = "SubjectAuthActivity";
    private ActivationDataLayer dataLayer;
    private String subjectId;

    /** BaselineApplication's lock counters and markers are statics that outlive each test's screens. */
    public static void resetLocks() {
        // Each pair names a static and its start value: the counters as ints, the active markers
        // as booleans, the two configuration fields as longs.
        Object[][] lockState = {{"ACTIVITY_COUNTER", 0}, {"SUBJECT_AUTH_COUNTER", 0}, {"SITE_AUTH_COUNTER", 0},
                {"SUBJECT_AUTH_ACTIVE", false}, {"SITE_AUTH_ACTIVE", false}, {"CONFIGURATION_CHANGE", 0L}, {"CONFIGURATION_ONSTOP", 0L}};
        for (Object[] field : lockState) {
            setStaticField(BaselineApplication.class, (String) field[0], field[1]);
        }
    }

    @Before
    public void subjectWithPinNoLockState() {
        // Preferences are cleared and the statics reset before any screen opens, so nothing from
        // an earlier test carries over.
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        resetLocks();
        // Activation must come first, because setPin, setQuestionAndAnswer and getSubject act on
        // the subject it stored.
        activate();
        dataLayer = new ActivationDataLayer(context);
        dataLayer.setPin("1234");
        dataLayer.setQuestionAndAnswer("Q", "A");
        subjectId = dataLayer.getSubject().realmGet$Id();
    }

    private static SubjectAuthActivity lock() {
        return open(SubjectAuthActivity.class, null);
    }

    /**
     * Sum of the lock-screen counter and the general screen counter; the balanced test expects 2
     * with home resumed and 0 once it stops.
     */
    private static int counters() {
        int subjectScreens = getStaticField(BaselineApplication.class, "SUBJECT_AUTH_COUNTER");
        int screens = getStaticField(BaselineApplication.class, "ACTIVITY_COUNTER");
        return subjectScreens + screens;
    }

    @Test
    public void lockAfterBackgroundNotRotationAndOnLockAction() {
        // setup runs create, start and resume, so even the first foreground starts the lock.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(LOCK, next(home.get()));
        home.pause().stop().restart().resume();
        assertEquals(LOCK, next(home.get()));
        // rotation
        ((BaselineApplication) context).onConfigurationChanged(new Configuration());
        // The configuration change reported just before recreate lets this stop and start pass
        // without a lock.
        home.recreate();
        assertNull(next(home.get()));
        // the marker is spent
        home.pause().stop().restart().resume();
        assertEquals(LOCK, next(home.get()));
        // The lock action starts the lock screen without any lifecycle step.
        home.get().getViewModel().onClickLockApp(null);
        assertEquals(LOCK, next(home.get()));
        home.close();
    }

    @Test
    public void countersStayBalancedAcrossScreens() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        next(home.get());
        home.pause();
        // A second screen opens over home, home stops, then the upper screen leaves and home
        // returns; the app never left the foreground, so no lock is started.
        ActivityController<HomeActivity> top = Robolectric.buildActivity(HomeActivity.class).setup();
        home.stop();
        top.pause();
        home.restart().resume();
        top.stop().destroy();
        assertNull(next(home.get()));
        assertEquals(2, counters());
        home.pause().stop();
        // Stopping the last screen brings the sum to 0, the background case, so the next resume
        // locks.
        assertEquals(0, counters());
        home.restart().resume();
        assertEquals(LOCK, next(home.get()));
        home.close();
    }

    @Test
    public void pinUnlocksWrongPinsRefusedBackKeepsLock() {
        SubjectAuthActivity a = lock();
        View forgotten = a.findViewById(R.id.forgottenPin);
        // Three wrong PINs: the forgotten-PIN link stays hidden before each one, and each gets the
        // incorrect-PIN toast.
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, forgotten.getVisibility());
            keys(a, "1111");
            assertEquals(text(R.string.incorrect_pin), toast());
        }
        TextView dots = a.findViewById(R.id.pinDots);
        // One shake per wrong entry, the dots emptied, and the link shown only after the third
        // failure.
        assertEquals(3, shadowOf(dots).getAnimations().size());
        assertEquals("", dots.getText().toString());
        assertEquals(View.VISIBLE, forgotten.getVisibility());
        // Back moves the task behind instead of finishing, so only a PIN dismisses the lock.
        a.onBackPressed();
        assertTrue(shadowOf(a).isTaskMovedToBack());
        assertFalse(a.isFinishing());
        keys(a, "1234");
        assertTrue(a.isFinishing());
    }

    @Test
    public void withdrawnStaysLockedFailedEnrolmentShown() {
        Realm.getDefaultInstance().executeTransaction(r -> dataLayer.getSubject().realmSet$State(SubjectState.WITHDRAWN.getValue()));
        SubjectAuthActivity a = lock();
        keys(a, "1234");
        // Even the right PIN leaves a withdrawn subject locked, with the withdrawn error formatted
        // with the site label.
        assertEquals(String.format(text(R.string.subject_withdrawn_error), text(R.string.site)), dialog().getMessage().toString());
        assertFalse(a.isFinishing());

        SubjectEnrolment enrolment = new SubjectEnrolment();
        enrolment.realmSet$Id("enrolment-1");
        enrolment.realmSet$HasError(true);
        // An enrolment flagged with an error makes the next lock screen opened show the
        // enrolment-failed alert.
        Realm.getDefaultInstance().executeTransaction(r -> r.copyToRealm(enrolment));
        lock();
        assertEquals(text(R.string.enrolment_failed_subject_alert), dialog().getMessage().toString());
    }

    @Test
    public void fingerprintLogsInWithTheSavedPin() {
        ShadowFingerprintManager prints = enableFingerprints();
        CoreDataLayer.setSubjectFingerPrintEnabled(context, 1);
        // The saved PIN is stored encrypted, so the cipher is initialised before encrypt; a
        // successful scan then unlocks with that PIN.
        Encrypt.initCipher();
        SharedPrefHelper.putString(context, "ERT_SAVED_PIN", Encrypt.encrypt("1234"));
        SubjectAuthActivity a = lock();
        prints.authenticationSucceeds();
        idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void forgottenPinViaSiteThenNewPinUnlocks() {
        SubjectAuthActivity a = lock();
        // Three wrong PINs, 0000, 1111 and 2222, typed as one string, so the forgotten-PIN link is
        // visible for the click.
        keys(a, "000011112222");
        a.findViewById(R.id.forgottenPin).performClick();
        Intent siteSetup = shadowOf(a).getNextStartedActivity();
        assertEquals(SiteSubjectActivationActivity.class.getName(), siteSetup.getComponent().getClassName());
        assertEquals(subjectId, siteSetup.getStringExtra("SUBJECT_ID"));
        SiteSubjectActivationActivity setup = open(SiteSubjectActivationActivity.class, siteSetup);
        // Site setup first asks for a site login; login() authenticates the seed site user before
        // the new PIN is set.
        assertEquals("SiteAuthActivity", next(setup));
        assertTrue(login());
        SiteTestBase.setPinAndAnswer(setup, "5678", "New question", "New answer");
        assertEquals("New question", dataLayer.getSubject().realmGet$SubjectInformation().realmGet$SecurityQuestion());
        // The lock screen opened before the reset accepts 5678, so it checks the PIN stored at
        // entry time.
        keys(a, "5678");
        assertTrue(a.isFinishing());
    }

    @Test
    public void siteModeSubjectLockReturnsItsResult() {
        // The SiteModeSubjectId extra makes home ask for the subject's PIN through
        // SiteSubjectAuthActivity, started for a result.
        Intent intent = new Intent(context, HomeActivity.class).putExtra("SiteModeSubjectId", subjectId);
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        HomeActivity home = screen.get();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(11011, started.requestCode);
        assertEquals(SiteSubjectAuthActivity.class.getName(), started.intent.getComponent().getClassName());
        SiteSubjectAuthActivity a = open(SiteSubjectAuthActivity.class, started.intent);
        keys(a, "1234");
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        a = open(SiteSubjectAuthActivity.class, started.intent);
        // Back on a second instance cancels rather than moving the task behind.
        a.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        // A cancelled result makes home finish.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertTrue(home.isFinishing());
        screen.close();
    }
}
