/*
 * Realm entry pairing a journey id with its start date, both Strings; Subject holds a list of
 * these.
 */
package com.jaldevio.sdk.db.model;

import io.realm.RealmObject;

public class SubjectJourney extends RealmObject {

    private String JourneyId;
    private String StartDate;

    public String realmGet$JourneyId() { return JourneyId; }
    public void realmSet$JourneyId(String value) { this.JourneyId = value; }
    public String realmGet$StartDate() { return StartDate; }
    public void realmSet$StartDate(String value) { this.StartDate = value; }
}
