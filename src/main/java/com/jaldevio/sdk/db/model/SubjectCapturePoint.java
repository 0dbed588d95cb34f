/*
 * Realm record of one capture point as it applies to a subject: the value in Data together with
 * the point's title, description, translations, options, order and type. SubjectId and
 * EnrolmentCapturePointId are String ids, not links, so the record carries these details in its
 * own fields instead of pointing at a shared capture point.
 */
package com.jaldevio.sdk.db.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class SubjectCapturePoint extends RealmObject {

    private String SubjectId;
    /**
     * Data is a String whatever EnrolmentCapturePointType says, so a reader must parse numbers or
     * other typed values itself.
     */
    private String Data;
    private String EnrolmentCapturePointId;
    private String Title;
    private String Description;
    /**
     * Defaults to false until set.
     */
    private boolean IsPersonalIdentifiableInformation;
    /**
     * Order and EnrolmentCapturePointType are ints that read 0 until set; nothing here sorts by or
     * checks them.
     */
    private int Order;
    private int EnrolmentCapturePointType;
    /**
     * Both RealmList fields start null on an instance made with new.
     */
    private RealmList<Translation> TitleTranslations;
    private RealmList<CapturePointOption> Options;

    public String realmGet$SubjectId() { return SubjectId; }
    public void realmSet$SubjectId(String value) { this.SubjectId = value; }
    public String realmGet$Data() { return Data; }
    public void realmSet$Data(String value) { this.Data = value; }
    public String realmGet$EnrolmentCapturePointId() { return EnrolmentCapturePointId; }
    public void realmSet$EnrolmentCapturePointId(String value) { this.EnrolmentCapturePointId = value; }
    public String realmGet$Title() { return Title; }
    public void realmSet$Title(String value) { this.Title = value; }
    public String realmGet$Description() { return Description; }
    public void realmSet$Description(String value) { this.Description = value; }
    public boolean realmGet$IsPersonalIdentifiableInformation() { return IsPersonalIdentifiableInformation; }
    public void realmSet$IsPersonalIdentifiableInformation(boolean value) { this.IsPersonalIdentifiableInformation = value; }
    public int realmGet$Order() { return Order; }
    public void realmSet$Order(int value) { this.Order = value; }
    public int realmGet$EnrolmentCapturePointType() { return EnrolmentCapturePointType; }
    public void realmSet$EnrolmentCapturePointType(int value) { this.EnrolmentCapturePointType = value; }
    public RealmList<Translation> realmGet$TitleTranslations() { return TitleTranslations; }
    public void realmSet$TitleTranslations(RealmList<Translation> value) { this.TitleTranslations = value; }
    public RealmList<CapturePointOption> realmGet$Options() { return Options; }
    public void realmSet$Options(RealmList<CapturePointOption> value) { this.Options = value; }
}
