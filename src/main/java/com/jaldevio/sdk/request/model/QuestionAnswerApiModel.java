package com.jaldevio.sdk.request.model;

/**
 * One answer as three strings: question id, answer and configuration id.
 */
public class QuestionAnswerApiModel {
    public String QuestionId;
    public String Answer;
    public String ConfigurationId;
}
