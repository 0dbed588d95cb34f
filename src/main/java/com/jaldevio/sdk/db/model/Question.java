/*
 * Describes one question as a Realm object: ids, an int type, translated content, hint and min/max
 * labels, a required flag, display parameters as a string, an order, its options and its
 * configurations. Every member is a plain get/set pair over one field, so the class holds data
 * only and checks nothing.
 */
package com.jaldevio.sdk.db.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Question extends RealmObject {

    private String Id;
    private String QuestionGlobalIdentifier;
    /**
     * An int code whose values are not defined in this class; it defaults to 0.
     */
    private int QuestionType;
    private RealmList<Translation> QuestionContent;
    private RealmList<Translation> QuestionHint;
    private boolean IsRequired;
    /**
     * Held as one string, so any structure inside it is decoded by the reader, not here.
     */
    private String DisplayParameters;
    private int Order;
    /**
     * Each label is its own list of translations, set independently of the others.
     */
    private RealmList<Translation> MinValueLabel;
    private RealmList<Translation> MaxValueLabel;
    private RealmList<QuestionOption> QuestionOptions;
    /**
     * Configurations are a list, so a question can carry several Configuration objects, each with
     * its own settings links.
     */
    private RealmList<Configuration> Configurations;

    public String realmGet$Id() { return Id; }
    public void realmSet$Id(String value) { this.Id = value; }
    public String realmGet$QuestionGlobalIdentifier() { return QuestionGlobalIdentifier; }
    public void realmSet$QuestionGlobalIdentifier(String value) { this.QuestionGlobalIdentifier = value; }
    public int realmGet$QuestionType() { return QuestionType; }
    public void realmSet$QuestionType(int value) { this.QuestionType = value; }
    public RealmList<Translation> realmGet$QuestionContent() { return QuestionContent; }
    public void realmSet$QuestionContent(RealmList<Translation> value) { this.QuestionContent = value; }
    public RealmList<Translation> realmGet$QuestionHint() { return QuestionHint; }
    public void realmSet$QuestionHint(RealmList<Translation> value) { this.QuestionHint = value; }
    public boolean realmGet$IsRequired() { return IsRequired; }
    public void realmSet$IsRequired(boolean value) { this.IsRequired = value; }
    public String realmGet$DisplayParameters() { return DisplayParameters; }
    public void realmSet$DisplayParameters(String value) { this.DisplayParameters = value; }
    public int realmGet$Order() { return Order; }
    public void realmSet$Order(int value) { this.Order = value; }
    public RealmList<Translation> realmGet$MinValueLabel() { return MinValueLabel; }
    public void realmSet$MinValueLabel(RealmList<Translation> value) { this.MinValueLabel = value; }
    public RealmList<Translation> realmGet$MaxValueLabel() { return MaxValueLabel; }
    public void realmSet$MaxValueLabel(RealmList<Translation> value) { this.MaxValueLabel = value; }
    public RealmList<QuestionOption> realmGet$QuestionOptions() { return QuestionOptions; }
    public void realmSet$QuestionOptions(RealmList<QuestionOption> value) { this.QuestionOptions = value; }
    public RealmList<Configuration> realmGet$Configurations() { return Configurations; }
    public void realmSet$Configurations(RealmList<Configuration> value) { this.Configurations = value; }
}
