/*
 * Holds an event; IsVisibleOnExternalUI is a String while IsSiteVisit is a boolean, so the two are
 * read differently.
 */
package com.jaldevio.sdk.request.model;

public class EventApiModel {
    public String Id;
    public String Name;
    public String Type;
    public String TimelineDateTime;
    public String IsVisibleOnExternalUI;
    public boolean IsSiteVisit;
    public String EventGlobalIdentifier;
}
