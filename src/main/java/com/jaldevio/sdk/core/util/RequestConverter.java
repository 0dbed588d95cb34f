/*
 * Maps between the Realm-backed local models and the API request and response models, in both
 * directions. Outgoing, questionnaire sessions, subjects, enrolments and custom fields become
 * request bodies. Incoming, a study activation response is expanded top-down into a Study tree of
 * sites, journey groups, capture points, questionnaires, flows, pages, questions, options and
 * translations. Subject, push message and capture point responses are combined with data passed in
 * from the device, keeping local-only values such as read and deleted flags, a withdrawn state,
 * newer security information or capture point definitions.
 */
package com.jaldevio.sdk.core.util;

import com.jaldevio.sdk.db.model.Availability;
import com.jaldevio.sdk.db.model.Branch;
import com.jaldevio.sdk.db.model.CapturePoint;
import com.jaldevio.sdk.db.model.CapturePointOption;
import com.jaldevio.sdk.db.model.Condition;
import com.jaldevio.sdk.db.model.ConditionEvaluation;
import com.jaldevio.sdk.db.model.Configuration;
import com.jaldevio.sdk.db.model.CustomField;
import com.jaldevio.sdk.db.model.DateTimeSettings;
import com.jaldevio.sdk.db.model.EnrolmentCapturePoint;
import com.jaldevio.sdk.db.model.Event;
import com.jaldevio.sdk.db.model.FAQ;
import com.jaldevio.sdk.db.model.Flow;
import com.jaldevio.sdk.db.model.FlowStep;
import com.jaldevio.sdk.db.model.GeneralSettings;
import com.jaldevio.sdk.db.model.Journey;
import com.jaldevio.sdk.db.model.JourneyGroup;
import com.jaldevio.sdk.db.model.JourneyQuestionnaire;
import com.jaldevio.sdk.db.model.JourneySchedule;
import com.jaldevio.sdk.db.model.MeasurementSettings;
import com.jaldevio.sdk.db.model.Message;
import com.jaldevio.sdk.db.model.OauthToken;
import com.jaldevio.sdk.db.model.Page;
import com.jaldevio.sdk.db.model.Question;
import com.jaldevio.sdk.db.model.QuestionAnswer;
import com.jaldevio.sdk.db.model.QuestionOption;
import com.jaldevio.sdk.db.model.Questionnaire;
import com.jaldevio.sdk.db.model.QuestionnaireSession;
import com.jaldevio.sdk.db.model.ScheduleQuestionnaire;
import com.jaldevio.sdk.db.model.ScheduleTime;
import com.jaldevio.sdk.db.model.Site;
import com.jaldevio.sdk.db.model.SiteLanguage;
import com.jaldevio.sdk.db.model.Study;
import com.jaldevio.sdk.db.model.Subject;
import com.jaldevio.sdk.db.model.SubjectCapturePoint;
import com.jaldevio.sdk.db.model.SubjectEnrolment;
import com.jaldevio.sdk.db.model.SubjectInformation;
import com.jaldevio.sdk.db.model.SubjectJourney;
import com.jaldevio.sdk.db.model.Translation;
import com.jaldevio.sdk.db.model.TriggeredMessage;
import com.jaldevio.sdk.db.model.TriggeredMessageCondition;
import com.jaldevio.sdk.db.util.SubjectState;
import com.jaldevio.sdk.request.model.AvailabilityApiModel;
import com.jaldevio.sdk.request.model.BranchApiModel;
import com.jaldevio.sdk.request.model.CapturePointApiModel;
import com.jaldevio.sdk.request.model.CapturePointOptionApiModel;
import com.jaldevio.sdk.request.model.ConditionApiModel;
import com.jaldevio.sdk.request.model.ConditionEvaluationApiModel;
import com.jaldevio.sdk.request.model.ConfigurationApiModel;
import com.jaldevio.sdk.request.model.CustomFieldApiModel;
import com.jaldevio.sdk.request.model.DateTimeSettingsApiModel;
import com.jaldevio.sdk.request.model.EnrolmentCapturePointApiModel;
import com.jaldevio.sdk.request.model.EventApiModel;
import com.jaldevio.sdk.request.model.FAQApiModel;
import com.jaldevio.sdk.request.model.FlowApiModel;
import com.jaldevio.sdk.request.model.FlowStepApiModel;
import com.jaldevio.sdk.request.model.GeneralSettingsApiModel;
import com.jaldevio.sdk.request.model.JourneyApiModel;
import com.jaldevio.sdk.request.model.JourneyGroupApiModel;
import com.jaldevio.sdk.request.model.JourneyQuestionnaireApiModel;
import com.jaldevio.sdk.request.model.JourneyScheduleApiModel;
import com.jaldevio.sdk.request.model.MeasurementSettingsApiModel;
import com.jaldevio.sdk.request.model.MessageApiModel;
import com.jaldevio.sdk.request.model.PageApiModel;
import com.jaldevio.sdk.request.model.QuestionAnswerApiModel;
import com.jaldevio.sdk.request.model.QuestionApiModel;
import com.jaldevio.sdk.request.model.QuestionOptionApiModel;
import com.jaldevio.sdk.request.model.QuestionnaireApiModel;
import com.jaldevio.sdk.request.model.ScheduleQuestionnaireApiModel;
import com.jaldevio.sdk.request.model.ScheduleTimeApiModel;
import com.jaldevio.sdk.request.model.SiteApiModel;
import com.jaldevio.sdk.request.model.SiteLanguageApiModel;
import com.jaldevio.sdk.request.model.SubjectInformationApiModel;
import com.jaldevio.sdk.request.model.SubjectJourneyApiModel;
import com.jaldevio.sdk.request.model.SubmitQuestionnaireRequestApiModel;
import com.jaldevio.sdk.request.model.TranslationApiModel;
import com.jaldevio.sdk.request.model.TriggeredMessageApiModel;
import com.jaldevio.sdk.request.model.TriggeredMessageConditionApiModel;
import com.jaldevio.sdk.request.model.UpdateSubjectInformationRequestApiModel;
import com.jaldevio.sdk.request.model.request.EnrolSubjectRequest;
import com.jaldevio.sdk.request.model.request.SubmitQuestionnaireRequest;
import com.jaldevio.sdk.request.model.request.UpdateSubjectInformationRequest;
import com.jaldevio.sdk.request.model.response.ActivateStudyResponse;
import com.jaldevio.sdk.request.model.response.ActivateSubjectResponse;
import com.jaldevio.sdk.request.model.response.GetSubjectInformationResponse;
import com.jaldevio.sdk.request.model.response.SiteLoginResponse;
import com.jaldevio.sdk.request.model.response.SiteSubjectsResponse;
import com.jaldevio.sdk.request.model.response.SubjectEnrolmentCapturePointsResponse;
import com.jaldevio.sdk.request.model.response.SubjectJourneyResponse;
import com.jaldevio.sdk.request.model.response.SubjectPushMessagesResponse;

import io.realm.RealmList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Has no fields, so nothing is shared between calls. Every method is static and builds new objects
 * to return, except convertSiteLoginResponse, which fills the token it is handed. The only inputs
 * besides the arguments are the clock, the default locale and time zone, and random UUIDs.
 */
public class RequestConverter {

    //
    // Subjects
    //

    public static SubmitQuestionnaireRequest convertQuestionnaireSessionToSubmitQuestionnaireRequest(
            QuestionnaireSession session) {

        // Maps a finished session onto the submit body field by field. Two names differ from the
        // session: the local SessionId is sent as VersionToken, and QuestionnaireId goes out as
        // ABPublishedQuestionnaireId. The session must be non-null, and no field is checked or
        // defaulted here.
        SubmitQuestionnaireRequest submitQuestionnaireRequest = new SubmitQuestionnaireRequest();
        submitQuestionnaireRequest.Body = new SubmitQuestionnaireRequestApiModel();
        submitQuestionnaireRequest.Body.SubjectId = session.realmGet$SubjectId();
        submitQuestionnaireRequest.Body.ABPublishedQuestionnaireId = session.realmGet$QuestionnaireId();
        submitQuestionnaireRequest.Body.QuestionnaireGlobalIdentifier = session.realmGet$GlobalQuestionnaireId();
        submitQuestionnaireRequest.Body.AssessmentId = session.realmGet$AssessmentId();
        submitQuestionnaireRequest.Body.CompletedDateTime = session.realmGet$CompletedAt();
        submitQuestionnaireRequest.Body.TimezoneOffset = session.realmGet$TimezoneOffset();
        // Answers are converted in their stored order. Null entries are dropped, so the submitted
        // list can be shorter than the session's. An empty answer list gives an empty, non-null
        // list.
        submitQuestionnaireRequest.Body.Answers =
                convertQuestionAnswersToQuestionAnswerRequests(session.realmGet$Answers());
        submitQuestionnaireRequest.Body.VersionToken = session.realmGet$SessionId();
        submitQuestionnaireRequest.Body.StartDateTime = session.realmGet$StartedAt();
        submitQuestionnaireRequest.Body.AppVersion = session.realmGet$AppVersion();

        return submitQuestionnaireRequest;
    }

