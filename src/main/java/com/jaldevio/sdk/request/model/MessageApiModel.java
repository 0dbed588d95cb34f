package com.jaldevio.sdk.request.model;

/**
 * Plain holder for one message; SentTime is a long and the other fields are strings.
 */
public class MessageApiModel {
    public String Id;
    public String Name;
    public String Content;
    public long SentTime;
    public String Icon;
}
