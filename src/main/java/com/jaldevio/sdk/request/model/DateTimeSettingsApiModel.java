/*
 * Holds date and time settings, every one a String, including the plausible limits and the date
 * format.
 */
package com.jaldevio.sdk.request.model;

public class DateTimeSettingsApiModel {
    public String Metric;
    public String TimeHourStyle;
    public String IncrementalUnit;
    public String PlausibleLowerLimit;
    public String PlausibleUpperLimit;
    public String DateFormat;
}
