package com.jaldevio.sdk.request.model;

/**
 * One text in one language, with a primary flag and a created string.
 */
public class TranslationApiModel {
    public String Id;
    public boolean IsPrimary;
    public String LanguageId;
    public String Content;
    public String Created;
}
