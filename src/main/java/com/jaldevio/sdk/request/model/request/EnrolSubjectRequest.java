package com.jaldevio.sdk.request.model.request;

import com.jaldevio.sdk.request.model.*;
import java.util.List;

/**
 * Enrolment request with no constructor, so callers fill each public field and any left unset
 * stays null. CapturePoints holds EnrolmentCapturePointApiModel entries.
 */
public class EnrolSubjectRequest {
    public String ClientFacingSubjectName;
    public String DeviceId;
    public String EnrolmentDate;
    public String JourneyGroupId;
    public String JourneyId;
    public String SiteInstanceId;
    public SiteLanguageApiModel Language;
    public List<EnrolmentCapturePointApiModel> CapturePoints;
}
