package com.jaldevio.sdk.request.model;

import java.util.List;

/**
 * Pairs a questionnaire id with its list of AvailabilityApiModel entries.
 */
public class JourneyQuestionnaireApiModel {
    public String QuestionnaireId;
    public List<AvailabilityApiModel> Availability;
}
