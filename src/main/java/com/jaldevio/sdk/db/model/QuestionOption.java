/*
 * Holds one answer option of a question as a Realm object: ids, an int rank, translated option
 * text and a value string, each behind a plain get/set pair.
 */
package com.jaldevio.sdk.db.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class QuestionOption extends RealmObject {

    private String Id;
    private String QuestionOptionGlobalIdentifier;
    private int Rank;
    private RealmList<Translation> OptionText;
    /**
     * Value is one string, separate from the translated OptionText list, and the two are set
     * independently.
     */
    private String Value;

    public String realmGet$Id() { return Id; }
    public void realmSet$Id(String value) { this.Id = value; }
    public String realmGet$QuestionOptionGlobalIdentifier() { return QuestionOptionGlobalIdentifier; }
    public void realmSet$QuestionOptionGlobalIdentifier(String value) { this.QuestionOptionGlobalIdentifier = value; }
    public int realmGet$Rank() { return Rank; }
    public void realmSet$Rank(int value) { this.Rank = value; }
    public RealmList<Translation> realmGet$OptionText() { return OptionText; }
    public void realmSet$OptionText(RealmList<Translation> value) { this.OptionText = value; }
    public String realmGet$Value() { return Value; }
    public void realmSet$Value(String value) { this.Value = value; }
}
