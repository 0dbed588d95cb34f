package com.jaldevio.sdk.core.datalayer.study;

/**
 * What happens when a questionnaire in progress is opened again: RESUME keeps the session,
 * RESUME_OPTION asks the subject to resume or restart, NO_RESUME always restarts.
 */
public enum QuestionnaireResumeStatus {
    RESUME(0),
    RESUME_OPTION(1),
    NO_RESUME(2);

    private final int value;

    QuestionnaireResumeStatus(int value) {
        this.value = value;
    }

    /**
     * Maps the study's stored value; an unknown value means RESUME.
     */
    public static QuestionnaireResumeStatus fromValue(int value) {
        for (QuestionnaireResumeStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return RESUME;
    }
}
