package com.jaldevio.sdk.baselineapp.subject;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.jaldevio.sdk.baselineapp.BaselineApplication;
import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.views.KeypadView;
import com.jaldevio.sdk.core.ServerTestBase;

import org.junit.Before;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the activation and lock screen tests: no preferences and no lock state to start with. */
public abstract class SubjectScreensTestBase extends ServerTestBase {

    @Before
    public void resetState() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        for (String counter : new String[]{"ACTIVITY_COUNTER", "SUBJECT_AUTH_COUNTER", "SITE_AUTH_COUNTER"}) {
            ReflectionHelpers.setStaticField(BaselineApplication.class, counter, 0);
        }
        ReflectionHelpers.setStaticField(BaselineApplication.class, "SUBJECT_AUTH_ACTIVE", false);
        ReflectionHelpers.setStaticField(BaselineApplication.class, "SITE_AUTH_ACTIVE", false);
        ReflectionHelpers.setStaticField(BaselineApplication.class, "CONFIGURATION_CHANGE", 0L);
        ReflectionHelpers.setStaticField(BaselineApplication.class, "CONFIGURATION_ONSTOP", 0L);
    }

    /** A device that can log in with a fingerprint (permission, sensor, one print, secure lock). */
    ShadowFingerprintManager enableFingerprints() {
        shadowOf((Application) context).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager fingerprints = Shadow.extract(context.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        shadowOf(context.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        return fingerprints;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the keys on the screen's keypad. */
    static void keys(Activity activity, String keys) {
        KeypadView keypad = activity.findViewById(R.id.keypad);
        for (char key : keys.toCharArray()) {
            keypad.findViewWithTag(String.valueOf(key)).performClick();
        }
        idle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    /** The class name of the activity started last (consumed), or null. */
    static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    String text(int id) {
        return context.getString(id);
    }
}
