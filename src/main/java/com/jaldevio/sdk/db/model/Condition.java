/*
 * Holds one branch condition as a Realm object: its id, string ids of its branch and question, an
 * OR flag and an embedded list of evaluations, each behind a plain get/set pair.
 */
package com.jaldevio.sdk.db.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Condition extends RealmObject {

    private String Id;
    private String BranchId;
    private String QuestionId;
    /**
     * Only stored here; the class applies no logic to how the evaluations combine.
     */
    private boolean IsORCondition;
    private RealmList<ConditionEvaluation> Evaluations;

    public String realmGet$Id() { return Id; }
    public void realmSet$Id(String value) { this.Id = value; }
    public String realmGet$BranchId() { return BranchId; }
    public void realmSet$BranchId(String value) { this.BranchId = value; }
    public String realmGet$QuestionId() { return QuestionId; }
    public void realmSet$QuestionId(String value) { this.QuestionId = value; }
    public boolean realmGet$IsORCondition() { return IsORCondition; }
    public void realmSet$IsORCondition(boolean value) { this.IsORCondition = value; }
    public RealmList<ConditionEvaluation> realmGet$Evaluations() { return Evaluations; }
    public void realmSet$Evaluations(RealmList<ConditionEvaluation> value) { this.Evaluations = value; }
}
