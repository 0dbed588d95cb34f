package com.jaldevio.sdk.core.datalayer.questionnaire;

/**
 * Status of a questionnaire for a subject: COMPLETE (submitted), PENDING (completed, not yet
 * synced), IN_PROGRESS (started, not completed) or TODO (not started).
 */
public enum QuestionnaireStatus {
    COMPLETE,
    TODO,
    IN_PROGRESS,
    PENDING
}
