package com.jaldevio.sdk.request.model;

import java.util.List;

/**
 * Plain holder for one page: an id, its questions and a global identifier.
 */
public class PageApiModel {
    public String Id;
    public List<QuestionApiModel> Questions;
    public String PageGlobalIdentifier;
}
