package com.jaldevio.sdk.request.model.response;

import com.jaldevio.sdk.request.model.*;
import java.util.List;

/**
 * Study data returned on activation: identity and text fields, an int questionnaire resume
 * setting, two flags, and lists of sites, journey groups, capture points, questionnaires and FAQs.
 * HasFAQs is a separate field from the FAQs list; nothing in this class keeps the two in step.
 */
public class ActivateStudyResponse {
    public String Id;
    public String StudyInstanceId;
    public String Name;
    public String Description;
    public String Environment;
    public String Formatting;
    public int QuestionnaireResumeStatus;
    public String SiteTerminology;
    public String SubjectTerminology;
    public List<SiteApiModel> Sites;
    public List<JourneyGroupApiModel> JourneyGroups;
    public List<CapturePointApiModel> CapturePoints;
    public List<QuestionnaireApiModel> Questionnaires;
    public boolean HasFAQs;
    public boolean DeviceAuthEnabledOnStudy;
    public List<FAQApiModel> FAQs;
}
