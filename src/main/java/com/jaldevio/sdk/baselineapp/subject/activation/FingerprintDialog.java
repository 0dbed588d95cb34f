/*
 * Shows a dialog while a fingerprint scan runs. The scan starts on each onResume with the crypto
 * object and listener given through setCryptoObject, and onPause cancels it. The title, info and
 * description are string resource ids kept in the fragment's arguments. The done flag lets only
 * one listener callback fire, whichever comes first: a recognised print or a cancelled dialog.
 */
package com.jaldevio.sdk.baselineapp.subject.activation;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.support.annotation.StringRes;

import com.jaldevio.sdk.baselineapp.R;

/**
 * Offers fingerprint login. Exactly one of the listener's callbacks is called: onAuthenticated
 * when a fingerprint is recognised, onCancelled when the dialog is cancelled (its button, back or
 * a touch outside).
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintDialog extends DialogFragment {

    /**
     * Argument keys for the three string resource ids.
     */
    private static final String TITLE = "TITLE";
    private static final String INFO = "INFO";
    private static final String DESCRIPTION = "DESCRIPTION";

    private FingerprintManager.CryptoObject cryptoObject;
    private FingerprintManagerInterface listener;
    private CancellationSignal cancellationSignal;
    /**
     * Set by the first of success or cancel, so later events reach the listener no more.
     */
    private boolean done;

    public interface FingerprintManagerInterface {
        void onAuthenticated(boolean forced);

        void onCancelled(boolean forced);
    }

    /**
     * Build through this method. The ids go into the arguments, which the fragment manager keeps
     * when it re-creates the dialog; the fields set by setCryptoObject are not kept.
     */
    public static FingerprintDialog getInstance(@StringRes int title, @StringRes int info, @StringRes int description) {
        FingerprintDialog dialog = new FingerprintDialog();
        Bundle args = new Bundle();
        args.putInt(TITLE, title);
        args.putInt(INFO, info);
        args.putInt(DESCRIPTION, description);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Call before show, because onResume passes cryptoObject to authenticate and a success calls
     * listener.
     */
    public void setCryptoObject(FingerprintManager.CryptoObject cryptoObject, FingerprintManagerInterface listener) {
        this.cryptoObject = cryptoObject;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Re-created by the fragment manager: the host activity is the listener.
        if (listener == null) {
            // This cast fails unless the host activity implements FingerprintManagerInterface.
            listener = (FingerprintManagerInterface) getActivity();
        }
        Bundle args = getArguments();
        // The message is the info text and the description joined by a newline. The cancel button
        // calls dialog.cancel(), which reaches onCancel the same way back or an outside touch
        // does.
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getInt(TITLE))
                .setMessage(getString(args.getInt(INFO)) + "\n" + getString(args.getInt(DESCRIPTION)))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel())
                .create();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh signal is made on each resume, since onPause has cancelled the previous one.
        cancellationSignal = new CancellationSignal();
        getActivity().getSystemService(FingerprintManager.class).authenticate(cryptoObject, cancellationSignal, 0,
                new FingerprintManager.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                        if (!done) {
                            done = true;
                            // Dismissal allows state loss because the callback can arrive after
                            // the activity has saved its state. Only success is handled, so a
                            // failed attempt leaves the dialog open.
                            dismissAllowingStateLoss();
                            listener.onAuthenticated(false);
                        }
                    }
                }, null);
    }

    @Override
    public void onPause() {
        // Stops the scan whenever the dialog leaves the foreground; the next onResume starts a new
        // one.
        cancellationSignal.cancel();
        super.onPause();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (!done) {
            done = true;
            listener.onCancelled(false);
        }
    }
}
