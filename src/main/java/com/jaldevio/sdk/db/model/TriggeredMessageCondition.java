/*
 * Realm record of one condition: the id of its message, a value, an order and an evaluator, with
 * Value and Evaluator both held as Strings.
 */
package com.jaldevio.sdk.db.model;

import io.realm.RealmObject;

public class TriggeredMessageCondition extends RealmObject {

    /**
     * A String id, not a link, so a condition is tied to its message only by matching ids.
     */
    private String TriggerMessageId;
    private String Value;
    private int Order;
    private String Evaluator;

    public String realmGet$TriggerMessageId() { return TriggerMessageId; }
    public void realmSet$TriggerMessageId(String value) { this.TriggerMessageId = value; }
    public String realmGet$Value() { return Value; }
    public void realmSet$Value(String value) { this.Value = value; }
    public int realmGet$Order() { return Order; }
    public void realmSet$Order(int value) { this.Order = value; }
    public String realmGet$Evaluator() { return Evaluator; }
    public void realmSet$Evaluator(String value) { this.Evaluator = value; }
}
