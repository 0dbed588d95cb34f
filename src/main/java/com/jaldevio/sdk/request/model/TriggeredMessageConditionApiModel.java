package com.jaldevio.sdk.request.model;

/**
 * One condition as a message id, a value, an int order and an evaluator string.
 */
public class TriggeredMessageConditionApiModel {
    public String TriggerMessageId;
    public String Value;
    public int Order;
    public String Evaluator;
}
