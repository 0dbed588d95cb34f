/*
 * Pairs a capture point id with its entered data as a Realm object; both are strings behind plain
 * get/set pairs, so any data is stored as text.
 */
package com.jaldevio.sdk.db.model;

import io.realm.RealmObject;

public class EnrolmentCapturePoint extends RealmObject {

    private String EnrolmentCapturePointId;
    private String Data;

    public String realmGet$EnrolmentCapturePointId() { return EnrolmentCapturePointId; }
    public void realmSet$EnrolmentCapturePointId(String value) { this.EnrolmentCapturePointId = value; }
    public String realmGet$Data() { return Data; }
    public void realmSet$Data(String value) { this.Data = value; }
}
