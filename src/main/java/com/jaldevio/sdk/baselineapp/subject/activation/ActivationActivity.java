/*
 * Hosts the first phase of subject activation as a single-container activity whose screens are
 * fragments picked by string tags. initialLoginMode reads the activation flags from
 * ActivationDataLayer and chooses a starting point: the home screen, the welcome step, or study
 * activation. Each step's view model reports back through the SubjectActivationNavigator
 * callbacks, and those callbacks either re-run that routing or add the next tagged step through
 * addActivationFragment. Once the subject is activated, control passes to SubjectSetupActivity and
 * this activity finishes. The fingerprint callbacks record the user's opt-in or opt-out and then
 * open the home screen.
 */
package com.jaldevio.sdk.baselineapp.subject.activation;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.base.BaseNoAuthActivitySubject;
import com.jaldevio.sdk.baselineapp.site.home.SiteHomeActivity;
import com.jaldevio.sdk.baselineapp.subject.activation.sections.ActivateStudyFragment;
import com.jaldevio.sdk.baselineapp.subject.activation.sections.ActivateStudyVM;
import com.jaldevio.sdk.baselineapp.subject.activation.sections.ActivateSubjectFragment;
import com.jaldevio.sdk.baselineapp.subject.activation.sections.ActivateSubjectVM;
import com.jaldevio.sdk.baselineapp.subject.activation.sections.EnrolmentSelectionVM;
import com.jaldevio.sdk.baselineapp.subject.activation.sections.WelcomeFragment;
import com.jaldevio.sdk.baselineapp.subject.activation.sections.WelcomeVM;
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

import javax.crypto.Cipher;

/**
 * Container for {@link ActivateStudyFragment}, {@link WelcomeFragment} and {@link ActivateSubjectFragment}
 */
public class ActivationActivity extends BaseNoAuthActivitySubject implements SubjectActivationNavigator, FingerprintDialog.FingerprintManagerInterface {
    
    /**
     * Every step fragment is placed into this one layout container, so adding a step replaces what
     * the user sees rather than opening a new screen.
     */
    protected static final int FRAGMENT_CONTAINER_ID = R.id.fragment_container;
    
    /**
     * Tags serve two purposes: they pick the step in addActivationFragment and showingFrag, and
     * they label fragments so getFragmentFromStack and getCurrentFragment can find them again.
     */
    private static final String WELCOME = "WELCOME";
    private static final String ACTIVATE_STUDY = "ACTIVATE_STUDY";
    
    private static final String ACTIVATE_SUBJECT = "ACTIVATE_SUBJECT";
    
    private static final String ENROLMENT_SELECTION = "ENROLMENT_SELECTION";
    
