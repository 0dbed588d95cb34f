package com.jaldevio.sdk.baselineapp.subject;

import com.jaldevio.sdk.baselineapp.base.BaseNoAuthActivitySubject;
import com.jaldevio.sdk.baselineapp.subject.activation.sections.PinAnimation;

// TODO(fill): host LoginSubjectVM(ctx, this) with its PIN keypad, fingerprint login, forgotten PIN; finish on login; back must not reveal the protected screen.
/**
 * The subject's PIN lock, started by BaselineApplication (no extras).
 */
public class SubjectAuthActivity extends BaseNoAuthActivitySubject implements SubjectAuthNavigator, PinAnimation {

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
