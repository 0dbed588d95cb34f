/*
 * Realm record for a site: an id, a code, an approval flag and the SiteLanguage entries it lists,
 * each reached through its own get/set pair.
 */
package com.jaldevio.sdk.db.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Site extends RealmObject {

    private String Id;
    private String SiteCode;
    /**
     * No initializer, so on an instance made with new this getter returns null until
     * realmSet$Languages is called.
     */
    private RealmList<SiteLanguage> Languages;
    /**
     * Defaults to false until set.
     */
    private boolean IsSiteApprovedForEnrolment;

    public String realmGet$Id() { return Id; }
    public void realmSet$Id(String value) { this.Id = value; }
    public String realmGet$SiteCode() { return SiteCode; }
    public void realmSet$SiteCode(String value) { this.SiteCode = value; }
    public RealmList<SiteLanguage> realmGet$Languages() { return Languages; }
    public void realmSet$Languages(RealmList<SiteLanguage> value) { this.Languages = value; }
    public boolean realmGet$IsSiteApprovedForEnrolment() { return IsSiteApprovedForEnrolment; }
    public void realmSet$IsSiteApprovedForEnrolment(boolean value) { this.IsSiteApprovedForEnrolment = value; }
}
