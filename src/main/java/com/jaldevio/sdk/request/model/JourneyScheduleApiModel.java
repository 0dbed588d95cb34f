package com.jaldevio.sdk.request.model;

import java.util.List;

/**
 * Plain holder for one schedule entry: translated alert text, an int frequency, its times and its
 * questionnaires.
 */
public class JourneyScheduleApiModel {
    public List<TranslationApiModel> AlertText;
    public int Frequency;
    public List<ScheduleTimeApiModel> Times;
    public List<ScheduleQuestionnaireApiModel> Questionnaires;
}
