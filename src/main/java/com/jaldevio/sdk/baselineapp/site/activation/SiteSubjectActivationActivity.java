package com.jaldevio.sdk.baselineapp.site.activation;

import com.jaldevio.sdk.baselineapp.base.BaseNoAuthActivitySubject;
import com.jaldevio.sdk.baselineapp.subject.activation.SubjectSetupNavigator;

// TODO(fill): PIN then security question for the subject id it is given, through the 3-argument
// SetPinVM / SetQuestionAnswerVM (DESIGN.md, site mode). It is behind the site login
// (BaselineApplication.SHOW_SITE_AUTH_ON).
/**
 * Site-mode setup of a subject's PIN and security question.
 */
public class SiteSubjectActivationActivity extends BaseNoAuthActivitySubject implements SubjectSetupNavigator {

    @Override
    public void onSubjectPinSet() {
    }

    @Override
    public void onSubjectQnASet() {
    }
}
