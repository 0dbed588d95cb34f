package com.jaldevio.sdk.baselineapp.subject;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import com.jaldevio.sdk.baselineapp.BaselineApplication;
import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.site.activation.SiteSubjectActivationActivity;
import com.jaldevio.sdk.baselineapp.site.auth.SiteAuthActivity;
import com.jaldevio.sdk.baselineapp.subject.home.HomeActivity;
import com.jaldevio.sdk.baselineapp.utils.SharedPrefHelper;
import com.jaldevio.sdk.core.CoreDataLayer;
import com.jaldevio.sdk.core.datalayer.ActivationDataLayer;
import com.jaldevio.sdk.core.util.Encrypt;
import com.jaldevio.sdk.db.model.SubjectEnrolment;
import com.jaldevio.sdk.db.util.SubjectState;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.util.ReflectionHelpers;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue #6: the subject's lock screens and when BaselineApplication shows them. */
public class LockTest extends SubjectScreensTestBase {

    private static final String LOCK = SubjectAuthActivity.class.getName();
    private ActivationDataLayer dataLayer;

    @Before
    public void subjectWithPin() {
        activate();
        dataLayer = new ActivationDataLayer(context);
        dataLayer.setPin("1234");
        dataLayer.setQuestionAndAnswer("Q", "A");
    }

    private static SubjectAuthActivity lock() {
        SubjectAuthActivity lock = Robolectric.buildActivity(SubjectAuthActivity.class).setup().get();
        idle();
        return lock;
    }

    private static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static int counter(String name) {
        return ReflectionHelpers.<Integer>getStaticField(BaselineApplication.class, name);
    }

    @Test
    public void lockAfterBackgroundNotAfterRotationAndOnTheLockAction() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(LOCK, next(home.get()));
        home.pause().stop().restart().resume();
        assertEquals(LOCK, next(home.get()));
        // a configuration change just before the stop: a rotation, no lock
        ((BaselineApplication) context).onConfigurationChanged(new Configuration());
        home.recreate();
        assertNull(next(home.get()));
        // that marker is spent: the next trip to the background locks
        home.pause().stop().restart().resume();
        assertEquals(LOCK, next(home.get()));
        home.get().getViewModel().onClickLockApp(null);
        assertEquals(LOCK, next(home.get()));
    }

    @Test
    public void countersStayBalancedAcrossScreens() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        next(home.get());
        home.pause();
        ActivityController<HomeActivity> top = Robolectric.buildActivity(HomeActivity.class).setup();
        home.stop();
        assertNull(next(top.get()));
        top.pause();
        home.restart().resume();
        top.stop().destroy();
        assertNull(next(home.get()));
        assertEquals(1, counter("SUBJECT_AUTH_COUNTER"));
        home.pause().stop();
        assertEquals(0, counter("SUBJECT_AUTH_COUNTER") + counter("ACTIVITY_COUNTER"));
        home.restart().resume();
        assertEquals(LOCK, next(home.get()));
    }

    @Test
    public void pinUnlocksWrongPinsAreRefusedBackKeepsTheLock() {
        SubjectAuthActivity lock = lock();
        View forgotten = lock.findViewById(R.id.forgottenPin);
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, forgotten.getVisibility());
            keys(lock, "1111");
            assertEquals(text(R.string.incorrect_pin), toast());
        }
        TextView dots = lock.findViewById(R.id.pinDots);
        assertEquals(3, shadowOf(dots).getAnimations().size());
        assertEquals("", dots.getText().toString());
        assertEquals(View.VISIBLE, forgotten.getVisibility());
        lock.onBackPressed();
        assertTrue(shadowOf(lock).isTaskMovedToBack());
        assertFalse(lock.isFinishing());
        keys(lock, "1234");
        assertTrue(lock.isFinishing());
    }

    @Test
    public void withdrawnSubjectStaysLocked() {
        Realm.getDefaultInstance().executeTransaction(r -> dataLayer.getSubject().realmSet$State(SubjectState.WITHDRAWN.getValue()));
        SubjectAuthActivity lock = lock();
        keys(lock, "1234");
        assertEquals(String.format(text(R.string.subject_withdrawn_error), text(R.string.site)), dialogMessage());
        assertFalse(lock.isFinishing());
    }

    @Test
    public void failedEnrolmentIsShownOnTheLock() {
        SubjectEnrolment enrolment = new SubjectEnrolment();
        enrolment.realmSet$Id("enrolment-1");
        enrolment.realmSet$HasError(true);
        Realm.getDefaultInstance().executeTransaction(r -> r.copyToRealm(enrolment));
        lock();
        assertEquals(text(R.string.enrolment_failed_subject_alert), dialogMessage());
    }

    @Test
    public void fingerprintLogsInWithTheSavedPin() {
        ShadowFingerprintManager fingerprints = enableFingerprints();
        CoreDataLayer.setSubjectFingerPrintEnabled(context, 1);
        Encrypt.initCipher();
        SharedPrefHelper.putString(context, "ERT_SAVED_PIN", Encrypt.encrypt("1234"));
        SubjectAuthActivity lock = lock();
        fingerprints.authenticationSucceeds();
        idle();
        assertTrue(lock.isFinishing());
    }

    @Test
    public void forgottenPinGoesToTheSiteThenTheNewPinUnlocks() {
        SubjectAuthActivity lock = lock();
        keys(lock, "000011112222");
        lock.findViewById(R.id.forgottenPin).performClick();
        Intent siteSetup = shadowOf(lock).getNextStartedActivity();
        String subjectId = dataLayer.getSubject().realmGet$Id();
        assertEquals(SiteSubjectActivationActivity.class.getName(), siteSetup.getComponent().getClassName());
        assertEquals(subjectId, siteSetup.getStringExtra("SUBJECT_ID"));
        Activity site = Robolectric.buildActivity(SiteSubjectActivationActivity.class, siteSetup).setup().get();
        assertEquals(SiteAuthActivity.class.getName(), next(site));
        dataLayer.setPin("5678", subjectId);
        keys(lock, "5678");
        assertTrue(lock.isFinishing());
    }

    @Test
    public void siteModeSubjectLockReturnsItsResult() {
        String subjectId = dataLayer.getSubject().realmGet$Id();
        Intent intent = new Intent(context, HomeActivity.class).putExtra("SiteModeSubjectId", subjectId);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(11011, started.requestCode);
        assertEquals(SiteSubjectAuthActivity.class.getName(), started.intent.getComponent().getClassName());
        SiteSubjectAuthActivity lock = Robolectric.buildActivity(SiteSubjectAuthActivity.class, started.intent).setup().get();
        keys(lock, "1234");
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        assertTrue(lock.isFinishing());
        lock = Robolectric.buildActivity(SiteSubjectAuthActivity.class, started.intent).setup().get();
        lock.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(lock).getResultCode());
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertTrue(home.isFinishing());
    }
}
