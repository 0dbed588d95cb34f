/*
 * Stores one answer as a Realm object: the global question id, the answer text and a configuration
 * id, all strings behind plain get/set pairs, so every answer is kept as text whatever the
 * question type.
 */
package com.jaldevio.sdk.db.model;

import io.realm.RealmObject;

public class QuestionAnswer extends RealmObject {

    private String GlobalQuestionId;
    private String Answer;
    private String ConfigurationId;

    public String realmGet$GlobalQuestionId() { return GlobalQuestionId; }
    public void realmSet$GlobalQuestionId(String value) { this.GlobalQuestionId = value; }
    public String realmGet$Answer() { return Answer; }
    public void realmSet$Answer(String value) { this.Answer = value; }
    public String realmGet$ConfigurationId() { return ConfigurationId; }
    public void realmSet$ConfigurationId(String value) { this.ConfigurationId = value; }
}
