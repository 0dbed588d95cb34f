package com.jaldevio.sdk.request.model;

import java.util.List;

/**
 * Plain holder for a journey: id, name, published flag, its questionnaire entries and its schedule
 * entries.
 */
public class JourneyApiModel {
    public String Id;
    public String Name;
    public boolean IsPublished;
    public List<JourneyQuestionnaireApiModel> Questionnaires;
    public List<JourneyScheduleApiModel> Schedule;
}
