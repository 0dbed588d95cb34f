/*
 * Holds one flow of a questionnaire as a Realm object: its id, the published questionnaire id and
 * an embedded list of steps, each behind a plain get/set pair.
 */
package com.jaldevio.sdk.db.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Flow extends RealmObject {

    private String Id;
    private String PublishedQuestionnaireId;
    private RealmList<FlowStep> Steps;

    public String realmGet$Id() { return Id; }
    public void realmSet$Id(String value) { this.Id = value; }
    public String realmGet$PublishedQuestionnaireId() { return PublishedQuestionnaireId; }
    public void realmSet$PublishedQuestionnaireId(String value) { this.PublishedQuestionnaireId = value; }
    public RealmList<FlowStep> realmGet$Steps() { return Steps; }
    public void realmSet$Steps(RealmList<FlowStep> value) { this.Steps = value; }
}
