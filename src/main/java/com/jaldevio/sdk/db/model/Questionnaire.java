/*
 * Holds one questionnaire as a Realm object: an id, a global identifier, a translated name, an int
 * version and an embedded list of flows, each behind a plain get/set pair.
 */
package com.jaldevio.sdk.db.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Questionnaire extends RealmObject {

    private String Id;
    private String QuestionnaireGlobalIdentifier;
    private RealmList<Translation> Name;
    /**
     * Version is a plain int defaulting to 0; nothing here compares or increments it.
     */
    private int Version;
    private RealmList<Flow> Flows;

    public String realmGet$Id() { return Id; }
    public void realmSet$Id(String value) { this.Id = value; }
    public String realmGet$QuestionnaireGlobalIdentifier() { return QuestionnaireGlobalIdentifier; }
    public void realmSet$QuestionnaireGlobalIdentifier(String value) { this.QuestionnaireGlobalIdentifier = value; }
    public RealmList<Translation> realmGet$Name() { return Name; }
    public void realmSet$Name(RealmList<Translation> value) { this.Name = value; }
    public int realmGet$Version() { return Version; }
    public void realmSet$Version(int value) { this.Version = value; }
    public RealmList<Flow> realmGet$Flows() { return Flows; }
    public void realmSet$Flows(RealmList<Flow> value) { this.Flows = value; }
}
