package com.jaldevio.sdk.request.model;

/**
 * Plain holder of subject security data; the two timestamps are boxed Long, so unlike primitive
 * fields they can be null.
 */
public class SubjectInformationApiModel {
    public String Id;
    public String Pin;
    public String SecurityQuestion;
    public String SecurityAnswer;
    public Long LastUpdated;
    public Long InfoUpdated;
}
