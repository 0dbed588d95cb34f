/*
 * Records one event for a subject as a Realm object: ids, a name, an int type, a timeline date,
 * two flags and a global identifier, each behind a plain get/set pair.
 */
package com.jaldevio.sdk.db.model;

import io.realm.RealmObject;
import java.util.Date;

public class Event extends RealmObject {

    private String Id;
    private String Name;
    private int Type;
    /**
     * Kept as a Date, unlike the long times in QuestionnaireSession, and null until set.
     */
    private Date TimelineDateTime;
    private boolean IsVisibleOnExternalUI;
    private boolean IsSiteVisit;
    /**
     * The subject is referenced by a plain id string rather than a Realm link, so queries must
     * filter on it as a string.
     */
    private String SubjectId;
    private String EventGlobalIdentifier;

    public String realmGet$Id() { return Id; }
    public void realmSet$Id(String value) { this.Id = value; }
    public String realmGet$Name() { return Name; }
    public void realmSet$Name(String value) { this.Name = value; }
    public int realmGet$Type() { return Type; }
    public void realmSet$Type(int value) { this.Type = value; }
    public Date realmGet$TimelineDateTime() { return TimelineDateTime; }
    public void realmSet$TimelineDateTime(Date value) { this.TimelineDateTime = value; }
    public boolean realmGet$IsVisibleOnExternalUI() { return IsVisibleOnExternalUI; }
    public void realmSet$IsVisibleOnExternalUI(boolean value) { this.IsVisibleOnExternalUI = value; }
    public boolean realmGet$IsSiteVisit() { return IsSiteVisit; }
    public void realmSet$IsSiteVisit(boolean value) { this.IsSiteVisit = value; }
    public String realmGet$SubjectId() { return SubjectId; }
    public void realmSet$SubjectId(String value) { this.SubjectId = value; }
    public String realmGet$EventGlobalIdentifier() { return EventGlobalIdentifier; }
    public void realmSet$EventGlobalIdentifier(String value) { this.EventGlobalIdentifier = value; }
}