    private Cipher cipher;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_activation);
        initToolbar("", false);
    }
    
    @Override
    protected void onCreatePreConfigurationChange(Bundle savedInstanceState) {
        // The routing starts here rather than in onCreate, so the step shown depends on the stored
        // activation state and not on a fixed first screen.
        initialLoginMode();
    }
    
    /**
     * Checks run from the most advanced state down. If the Q&A is already set, the whole setup is
     * done and the home screen opens. If only the study is activated, the flow resumes at welcome.
     * Otherwise it starts at study activation. Clearing the fragments first means a re-run, such
     * as the one from onStudyActivated, leaves a single step in the container.
     */
    protected void initialLoginMode() {
        /*
          If Subject is activated and QNA set take to Home Otherwise continue activation
         */
        if (ActivationDataLayer.isSubjectQnASet(getApplicationContext())) {
            SubjectUtils.startHomeScreen(this);
            finish();
        } else if (ActivationDataLayer.isStudyActivated(getApplicationContext())) {
            clearAllFragments();
            addActivationFragment(WELCOME);
        } else {
            /*
              Start activation from the study activation screen
             */
            clearAllFragments();
            addActivationFragment(ACTIVATE_STUDY);
        }
    }
    
    @Override
    protected void listenForGenericResponses() {
        super.listenForGenericResponses();
        // onDataComplete runs first so any progress state is ended before the error shows. The
        // "no_internet" key is mapped to a localised string resource, and any other key is shown
        // as it arrives.
        handledException = ErrorHandlingHelper.listenHandledError(error -> {
            onDataComplete();
            if (error.handledError.equals("no_internet")) {
                showSystemError(R.string.no_internet);
            } else {
                showSystemError(error.handledError);
            }
            
        });
    }
    
    /**
     * flow can be managed through each of the fragments using this method
     * each fragment falls back on this method to load next fragment
     *
     * @param tag tag of the fragment or step to show next
     */
    protected void addActivationFragment(@NonNull String tag) {
        // Each call builds a new fragment and a new view model. The view model is given the
        // application context and this activity as its navigator, so its callbacks lead back into
        // the methods below.
        switch (tag) {
            case ACTIVATE_STUDY: {
                ActivateStudyFragment activateStudyFragment = ActivateStudyFragment.getInstance();
                activateStudyFragment.setViewModel(new ActivateStudyVM(getApplicationContext(), this));
                addFragment(FRAGMENT_CONTAINER_ID, activateStudyFragment, ACTIVATE_STUDY);
                break;
            }
            case WELCOME: {
                WelcomeFragment welcomeFragment = WelcomeFragment.getInstance();
                welcomeFragment.setViewModel(new WelcomeVM(getApplicationContext(), this));
                addFragment(FRAGMENT_CONTAINER_ID, welcomeFragment, WELCOME);
                break;
            }
            // No fragment is added for this tag, so nothing is stored under ENROLMENT_SELECTION.
            // The view model is built only to run its activation click handler once, and a
            // throwaway View stands in for the clicked one.
            case ENROLMENT_SELECTION:
                /*
                  The enrolment selection screen is not shown;
                  its activation action is run directly instead
                 */
                new EnrolmentSelectionVM(getApplicationContext(), this).onClickActivation(new View(this));
                break;
            case ACTIVATE_SUBJECT: {
                ActivateSubjectFragment activateSubjectFragment = ActivateSubjectFragment.getInstance();
                activateSubjectFragment.setViewModel(new ActivateSubjectVM(getApplicationContext(), this));
                addFragment(FRAGMENT_CONTAINER_ID, activateSubjectFragment, ACTIVATE_SUBJECT);
                break;
            }
            default:
                // Any tag outside the four constants fails loudly rather than leaving the
                // container empty.
                throw new TypeNotPresentException(String.format("Tag %s not available", tag), null);
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        
        // Camera permission result for study activation
        if (requestCode == ActivateStudyVM.PERMISSIONS_ACTIVATESTUDY_CAMERA && grantResults.length == 1) {
            Fragment activateCard = getFragmentFromStack(ACTIVATE_STUDY);
            if (activateCard != null && activateCard instanceof ActivateStudyFragment) {
                ((ActivateStudyFragment) activateCard).getViewModel().setPermissionsForCamera(grantResults[0] == PackageManager.PERMISSION_GRANTED);
            }
        }
        
        // Camera permission result for subject activation
        if (requestCode == ActivateSubjectVM.PERMISSIONS_ACTIVATESUBJECT_CAMERA && grantResults.length == 1) {
            Fragment activateCard = getFragmentFromStack(ACTIVATE_SUBJECT);
            if (activateCard != null && activateCard instanceof ActivateSubjectFragment) {
                ((ActivateSubjectFragment) activateCard).getViewModel().setPermissionsForCamera(grantResults[0] == PackageManager.PERMISSION_GRANTED);
            }
        }
    }
    
    @Override
    public void onBackPressed() {
        // On the welcome step, the whole task is sent to the background instead of popping back to
        // study activation, which is already complete at that point.
        if (getCurrentFragment().equals(WELCOME)) {
            moveTaskToBack(true);
        } else
            super.onBackPressed();
    }
    
    @Override
    public void showingFrag(String tag) {
        // Sets the toolbar title and its numeric second argument for each step. Enrolment
        // selection passes 0 and the other steps pass 1. A tag with no matching case leaves the
        // toolbar unchanged.
        switch (tag) {
            case WELCOME:
                configureToolbar(getString(R.string.welcome), 1.f);
                break;
            case ACTIVATE_STUDY:
                configureToolbar("", 1.f);
                break;
            case ACTIVATE_SUBJECT:
                configureToolbar("", 1.f);
                break;
            case ENROLMENT_SELECTION:
                configureToolbar("", 0.f);
                break;
        }
    }
    
    @Override
    public void onStudyActivated() {
        // The study flag is now set, so the routing clears the container and shows WELCOME.
        initialLoginMode();
    }
    
    @Override
    public void onWelcomeCompleted() {
        /*
          Once Welcome Fragment is completed
          move on to enrolment selection
         */
        addActivationFragment(ENROLMENT_SELECTION);
    }
    
    @Override
    public void onSubjectActivation() {
        /*
          Once Enrolment selection is done
          route to subject activation
         */
        addActivationFragment(ACTIVATE_SUBJECT);
    }
    
    @Override
    public void onSiteMode() {
        // The current activity is not finished here, so pressing back from site home returns to
        // this activity.
        startActivity(new Intent(this, SiteHomeActivity.class));
    }
    
    /*
      All subject activation will take to next page
     */
    @Override
    public void onSubjectActivated() {
        // Finishing here takes this activity off the back stack, so back from setup cannot reopen
        // activation.
        startActivity(new Intent(this, SubjectSetupActivity.class));
        finish();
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
