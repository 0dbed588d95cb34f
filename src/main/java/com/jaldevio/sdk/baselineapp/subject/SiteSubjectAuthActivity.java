package com.jaldevio.sdk.baselineapp.subject;

import com.jaldevio.sdk.baselineapp.base.BaseNoAuthActivitySubject;
import com.jaldevio.sdk.baselineapp.subject.activation.sections.PinAnimation;

// TODO(fill): host LoginSubjectVM(ctx, this, subjectId); setResult(RESULT_OK) and finish on login, RESULT_CANCELED on back.
/**
 * The PIN lock of a site-mode subject, started for result 11011 with the extra "SiteModeSubjectId".
 */
public class SiteSubjectAuthActivity extends BaseNoAuthActivitySubject implements SubjectAuthNavigator, PinAnimation {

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
    }

    @Override
    public void onForgottenPinClicked() {
    }

    @Override
    public void onSubjectLogin() {
    }

    @Override
    public void playAnimation() {
    }
}
