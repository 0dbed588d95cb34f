package com.jaldevio.sdk.baselineapp.subject.viewallquestionnaires;

import com.jaldevio.sdk.baselineapp.base.BaseSubjectActivity;

// TODO(fill): host ViewAllQuestionnairesFragmentVM; implement ViewAllQuestionnairesNavigator (onQuestionnaireClicked -> QuestionnaireActivity.launchQuestionnaire).
/**
 * All of the study's questionnaires.
 */
public class ViewQuestionnairesActivity extends BaseSubjectActivity {
}
