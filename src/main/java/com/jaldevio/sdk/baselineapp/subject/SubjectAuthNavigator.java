package com.jaldevio.sdk.baselineapp.subject;

import com.jaldevio.sdk.baselineapp.base.BaseNavigator;

/**
 * Host of the subject's PIN login.
 */
public interface SubjectAuthNavigator extends BaseNavigator {

    void setSiteTerminology(String site);

    void setSubjectTerminology(String subject);

    /** @param state the subject's state, a {@link com.jaldevio.sdk.db.util.SubjectState} value */
    void setSubjectState(int state);

    /** The subject may log in with a fingerprint. */
    void enableFingerPrintAuth();

    void onForgottenPinClicked();

    void onSubjectLogin();
}
