/*
 * Stores one access token as a Realm object with its type, a long ExpiresIn and issue and expiry
 * dates, each behind a plain get/set pair.
 */
package com.jaldevio.sdk.db.model;

import io.realm.RealmObject;
import java.util.Date;

public class OauthToken extends RealmObject {

    private String AccessToken;
    private String TokenType;
    /**
     * ExpiresIn and Expires are set independently, so nothing here keeps the expiry date
     * consistent with Issued plus ExpiresIn.
     */
    private long ExpiresIn;
    private Date Issued;
    private Date Expires;

    public String realmGet$AccessToken() { return AccessToken; }
    public void realmSet$AccessToken(String value) { this.AccessToken = value; }
    public String realmGet$TokenType() { return TokenType; }
    public void realmSet$TokenType(String value) { this.TokenType = value; }
    public long realmGet$ExpiresIn() { return ExpiresIn; }
    public void realmSet$ExpiresIn(long value) { this.ExpiresIn = value; }
    public Date realmGet$Issued() { return Issued; }
    public void realmSet$Issued(Date value) { this.Issued = value; }
    public Date realmGet$Expires() { return Expires; }
    public void realmSet$Expires(Date value) { this.Expires = value; }
}
