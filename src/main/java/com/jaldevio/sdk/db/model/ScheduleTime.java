/*
 * Realm entry holding one time, kept as a String rather than a parsed time value.
 */
package com.jaldevio.sdk.db.model;

import io.realm.RealmObject;

public class ScheduleTime extends RealmObject {

    private String Time;

    public String realmGet$Time() { return Time; }
    public void realmSet$Time(String value) { this.Time = value; }
}
