package com.jaldevio.sdk.request.model.response;

/**
 * Pairs an enrolment capture point id with its data string.
 */
public class SubjectEnrolmentCapturePointsResponse {
    public String EnrolmentCapturePointId;
    public String Data;
}
