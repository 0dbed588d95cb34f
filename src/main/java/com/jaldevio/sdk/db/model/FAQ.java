/*
 * Holds one FAQ entry as a Realm object: an id, translated title and content lists and an int
 * order, each behind a plain get/set pair.
 */
package com.jaldevio.sdk.db.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class FAQ extends RealmObject {

    private String Id;
    /**
     * Title is a list of translations rather than a single string.
     */
    private RealmList<Translation> Title;
    private RealmList<Translation> Content;
    private int Order;

    public String realmGet$Id() { return Id; }
    public void realmSet$Id(String value) { this.Id = value; }
    public RealmList<Translation> realmGet$Title() { return Title; }
    public void realmSet$Title(RealmList<Translation> value) { this.Title = value; }
    public RealmList<Translation> realmGet$Content() { return Content; }
    public void realmSet$Content(RealmList<Translation> value) { this.Content = value; }
    public int realmGet$Order() { return Order; }
    public void realmSet$Order(int value) { this.Order = value; }
}
