package com.jaldevio.sdk.baselineapp.site.activation;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.base.BaseNoAuthActivitySubject;
import com.jaldevio.sdk.baselineapp.subject.activation.SubjectSetupNavigator;
import com.jaldevio.sdk.baselineapp.subject.activation.sections.SetPinFragment;
import com.jaldevio.sdk.baselineapp.subject.activation.sections.SetPinVM;
import com.jaldevio.sdk.baselineapp.subject.activation.sections.SetQuestionAnswerFragment;
import com.jaldevio.sdk.baselineapp.subject.activation.sections.SetQuestionAnswerVM;

/**
 * Site-mode setup of a subject's PIN and security question, for the subject id in
 * {@link #SUBJECT_ID}; it closes when both are set. It is behind the site login
 * (BaselineApplication.SHOW_SITE_AUTH_ON).
 */
public class SiteSubjectActivationActivity extends BaseNoAuthActivitySubject implements SubjectSetupNavigator {

    /** Extra: the id of the subject to set up. */
    public static final String SUBJECT_ID = "SUBJECT_ID";

    private static final String SET_PIN = "SET_PIN";
    private static final String SET_QUESTION_ANSWER = "SET_QUESTION_ANSWER";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_setup);
    }

    @Override
    protected void onCreatePreConfigurationChange(Bundle savedInstanceState) {
        addFragment(R.id.fragment_container, SetPinFragment.getInstance(), SET_PIN);
    }

    /**
     * Each step, new or restored by the FragmentManager, gets its model for this subject.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        String subjectId = getIntent().getStringExtra(SUBJECT_ID);
        if (fragment instanceof SetPinFragment) {
            ((SetPinFragment) fragment).setViewModel(new SetPinVM(getApplicationContext(), this, subjectId));
        } else if (fragment instanceof SetQuestionAnswerFragment) {
            ((SetQuestionAnswerFragment) fragment).setViewModel(new SetQuestionAnswerVM(getApplicationContext(), this, subjectId));
        }
    }

    @Override
    protected void listenForGenericResponses() {
        super.listenForGenericResponses();
        showHandledErrors();
    }

    @Override
    public void onSubjectPinSet() {
        addFragment(R.id.fragment_container, SetQuestionAnswerFragment.getInstance(), SET_QUESTION_ANSWER);
    }

    @Override
    public void onSubjectQnASet() {
        finish();
    }
}
