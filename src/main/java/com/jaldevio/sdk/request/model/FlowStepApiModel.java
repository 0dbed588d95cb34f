/*
 * Plain holder for one flow step: ids, branches, a parent step id, an int order and one
 * PageApiModel.
 */
package com.jaldevio.sdk.request.model;

import java.util.List;

public class FlowStepApiModel {
    public String Id;
    public String FlowId;
    public List<BranchApiModel> Branches;
    public String ParentFlowStepId;
    public int Order;
    public PageApiModel Page;
}
