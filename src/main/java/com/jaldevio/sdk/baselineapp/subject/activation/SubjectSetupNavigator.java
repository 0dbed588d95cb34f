package com.jaldevio.sdk.baselineapp.subject.activation;

import com.jaldevio.sdk.baselineapp.base.BaseNavigator;

/**
 * Steps of the subject setup (PIN, then security question), implemented by
 * {@link SubjectSetupActivity} and the site-mode setup screen.
 */
public interface SubjectSetupNavigator extends BaseNavigator {

    void onSubjectPinSet();

    void onSubjectQnASet();
}
