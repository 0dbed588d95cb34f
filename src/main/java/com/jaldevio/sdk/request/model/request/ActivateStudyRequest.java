package com.jaldevio.sdk.request.model.request;

/**
 * Carries only the study code, set through the constructor.
 */
public class ActivateStudyRequest {
    public String StudyCode;

    public ActivateStudyRequest(String studyCode) {
        this.StudyCode = studyCode;
    }
}
