package com.jaldevio.sdk.core.util;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

/**
 * Whether the device can log the subject in with a fingerprint.
 */
public class KeyManager {

    /**
     * True on API 23+ when the fingerprint permission is granted, the hardware is there, a
     * fingerprint is enrolled and the screen lock is secure. Never throws.
     */
    public static boolean canUseFingerPrintAuthentication(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        try {
            FingerprintManager fingerprintManager =
                    (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            return fingerprintManager != null && keyguardManager != null
                    && context.checkSelfPermission(Manifest.permission.USE_FINGERPRINT)
                    == PackageManager.PERMISSION_GRANTED
                    && fingerprintManager.isHardwareDetected()
                    && fingerprintManager.hasEnrolledFingerprints()
                    && keyguardManager.isKeyguardSecure();
        } catch (SecurityException e) {
            return false;
        }
    }
}
