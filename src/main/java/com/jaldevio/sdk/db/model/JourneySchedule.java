/*
 * Holds one schedule entry of a journey as a Realm object: translated alert text, an int
 * frequency, a list of times and a list of scheduled questionnaires, each behind a plain get/set
 * pair.
 */
package com.jaldevio.sdk.db.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class JourneySchedule extends RealmObject {

    private RealmList<Translation> AlertText;
    /**
     * An int whose units are not defined in this class; it defaults to 0.
     */
    private int Frequency;
    private RealmList<ScheduleTime> Times;
    private RealmList<ScheduleQuestionnaire> Questionnaires;

    public RealmList<Translation> realmGet$AlertText() { return AlertText; }
    public void realmSet$AlertText(RealmList<Translation> value) { this.AlertText = value; }
    public int realmGet$Frequency() { return Frequency; }
    public void realmSet$Frequency(int value) { this.Frequency = value; }
    public RealmList<ScheduleTime> realmGet$Times() { return Times; }
    public void realmSet$Times(RealmList<ScheduleTime> value) { this.Times = value; }
    public RealmList<ScheduleQuestionnaire> realmGet$Questionnaires() { return Questionnaires; }
    public void realmSet$Questionnaires(RealmList<ScheduleQuestionnaire> value) { this.Questionnaires = value; }
}
