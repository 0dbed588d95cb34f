/*
 * Realm record for a subject: its id and engagement id, a name, links to a Site, a SiteLanguage
 * and a SubjectInformation, an int state, a journey-group id and a list of SubjectJourney entries.
 * Site, Language and SubjectInformation hold references to other Realm objects rather than
 * embedded values.
 */
package com.jaldevio.sdk.db.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Subject extends RealmObject {

    /**
     * Primary key, unique among stored Subject objects.
     */
    @PrimaryKey
    private String Id;
    private String EngagementId;
    private String ClientFacingSubjectName;
    private Site Site;
    private SiteLanguage Language;
    private SubjectInformation SubjectInformation;
    /**
     * A raw int defaulting to 0; SubjectState's values run from 1 to 3, so an unset 0 matches none
     * of them when compared with getValue().
     */
    private int State;
    /**
     * A plain String id, not a link, so nothing here ties it to an existing journey group.
     */
    private String JourneyGroupId;
    /**
     * Null on an instance made with new until realmSet$Journeys runs.
     */
    private RealmList<SubjectJourney> Journeys;
    private String DeviceId;
    /**
     * An int, not a boolean, and 0 until set.
     */
    private int IsDeviceAuthEnabled;

    public String realmGet$Id() { return Id; }
    public void realmSet$Id(String value) { this.Id = value; }
    public String realmGet$EngagementId() { return EngagementId; }
    public void realmSet$EngagementId(String value) { this.EngagementId = value; }
    public String realmGet$ClientFacingSubjectName() { return ClientFacingSubjectName; }
    public void realmSet$ClientFacingSubjectName(String value) { this.ClientFacingSubjectName = value; }
    public Site realmGet$Site() { return Site; }
    public void realmSet$Site(Site value) { this.Site = value; }
    public SiteLanguage realmGet$Language() { return Language; }
    public void realmSet$Language(SiteLanguage value) { this.Language = value; }
    public SubjectInformation realmGet$SubjectInformation() { return SubjectInformation; }
    public void realmSet$SubjectInformation(SubjectInformation value) { this.SubjectInformation = value; }
    public int realmGet$State() { return State; }
    public void realmSet$State(int value) { this.State = value; }
    public String realmGet$JourneyGroupId() { return JourneyGroupId; }
    public void realmSet$JourneyGroupId(String value) { this.JourneyGroupId = value; }
    public RealmList<SubjectJourney> realmGet$Journeys() { return Journeys; }
    public void realmSet$Journeys(RealmList<SubjectJourney> value) { this.Journeys = value; }
    public String realmGet$DeviceId() { return DeviceId; }
    public void realmSet$DeviceId(String value) { this.DeviceId = value; }
    public int realmGet$IsDeviceAuthEnabled() { return IsDeviceAuthEnabled; }
    public void realmSet$IsDeviceAuthEnabled(int value) { this.IsDeviceAuthEnabled = value; }
}
