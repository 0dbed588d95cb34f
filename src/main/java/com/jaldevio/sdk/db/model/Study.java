/*
 * Realm record for a study that ties its sites, journey groups, capture points, questionnaires and
 * FAQs together as RealmLists, beside scalar settings and flags. The fields are private, so other
 * code reaches them only through the realmGet$/realmSet$ pairs, which read or write the field with
 * no checks or conversions.
 */
package com.jaldevio.sdk.db.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Study extends RealmObject {

    /**
     * Primary key: Realm requires Id to be unique among stored Study objects, so a second study
     * with the same Id cannot be kept as a separate row.
     */
    @PrimaryKey
    private String Id;
    private String StudyInstanceId;
    private String Name;
    private String Description;
    private String Environment;
    private String Formatting;
    /**
     * A raw int with no mapping here; a study never given a value reads 0.
     */
    private int QuestionnaireResumeStatus;
    private String SiteTerminology;
    private String SubjectTerminology;
    /**
     * None of the five RealmList fields has an initializer, so on an instance made with new each
     * getter returns null until its setter runs; check before iterating.
     */
    private RealmList<Site> Sites;
    private RealmList<JourneyGroup> JourneyGroups;
    private RealmList<CapturePoint> CapturePoints;
    private RealmList<Questionnaire> Questionnaires;
    /**
     * HasFAQs is stored on its own and is not derived from FAQs, so the flag and the list can
     * disagree unless whoever fills them keeps them in step.
     */
    private boolean HasFAQs;
    /**
     * A boolean here, while Subject keeps IsDeviceAuthEnabled as an int, so the two are compared
     * using different types.
     */
    private boolean DeviceAuthEnabledOnStudy;
    private RealmList<FAQ> FAQs;

    public String realmGet$Id() { return Id; }
    public void realmSet$Id(String value) { this.Id = value; }
    public String realmGet$StudyInstanceId() { return StudyInstanceId; }
    public void realmSet$StudyInstanceId(String value) { this.StudyInstanceId = value; }
    public String realmGet$Name() { return Name; }
    public void realmSet$Name(String value) { this.Name = value; }
    public String realmGet$Description() { return Description; }
    public void realmSet$Description(String value) { this.Description = value; }
    public String realmGet$Environment() { return Environment; }
    public void realmSet$Environment(String value) { this.Environment = value; }
    public String realmGet$Formatting() { return Formatting; }
    public void realmSet$Formatting(String value) { this.Formatting = value; }
    public int realmGet$QuestionnaireResumeStatus() { return QuestionnaireResumeStatus; }
    public void realmSet$QuestionnaireResumeStatus(int value) { this.QuestionnaireResumeStatus = value; }
    public String realmGet$SiteTerminology() { return SiteTerminology; }
    public void realmSet$SiteTerminology(String value) { this.SiteTerminology = value; }
    public String realmGet$SubjectTerminology() { return SubjectTerminology; }
    public void realmSet$SubjectTerminology(String value) { this.SubjectTerminology = value; }
    public RealmList<Site> realmGet$Sites() { return Sites; }
    public void realmSet$Sites(RealmList<Site> value) { this.Sites = value; }
    public RealmList<JourneyGroup> realmGet$JourneyGroups() { return JourneyGroups; }
    public void realmSet$JourneyGroups(RealmList<JourneyGroup> value) { this.JourneyGroups = value; }
    public RealmList<CapturePoint> realmGet$CapturePoints() { return CapturePoints; }
    public void realmSet$CapturePoints(RealmList<CapturePoint> value) { this.CapturePoints = value; }
    public RealmList<Questionnaire> realmGet$Questionnaires() { return Questionnaires; }
    public void realmSet$Questionnaires(RealmList<Questionnaire> value) { this.Questionnaires = value; }
    public boolean realmGet$HasFAQs() { return HasFAQs; }
    public void realmSet$HasFAQs(boolean value) { this.HasFAQs = value; }
    public boolean realmGet$DeviceAuthEnabledOnStudy() { return DeviceAuthEnabledOnStudy; }
    public void realmSet$DeviceAuthEnabledOnStudy(boolean value) { this.DeviceAuthEnabledOnStudy = value; }
    public RealmList<FAQ> realmGet$FAQs() { return FAQs; }
    public void realmSet$FAQs(RealmList<FAQ> value) { this.FAQs = value; }
}
