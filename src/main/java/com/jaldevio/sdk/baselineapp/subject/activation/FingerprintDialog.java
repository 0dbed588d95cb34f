package com.jaldevio.sdk.baselineapp.subject.activation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.support.annotation.StringRes;

import com.jaldevio.sdk.baselineapp.R;

// TODO(fill): authenticate the CryptoObject with FingerprintManager.authenticate and call
// onAuthenticated on success; after re-creation take the listener from getActivity().
/**
 * Offers fingerprint login. Exactly one of the listener's callbacks is called.
 */
public class FingerprintDialog extends DialogFragment {

    private static final String TITLE = "TITLE";
    private static final String INFO = "INFO";
    private static final String DESCRIPTION = "DESCRIPTION";

    private FingerprintManager.CryptoObject cryptoObject;
    private FingerprintManagerInterface listener;

    public interface FingerprintManagerInterface {
        void onAuthenticated(boolean forced);

        void onCancelled(boolean forced);
    }

    public static FingerprintDialog getInstance(@StringRes int title, @StringRes int info, @StringRes int description) {
        FingerprintDialog dialog = new FingerprintDialog();
        Bundle args = new Bundle();
        args.putInt(TITLE, title);
        args.putInt(INFO, info);
        args.putInt(DESCRIPTION, description);
        dialog.setArguments(args);
        return dialog;
    }

    public void setCryptoObject(FingerprintManager.CryptoObject cryptoObject, FingerprintManagerInterface listener) {
        this.cryptoObject = cryptoObject;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getInt(TITLE))
                .setMessage(getString(args.getInt(INFO)) + "\n" + getString(args.getInt(DESCRIPTION)))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel())
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        listener.onCancelled(false);
    }
}
