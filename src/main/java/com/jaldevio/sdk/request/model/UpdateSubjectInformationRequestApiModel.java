package com.jaldevio.sdk.request.model;

/**
 * Subject fields sent for an update; the same fields as GetSubjectInformationResponse except its
 * Journeys list.
 */
public class UpdateSubjectInformationRequestApiModel {
    public String Id;
    public String ClientFacingSubjectName;
    public SiteApiModel Site;
    public SiteLanguageApiModel Language;
    public SubjectInformationApiModel SubjectSecurityInformation;
    public int State;
    public String JourneyGroupId;
}
