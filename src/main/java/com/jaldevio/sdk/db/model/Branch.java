/*
 * Holds one link between flows as a Realm object: the source and target flow ids as strings, an
 * int order and an embedded list of conditions, each behind a plain get/set pair.
 */
package com.jaldevio.sdk.db.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Branch extends RealmObject {

    private String Id;
    /**
     * Flow ids are plain strings rather than Realm links, so Realm does not check that a flow with
     * that id exists.
     */
    private String SourceFlowId;
    private String TargetFlowId;
    private int Order;
    private RealmList<Condition> Conditions;

    public String realmGet$Id() { return Id; }
    public void realmSet$Id(String value) { this.Id = value; }
    public String realmGet$SourceFlowId() { return SourceFlowId; }
    public void realmSet$SourceFlowId(String value) { this.SourceFlowId = value; }
    public String realmGet$TargetFlowId() { return TargetFlowId; }
    public void realmSet$TargetFlowId(String value) { this.TargetFlowId = value; }
    public int realmGet$Order() { return Order; }
    public void realmSet$Order(int value) { this.Order = value; }
    public RealmList<Condition> realmGet$Conditions() { return Conditions; }
    public void realmSet$Conditions(RealmList<Condition> value) { this.Conditions = value; }
}
