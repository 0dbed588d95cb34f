package com.jaldevio.sdk.request.model.response;

import com.jaldevio.sdk.request.model.*;
import java.util.List;

/**
 * Subject record as fetched: id, display name, site, language, security information, an int State,
 * a journey group id and the subject's journeys.
 */
public class GetSubjectInformationResponse {
    public String Id;
    public String ClientFacingSubjectName;
    public SiteApiModel Site;
    public SiteLanguageApiModel Language;
    public SubjectInformationApiModel SubjectSecurityInformation;
    public int State;
    public String JourneyGroupId;
    public List<SubjectJourneyApiModel> Journeys;
}
