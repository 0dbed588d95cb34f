/*
 * Describes one enrolment field as a Realm object: an id, a title with its translations, a
 * description, two independent pairs of minimum and maximum lengths, four flags, an order, an int
 * type and a list of options. Every member is a plain get/set pair over one field, so the class
 * itself applies no validation, and any limit or flag only takes effect where a caller reads it.
 */
package com.jaldevio.sdk.db.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class CapturePoint extends RealmObject {

    private String Id;
    private String Title;
    /**
     * Kept next to the plain Title string; the two are set separately, so nothing keeps them in
     * step.
     */
    private RealmList<Translation> TitleTranslations;
    private String Description;
    /**
     * Both length pairs are plain ints that default to 0, and nothing here checks that a minimum
     * is below its maximum.
     */
    private int MinimumLength;
    private int MaximumLength;
    private int MinimumLengthNumeric;
    private int MaximumLengthNumeric;
    /**
     * The four flags default to false on a new object until a setter runs.
     */
    private boolean IsRequiredDuringEnrolment;
    private boolean IsPersonalIdentifiableInformation;
    private boolean CanBeInPast;
    private boolean ShowAsDropDown;
    private int Order;
    /**
     * An int code for the field's type; its values are not defined in this class.
     */
    private int EnrolmentCapturePointType;
    /**
     * Options live in an embedded Realm list held by this capture point, and each option carries
     * its own Order value.
     */
    private RealmList<CapturePointOption> Options;

    public String realmGet$Id() { return Id; }
    public void realmSet$Id(String value) { this.Id = value; }
    public String realmGet$Title() { return Title; }
    public void realmSet$Title(String value) { this.Title = value; }
    public RealmList<Translation> realmGet$TitleTranslations() { return TitleTranslations; }
    public void realmSet$TitleTranslations(RealmList<Translation> value) { this.TitleTranslations = value; }
    public String realmGet$Description() { return Description; }
    public void realmSet$Description(String value) { this.Description = value; }
    public int realmGet$MinimumLength() { return MinimumLength; }
    public void realmSet$MinimumLength(int value) { this.MinimumLength = value; }
    public int realmGet$MaximumLength() { return MaximumLength; }
    public void realmSet$MaximumLength(int value) { this.MaximumLength = value; }
    public int realmGet$MinimumLengthNumeric() { return MinimumLengthNumeric; }
    public void realmSet$MinimumLengthNumeric(int value) { this.MinimumLengthNumeric = value; }
    public int realmGet$MaximumLengthNumeric() { return MaximumLengthNumeric; }
    public void realmSet$MaximumLengthNumeric(int value) { this.MaximumLengthNumeric = value; }
    public boolean realmGet$IsRequiredDuringEnrolment() { return IsRequiredDuringEnrolment; }
    public void realmSet$IsRequiredDuringEnrolment(boolean value) { this.IsRequiredDuringEnrolment = value; }
    public boolean realmGet$IsPersonalIdentifiableInformation() { return IsPersonalIdentifiableInformation; }
    public void realmSet$IsPersonalIdentifiableInformation(boolean value) { this.IsPersonalIdentifiableInformation = value; }
    public boolean realmGet$CanBeInPast() { return CanBeInPast; }
    public void realmSet$CanBeInPast(boolean value) { this.CanBeInPast = value; }
    public boolean realmGet$ShowAsDropDown() { return ShowAsDropDown; }
    public void realmSet$ShowAsDropDown(boolean value) { this.ShowAsDropDown = value; }
    public int realmGet$Order() { return Order; }
    public void realmSet$Order(int value) { this.Order = value; }
    public int realmGet$EnrolmentCapturePointType() { return EnrolmentCapturePointType; }
    public void realmSet$EnrolmentCapturePointType(int value) { this.EnrolmentCapturePointType = value; }
    public RealmList<CapturePointOption> realmGet$Options() { return Options; }
    public void realmSet$Options(RealmList<CapturePointOption> value) { this.Options = value; }
}
