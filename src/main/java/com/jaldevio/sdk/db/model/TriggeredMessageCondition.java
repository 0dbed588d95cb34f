package com.jaldevio.sdk.db.model;

import io.realm.RealmObject;

public class TriggeredMessageCondition extends RealmObject {

    private String TriggerMessageId;
    private String Value;
    private int Order;
    private String Evaluator;
    private LastUpdated QuestionnaireSession;
    private SentTime Message;

    public String realmGet$TriggerMessageId() { return TriggerMessageId; }
    public void realmSet$TriggerMessageId(String value) { this.TriggerMessageId = value; }
    public String realmGet$Value() { return Value; }
    public void realmSet$Value(String value) { this.Value = value; }
    public int realmGet$Order() { return Order; }
    public void realmSet$Order(int value) { this.Order = value; }
    public String realmGet$Evaluator() { return Evaluator; }
    public void realmSet$Evaluator(String value) { this.Evaluator = value; }
    public LastUpdated realmGet$QuestionnaireSession() { return QuestionnaireSession; }
    public void realmSet$QuestionnaireSession(LastUpdated value) { this.QuestionnaireSession = value; }
    public SentTime realmGet$Message() { return Message; }
    public void realmSet$Message(SentTime value) { this.Message = value; }
}
