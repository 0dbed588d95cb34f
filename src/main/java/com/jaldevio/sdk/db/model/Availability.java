/*
 * Holds one availability window as a Realm object: a day range as two ints, a time range as two
 * strings and an int frequency, each behind a plain get/set pair.
 */
package com.jaldevio.sdk.db.model;

import io.realm.RealmObject;

public class Availability extends RealmObject {

    /**
     * Nothing here checks that DayStart is at most DayEnd; any pair of ints is stored as given.
     */
    private int DayStart;
    private int DayEnd;
    private String TimeStart;
    private String TimeEnd;
    private int Frequency;

    public int realmGet$DayStart() { return DayStart; }
    public void realmSet$DayStart(int value) { this.DayStart = value; }
    public int realmGet$DayEnd() { return DayEnd; }
    public void realmSet$DayEnd(int value) { this.DayEnd = value; }
    public String realmGet$TimeStart() { return TimeStart; }
    public void realmSet$TimeStart(String value) { this.TimeStart = value; }
    public String realmGet$TimeEnd() { return TimeEnd; }
    public void realmSet$TimeEnd(String value) { this.TimeEnd = value; }
    public int realmGet$Frequency() { return Frequency; }
    public void realmSet$Frequency(int value) { this.Frequency = value; }
}