    public static UpdateSubjectInformationRequest convertSubjectToUpdateSubjectInformationRequest(
            Subject subject) {

        UpdateSubjectInformationRequest request = new UpdateSubjectInformationRequest();
        request.Body = new UpdateSubjectInformationRequestApiModel();
        // The body's Id is the subject's EngagementId, not its local Id. In this class the local
        // Id is a random UUID or the enrolment's Id.
        request.Body.Id = subject.realmGet$EngagementId();
        request.Body.ClientFacingSubjectName = subject.realmGet$ClientFacingSubjectName();
        // A subject without a site or language sends null for those parts.
        // SubjectSecurityInformation is never null, because convertSubjectInformationToRequest
        // returns an empty model when the subject has no security information.
        request.Body.Site = convertSiteToRequest(subject.realmGet$Site());
        request.Body.Language = convertSiteLanguageToRequest(subject.realmGet$Language());
        request.Body.SubjectSecurityInformation = convertSubjectInformationToRequest(subject.realmGet$SubjectInformation());
        request.Body.State = subject.realmGet$State();
        request.Body.JourneyGroupId = subject.realmGet$JourneyGroupId();

        return request;
    }

    private static List<QuestionAnswerApiModel> convertQuestionAnswersToQuestionAnswerRequests(
            RealmList<QuestionAnswer> questionAnswers) {

        List<QuestionAnswerApiModel> requests = new ArrayList<>();
        // The list must be non-null, since the for-each would throw NullPointerException on null.
        // Null elements are skipped because the single-item converter returns null for them.
        for (QuestionAnswer a : questionAnswers) {
            QuestionAnswerApiModel qR = convertQuestionAnswerToQuestionAnswerRequest(a);
            if (qR != null) {
                requests.add(qR);
            }
        }
        return requests;
    }

    private static QuestionAnswerApiModel convertQuestionAnswerToQuestionAnswerRequest(QuestionAnswer qA) {
        if (qA == null) {
            return null;
        }
        QuestionAnswerApiModel request = new QuestionAnswerApiModel();
        // The answer is keyed by the global question identifier, not a local question id, and its
        // ConfigurationId is carried alongside.
        request.QuestionId = qA.realmGet$GlobalQuestionId();
        request.Answer = qA.realmGet$Answer();
        request.ConfigurationId = qA.realmGet$ConfigurationId();
        return request;
    }

    private static SiteApiModel convertSiteToRequest(Site s) {
        if (s == null) {
            return null;
        }
        SiteApiModel siteRequest = new SiteApiModel();
        siteRequest.Id = s.realmGet$Id();
        siteRequest.SiteCode = s.realmGet$SiteCode();
        // Languages must be non-null, because convertSiteLanguagesToRequests loops over it without
        // a check. Null language entries are left out of the request.
        siteRequest.Languages = convertSiteLanguagesToRequests(s.realmGet$Languages());
        siteRequest.IsSiteApprovedForEnrolment = s.realmGet$IsSiteApprovedForEnrolment();
        return siteRequest;
    }

    private static List<SiteLanguageApiModel> convertSiteLanguagesToRequests(List<SiteLanguage> sLs) {
        List<SiteLanguageApiModel> siteLanguageRequests = new ArrayList<>();
        for (SiteLanguage sL : sLs) {
            SiteLanguageApiModel sLR = convertSiteLanguageToRequest(sL);
            if (sLR != null) {
                siteLanguageRequests.add(sLR);
            }
        }
        return siteLanguageRequests;
    }

    /**
     * Shared by the site, subject and enrolment paths. A null language yields null: the list
     * variant drops it, and the single-field callers send it as null.
     */
    private static SiteLanguageApiModel convertSiteLanguageToRequest(SiteLanguage sL) {
        if (sL == null) {
            return null;
        }

        SiteLanguageApiModel request = new SiteLanguageApiModel();
        request.Id = sL.realmGet$Id();
        request.Name = sL.realmGet$Name();
        request.Iso639 = sL.realmGet$Iso639();

        return request;
    }

    private static SubjectInformationApiModel convertSubjectInformationToRequest(SubjectInformation sI) {
        // Unlike the other request converters, this never returns null. A missing
        // SubjectInformation gives a model whose fields stay at their defaults, so the update body
        // always carries a security section.
        SubjectInformationApiModel request = new SubjectInformationApiModel();
        if (sI != null) {
            request.Id = sI.realmGet$Id();
            request.Pin = sI.realmGet$PIN();
            request.SecurityQuestion = sI.realmGet$SecurityQuestion();
            request.SecurityAnswer = sI.realmGet$SecurityAnswer();
            request.LastUpdated = sI.realmGet$LastUpdated();
            request.InfoUpdated = sI.realmGet$InfoUpdated();
        }
        return request;
    }

    public static EnrolSubjectRequest convertEnrolmentToEnrolRequest(SubjectEnrolment enrolment) {
        // Copies the enrolment's fields as they are. The enrolment and its CapturePoints list must
        // be non-null, while a null language becomes a null Language in the request.
        EnrolSubjectRequest enrolRequest = new EnrolSubjectRequest();
        enrolRequest.ClientFacingSubjectName = enrolment.realmGet$ClientFacingSubjectName();
        enrolRequest.DeviceId = enrolment.realmGet$DeviceId();
        enrolRequest.EnrolmentDate = enrolment.realmGet$EnrolmentDate();
        enrolRequest.JourneyGroupId = enrolment.realmGet$JourneyGroupId();
        enrolRequest.JourneyId = enrolment.realmGet$JourneyId();
        enrolRequest.SiteInstanceId = enrolment.realmGet$SiteInstanceId();
        enrolRequest.Language = convertSiteLanguageToRequest(enrolment.realmGet$Language());
        enrolRequest.CapturePoints = convertEnrolmentCapturePointsToRequests(
                enrolment.realmGet$CapturePoints());
        return enrolRequest;
    }

    private static List<EnrolmentCapturePointApiModel> convertEnrolmentCapturePointsToRequests(
            RealmList<EnrolmentCapturePoint> enrolmentCapturePoints) {
        List<EnrolmentCapturePointApiModel> enrolmentCapturePointRequests = new ArrayList<>();
        // Each captured value is sent with its EnrolmentCapturePointId and raw Data. Null entries
        // are skipped, so three values of which one is null send two.
        for (EnrolmentCapturePoint e : enrolmentCapturePoints) {
            EnrolmentCapturePointApiModel cPR =
                    convertEnrolmentCapturePointToRequest(e);
            if (cPR != null) {
                enrolmentCapturePointRequests.add(cPR);
            }
        }
        return enrolmentCapturePointRequests;
    }

    private static EnrolmentCapturePointApiModel convertEnrolmentCapturePointToRequest(
            EnrolmentCapturePoint e) {
        if (e == null) {
            return null;
        }
        EnrolmentCapturePointApiModel request = new EnrolmentCapturePointApiModel();
        request.EnrolmentCapturePointId = e.realmGet$EnrolmentCapturePointId();
        request.Data = e.realmGet$Data();
        return request;
    }

    public static CustomFieldApiModel convertCustomFieldToCustomFieldApiModel(CustomField c) {
        if (c == null) {
            return null;
        }

        CustomFieldApiModel request = new CustomFieldApiModel();
        request.Name = c.realmGet$name();
        request.Value = c.realmGet$value();
        // The timestamp is written as wall-clock time in the device's default time zone, with no
        // zone, offset or milliseconds. convertCustomFieldAPIModel parses the same pattern, so a
        // value survives a round trip only to the second and only while the default time zone is
        // unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        request.LastUpdated = sdf.format(c.realmGet$lastUpdated());
        return request;
    }

    //
    // Studies
    //

