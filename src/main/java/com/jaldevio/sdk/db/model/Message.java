/*
 * Stores one message as a Realm object keyed by its Id, with a name, content, a long sent time,
 * deleted and read flags and an int icon.
 */
package com.jaldevio.sdk.db.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Message extends RealmObject {

    /**
     * As the primary key, Id must be unique in the Realm, and copyToRealmOrUpdate replaces an
     * existing message with the same Id instead of adding a second one.
     */
    @PrimaryKey
    private String Id;
    private String Name;
    private String Content;
    private long SentTime;
    private boolean IsDeleted;
    private boolean IsRead;
    private int Icon;

    public String realmGet$Id() { return Id; }
    public void realmSet$Id(String value) { this.Id = value; }
    public String realmGet$Name() { return Name; }
    public void realmSet$Name(String value) { this.Name = value; }
    public String realmGet$Content() { return Content; }
    public void realmSet$Content(String value) { this.Content = value; }
    public long realmGet$SentTime() { return SentTime; }
    public void realmSet$SentTime(long value) { this.SentTime = value; }
    public boolean realmGet$IsDeleted() { return IsDeleted; }
    public void realmSet$IsDeleted(boolean value) { this.IsDeleted = value; }
    public boolean realmGet$IsRead() { return IsRead; }
    public void realmSet$IsRead(boolean value) { this.IsRead = value; }
    public int realmGet$Icon() { return Icon; }
    public void realmSet$Icon(int value) { this.Icon = value; }
}
