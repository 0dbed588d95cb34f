/*
 * Holds date and time display settings as a Realm object, all six values as strings behind plain
 * get/set pairs, with no parsing or checks.
 */
package com.jaldevio.sdk.db.model;

import io.realm.RealmObject;

public class DateTimeSettings extends RealmObject {

    private String Metric;
    private String TimeHourStyle;
    private String IncrementalUnit;
    /**
     * Limits are stored as text, so a reader must parse them before comparing them with a date or
     * time, and nothing here checks that the lower one is below the upper.
     */
    private String PlausibleLowerLimit;
    private String PlausibleUpperLimit;
    private String DateFormat;

    public String realmGet$Metric() { return Metric; }
    public void realmSet$Metric(String value) { this.Metric = value; }
    public String realmGet$TimeHourStyle() { return TimeHourStyle; }
    public void realmSet$TimeHourStyle(String value) { this.TimeHourStyle = value; }
    public String realmGet$IncrementalUnit() { return IncrementalUnit; }
    public void realmSet$IncrementalUnit(String value) { this.IncrementalUnit = value; }
    public String realmGet$PlausibleLowerLimit() { return PlausibleLowerLimit; }
    public void realmSet$PlausibleLowerLimit(String value) { this.PlausibleLowerLimit = value; }
    public String realmGet$PlausibleUpperLimit() { return PlausibleUpperLimit; }
    public void realmSet$PlausibleUpperLimit(String value) { this.PlausibleUpperLimit = value; }
    public String realmGet$DateFormat() { return DateFormat; }
    public void realmSet$DateFormat(String value) { this.DateFormat = value; }
}
