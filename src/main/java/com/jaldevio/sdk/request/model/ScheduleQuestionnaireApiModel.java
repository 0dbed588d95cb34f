package com.jaldevio.sdk.request.model;

/**
 * Holds a questionnaire id with completed units as a string and completed value as an int.
 */
public class ScheduleQuestionnaireApiModel {
    public String CompletedUnits;
    public int CompletedValue;
    public String QuestionnaireId;
}
