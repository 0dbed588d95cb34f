/*
 * Public-field holder for a condition: its id, branch and question ids, an OR flag and its
 * evaluations.
 */
package com.jaldevio.sdk.request.model;

import java.util.List;

public class ConditionApiModel {
    public String Id;
    public String BranchId;
    public String QuestionId;
    public boolean IsORCondition;
    public List<ConditionEvaluationApiModel> Evaluations;
}
