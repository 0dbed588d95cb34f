package com.jaldevio.sdk.request.model;

/**
 * Plain holder of general settings; the two plausible limits are strings, unlike the int length
 * bounds, so any numeric use needs parsing.
 */
public class GeneralSettingsApiModel {
    public int MinLength;
    public int MaxLength;
    public String PlausibleLowerLimit;
    public String PlausibleUpperLimit;
    public String ControlTypeBehaviour;
    public String Orientation;
    public boolean IsSimple;
    public boolean ShowScore;
}
