/*
 * Public-field holder for a branch: its id, source and target flow ids, an order and its
 * conditions.
 */
package com.jaldevio.sdk.request.model;

import java.util.List;

public class BranchApiModel {
    public String Id;
    public String SourceFlowID;
    public String TargetFlowId;
    public int Order;
    public List<ConditionApiModel> Conditions;
}
