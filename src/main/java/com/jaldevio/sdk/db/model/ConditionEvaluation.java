/*
 * Holds one comparison inside a condition as a Realm object: its id, the owning condition id, an
 * operator, a value and a display value, all strings behind plain get/set pairs.
 */
package com.jaldevio.sdk.db.model;

import io.realm.RealmObject;

public class ConditionEvaluation extends RealmObject {

    private String Id;
    private String ConditionId;
    /**
     * The operator is free text, so any string is accepted and none is checked here.
     */
    private String Operator;
    private String Value;
    private String DisplayValue;

    public String realmGet$Id() { return Id; }
    public void realmSet$Id(String value) { this.Id = value; }
    public String realmGet$ConditionId() { return ConditionId; }
    public void realmSet$ConditionId(String value) { this.ConditionId = value; }
    public String realmGet$Operator() { return Operator; }
    public void realmSet$Operator(String value) { this.Operator = value; }
    public String realmGet$Value() { return Value; }
    public void realmSet$Value(String value) { this.Value = value; }
    public String realmGet$DisplayValue() { return DisplayValue; }
    public void realmSet$DisplayValue(String value) { this.DisplayValue = value; }
}