    public static Study convertActivateStudyResponse(ActivateStudyResponse activateStudyResponse) {
        // Builds the whole study tree in one pass. Sites, JourneyGroups and CapturePoints must be
        // present in the response, because their converters loop without a null check. Null
        // Questionnaires or FAQs become empty lists instead.
        Study study = new Study();
        study.realmSet$Id(activateStudyResponse.Id);
        study.realmSet$StudyInstanceId(activateStudyResponse.StudyInstanceId);
        study.realmSet$Name(activateStudyResponse.Name);
        study.realmSet$Description(activateStudyResponse.Description);
        study.realmSet$Environment(activateStudyResponse.Environment);
        study.realmSet$Formatting(activateStudyResponse.Formatting);
        study.realmSet$QuestionnaireResumeStatus(activateStudyResponse.QuestionnaireResumeStatus);
        study.realmSet$SiteTerminology(activateStudyResponse.SiteTerminology);
        study.realmSet$SubjectTerminology(activateStudyResponse.SubjectTerminology);
        study.realmSet$Sites(convertSiteResponses(activateStudyResponse.Sites));
        study.realmSet$JourneyGroups(convertJourneyGroupResponses(activateStudyResponse.JourneyGroups));
        study.realmSet$CapturePoints(convertCapturePointResponses(activateStudyResponse.CapturePoints));
        study.realmSet$Questionnaires(convertQuestionnaireResponses(activateStudyResponse.Questionnaires));
        study.realmSet$HasFAQs(activateStudyResponse.HasFAQs);
        study.realmSet$DeviceAuthEnabledOnStudy(activateStudyResponse.DeviceAuthEnabledOnStudy);
        study.realmSet$FAQs(convertFAQResponses(activateStudyResponse.FAQs));

        return study;
    }

    //
    // Subject
    //

    public static Subject convertActivateSubjectResponse(ActivateSubjectResponse activateSubjectResponse) {
        Subject subject = new Subject();
        // The local Id is a fresh random UUID on every call, so converting the same response twice
        // gives two subjects with different Ids. EngagementId keeps the server's id, and
        // convertGetSiteSubjectsResponse matches stored subjects on it.
        subject.realmSet$Id(UUID.randomUUID().toString());
        subject.realmSet$EngagementId(activateSubjectResponse.Id);
        subject.realmSet$ClientFacingSubjectName(activateSubjectResponse.ClientFacingSubjectName);
        subject.realmSet$Site(convertSiteResponse(activateSubjectResponse.Site));
        subject.realmSet$Language(convertSiteLanguageResponse(activateSubjectResponse.Language));
        // Security information is never null here: a missing section from the server gets an
        // object with a generated Id. Journeys, by contrast, stays null when the response has
        // none.
        subject.realmSet$SubjectInformation(convertSubjectInformationResponse(activateSubjectResponse.SubjectSecurityInformation));
        subject.realmSet$State(activateSubjectResponse.State);
        subject.realmSet$JourneyGroupId(activateSubjectResponse.JourneyGroupId);
        subject.realmSet$Journeys(convertSubjectJourneyResponses(activateSubjectResponse.Journeys));

        return subject;
    }

    public static Subject convertGetSubjectInformationResponse(GetSubjectInformationResponse getSubjectInformationResponse){
        // Builds a Subject from a subject-information response in the same way
        // convertActivateSubjectResponse does from an activation response, with a new random local
        // Id. No stored data is merged.
        Subject subject = new Subject();
        subject.realmSet$Id(UUID.randomUUID().toString());
        subject.realmSet$EngagementId(getSubjectInformationResponse.Id);
        subject.realmSet$ClientFacingSubjectName(getSubjectInformationResponse.ClientFacingSubjectName);
        subject.realmSet$Site(convertSiteResponse(getSubjectInformationResponse.Site));
        subject.realmSet$Language(convertSiteLanguageResponse(getSubjectInformationResponse.Language));
        subject.realmSet$SubjectInformation(convertSubjectInformationResponse(getSubjectInformationResponse.SubjectSecurityInformation));
        subject.realmSet$State(getSubjectInformationResponse.State);
        subject.realmSet$JourneyGroupId(getSubjectInformationResponse.JourneyGroupId);
        subject.realmSet$Journeys(convertSubjectJourneyResponses(getSubjectInformationResponse.Journeys));

        return subject;
    }

    public static Subject convertGetSubjectInformation(GetSubjectInformationResponse getSubjectInformationResponse) {
        // Gives the same result as convertGetSubjectInformationResponse for the same input, apart
        // from the random local Id.
        Subject subject = new Subject();
        subject.realmSet$Id(UUID.randomUUID().toString());
        subject.realmSet$EngagementId(getSubjectInformationResponse.Id);
        subject.realmSet$ClientFacingSubjectName(getSubjectInformationResponse.ClientFacingSubjectName);
        subject.realmSet$Site(convertSiteResponse(getSubjectInformationResponse.Site));
        subject.realmSet$Language(convertSiteLanguageResponse(getSubjectInformationResponse.Language));
        subject.realmSet$SubjectInformation(convertSubjectInformationResponse(getSubjectInformationResponse.SubjectSecurityInformation));
        subject.realmSet$State(getSubjectInformationResponse.State);
        subject.realmSet$JourneyGroupId(getSubjectInformationResponse.JourneyGroupId);
        subject.realmSet$Journeys(convertSubjectJourneyResponses(getSubjectInformationResponse.Journeys));

        return subject;
    }

    private static Subject convertExistingSiteSubjectResponse(ActivateSubjectResponse
                                                                      activateSubjectResponse,
                                                              Subject subject) {
        // Rebuilds a subject the device already holds from its latest server record. Unlike a
        // fresh conversion, it reuses the stored subject's local Id, so the result carries the
        // same Id as the stored subject. The security information and the state are chosen between
        // the two sides rather than taken from the server.
        Subject newSubject = new Subject();
        newSubject.realmSet$Id(subject.realmGet$Id());
        newSubject.realmSet$EngagementId(activateSubjectResponse.Id);
        newSubject.realmSet$ClientFacingSubjectName(activateSubjectResponse.ClientFacingSubjectName);
        newSubject.realmSet$Site(convertSiteResponse(activateSubjectResponse.Site));
        newSubject.realmSet$Language(convertSiteLanguageResponse(activateSubjectResponse.Language));
        // InfoUpdated decides which security information wins, in
        // convertExistingSubjectInformationResponse. The stored subject's SubjectInformation must
        // be non-null for that call.
        newSubject.realmSet$SubjectInformation(convertExistingSubjectInformationResponse(activateSubjectResponse.SubjectSecurityInformation,
                subject.realmGet$SubjectInformation()));
        // Keep a locally withdrawn state when the server still reports the subject as enrolled
        newSubject.realmSet$State(subject.realmGet$State() == SubjectState.WITHDRAWN.getValue() &&
                activateSubjectResponse.State == SubjectState.ENROLLED.getValue()
                ? subject.realmGet$State()
                : activateSubjectResponse.State);
        // The state was settled just above. A stored WITHDRAWN with a server ENROLLED stays
        // WITHDRAWN, while any other pair, for example a stored ENROLLED with a server WITHDRAWN,
        // takes the server's value. JourneyGroupId and Journeys come straight from the server.
        newSubject.realmSet$JourneyGroupId(activateSubjectResponse.JourneyGroupId);
        newSubject.realmSet$Journeys(convertSubjectJourneyResponses(activateSubjectResponse.Journeys));

        return newSubject;
    }

    private static SubjectInformation convertExistingSubjectInformationResponse(
            SubjectInformationApiModel subjectInformationApiModel,
            SubjectInformation subjectInformation) {
        // Takes either the stored or the server security information as a whole, never mixing
        // fields from both. The stored copy is kept when the server sent none, sent no
        // InfoUpdated, or sent one strictly smaller than a non-null stored value; otherwise the
        // server copy wins. With stored 5, server 3 keeps the stored values, while server 5 or 7
        // replaces them, so ties go to the server. A null stored InfoUpdated loses to any server
        // value.
        SubjectInformation newSubjectInformation = new SubjectInformation();
        if (subjectInformationApiModel == null ||
                subjectInformationApiModel.InfoUpdated == null ||
                (subjectInformation.realmGet$InfoUpdated() != null &&
                        subjectInformationApiModel.InfoUpdated < subjectInformation.realmGet$InfoUpdated())) {
            // Set the new information to be the old information
            newSubjectInformation.realmSet$Id(subjectInformation.realmGet$Id());
            newSubjectInformation.realmSet$PIN(subjectInformation.realmGet$PIN());
            newSubjectInformation.realmSet$SecurityQuestion(subjectInformation.realmGet$SecurityQuestion());
            newSubjectInformation.realmSet$SecurityAnswer(subjectInformation.realmGet$SecurityAnswer());
            newSubjectInformation.realmSet$LastUpdated(subjectInformation.realmGet$LastUpdated());
            newSubjectInformation.realmSet$InfoUpdated(subjectInformation.realmGet$InfoUpdated());
        } else {
            // Overwrite the old information
            newSubjectInformation.realmSet$Id(subjectInformationApiModel.Id);
            newSubjectInformation.realmSet$PIN(subjectInformationApiModel.Pin);
            newSubjectInformation.realmSet$SecurityQuestion(subjectInformationApiModel.SecurityQuestion);
            newSubjectInformation.realmSet$SecurityAnswer(subjectInformationApiModel.SecurityAnswer);
            newSubjectInformation.realmSet$LastUpdated(subjectInformationApiModel.LastUpdated);
            newSubjectInformation.realmSet$InfoUpdated(subjectInformationApiModel.InfoUpdated);
        }
        // A new object is returned on both paths. The stored SubjectInformation must be non-null
        // on every path, because its InfoUpdated is read whenever the server sent one and its
        // fields are read when it is kept.
        return newSubjectInformation;
    }

