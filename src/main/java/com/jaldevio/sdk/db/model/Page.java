/*
 * Holds one page as a Realm object: its id, an embedded list of questions and a separate global
 * identifier string, each behind a plain get/set pair.
 */
package com.jaldevio.sdk.db.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Page extends RealmObject {

    private String Id;
    private RealmList<Question> Questions;
    private String PageGlobalIdentifier;

    public String realmGet$Id() { return Id; }
    public void realmSet$Id(String value) { this.Id = value; }
    public RealmList<Question> realmGet$Questions() { return Questions; }
    public void realmSet$Questions(RealmList<Question> value) { this.Questions = value; }
    public String realmGet$PageGlobalIdentifier() { return PageGlobalIdentifier; }
    public void realmSet$PageGlobalIdentifier(String value) { this.PageGlobalIdentifier = value; }
}
