/*
 * Runs the second phase of subject setup, in which the subject sets a PIN and then a security
 * question and answer, each as a tagged fragment in one container. initialLoginMode checks the
 * stored ActivationDataLayer flags from the furthest point back and picks the matching step, and
 * each step's completion callback re-runs it. When the Q&A is saved, an optional fingerprint
 * enrolment dialog may appear. Its success or cancel callback stores the choice and opens the home
 * screen.
 */
package com.jaldevio.sdk.baselineapp.subject.activation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import com.jaldevio.sdk.baselineapp.InstanceActivity;
import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.base.BaseNoAuthActivitySubject;
import com.jaldevio.sdk.baselineapp.subject.activation.sections.SetPinFragment;
import com.jaldevio.sdk.baselineapp.subject.activation.sections.SetPinVM;
import com.jaldevio.sdk.baselineapp.subject.activation.sections.SetQuestionAnswerFragment;
import com.jaldevio.sdk.baselineapp.subject.activation.sections.SetQuestionAnswerVM;
import com.jaldevio.sdk.baselineapp.utils.Analytics.AnalyticObject;
import com.jaldevio.sdk.baselineapp.utils.Analytics.AnalyticsEvent;
import com.jaldevio.sdk.baselineapp.utils.Analytics.AnalyticsHelper;
import com.jaldevio.sdk.baselineapp.utils.Analytics.AnalyticsParam;
import com.jaldevio.sdk.baselineapp.utils.SharedPrefHelper;
import com.jaldevio.sdk.baselineapp.utils.SubjectUtils;
import com.jaldevio.sdk.core.CoreDataLayer;
import com.jaldevio.sdk.core.datalayer.ActivationDataLayer;
import com.jaldevio.sdk.core.util.Encrypt;
import com.jaldevio.sdk.core.util.ErrorHandlingHelper;
import com.jaldevio.sdk.core.util.KeyManager;

import javax.crypto.Cipher;

public class SubjectSetupActivity extends BaseNoAuthActivitySubject implements SubjectSetupNavigator, FingerprintDialog.FingerprintManagerInterface {
    
    protected static final int FRAGMENT_CONTAINER_ID = R.id.fragment_container;
    
