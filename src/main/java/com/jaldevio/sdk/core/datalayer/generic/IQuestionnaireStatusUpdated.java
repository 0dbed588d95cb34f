package com.jaldevio.sdk.core.datalayer.generic;

import com.jaldevio.sdk.core.datalayer.questionnaire.QuestionnaireStatus;

/**
 * Told the status of a questionnaire in the current visit window.
 */
public interface IQuestionnaireStatusUpdated {
    void updated(QuestionnaireStatus questionnaireStatus);
}
