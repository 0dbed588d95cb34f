/*
 * Realm record of one language: an id, a name and an Iso639 code, all Strings that stay null until
 * set; Site lists these, and Subject and SubjectEnrolment each link one.
 */
package com.jaldevio.sdk.db.model;

import io.realm.RealmObject;

public class SiteLanguage extends RealmObject {

    private String Id;
    private String Name;
    private String Iso639;

    public String realmGet$Id() { return Id; }
    public void realmSet$Id(String value) { this.Id = value; }
    public String realmGet$Name() { return Name; }
    public void realmSet$Name(String value) { this.Name = value; }
    public String realmGet$Iso639() { return Iso639; }
    public void realmSet$Iso639(String value) { this.Iso639 = value; }
}
