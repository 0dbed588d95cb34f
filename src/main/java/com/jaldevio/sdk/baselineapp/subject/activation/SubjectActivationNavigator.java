package com.jaldevio.sdk.baselineapp.subject.activation;

import com.jaldevio.sdk.baselineapp.base.BaseNavigator;

/**
 * Steps of the activation flow, implemented by {@link ActivationActivity}.
 */
public interface SubjectActivationNavigator extends BaseNavigator {

    /** The study code was accepted and the study is stored. */
    void onStudyActivated();

    /** The welcome step was left with its continue action. */
    void onWelcomeCompleted();

    /** Subject activation was chosen on the enrolment selection. */
    void onSubjectActivation();

    /** Site mode was chosen on the enrolment selection. */
    void onSiteMode();

    /** The subject code was accepted and the subject is stored. */
    void onSubjectActivated();
}
