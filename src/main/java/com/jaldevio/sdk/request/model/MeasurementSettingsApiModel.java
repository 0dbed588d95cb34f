package com.jaldevio.sdk.request.model;

/**
 * Plain holder of measurement settings; the limits are strings while Precision is an int.
 */
public class MeasurementSettingsApiModel {
    public String Metric;
    public String IncrementalUnit;
    public String PlausibleLowerLimit;
    public String PlausibleUpperLimit;
    public int Precision;
}
