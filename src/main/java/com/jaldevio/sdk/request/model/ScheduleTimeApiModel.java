package com.jaldevio.sdk.request.model;

/**
 * Wraps one schedule time, kept as an unparsed string.
 */
public class ScheduleTimeApiModel {
    public String Time;
}
