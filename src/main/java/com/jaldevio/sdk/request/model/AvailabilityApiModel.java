/*
 * Public-field holder for start and end days, start and end times as Strings, and an int
 * frequency.
 */
package com.jaldevio.sdk.request.model;

public class AvailabilityApiModel {
    public int DayStart;
    public int DayEnd;
    public String TimeStart;
    public String TimeEnd;
    public int Frequency;
}
