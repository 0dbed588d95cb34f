package com.jaldevio.sdk.request.model;

import java.util.List;

/**
 * Plain holder for one question. Its content, hint and min and max labels are each a list of
 * TranslationApiModel, one entry per language, beside an int type code, a required flag, an int
 * order, and its options and configurations.
 */
public class QuestionApiModel {
    public String Id;
    public String QuestionGlobalIdentifier;
    /**
     * A bare int code; this class defines no values for it.
     */
    public int QuestionType;
    public List<TranslationApiModel> QuestionContent;
    public List<TranslationApiModel> QuestionHint;
    public boolean IsRequired;
    public String DisplayParameters;
    public int Order;
    public List<TranslationApiModel> MinValueLabel;
    public List<TranslationApiModel> MaxValueLabel;
    public List<QuestionOptionApiModel> QuestionOptions;
    public List<ConfigurationApiModel> Configurations;
}
