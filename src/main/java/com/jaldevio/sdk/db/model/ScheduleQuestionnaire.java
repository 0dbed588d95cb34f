/*
 * Holds, as a Realm object, a questionnaire id with a completion value and its units; each
 * accessor reads or writes its field as is.
 */
package com.jaldevio.sdk.db.model;

import io.realm.RealmObject;

public class ScheduleQuestionnaire extends RealmObject {

    private String CompletedUnits;
    /**
     * A primitive int, so a new instance reads 0 here, while the String fields read null.
     */
    private int CompletedValue;
    private String QuestionnaireId;

    public String realmGet$CompletedUnits() { return CompletedUnits; }
    public void realmSet$CompletedUnits(String value) { this.CompletedUnits = value; }
    public int realmGet$CompletedValue() { return CompletedValue; }
    public void realmSet$CompletedValue(int value) { this.CompletedValue = value; }
    public String realmGet$QuestionnaireId() { return QuestionnaireId; }
    public void realmSet$QuestionnaireId(String value) { this.QuestionnaireId = value; }
}
