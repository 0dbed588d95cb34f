package com.jaldevio.sdk.baselineapp.subject;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.jaldevio.sdk.baselineapp.BaselineApplication;
import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.base.BaseNoAuthActivitySubject;
import com.jaldevio.sdk.baselineapp.site.activation.SiteSubjectActivationActivity;
import com.jaldevio.sdk.baselineapp.subject.activation.FingerprintDialog;
import com.jaldevio.sdk.baselineapp.subject.activation.sections.LoginSubjectVM;
import com.jaldevio.sdk.baselineapp.subject.activation.sections.Observe;
import com.jaldevio.sdk.baselineapp.subject.activation.sections.PinAnimation;
import com.jaldevio.sdk.baselineapp.utils.SharedPrefHelper;
import com.jaldevio.sdk.baselineapp.views.KeypadView;
import com.jaldevio.sdk.core.util.Encrypt;
import com.jaldevio.sdk.core.util.KeyManager;

/**
 * The subject's PIN lock, started by BaselineApplication (no extras). With the extra
 * "SiteModeSubjectId" it checks that subject's PIN instead ({@link SiteSubjectAuthActivity}).
 */
public class SubjectAuthActivity extends BaseNoAuthActivitySubject implements SubjectAuthNavigator, PinAnimation,
        FingerprintDialog.FingerprintManagerInterface {

    private static final String FINGERPRINT = "FINGERPRINT";

    private LoginSubjectVM viewModel;
    private TextView pinDots;
    /** The site-mode subject whose PIN is checked; null for the device's subject. */
    private String subjectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pin_entry);
        subjectId = getIntent().getStringExtra(BaselineApplication.INTENT_SITE_SUBJECT_AUTH_SUBJECT_ID);
        viewModel = subjectId == null ? new LoginSubjectVM(getApplicationContext(), this)
                : new LoginSubjectVM(getApplicationContext(), this, subjectId);
        viewModel.initializeAnimationInterface(this);

        Observe.text(findViewById(R.id.pinMessage), viewModel.welcomeMessage);
        pinDots = findViewById(R.id.pinDots);
        KeypadView keypad = findViewById(R.id.keypad);
        keypad.setMaxLength(viewModel.keyInputLength.get());
        keypad.setKeypadListener(viewModel);
        // A refused PIN empties subjectPin: the input starts again.
        Observe.onChange(viewModel.subjectPin, () -> {
            pinDots.setText(Observe.dots(viewModel.subjectPin.get()));
            if (viewModel.subjectPin.get().isEmpty()) {
                keypad.clear();
            }
        });
        View forgottenPin = findViewById(R.id.forgottenPin);
        forgottenPin.setOnClickListener(viewModel::onForgottenPinClicked);
        Observe.onChange(viewModel.forgottenPin,
                () -> forgottenPin.setVisibility(viewModel.forgottenPin.get() ? View.VISIBLE : View.GONE));

        viewModel.onCreateVM(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        viewModel.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.onResumeVM();
    }

    @Override
    public void onBackPressed() {
        // Leaving must not reveal the screen behind the lock.
        moveTaskToBack(true);
    }

    // The lock shows no terminology or state of its own: the model formats them into its texts.
    @Override
    public void setSiteTerminology(String site) {
    }

    @Override
    public void setSubjectTerminology(String subject) {
    }

    @Override
    public void setSubjectState(int state) {
    }

    @Override
    public void enableFingerPrintAuth() {
        // Also called after a restore, when the fragment manager has brought the dialog back.
        if (KeyManager.canUseFingerPrintAuthentication(this) && getFragmentManager().findFragmentByTag(FINGERPRINT) == null) {
            FingerprintDialog dialog = FingerprintDialog.getInstance(R.string.register_print_title,
                    R.string.fingerprint_login_info, R.string.fingerprint_login_description);
            dialog.setCryptoObject(new FingerprintManager.CryptoObject(Encrypt.initCipher()), this);
            dialog.show(getFragmentManager(), FINGERPRINT);
        }
    }

    /**
     * A recognised fingerprint logs in with the PIN saved when fingerprint login was chosen.
     */
    @Override
    public void onAuthenticated(boolean forced) {
        String pin = Encrypt.decrypt(SharedPrefHelper.getString(this, "ERT_SAVED_PIN"));
        if (pin != null) {
            viewModel.codeUpdated(pin);
        }
    }

    @Override
    public void onCancelled(boolean forced) {
    }

    /**
     * The site sets a new PIN and security question for the subject, behind the site's login.
     */
    @Override
    public void onForgottenPinClicked() {
        String id = subjectId != null ? subjectId : viewModel.getDataLayer().getSubject().realmGet$Id();
        startActivity(new Intent(this, SiteSubjectActivationActivity.class).putExtra(SiteSubjectActivationActivity.SUBJECT_ID, id));
    }

    @Override
    public void onSubjectLogin() {
        finish();
    }

    @Override
    public void playAnimation() {
        Animation shake = new TranslateAnimation(0, 24, 0, 0);
        shake.setDuration(400);
        shake.setInterpolator(new CycleInterpolator(3));
        pinDots.startAnimation(shake);
    }
}
