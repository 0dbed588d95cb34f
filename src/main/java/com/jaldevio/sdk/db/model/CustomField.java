/*
 * Stores one named value for a subject as a Realm object, stamped with the time it was last
 * updated.
 */
package com.jaldevio.sdk.db.model;

import io.realm.RealmObject;
import java.util.Date;

public class CustomField extends RealmObject {

    private String name;
    private String value;
    private Date lastUpdated;
    private String subjectId;

    /**
     * Realm needs a no-argument constructor to create instances, and it must be written out once
     * another constructor is declared.
     */
    public CustomField() {
    }

    /**
     * Arguments run subject, name, value, date, which differs from the field order, so check
     * positions when calling.
     */
    public CustomField(String subjectId, String name, String value, Date lastUpdated) {
        this.subjectId = subjectId;
        this.name = name;
        this.value = value;
        this.lastUpdated = lastUpdated;
    }

    public String realmGet$name() { return name; }
    public void realmSet$name(String value) { this.name = value; }
    public String realmGet$value() { return value; }
    public void realmSet$value(String value) { this.value = value; }
    public Date realmGet$lastUpdated() { return lastUpdated; }
    public void realmSet$lastUpdated(Date value) { this.lastUpdated = value; }
    public String realmGet$subjectId() { return subjectId; }
    public void realmSet$subjectId(String value) { this.subjectId = value; }
}
