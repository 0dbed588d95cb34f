package com.jaldevio.sdk.request.model;

import java.util.List;

/**
 * Plain holder for a site: id, code, its languages and an enrolment approval flag.
 */
public class SiteApiModel {
    public String Id;
    public String SiteCode;
    public List<SiteLanguageApiModel> Languages;
    public boolean IsSiteApprovedForEnrolment;
}
