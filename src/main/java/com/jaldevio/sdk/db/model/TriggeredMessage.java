/*
 * Realm record of a message with an order, a list of translations, a list of
 * TriggeredMessageCondition entries and the boolean EvalsAllAnds.
 */
package com.jaldevio.sdk.db.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class TriggeredMessage extends RealmObject {

    /**
     * An int defaulting to 0; the lists are not sorted by it here.
     */
    private int Order;
    private boolean EvalsAllAnds;
    /**
     * Both RealmList fields are null on an instance made with new until set.
     */
    private RealmList<Translation> Translations;
    private RealmList<TriggeredMessageCondition> Conditions;

    public int realmGet$Order() { return Order; }
    public void realmSet$Order(int value) { this.Order = value; }
    public boolean realmGet$EvalsAllAnds() { return EvalsAllAnds; }
    public void realmSet$EvalsAllAnds(boolean value) { this.EvalsAllAnds = value; }
    public RealmList<Translation> realmGet$Translations() { return Translations; }
    public void realmSet$Translations(RealmList<Translation> value) { this.Translations = value; }
    public RealmList<TriggeredMessageCondition> realmGet$Conditions() { return Conditions; }
    public void realmSet$Conditions(RealmList<TriggeredMessageCondition> value) { this.Conditions = value; }
}
