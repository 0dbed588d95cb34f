/*
 * Holds one step of a flow as a Realm object: its id, the flow id, outgoing branches, a parent
 * step id, an int order and a link to one page, each behind a plain get/set pair.
 */
package com.jaldevio.sdk.db.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class FlowStep extends RealmObject {

    private String Id;
    private String FlowId;
    private RealmList<Branch> Branches;
    /**
     * The parent is a plain id string rather than a Realm link, so Realm does not check it.
     */
    private String ParentFlowStepId;
    private int Order;
    private Page Page;

    public String realmGet$Id() { return Id; }
    public void realmSet$Id(String value) { this.Id = value; }
    public String realmGet$FlowId() { return FlowId; }
    public void realmSet$FlowId(String value) { this.FlowId = value; }
    public RealmList<Branch> realmGet$Branches() { return Branches; }
    public void realmSet$Branches(RealmList<Branch> value) { this.Branches = value; }
    public String realmGet$ParentFlowStepId() { return ParentFlowStepId; }
    public void realmSet$ParentFlowStepId(String value) { this.ParentFlowStepId = value; }
    public int realmGet$Order() { return Order; }
    public void realmSet$Order(int value) { this.Order = value; }
    public Page realmGet$Page() { return Page; }
    public void realmSet$Page(Page value) { this.Page = value; }
}
