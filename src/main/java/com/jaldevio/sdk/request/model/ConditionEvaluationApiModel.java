/*
 * Holds one evaluation under a condition id: operator, value and display value, all Strings.
 */
package com.jaldevio.sdk.request.model;

public class ConditionEvaluationApiModel {
    public String Id;
    public String ConditionId;
    public String Operator;
    public String Value;
    public String DisplayValue;
}
