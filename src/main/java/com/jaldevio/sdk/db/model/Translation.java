/*
 * Realm record of one translated text: its id, language id, content, a primary flag and a creation
 * stamp kept as a String.
 */
package com.jaldevio.sdk.db.model;

import io.realm.RealmObject;

public class Translation extends RealmObject {

    private String Id;
    /**
     * Defaults to false; nothing here limits how many translations in a list are marked primary.
     */
    private boolean IsPrimary;
    private String LanguageId;
    private String Content;
    private String Created;

    public String realmGet$Id() { return Id; }
    public void realmSet$Id(String value) { this.Id = value; }
    public boolean realmGet$IsPrimary() { return IsPrimary; }
    public void realmSet$IsPrimary(boolean value) { this.IsPrimary = value; }
    public String realmGet$LanguageId() { return LanguageId; }
    public void realmSet$LanguageId(String value) { this.LanguageId = value; }
    public String realmGet$Content() { return Content; }
    public void realmSet$Content(String value) { this.Content = value; }
    public String realmGet$Created() { return Created; }
    public void realmSet$Created(String value) { this.Created = value; }
}
