/*
 * Groups journeys as a Realm object with an id, a name and an embedded list of Journey objects,
 * each behind a plain get/set pair.
 */
package com.jaldevio.sdk.db.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class JourneyGroup extends RealmObject {

    private String Id;
    private String Name;
    private RealmList<Journey> Journeys;

    public String realmGet$Id() { return Id; }
    public void realmSet$Id(String value) { this.Id = value; }
    public String realmGet$Name() { return Name; }
    public void realmSet$Name(String value) { this.Name = value; }
    public RealmList<Journey> realmGet$Journeys() { return Journeys; }
    public void realmSet$Journeys(RealmList<Journey> value) { this.Journeys = value; }
}
