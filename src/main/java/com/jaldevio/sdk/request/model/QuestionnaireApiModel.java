package com.jaldevio.sdk.request.model;

import java.util.List;

/**
 * Plain holder for one questionnaire: ids, a translated name, an int version and its flows.
 */
public class QuestionnaireApiModel {
    public String Id;
    public String QuestionnaireGlobalIdentifier;
    public List<TranslationApiModel> Name;
    public int Version;
    public List<FlowApiModel> Flows;
}
