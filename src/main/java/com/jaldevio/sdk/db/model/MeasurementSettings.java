/*
 * Holds measurement settings for a question as a Realm object: metric, increment and plausible
 * limits as strings and an int precision, each behind a plain get/set pair.
 */
package com.jaldevio.sdk.db.model;

import io.realm.RealmObject;

public class MeasurementSettings extends RealmObject {

    private String Metric;
    private String IncrementalUnit;
    private String PlausibleLowerLimit;
    private String PlausibleUpperLimit;
    /**
     * Precision defaults to 0 on a new object; the class does not apply it to any value.
     */
    private int Precision;

    public String realmGet$Metric() { return Metric; }
    public void realmSet$Metric(String value) { this.Metric = value; }
    public String realmGet$IncrementalUnit() { return IncrementalUnit; }
    public void realmSet$IncrementalUnit(String value) { this.IncrementalUnit = value; }
    public String realmGet$PlausibleLowerLimit() { return PlausibleLowerLimit; }
    public void realmSet$PlausibleLowerLimit(String value) { this.PlausibleLowerLimit = value; }
    public String realmGet$PlausibleUpperLimit() { return PlausibleUpperLimit; }
    public void realmSet$PlausibleUpperLimit(String value) { this.PlausibleUpperLimit = value; }
    public int realmGet$Precision() { return Precision; }
    public void realmSet$Precision(int value) { this.Precision = value; }
}
