/*
 * Lets the questionnaire list report the picked questionnaire's id to its host.
 */
package com.jaldevio.sdk.baselineapp.subject.viewallquestionnaires;

import com.jaldevio.sdk.baselineapp.base.BaseNavigator;

public interface ViewAllQuestionnairesNavigator extends BaseNavigator {

    void onQuestionnaireClicked(String questionnaireId);
}
