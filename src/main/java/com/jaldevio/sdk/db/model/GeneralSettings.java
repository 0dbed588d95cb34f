/*
 * Holds general input settings for a question as a Realm object: length limits as ints, plausible
 * limits and two behaviour values as strings, and two flags, each behind a plain get/set pair.
 */
package com.jaldevio.sdk.db.model;

import io.realm.RealmObject;

public class GeneralSettings extends RealmObject {

    /**
     * Both lengths default to 0, and nothing here checks that MinLength does not exceed MaxLength.
     */
    private int MinLength;
    private int MaxLength;
    /**
     * Plausible limits are text, so a reader must parse them before comparing them with an answer.
     */
    private String PlausibleLowerLimit;
    private String PlausibleUpperLimit;
    private String ControlTypeBehaviour;
    private String Orientation;
    /**
     * Both flags default to false on a new object until set.
     */
    private boolean IsSimple;
    private boolean ShowScore;

    public int realmGet$MinLength() { return MinLength; }
    public void realmSet$MinLength(int value) { this.MinLength = value; }
    public int realmGet$MaxLength() { return MaxLength; }
    public void realmSet$MaxLength(int value) { this.MaxLength = value; }
    public String realmGet$PlausibleLowerLimit() { return PlausibleLowerLimit; }
    public void realmSet$PlausibleLowerLimit(String value) { this.PlausibleLowerLimit = value; }
    public String realmGet$PlausibleUpperLimit() { return PlausibleUpperLimit; }
    public void realmSet$PlausibleUpperLimit(String value) { this.PlausibleUpperLimit = value; }
    public String realmGet$ControlTypeBehaviour() { return ControlTypeBehaviour; }
    public void realmSet$ControlTypeBehaviour(String value) { this.ControlTypeBehaviour = value; }
    public String realmGet$Orientation() { return Orientation; }
    public void realmSet$Orientation(String value) { this.Orientation = value; }
    public boolean realmGet$IsSimple() { return IsSimple; }
    public void realmSet$IsSimple(boolean value) { this.IsSimple = value; }
    public boolean realmGet$ShowScore() { return ShowScore; }
    public void realmSet$ShowScore(boolean value) { this.ShowScore = value; }
}
