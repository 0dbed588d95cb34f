package com.jaldevio.sdk.request.model;

/**
 * Plain holder for one language: id, name and an Iso639 code string.
 */
public class SiteLanguageApiModel {
    public String Id;
    public String Name;
    public String Iso639;
}
