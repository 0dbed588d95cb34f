/*
 * Realm record of one enrolment: id, subject name, device, date, journey group and journey ids,
 * site instance id, a linked SiteLanguage and a list of EnrolmentCapturePoint values, plus
 * authentication and error flags with an error message.
 */
package com.jaldevio.sdk.db.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SubjectEnrolment extends RealmObject {

    /**
     * Primary key, unique among stored SubjectEnrolment objects.
     */
    @PrimaryKey
    private String Id;
    private String ClientFacingSubjectName;
    private String DeviceId;
    /**
     * Held as a String, so its format is whatever the writer used; nothing here parses or checks
     * it.
     */
    private String EnrolmentDate;
    private String JourneyGroupId;
    private String JourneyId;
    private String SiteInstanceId;
    private SiteLanguage Language;
    /**
     * Null on an instance made with new until a list is set.
     */
    private RealmList<EnrolmentCapturePoint> CapturePoints;
    /**
     * Both booleans default to false.
     */
    private boolean NeedsAuthentication;
    /**
     * HasError and ErrorMessage are set separately; nothing here keeps ErrorMessage null when
     * HasError is false, or set when it is true.
     */
    private boolean HasError;
    private String ErrorMessage;

    public String realmGet$Id() { return Id; }
    public void realmSet$Id(String value) { this.Id = value; }
    public String realmGet$ClientFacingSubjectName() { return ClientFacingSubjectName; }
    public void realmSet$ClientFacingSubjectName(String value) { this.ClientFacingSubjectName = value; }
    public String realmGet$DeviceId() { return DeviceId; }
    public void realmSet$DeviceId(String value) { this.DeviceId = value; }
    public String realmGet$EnrolmentDate() { return EnrolmentDate; }
    public void realmSet$EnrolmentDate(String value) { this.EnrolmentDate = value; }
    public String realmGet$JourneyGroupId() { return JourneyGroupId; }
    public void realmSet$JourneyGroupId(String value) { this.JourneyGroupId = value; }
    public String realmGet$JourneyId() { return JourneyId; }
    public void realmSet$JourneyId(String value) { this.JourneyId = value; }
    public String realmGet$SiteInstanceId() { return SiteInstanceId; }
    public void realmSet$SiteInstanceId(String value) { this.SiteInstanceId = value; }
    public SiteLanguage realmGet$Language() { return Language; }
    public void realmSet$Language(SiteLanguage value) { this.Language = value; }
    public RealmList<EnrolmentCapturePoint> realmGet$CapturePoints() { return CapturePoints; }
    public void realmSet$CapturePoints(RealmList<EnrolmentCapturePoint> value) { this.CapturePoints = value; }
    public boolean realmGet$NeedsAuthentication() { return NeedsAuthentication; }
    public void realmSet$NeedsAuthentication(boolean value) { this.NeedsAuthentication = value; }
    public boolean realmGet$HasError() { return HasError; }
    public void realmSet$HasError(boolean value) { this.HasError = value; }
    public String realmGet$ErrorMessage() { return ErrorMessage; }
    public void realmSet$ErrorMessage(String value) { this.ErrorMessage = value; }
}