    private static RealmList<SubjectJourney> convertSubjectJourneyResponses(List<SubjectJourneyApiModel> subjectJourneyResponses) {
        // A null list gives null, not an empty list, unlike the questionnaire and FAQ converters,
        // so the subject's Journeys stays null. Null entries are skipped.
        if (subjectJourneyResponses == null) {
            return null;
        }

        RealmList<SubjectJourney> subjectJourneys = new RealmList<>();
        for (SubjectJourneyApiModel s : subjectJourneyResponses) {
            SubjectJourney journey = convertSubjectJourneyResponse(s);
            if (journey != null) {
                subjectJourneys.add(journey);
            }
        }
        return subjectJourneys;
    }

    private static SubjectJourney convertSubjectJourneyResponse(SubjectJourneyApiModel s) {
        if (s == null) {
            return null;
        }
        // Only JourneyId and StartDate are carried over; every other SubjectJourney field stays at
        // its default.
        SubjectJourney sJ = new SubjectJourney();
        sJ.realmSet$JourneyId(s.JourneyId);
        sJ.realmSet$StartDate(s.StartDate);
        return sJ;
    }

    private static SubjectInformation convertSubjectInformationResponse(
            SubjectInformationApiModel subjectInformationApiModel) {
        // Always returns an object, so every Subject converted from a server response has
        // SubjectInformation. When the server sent none, only the generated Id is set, and the
        // PIN, question, answer and timestamps stay at their defaults.
        SubjectInformation subjectInformation = new SubjectInformation();
        if (subjectInformationApiModel != null) {
            subjectInformation.realmSet$Id(subjectInformationApiModel.Id);
            subjectInformation.realmSet$PIN(subjectInformationApiModel.Pin);
            subjectInformation.realmSet$SecurityQuestion(subjectInformationApiModel.SecurityQuestion);
            subjectInformation.realmSet$SecurityAnswer(subjectInformationApiModel.SecurityAnswer);
            subjectInformation.realmSet$LastUpdated(subjectInformationApiModel.LastUpdated);
            subjectInformation.realmSet$InfoUpdated(subjectInformationApiModel.InfoUpdated);
        } else {
            // No security information received; assign the subjectInformation a generated ID
            subjectInformation.realmSet$Id(UUID.randomUUID().toString());
        }
        return subjectInformation;
    }

    //
    // Study parts
    //

    public static RealmList<Questionnaire> convertQuestionnaireResponses(List<QuestionnaireApiModel> questionnaireResponses) {
        // A null response list is treated as empty. Entries are not null-checked, and each
        // questionnaire's Name translations and Flows must be non-null, because those converters
        // loop without checks.
        RealmList<Questionnaire> questionnaires = new RealmList<>();

        if (questionnaireResponses != null) {
            for (QuestionnaireApiModel q : questionnaireResponses) {
                Questionnaire questionnaire = new Questionnaire();
                questionnaire.realmSet$Id(q.Id);
                questionnaire.realmSet$QuestionnaireGlobalIdentifier(q.QuestionnaireGlobalIdentifier);
                questionnaire.realmSet$Name(convertTranslationResponses(q.Name));
                questionnaire.realmSet$Version(q.Version);
                questionnaire.realmSet$Flows(convertFlowResponses(q.Flows));

                questionnaires.add(questionnaire);
            }
        }

        return questionnaires;
    }

    private static RealmList<FAQ> convertFAQResponses(List<FAQApiModel> faqResponses) {
        // As with questionnaires, null input gives an empty list. Each FAQ's Title and Content
        // must be non-null translation lists, and Order is copied as received without sorting.
        RealmList<FAQ> faqs = new RealmList<>();

        if (faqResponses != null) {
            for (FAQApiModel f : faqResponses) {
                FAQ faq = new FAQ();
                faq.realmSet$Id(f.Id);
                faq.realmSet$Title(convertTranslationResponses(f.Title));
                faq.realmSet$Content(convertTranslationResponses(f.Content));
                faq.realmSet$Order(f.Order);

                faqs.add(faq);
            }
        }

        return faqs;
    }

    private static RealmList<Flow> convertFlowResponses(List<FlowApiModel> flowResponses) {
        RealmList<Flow> flows = new RealmList<>();

        // The list itself must be non-null, but null flows inside it are skipped because
        // convertFlowResponse returns null for them.
        for (FlowApiModel f : flowResponses) {
            Flow flow = convertFlowResponse(f);
            if (flow != null) {
                flows.add(flow);
            }
        }

        return flows;
    }

    private static Flow convertFlowResponse(FlowApiModel f) {
        if (f == null) {
            return null;
        }
        Flow flow = new Flow();
        flow.realmSet$Id(f.Id);
        flow.realmSet$PublishedQuestionnaireId(f.PublishedQuestionnaireId);
        // The API field FlowSteps is stored as Steps, and it must be non-null.
        flow.realmSet$Steps(convertFlowStepResponses(f.FlowSteps));

        return flow;
    }

    private static RealmList<FlowStep> convertFlowStepResponses(List<FlowStepApiModel> flowStepResponses) {
        RealmList<FlowStep> steps = new RealmList<>();

        // Steps keep the server's order. The list is not sorted by Order, and ParentFlowStepId is
        // stored as a plain id rather than resolved to a step. Entries are not null-checked.
        for (FlowStepApiModel f : flowStepResponses) {
            FlowStep step = new FlowStep();
            step.realmSet$Id(f.Id);
            step.realmSet$FlowId(f.FlowId);
            step.realmSet$Branches(convertBranchResponses(f.Branches));
            step.realmSet$ParentFlowStepId(f.ParentFlowStepId);
            step.realmSet$Order(f.Order);
            // A step without a page keeps a null Page. Branches must be non-null.
            step.realmSet$Page(convertPageResponse(f.Page));

            steps.add(step);
        }

        return steps;
    }

    private static Page convertPageResponse(PageApiModel p) {
        if (p == null) {
            return null;
        }

        Page page = new Page();
        page.realmSet$Id(p.Id);
        // Questions must be non-null. PageGlobalIdentifier is copied as received.
        page.realmSet$Questions(convertQuestionResponses(p.Questions));
        page.realmSet$PageGlobalIdentifier(p.PageGlobalIdentifier);

        return page;
    }

    private static RealmList<Question> convertQuestionResponses(List<QuestionApiModel> questionResponses) {
        RealmList<Question> questions = new RealmList<>();

        // Each question's QuestionContent, QuestionHint, MinValueLabel, MaxValueLabel and
        // QuestionOptions must be non-null, because their converters loop without checks.
        // Configurations alone may be null, and then it becomes an empty list.
        for (QuestionApiModel q : questionResponses) {
            Question question = new Question();
            question.realmSet$Id(q.Id);
            question.realmSet$QuestionGlobalIdentifier(q.QuestionGlobalIdentifier);
            question.realmSet$QuestionType(q.QuestionType);
            question.realmSet$QuestionContent(convertTranslationResponses(q.QuestionContent));
            question.realmSet$QuestionHint(convertTranslationResponses(q.QuestionHint));
            question.realmSet$IsRequired(q.IsRequired);
            // DisplayParameters is stored exactly as received, without parsing or checking.
            question.realmSet$DisplayParameters(q.DisplayParameters);
            question.realmSet$Order(q.Order);
            question.realmSet$MinValueLabel(convertTranslationResponses(q.MinValueLabel));
            question.realmSet$MaxValueLabel(convertTranslationResponses(q.MaxValueLabel));
            question.realmSet$QuestionOptions(convertQuestionOptionResponses(q.QuestionOptions));
            question.realmSet$Configurations(convertConfigurationResponses(q.Configurations));

            questions.add(question);
        }

        return questions;
    }

