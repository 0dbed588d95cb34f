package com.jaldevio.sdk.request.model.response;

import java.util.List;

/**
 * Wraps a list of subjects, each one an ActivateSubjectResponse.
 */
public class SiteSubjectsResponse {
    public List<ActivateSubjectResponse> Subjects;
}
