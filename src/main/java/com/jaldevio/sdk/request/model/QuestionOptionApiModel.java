package com.jaldevio.sdk.request.model;

import java.util.List;

/**
 * Plain holder for one answer option: ids, an int rank, translated option text and a string value.
 */
public class QuestionOptionApiModel {
    public String Id;
    public String QuestionOptionGlobalIdentifier;
    public int Rank;
    public List<TranslationApiModel> OptionText;
    public String Value;
}
