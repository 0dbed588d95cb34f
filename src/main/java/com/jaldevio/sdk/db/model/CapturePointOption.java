/*
 * Holds one selectable option of a capture point as a Realm object: its id, a separate global
 * identifier, an int order and a list of translated contents, each behind a plain get/set pair.
 */
package com.jaldevio.sdk.db.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class CapturePointOption extends RealmObject {

    private String EnrolmentCapturePointOptionId;
    /**
     * Stored apart from the option id, so the two strings can differ and each must be set by the
     * writer.
     */
    private String EnrolmentCapturePointOptionGlobalIdentifier;
    private int Order;
    private RealmList<Translation> TranslatedContents;

    public String realmGet$EnrolmentCapturePointOptionId() { return EnrolmentCapturePointOptionId; }
    public void realmSet$EnrolmentCapturePointOptionId(String value) { this.EnrolmentCapturePointOptionId = value; }
    public String realmGet$EnrolmentCapturePointOptionGlobalIdentifier() { return EnrolmentCapturePointOptionGlobalIdentifier; }
    public void realmSet$EnrolmentCapturePointOptionGlobalIdentifier(String value) { this.EnrolmentCapturePointOptionGlobalIdentifier = value; }
    public int realmGet$Order() { return Order; }
    public void realmSet$Order(int value) { this.Order = value; }
    public RealmList<Translation> realmGet$TranslatedContents() { return TranslatedContents; }
    public void realmSet$TranslatedContents(RealmList<Translation> value) { this.TranslatedContents = value; }
}
