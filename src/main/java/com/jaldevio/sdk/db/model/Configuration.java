/*
 * Groups a question's settings as a Realm object: an id, three single-object links to general,
 * measurement and date-time settings, and a list of triggered messages, each behind a plain
 * get/set pair.
 */
package com.jaldevio.sdk.db.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Configuration extends RealmObject {

    private String Id;
    /**
     * Each settings field is a Realm link to one object and stays null until set, so readers must
     * allow for null in any group that was never filled.
     */
    private GeneralSettings GeneralSettings;
    private MeasurementSettings MeasurementSettings;
    private DateTimeSettings DateTimeSettings;
    private RealmList<TriggeredMessage> TriggeredMessages;

    public String realmGet$Id() { return Id; }
    public void realmSet$Id(String value) { this.Id = value; }
    public GeneralSettings realmGet$GeneralSettings() { return GeneralSettings; }
    public void realmSet$GeneralSettings(GeneralSettings value) { this.GeneralSettings = value; }
    public MeasurementSettings realmGet$MeasurementSettings() { return MeasurementSettings; }
    public void realmSet$MeasurementSettings(MeasurementSettings value) { this.MeasurementSettings = value; }
    public DateTimeSettings realmGet$DateTimeSettings() { return DateTimeSettings; }
    public void realmSet$DateTimeSettings(DateTimeSettings value) { this.DateTimeSettings = value; }
    public RealmList<TriggeredMessage> realmGet$TriggeredMessages() { return TriggeredMessages; }
    public void realmSet$TriggeredMessages(RealmList<TriggeredMessage> value) { this.TriggeredMessages = value; }
}
