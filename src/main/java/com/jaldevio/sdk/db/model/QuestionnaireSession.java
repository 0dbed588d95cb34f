/*
 * Records one run of a questionnaire by a subject as a Realm object keyed by SessionId: subject,
 * questionnaire and assessment ids, start, completion, submission and update times as longs, a
 * timezone offset, the app version and an embedded list of answers. Every member is a plain
 * get/set pair, so the class keeps no ordering between the time fields.
 */
package com.jaldevio.sdk.db.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class QuestionnaireSession extends RealmObject {

    private String SubjectId;
    private String QuestionnaireId;
    private String GlobalQuestionnaireId;
    private String AssessmentId;
    /**
     * Time fields are longs defaulting to 0, so an unset stage reads as 0 rather than null.
     */
    private long CompletedAt;
    private int TimezoneOffset;
    private RealmList<QuestionAnswer> Answers;
    /**
     * As the primary key, SessionId must be unique in the Realm, and copyToRealmOrUpdate replaces
     * a stored session with the same id rather than adding another.
     */
    @PrimaryKey
    private String SessionId;
    private long StartedAt;
    private String AppVersion;
    private long SubmittedAt;
    private long LastUpdated;

    public String realmGet$SubjectId() { return SubjectId; }
    public void realmSet$SubjectId(String value) { this.SubjectId = value; }
    public String realmGet$QuestionnaireId() { return QuestionnaireId; }
    public void realmSet$QuestionnaireId(String value) { this.QuestionnaireId = value; }
    public String realmGet$GlobalQuestionnaireId() { return GlobalQuestionnaireId; }
    public void realmSet$GlobalQuestionnaireId(String value) { this.GlobalQuestionnaireId = value; }
    public String realmGet$AssessmentId() { return AssessmentId; }
    public void realmSet$AssessmentId(String value) { this.AssessmentId = value; }
    public long realmGet$CompletedAt() { return CompletedAt; }
    public void realmSet$CompletedAt(long value) { this.CompletedAt = value; }
    public int realmGet$TimezoneOffset() { return TimezoneOffset; }
    public void realmSet$TimezoneOffset(int value) { this.TimezoneOffset = value; }
    public RealmList<QuestionAnswer> realmGet$Answers() { return Answers; }
    public void realmSet$Answers(RealmList<QuestionAnswer> value) { this.Answers = value; }
    public String realmGet$SessionId() { return SessionId; }
    public void realmSet$SessionId(String value) { this.SessionId = value; }
    public long realmGet$StartedAt() { return StartedAt; }
    public void realmSet$StartedAt(long value) { this.StartedAt = value; }
    public String realmGet$AppVersion() { return AppVersion; }
    public void realmSet$AppVersion(String value) { this.AppVersion = value; }
    public long realmGet$SubmittedAt() { return SubmittedAt; }
    public void realmSet$SubmittedAt(long value) { this.SubmittedAt = value; }
    public long realmGet$LastUpdated() { return LastUpdated; }
    public void realmSet$LastUpdated(long value) { this.LastUpdated = value; }
}
