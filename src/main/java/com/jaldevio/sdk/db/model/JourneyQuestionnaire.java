/*
 * Ties a questionnaire id to its availability windows as a Realm object; the id is a plain string
 * and the windows an embedded list of Availability objects.
 */
package com.jaldevio.sdk.db.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class JourneyQuestionnaire extends RealmObject {

    private String QuestionnaireId;
    private RealmList<Availability> Availability;

    public String realmGet$QuestionnaireId() { return QuestionnaireId; }
    public void realmSet$QuestionnaireId(String value) { this.QuestionnaireId = value; }
    public RealmList<Availability> realmGet$Availability() { return Availability; }
    public void realmSet$Availability(RealmList<Availability> value) { this.Availability = value; }
}