    private static RealmList<Configuration> convertConfigurationResponses(
            List<ConfigurationApiModel> configurationResponses) {
        RealmList<Configuration> configurations = new RealmList<>();

        // Each configuration's three settings blocks may be null, and each then stays null.
        // TriggeredMessages must be non-null.
        if (configurationResponses != null) {
            for (ConfigurationApiModel c : configurationResponses) {
                Configuration configuration = new Configuration();
                configuration.realmSet$Id(c.Id);
                configuration.realmSet$GeneralSettings(convertGeneralSettingsResponse(c.GeneralSettings));
                configuration.realmSet$MeasurementSettings(convertMeasurementSettingsResponse(c.MeasurementSettings));
                configuration.realmSet$DateTimeSettings(convertDateTimeSettingsResponse(c.DateTimeSettings));
                configuration.realmSet$TriggeredMessages(convertTriggeredMessageResponses(c.TriggeredMessages));

                configurations.add(configuration);
            }
        }

        return configurations;
    }

    private static RealmList<TriggeredMessage> convertTriggeredMessageResponses(
            List<TriggeredMessageApiModel> triggeredMessageResponses) {
        RealmList<TriggeredMessage> triggeredMessages = new RealmList<>();

        // No Id is copied for a triggered message. Each message's Translations and Conditions
        // lists must be non-null, and entries keep the server's order rather than being sorted by
        // Order.
        for (TriggeredMessageApiModel tM : triggeredMessageResponses) {
            TriggeredMessage triggeredMessage = new TriggeredMessage();
            triggeredMessage.realmSet$Order(tM.Order);
            triggeredMessage.realmSet$EvalsAllAnds(tM.EvalsAllAnds);
            triggeredMessage.realmSet$Translations(convertTranslationResponses(tM.Translations));
            triggeredMessage.realmSet$Conditions(convertTriggeredMessageConditionResponses(tM.Conditions));

            triggeredMessages.add(triggeredMessage);
        }

        return triggeredMessages;
    }

    private static RealmList<TriggeredMessageCondition> convertTriggeredMessageConditionResponses(
            List<TriggeredMessageConditionApiModel> triggeredMessageConditionResponses) {
        RealmList<TriggeredMessageCondition> triggeredMessageConditions = new RealmList<>();

        for (TriggeredMessageConditionApiModel tMC : triggeredMessageConditionResponses) {
            TriggeredMessageCondition triggeredMessageCondition = new TriggeredMessageCondition();
            triggeredMessageCondition.realmSet$TriggerMessageId(tMC.TriggerMessageId);
            triggeredMessageCondition.realmSet$Value(tMC.Value);
            triggeredMessageCondition.realmSet$Order(tMC.Order);
            triggeredMessageCondition.realmSet$Evaluator(tMC.Evaluator);

            triggeredMessageConditions.add(triggeredMessageCondition);
        }

        return triggeredMessageConditions;
    }

    private static DateTimeSettings convertDateTimeSettingsResponse(DateTimeSettingsApiModel settingsResponse) {
        // All three settings converters follow one rule: null in gives null out, so a
        // configuration can lack any of them. A present block is copied field by field with no
        // range checks; for example, the lower and upper plausible limits are not compared with
        // each other.
        DateTimeSettings dateTimeSettings = null;
        if (settingsResponse != null) {
            dateTimeSettings = new DateTimeSettings();
            dateTimeSettings.realmSet$Metric(settingsResponse.Metric);
            dateTimeSettings.realmSet$TimeHourStyle(settingsResponse.TimeHourStyle);
            dateTimeSettings.realmSet$IncrementalUnit(settingsResponse.IncrementalUnit);
            dateTimeSettings.realmSet$PlausibleLowerLimit(settingsResponse.PlausibleLowerLimit);
            dateTimeSettings.realmSet$PlausibleUpperLimit(settingsResponse.PlausibleUpperLimit);
            dateTimeSettings.realmSet$DateFormat(settingsResponse.DateFormat);
        }
        return dateTimeSettings;
    }

    private static MeasurementSettings convertMeasurementSettingsResponse(MeasurementSettingsApiModel settingsResponse) {
        MeasurementSettings measurementSettings = null;
        if (settingsResponse != null) {
            measurementSettings = new MeasurementSettings();
            measurementSettings.realmSet$Metric(settingsResponse.Metric);
            measurementSettings.realmSet$IncrementalUnit(settingsResponse.IncrementalUnit);
            measurementSettings.realmSet$PlausibleLowerLimit(settingsResponse.PlausibleLowerLimit);
            measurementSettings.realmSet$PlausibleUpperLimit(settingsResponse.PlausibleUpperLimit);
            measurementSettings.realmSet$Precision(settingsResponse.Precision);
        }
        return measurementSettings;
    }

    private static GeneralSettings convertGeneralSettingsResponse(GeneralSettingsApiModel settingsResponse) {
        GeneralSettings generalSettings = null;
        if (settingsResponse != null) {
            generalSettings = new GeneralSettings();
            generalSettings.realmSet$MinLength(settingsResponse.MinLength);
            generalSettings.realmSet$MaxLength(settingsResponse.MaxLength);
            generalSettings.realmSet$PlausibleLowerLimit(settingsResponse.PlausibleLowerLimit);
            generalSettings.realmSet$PlausibleUpperLimit(settingsResponse.PlausibleUpperLimit);
            generalSettings.realmSet$ControlTypeBehaviour(settingsResponse.ControlTypeBehaviour);
            generalSettings.realmSet$Orientation(settingsResponse.Orientation);
            generalSettings.realmSet$IsSimple(settingsResponse.IsSimple);
            generalSettings.realmSet$ShowScore(settingsResponse.ShowScore);
        }
        return generalSettings;
    }

    private static RealmList<QuestionOption> convertQuestionOptionResponses(
            List<QuestionOptionApiModel> questionOptionResponses) {
        RealmList<QuestionOption> questionOptions = new RealmList<>();

        // Options keep the server's order and are not sorted by Rank. Rank and Value stay separate
        // fields, and each option's OptionText must be non-null.
        for (QuestionOptionApiModel q : questionOptionResponses) {
            QuestionOption questionOption = new QuestionOption();
            questionOption.realmSet$Id(q.Id);
            questionOption.realmSet$QuestionOptionGlobalIdentifier(q.QuestionOptionGlobalIdentifier);
            questionOption.realmSet$Rank(q.Rank);
            questionOption.realmSet$OptionText(convertTranslationResponses(q.OptionText));
            questionOption.realmSet$Value(q.Value);

            questionOptions.add(questionOption);
        }

        return questionOptions;
    }

    private static RealmList<Branch> convertBranchResponses(List<BranchApiModel> branchResponses) {
        RealmList<Branch> branches = new RealmList<>();

        // The API field SourceFlowID is stored as SourceFlowId. Branches keep the server's order
        // rather than being sorted by Order, and each branch's Conditions must be non-null.
        for (BranchApiModel b : branchResponses) {
            Branch branch = new Branch();
            branch.realmSet$Id(b.Id);
            branch.realmSet$SourceFlowId(b.SourceFlowID);
            branch.realmSet$TargetFlowId(b.TargetFlowId);
            branch.realmSet$Order(b.Order);
            branch.realmSet$Conditions(convertConditionResponses(b.Conditions));

            branches.add(branch);
        }

        return branches;
    }

    private static RealmList<Condition> convertConditionResponses(List<ConditionApiModel> conditionResponses) {
        RealmList<Condition> conditions = new RealmList<>();

        // IsORCondition and each evaluation's Operator, Value and DisplayValue are stored as
        // received. Nothing in this class applies or evaluates them, and Evaluations must be
        // non-null.
        for (ConditionApiModel c : conditionResponses) {
            Condition condition = new Condition();
            condition.realmSet$Id(c.Id);
            condition.realmSet$BranchId(c.BranchId);
            condition.realmSet$QuestionId(c.QuestionId);
            condition.realmSet$IsORCondition(c.IsORCondition);
            condition.realmSet$Evaluations(convertConditionEvaluationResponses(c.Evaluations));

            conditions.add(condition);
        }

        return conditions;
    }

