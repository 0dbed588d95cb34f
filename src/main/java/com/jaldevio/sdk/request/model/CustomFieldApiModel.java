/*
 * A name/value pair with a LastUpdated String; RequestManager.updateCustomFields posts a list of
 * these as JSON.
 */
package com.jaldevio.sdk.request.model;

public class CustomFieldApiModel {
    public String Name;
    public String Value;
    public String LastUpdated;
}
