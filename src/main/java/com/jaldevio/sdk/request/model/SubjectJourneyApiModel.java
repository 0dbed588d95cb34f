package com.jaldevio.sdk.request.model;

/**
 * Links a journey id to a start date kept as a string.
 */
public class SubjectJourneyApiModel {
    public String JourneyId;
    public String StartDate;
}