    private static RealmList<ConditionEvaluation> convertConditionEvaluationResponses(
            List<ConditionEvaluationApiModel> conditionEvaluationResponses) {
        RealmList<ConditionEvaluation> conditionEvaluations = new RealmList<>();

        for (ConditionEvaluationApiModel cE : conditionEvaluationResponses) {
            ConditionEvaluation conditionEvaluation = new ConditionEvaluation();
            conditionEvaluation.realmSet$Id(cE.Id);
            conditionEvaluation.realmSet$ConditionId(cE.ConditionId);
            conditionEvaluation.realmSet$Operator(cE.Operator);
            conditionEvaluation.realmSet$Value(cE.Value);
            conditionEvaluation.realmSet$DisplayValue(cE.DisplayValue);

            conditionEvaluations.add(conditionEvaluation);
        }

        return conditionEvaluations;
    }

    private static RealmList<Translation> convertTranslationResponses(List<TranslationApiModel> translationResponses) {
        // Shared by every translated field above. The list must be non-null, and so must each
        // entry. This is the only translation copy that sets IsPrimary: the capture point option
        // copies and the subject capture point copies below set Content, Created, Id and
        // LanguageId only.
        RealmList<Translation> translations = new RealmList<>();

        for (TranslationApiModel t : translationResponses) {
            Translation translation = new Translation();
            translation.realmSet$Id(t.Id);
            translation.realmSet$IsPrimary(t.IsPrimary);
            translation.realmSet$LanguageId(t.LanguageId);
            translation.realmSet$Content(t.Content);
            translation.realmSet$Created(t.Created);

            translations.add(translation);
        }

        return translations;
    }

    private static RealmList<CapturePoint> convertCapturePointResponses(
            List<CapturePointApiModel> capturePointResponses) {
        RealmList<CapturePoint> capturePoints = new RealmList<>();

        // The list must be non-null, as must each entry's TitleTranslations and Options and each
        // option's TranslatedContents, since all are looped over without checks.
        for (CapturePointApiModel cP : capturePointResponses) {
            CapturePoint capturePoint = new CapturePoint();
            capturePoint.realmSet$Id(cP.Id);
            capturePoint.realmSet$Title(cP.Title);
            capturePoint.realmSet$TitleTranslations(convertTranslationResponses(cP.TitleTranslations));
            capturePoint.realmSet$Description(cP.Description);
            capturePoint.realmSet$MinimumLength(cP.MinimumLength);
            capturePoint.realmSet$MaximumLength(cP.MaximumLength);
            capturePoint.realmSet$MinimumLengthNumeric(cP.MinimumLengthNumeric);
            capturePoint.realmSet$MaximumLengthNumeric(cP.MaximumLengthNumeric);
            capturePoint.realmSet$IsRequiredDuringEnrolment(cP.IsRequiredDuringEnrolment);
            capturePoint.realmSet$IsPersonalIdentifiableInformation(cP.IsPersonalIdentifiableInformation);
            capturePoint.realmSet$CanBeInPast(cP.CanBeInPast);
            capturePoint.realmSet$ShowAsDropDown(cP.ShowAsDropDown);
            capturePoint.realmSet$Order(cP.Order);
            capturePoint.realmSet$EnrolmentCapturePointType(cP.EnrolmentCapturePointType);
            // Options are converted inline. Each option's TranslatedContents is set to an empty
            // list before the inner loop because the loop appends through the getter; setting it
            // afterwards would throw the translations away.
            RealmList<CapturePointOption> options = new RealmList<>();
            for (CapturePointOptionApiModel o : cP.Options) {
                CapturePointOption option = new CapturePointOption();
                option.realmSet$EnrolmentCapturePointOptionId(o.EnrolmentCapturePointOptionId);
                option.realmSet$EnrolmentCapturePointOptionGlobalIdentifier(o.EnrolmentCapturePointOptionGlobalIdentifier);
                option.realmSet$Order(o.Order);
                option.realmSet$TranslatedContents(new RealmList<Translation>());
                for (TranslationApiModel t : o.TranslatedContents) {
                    Translation translatedContent = new Translation();
                    translatedContent.realmSet$Content(t.Content);
                    translatedContent.realmSet$Created(t.Created);
                    translatedContent.realmSet$Id(t.Id);
                    translatedContent.realmSet$LanguageId(t.LanguageId);
                    option.realmGet$TranslatedContents().add(translatedContent);
                }

                options.add(option);
            }
            capturePoint.realmSet$Options(options);

            capturePoints.add(capturePoint);
        }

        return capturePoints;
    }

    private static RealmList<JourneyGroup> convertJourneyGroupResponses(
            List<JourneyGroupApiModel> journeyGroupResponses) {
        RealmList<JourneyGroup> journeyGroups = new RealmList<>();

        // JourneyGroups must be non-null, and so must each group's Journeys list.
        for (JourneyGroupApiModel jG : journeyGroupResponses) {
            JourneyGroup journeyGroup = new JourneyGroup();
            journeyGroup.realmSet$Id(jG.Id);
            journeyGroup.realmSet$Name(jG.Name);
            journeyGroup.realmSet$Journeys(convertJourneyResponses(jG.Journeys));

            journeyGroups.add(journeyGroup);
        }

        return journeyGroups;
    }

    private static RealmList<Journey> convertJourneyResponses(List<JourneyApiModel> journeyResponses) {
        RealmList<Journey> journeys = new RealmList<>();

        for (JourneyApiModel j : journeyResponses) {
            Journey journey = new Journey();
            journey.realmSet$Id(j.Id);
            journey.realmSet$Name(j.Name);
            journey.realmSet$IsPublished(j.IsPublished);
            // A journey's Questionnaires and Schedule may be null and then stay null, unlike the
            // non-null lists required above.
            journey.realmSet$Questionnaires(convertJourneyQuestionnaireResponses(j.Questionnaires));
            journey.realmSet$Schedule(convertJourneyScheduleResponses(j.Schedule));

            journeys.add(journey);
        }

        return journeys;
    }

    private static RealmList<JourneySchedule> convertJourneyScheduleResponses(List<JourneyScheduleApiModel> schedules) {
        // The schedule, time, schedule-questionnaire, journey-questionnaire and availability
        // converters below share one pattern: a null list gives null, and null entries are
        // dropped, so a list of a, null and b gives two items.
        if (schedules == null) {
            return null;
        }

        RealmList<JourneySchedule> journeySchedules = new RealmList<>();
        for (JourneyScheduleApiModel sched : schedules) {
            JourneySchedule schedule = convertJourneyScheduleResponse(sched);
            if (schedule != null) {
                journeySchedules.add(schedule);
            }
        }
        return journeySchedules;
    }

    private static JourneySchedule convertJourneyScheduleResponse(JourneyScheduleApiModel sched) {
        if (sched == null) {
            return null;
        }

        JourneySchedule schedule = new JourneySchedule();
        // AlertText must be non-null because convertTranslationResponses does not check for null.
        // Times and Questionnaires may be null and then stay null.
        schedule.realmSet$AlertText(convertTranslationResponses(sched.AlertText));
        schedule.realmSet$Frequency(sched.Frequency);
        schedule.realmSet$Times(convertScheduleTimeResponses(sched.Times));
        schedule.realmSet$Questionnaires(convertJourneyScheduleQuestionnaireResponses(sched.Questionnaires));

        return schedule;
    }

    private static RealmList<ScheduleTime> convertScheduleTimeResponses(List<ScheduleTimeApiModel> schedTimes) {
        if (schedTimes == null) {
            return null;
        }

        RealmList<ScheduleTime> scheduleTimes = new RealmList<>();
        for (ScheduleTimeApiModel schedTime : schedTimes) {
            ScheduleTime scheduleTime = convertScheduleTimeResponse(schedTime);
            if (scheduleTime != null) {
                scheduleTimes.add(scheduleTime);
            }
        }
        return scheduleTimes;
    }

    private static ScheduleTime convertScheduleTimeResponse(ScheduleTimeApiModel schedTime) {
        if (schedTime == null) {
            return null;
        }

        ScheduleTime scheduleTime = new ScheduleTime();
        scheduleTime.realmSet$Time(schedTime.Time);

        return scheduleTime;
    }

