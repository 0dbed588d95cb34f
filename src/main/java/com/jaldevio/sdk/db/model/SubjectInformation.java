/*
 * Realm record holding a subject's id, PIN, security question and answer, and two Long update
 * values.
 */
package com.jaldevio.sdk.db.model;

import io.realm.RealmObject;

public class SubjectInformation extends RealmObject {

    private String Id;
    private String PIN;
    private String SecurityQuestion;
    private String SecurityAnswer;
    /**
     * Boxed Long, so both can be null; unboxing a null into a long throws NullPointerException, so
     * check before doing arithmetic or comparisons.
     */
    private Long LastUpdated;
    private Long InfoUpdated;

    public String realmGet$Id() { return Id; }
    public void realmSet$Id(String value) { this.Id = value; }
    public String realmGet$PIN() { return PIN; }
    public void realmSet$PIN(String value) { this.PIN = value; }
    public String realmGet$SecurityQuestion() { return SecurityQuestion; }
    public void realmSet$SecurityQuestion(String value) { this.SecurityQuestion = value; }
    public String realmGet$SecurityAnswer() { return SecurityAnswer; }
    public void realmSet$SecurityAnswer(String value) { this.SecurityAnswer = value; }
    public Long realmGet$LastUpdated() { return LastUpdated; }
    public void realmSet$LastUpdated(Long value) { this.LastUpdated = value; }
    public Long realmGet$InfoUpdated() { return InfoUpdated; }
    public void realmSet$InfoUpdated(Long value) { this.InfoUpdated = value; }
}