    protected static final String SET_QUESTION_ANSWER = "SET_QUESTION_ANSWER";
    protected static final String SET_PIN = "SET_PIN";
    private Cipher cipher;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_subject_setup);
        initToolbar("", false);
    }
    
    @Override
    protected void onCreatePreConfigurationChange(Bundle savedInstanceState) {
        initialLoginMode();
    }
    
    /**
     * If none of the flags are set, including the study flag, nothing is added or started, and the
     * activity stays with an empty container. If the study is activated but the subject is not,
     * InstanceActivity opens and this activity finishes.
     */
    protected void initialLoginMode() {
        
        if (ActivationDataLayer.isSubjectQnASet(getApplicationContext())) {
            SubjectUtils.startHomeScreen(this);
            finish();
        } else {
            if (ActivationDataLayer.isSubjectPinSet(getApplicationContext())) {
                clearAllFragments();
                addActivationFragment(SET_QUESTION_ANSWER);
            } else {
                if (ActivationDataLayer.isSubjectActivated(getApplicationContext())) {
                    clearAllFragments();
                    addActivationFragment(SET_PIN);
                } else {
                    if (ActivationDataLayer.isStudyActivated(getApplicationContext())) {
                        startActivity(new Intent(this, InstanceActivity.class));
                        finish();
                    }
                }
            }
        }
    }
    
    @Override
    protected void listenForGenericResponses() {
        super.listenForGenericResponses();
        // Uses the same error mapping as the activation screen. Progress ends first, "no_internet"
        // is shown as a string resource, and any other key is shown as it arrives.
        handledException = ErrorHandlingHelper.listenHandledError(error -> {
            onDataComplete();
            if (error.handledError.equals("no_internet")) {
                showSystemError(R.string.no_internet);
            } else {
                showSystemError(error.handledError);
            }
        });
    }
    
    protected void addActivationFragment(@NonNull String tag) {
        // Each step gets a fresh fragment and view model, with this activity as the view model's
        // navigator. An unknown tag throws an exception.
        switch (tag) {
            case SET_PIN: {
                SetPinFragment setPinFragment = SetPinFragment.getInstance();
                setPinFragment.setViewModel(new SetPinVM(getApplicationContext(), this));
                addFragment(FRAGMENT_CONTAINER_ID, setPinFragment, SET_PIN);
                break;
            }
            case SET_QUESTION_ANSWER: {
                SetQuestionAnswerFragment setQuestionAnswerFragment = SetQuestionAnswerFragment.getInstance();
                setQuestionAnswerFragment.setViewModel(new SetQuestionAnswerVM(getApplicationContext(), this));
                addFragment(FRAGMENT_CONTAINER_ID, setQuestionAnswerFragment, SET_QUESTION_ANSWER);
                break;
            }
            default:
                throw new TypeNotPresentException(String.format("Tag %s not available", tag), null);
        }
    }
    
    @Override
    public void showingFrag(String tag) {
        // Only the Q&A step gets a toolbar title. Other tags leave the toolbar unchanged.
        switch (tag) {
            case SET_PIN:
                configureToolbar("", 1.f);
                break;
            case SET_QUESTION_ANSWER:
                configureToolbar(getString(R.string.security_question), 1.f);
                break;
        }
    }
    
    @Override
    public void onSubjectPinSet() {
        // The PIN flag is now set, so the routing clears the container and shows the Q&A step.
        initialLoginMode();
    }
    
    @SuppressLint("NewApi")
    @Override
    public void onSubjectQnASet() {
        // The fingerprint dialog appears only when fingerprint authentication is usable on the
        // device and the study has device authentication enabled. Otherwise the routing re-runs,
        // finds the Q&A set, and opens the home screen.
        if (KeyManager.canUseFingerPrintAuthentication(getApplicationContext()) &&
                ActivationDataLayer.isStudyDeviceAuthEnabled(getApplicationContext())
        ) {
            // A fresh cipher is wrapped in a FingerprintManager.CryptoObject for the dialog, with
            // this activity as the listener. The result arrives in onAuthenticated or onCancelled,
            // not here.
            cipher = Encrypt.initCipher();
            FingerprintDialog fingerprintDialog = FingerprintDialog.getInstance(R.string.register_print_title, R.string.fingerprint_register_info, R.string.fingerprint_description);
            fingerprintDialog.setCryptoObject(new FingerprintManager.CryptoObject(cipher), this);
            fingerprintDialog.show(getFragmentManager(), FingerprintDialog.class.getSimpleName());
        } else {
            initialLoginMode();
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    /**
     * Authentication success callback by {@link FingerprintDialog}
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onAuthenticated(boolean forced) {
        // Log as optin
        AnalyticsHelper.getInstance(getApplicationContext()).logEvent(AnalyticsEvent.SUBJECT_ENROLMENT_FINGERPRINT,
                new AnalyticObject(AnalyticsParam.BOOL, "True"));
        // Save PIN for later
        SharedPrefHelper.putString(getApplicationContext(), "ERT_SAVED_PIN",
                Encrypt.encrypt(ActivationDataLayer.getPin(getApplicationContext())));
        // Store Fingerprint boolean for later
        CoreDataLayer.setSubjectFingerPrintEnabled(this, 1);

        SubjectUtils.startHomeScreen(this);
        finish();
    }
    
    /**
     * Authentication canceled callback by {@link FingerprintDialog}
     */
    @Override
    public void onCancelled(boolean forced) {
        // Log as optout
        AnalyticsHelper.getInstance(getApplicationContext()).logEvent(AnalyticsEvent.SUBJECT_ENROLMENT_FINGERPRINT,
                new AnalyticObject(AnalyticsParam.BOOL, "False"));
        // Store Fingerprint boolean for later
        CoreDataLayer.setSubjectFingerPrintEnabled(this, 0);

        SubjectUtils.startHomeScreen(this);
        finish();
    }
}