    private static RealmList<ScheduleQuestionnaire> convertJourneyScheduleQuestionnaireResponses(List<ScheduleQuestionnaireApiModel> schedQuestionnaires) {
        if (schedQuestionnaires == null) {
            return null;
        }

        RealmList<ScheduleQuestionnaire> scheduleQuestionnaires = new RealmList<>();
        for (ScheduleQuestionnaireApiModel schQ : schedQuestionnaires) {
            ScheduleQuestionnaire scheduleQuestionnaire = convertJourneyScheduleQuestionnaireResponse(schQ);
            if (scheduleQuestionnaire != null) {
                scheduleQuestionnaires.add(scheduleQuestionnaire);
            }
        }
        return scheduleQuestionnaires;
    }

    private static ScheduleQuestionnaire convertJourneyScheduleQuestionnaireResponse(ScheduleQuestionnaireApiModel schedQuestionnaire) {
        if (schedQuestionnaire == null) {
            return null;
        }

        ScheduleQuestionnaire scheduleQuestionnaire = new ScheduleQuestionnaire();
        // CompletedUnits, CompletedValue and QuestionnaireId are copied as received, without
        // interpretation.
        scheduleQuestionnaire.realmSet$CompletedUnits(schedQuestionnaire.CompletedUnits);
        scheduleQuestionnaire.realmSet$CompletedValue(schedQuestionnaire.CompletedValue);
        scheduleQuestionnaire.realmSet$QuestionnaireId(schedQuestionnaire.QuestionnaireId);

        return scheduleQuestionnaire;
    }

    private static RealmList<JourneyQuestionnaire> convertJourneyQuestionnaireResponses(List<JourneyQuestionnaireApiModel> journeyQResponses) {
        if (journeyQResponses == null) {
            return null;
        }

        RealmList<JourneyQuestionnaire> journeyQuestionnaires = new RealmList<>();
        for (JourneyQuestionnaireApiModel j : journeyQResponses) {
            JourneyQuestionnaire journeyQuestionnaire = convertJourneyQuestionnaireResponse(j);
            if (journeyQuestionnaire != null) {
                journeyQuestionnaires.add(journeyQuestionnaire);
            }
        }
        return journeyQuestionnaires;
    }

    private static JourneyQuestionnaire convertJourneyQuestionnaireResponse(JourneyQuestionnaireApiModel
                                                                                    journeyQ) {
        if (journeyQ == null) {
            return null;
        }
        JourneyQuestionnaire jQ = new JourneyQuestionnaire();
        jQ.realmSet$QuestionnaireId(journeyQ.QuestionnaireId);
        jQ.realmSet$Availability(convertAvailabilityResponses(journeyQ.Availability));
        return jQ;
    }

    private static RealmList<Availability> convertAvailabilityResponses(List<AvailabilityApiModel> availabilityResponses) {
        if (availabilityResponses == null) {
            return null;
        }
        RealmList<Availability> availabilities = new RealmList<>();
        for (AvailabilityApiModel a : availabilityResponses) {
            Availability availability = convertAvailabilityResponse(a);
            if (availability != null) {
                availabilities.add(availability);
            }
        }
        return availabilities;
    }

    private static Availability convertAvailabilityResponse(AvailabilityApiModel a) {
        if (a == null) {
            return null;
        }
        // Availability windows are copied raw. DayStart, DayEnd, TimeStart, TimeEnd and Frequency
        // are not validated or compared, so a start later than its end passes through unchanged.
        Availability aV = new Availability();
        aV.realmSet$DayStart(a.DayStart);
        aV.realmSet$DayEnd(a.DayEnd);
        aV.realmSet$TimeStart(a.TimeStart);
        aV.realmSet$TimeEnd(a.TimeEnd);
        aV.realmSet$Frequency(a.Frequency);

        return aV;
    }

    private static RealmList<Site> convertSiteResponses(List<SiteApiModel> siteResponses) {
        RealmList<Site> sites = new RealmList<>();

        // The list must be non-null; null sites inside it are skipped.
        for (SiteApiModel s : siteResponses) {
            Site site = convertSiteResponse(s);
            if (site != null) {
                sites.add(site);
            }
        }

        return sites;
    }

    public static Site convertSiteResponse(SiteApiModel s) {
        // Used both for the study's site list and for a subject's single site. Null gives null,
        // and a present site's Languages must be non-null.
        if (s == null) {
            return null;
        }

        Site site = new Site();
        site.realmSet$Id(s.Id);
        site.realmSet$SiteCode(s.SiteCode);
        site.realmSet$Languages(convertSiteLanguageResponses(s.Languages));
        site.realmSet$IsSiteApprovedForEnrolment(s.IsSiteApprovedForEnrolment);

        return site;
    }

    private static RealmList<SiteLanguage> convertSiteLanguageResponses(List<SiteLanguageApiModel> siteLanguageResponses) {
        RealmList<SiteLanguage> siteLanguages = new RealmList<>();

        for (SiteLanguageApiModel sL : siteLanguageResponses) {
            SiteLanguage siteLanguage = convertSiteLanguageResponse(sL);
            if (siteLanguage != null) {
                siteLanguages.add(siteLanguage);
            }
        }

        return siteLanguages;
    }

    private static SiteLanguage convertSiteLanguageResponse(SiteLanguageApiModel s) {
        if (s == null) {
            return null;
        }

        SiteLanguage sL = new SiteLanguage();
        sL.realmSet$Id(s.Id);
        sL.realmSet$Name(s.Name);
        sL.realmSet$Iso639(s.Iso639);

        return sL;
    }

    public static RealmList<Message> convertPushMessageResponses(
            SubjectPushMessagesResponse subjectPushMessagesResponse,
            List<Message> messages) {
        // Rebuilds the message list from the server response and carries over IsDeleted and IsRead
        // from stored messages with the same Id. The result holds exactly the server's messages in
        // server order: a stored message the server no longer sends is dropped, and a new one
        // starts unread and not deleted. The response's Messages and the stored list must both be
        // non-null, and every stored message needs a non-null Id.
        RealmList<Message> returnMessages = new RealmList<>();

        // Get all push messages for the subject
        for (MessageApiModel mResponse : subjectPushMessagesResponse.Messages) {
            Message m = convertPushMessageResponse(mResponse);
            // Find any existing messages that match the message received from the API to update
            // the message's internal-only properties i.e. deleted or read
            for (Message message : messages) {
                // Every stored message is checked, so if two share an Id, the flags of the last
                // one win.
                if (message.realmGet$Id().equals(m.realmGet$Id())) {
                    m.realmSet$IsDeleted(message.realmGet$IsDeleted());
                    m.realmSet$IsRead(message.realmGet$IsRead());
                }
            }

            // Add the new message to our return list
            returnMessages.add(m);
        }

        return returnMessages;
    }

    private static Message convertPushMessageResponse(MessageApiModel m) {
        Message message = new Message();
        message.realmSet$Id(m.Id);
        message.realmSet$Name(m.Name);
        message.realmSet$Content(m.Content);
        message.realmSet$SentTime(m.SentTime);
        // Starts unread and not deleted; convertPushMessageResponses overwrites both flags for
        // messages already held locally.
        message.realmSet$IsDeleted(false);
        message.realmSet$IsRead(false);
        // Icon arrives as text and must be a plain integer. Otherwise Integer.parseInt throws
        // NumberFormatException, which ends the whole list conversion.
        message.realmSet$Icon(Integer.parseInt(m.Icon));
        return message;
    }

    public static RealmList<SubjectCapturePoint> convertSubjectCapturePoints(
            String subjectId,
            SubjectEnrolmentCapturePointsResponse[] capturePointResponses,
            RealmList<CapturePoint> capturePoints) {
        // Joins each server capture point value with the local CapturePoint definition that has
        // the same Id. Values with no matching definition are left out, and a definition listed
        // twice yields two entries. The result follows the order of the response array, and every
        // definition needs a non-null Id.
        RealmList<SubjectCapturePoint> listToReturn = new RealmList<>();
        for (SubjectEnrolmentCapturePointsResponse capturePointResponse : capturePointResponses) {
            for (CapturePoint cp : capturePoints) {
                if (cp.realmGet$Id().equals(capturePointResponse.EnrolmentCapturePointId)) {
                    listToReturn.add(convertSubjectCapturePointResponse(subjectId, capturePointResponse, cp));
                }
            }
        }
        return listToReturn;
    }

