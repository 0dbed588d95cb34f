/*
 * Holds one journey as a Realm object: id, name, a published flag, the questionnaires it offers
 * with their availability, and its schedule entries, each behind a plain get/set pair.
 */
package com.jaldevio.sdk.db.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Journey extends RealmObject {

    private String Id;
    private String Name;
    /**
     * Defaults to false, so a new journey reads as unpublished until the setter runs.
     */
    private boolean IsPublished;
    private RealmList<JourneyQuestionnaire> Questionnaires;
    private RealmList<JourneySchedule> Schedule;

    public String realmGet$Id() { return Id; }
    public void realmSet$Id(String value) { this.Id = value; }
    public String realmGet$Name() { return Name; }
    public void realmSet$Name(String value) { this.Name = value; }
    public boolean realmGet$IsPublished() { return IsPublished; }
    public void realmSet$IsPublished(boolean value) { this.IsPublished = value; }
    public RealmList<JourneyQuestionnaire> realmGet$Questionnaires() { return Questionnaires; }
    public void realmSet$Questionnaires(RealmList<JourneyQuestionnaire> value) { this.Questionnaires = value; }
    public RealmList<JourneySchedule> realmGet$Schedule() { return Schedule; }
    public void realmSet$Schedule(RealmList<JourneySchedule> value) { this.Schedule = value; }
}
