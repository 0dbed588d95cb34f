/*
 * Checks two security helpers under Robolectric. The first is Encrypt's one-way string transform
 * together with its reversible encrypt and decrypt pair. The second is KeyManager's answer to
 * whether fingerprint authentication can be offered, which depends on the permission, the
 * hardware, an enrolled fingerprint and a secure lock screen.
 */
package com.jaldevio.sdk.core.util;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FingerprintTest {

    @Test
    public void hashesPasswordsAndEncryptsThePinReversibly() {
        // The expected value is fixed, so encryptString must give the same output for the same
        // input.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", Encrypt.encryptString("abc"));
        Encrypt.initCipher();
        String encrypted = Encrypt.encrypt("1234");
        assertNotEquals("1234", encrypted);
        assertEquals("1234", Encrypt.decrypt(encrypted));
        // Input that cannot be decrypted yields null rather than an exception.
        assertNull(Encrypt.decrypt("not base64 of anything"));
    }

    @Test
    public void fingerprintNeedsPermissionHardwareEnrolmentAndSecureLock() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        // Permission, hardware and one enrolled fingerprint are in place, but the lock screen is
        // not yet secure, so the answer is still false. Each later step changes a single
        // condition.
        assertFalse(KeyManager.canUseFingerPrintAuthentication(app));
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        assertTrue(KeyManager.canUseFingerPrintAuthentication(app));
        shadowOf(app).denyPermissions(Manifest.permission.USE_FINGERPRINT);
        assertFalse(KeyManager.canUseFingerPrintAuthentication(app));
    }
}
