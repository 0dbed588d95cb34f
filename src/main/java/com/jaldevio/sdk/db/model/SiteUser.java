/*
 * Realm record pairing a username with a password, both Strings.
 */
package com.jaldevio.sdk.db.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SiteUser extends RealmObject {

    private String Password;
    /**
     * Username is the primary key, so Realm keeps it unique among stored SiteUser objects.
     */
    @PrimaryKey
    private String Username;

    public String realmGet$Password() { return Password; }
    public void realmSet$Password(String value) { this.Password = value; }
    public String realmGet$Username() { return Username; }
    public void realmSet$Username(String value) { this.Username = value; }
}