    private static SubjectCapturePoint convertSubjectCapturePointResponse(
            String subjectId,
            SubjectEnrolmentCapturePointsResponse capturePointResponse,
            CapturePoint cp) {
        // Builds a standalone copy. Data comes from the server, while title, description, type,
        // order and the PII flag come from the definition. The translations and options are new
        // objects, so the result shares no list instances with cp.
        SubjectCapturePoint scp = new SubjectCapturePoint();
        scp.realmSet$SubjectId(subjectId);
        scp.realmSet$Data(capturePointResponse.Data);
        scp.realmSet$EnrolmentCapturePointId(capturePointResponse.EnrolmentCapturePointId);
        scp.realmSet$Title(cp.realmGet$Title());
        scp.realmSet$Description(cp.realmGet$Description());
        scp.realmSet$IsPersonalIdentifiableInformation(cp.realmGet$IsPersonalIdentifiableInformation());
        scp.realmSet$Order(cp.realmGet$Order());
        scp.realmSet$EnrolmentCapturePointType(cp.realmGet$EnrolmentCapturePointType());
        // Set before the loop because the loop appends through the getter; the same holds for each
        // option's TranslatedContents further down.
        scp.realmSet$TitleTranslations(new RealmList<Translation>());
        for (Translation t : cp.realmGet$TitleTranslations()) {
            Translation newTranslation = new Translation();
            newTranslation.realmSet$Content(t.realmGet$Content());
            newTranslation.realmSet$Created(t.realmGet$Created());
            newTranslation.realmSet$Id(t.realmGet$Id());
            newTranslation.realmSet$LanguageId(t.realmGet$LanguageId());
            scp.realmGet$TitleTranslations().add(newTranslation);
        }
        RealmList<CapturePointOption> options = new RealmList<>();
        for (CapturePointOption o : cp.realmGet$Options()) {
            CapturePointOption newOption = new CapturePointOption();
            newOption.realmSet$EnrolmentCapturePointOptionId(o.realmGet$EnrolmentCapturePointOptionId());
            newOption.realmSet$EnrolmentCapturePointOptionGlobalIdentifier(o.realmGet$EnrolmentCapturePointOptionGlobalIdentifier());
            newOption.realmSet$Order(o.realmGet$Order());
            newOption.realmSet$TranslatedContents(new RealmList<Translation>());
            for (Translation t : o.realmGet$TranslatedContents()) {
                Translation newTranslation = new Translation();
                newTranslation.realmSet$Content(t.realmGet$Content());
                newTranslation.realmSet$Created(t.realmGet$Created());
                newTranslation.realmSet$Id(t.realmGet$Id());
                newTranslation.realmSet$LanguageId(t.realmGet$LanguageId());

                newOption.realmGet$TranslatedContents().add(newTranslation);
            }

            options.add(newOption);
        }
        scp.realmSet$Options(options);
        return scp;
    }

    public static RealmList<Event> convertEventResponses(String subjectId, SubjectJourneyResponse subjectJourneyResponse) throws ParseException {
        // Events must be non-null. A ParseException from any event stops the conversion, and no
        // partial list is returned.
        RealmList<Event> events = new RealmList<>();
        // Loop through all the events and convert them
        for (EventApiModel e : subjectJourneyResponse.Events) {
            events.add(convertEventResponse(subjectId, e));
        }
        return events;
    }

    private static Event convertEventResponse(String subjectId, EventApiModel eventResponse) throws ParseException {

        Event event = new Event();
        event.realmSet$Id(eventResponse.Id);
        event.realmSet$Name(eventResponse.Name);
        // Type arrives as text and must parse as an integer. It is parsed once and reused for the
        // visibility rule below: type 2 with IsVisibleOnExternalUI false is stored as visible,
        // while type 1 with false is stored as hidden.
        int type = Integer.parseInt(eventResponse.Type);
        event.realmSet$Type(type);
        event.realmSet$TimelineDateTime(TimeUtil.cSharpDateTimeToDate(eventResponse.TimelineDateTime));
        // Events of type 2 are always visible
        event.realmSet$IsVisibleOnExternalUI((type == 2 ? true :
                Boolean.valueOf(eventResponse.IsVisibleOnExternalUI)));
        event.realmSet$IsSiteVisit(eventResponse.IsSiteVisit);
        // SubjectId comes from the argument, not the response, so every event in one call belongs
        // to the same subject.
        event.realmSet$SubjectId(subjectId);
        event.realmSet$EventGlobalIdentifier(eventResponse.EventGlobalIdentifier);

        return event;
    }

    //
    // Authentication
    //

    public static void convertSiteLoginResponse(SiteLoginResponse siteLoginResponse, OauthToken oauthToken) {
        // Fills the token passed in, in place. Issued is the time of the call. Calendar.getTime
        // returns a new Date, so moving the calendar afterwards does not change Issued. Expires is
        // derived from ExpiresIn (seconds, as OAuth gives it) as read back from the token, so
        // ExpiresIn must be set first.
        oauthToken.realmSet$AccessToken(siteLoginResponse.access_token);
        oauthToken.realmSet$TokenType(siteLoginResponse.token_type);
        oauthToken.realmSet$ExpiresIn(siteLoginResponse.expires_in);
        Calendar cal = Calendar.getInstance();
        oauthToken.realmSet$Issued(cal.getTime());
        // With expires_in of 3600 this adds 3,600,000 ms, so Expires is exactly one hour after
        // Issued.
        cal.setTimeInMillis(cal.getTimeInMillis() + oauthToken.realmGet$ExpiresIn() * 1000);
        oauthToken.realmSet$Expires(cal.getTime());
    }

    public static RealmList<Subject> convertGetSiteSubjectsResponse(SiteSubjectsResponse
                                                                            siteSubjectsResponse,
                                                                    List<Subject> oldSubjects) {
        // Converts every subject in the site list, and where a stored subject has the same
        // EngagementId, replaces the fresh conversion with a merge against it. The result follows
        // the server's order and holds only subjects the server sent; stored subjects missing from
        // the response are not carried over. Stored entries that are null or have no EngagementId
        // are skipped.
        RealmList<Subject> newSubjects = new RealmList<>();
        // Loop through all the subjects and convert them
        for (ActivateSubjectResponse s : siteSubjectsResponse.Subjects) {
            // The fresh conversion, with its new random Id, is built first and kept only when no
            // stored subject matches. If several stored subjects match, the last one in
            // oldSubjects is used for the merge.
            Subject savedSubject = convertActivateSubjectResponse(s);

            // If we already have a subject with the same engagement id
            for (Subject subject : oldSubjects) {
                if (subject != null && subject.realmGet$EngagementId() != null && subject.realmGet$EngagementId().equals(s.Id)) {
                    savedSubject =  convertExistingSiteSubjectResponse(s, subject);
                }
            }

            newSubjects.add(savedSubject);
        }
        return newSubjects;

    }

    public static RealmList<CustomField> convertGetCustomFieldsResponse(String subjectId, List<CustomFieldApiModel> customFieldResponses) {
        // The response list must be non-null. Every field gets the given subjectId, and a field
        // whose timestamp does not parse is still added, stamped with the current time.
        RealmList<CustomField> customFields = new RealmList<>();

        for (CustomFieldApiModel c : customFieldResponses) {
            customFields.add(convertCustomFieldAPIModel(subjectId, c));
        }

        return customFields;
    }

    public static CustomField convertCustomFieldAPIModel(String subjectId, CustomFieldApiModel c) {
        // Uses the same pattern, default locale and default time zone as
        // convertCustomFieldToCustomFieldApiModel. dateTime starts as the current time, so when
        // parsing fails the field is still created with the time of conversion instead of being
        // dropped; the exception is only printed.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        Date dateTime = new Date();
        try {
            dateTime = format.parse(c.LastUpdated);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (new CustomField(subjectId, c.Name, c.Value, dateTime));
    }

    public static Subject convertEnrolmentToSubject(SubjectEnrolment enrolment) {
        // Creates a local subject directly from an enrolment. It reuses the enrolment's Id, leaves
        // EngagementId null and sets the state to ENROLLED_DEVICE, so
        // convertGetSiteSubjectsResponse, which matches on EngagementId, never merges a server
        // subject into it. Site and SubjectInformation are not set, and Journeys starts as an
        // empty list rather than null.
        Subject subject = new Subject();
        subject.realmSet$Id(enrolment.realmGet$Id());
        subject.realmSet$EngagementId(null);
        subject.realmSet$ClientFacingSubjectName(enrolment.realmGet$ClientFacingSubjectName());
        subject.realmSet$Language(enrolment.realmGet$Language());
        subject.realmSet$State(SubjectState.ENROLLED_DEVICE.getValue());
        subject.realmSet$JourneyGroupId(enrolment.realmGet$JourneyGroupId());
        subject.realmSet$Journeys(new RealmList<SubjectJourney>());

        return subject;
    }
}
