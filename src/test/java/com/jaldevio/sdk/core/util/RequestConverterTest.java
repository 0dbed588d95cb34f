/*
 * Checks RequestConverter, which turns the server's API models into stored models and back,
 * without a server or a store. Each test builds plain API or model objects, converts them and
 * asserts on the result. Null list elements are dropped and null lists become empty. Subjects and
 * messages from the server are merged with stored ones by engagement id or message id. Event and
 * custom-field strings are parsed, and an enrolment becomes both a request and a local subject.
 */
package com.jaldevio.sdk.core.util;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.jaldevio.sdk.db.model.*;
import com.jaldevio.sdk.db.util.SubjectState;
import com.jaldevio.sdk.request.model.*;
import com.jaldevio.sdk.request.model.request.EnrolSubjectRequest;
import com.jaldevio.sdk.request.model.response.*;

import io.realm.RealmList;

import org.junit.Test;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Conversions between the server's API models and the stored models (issue #2).
 */
public class RequestConverterTest {

    /**
     * Builds a one-element translation list, the shape that every translated text in these API
     * models takes.
     */
    private static List<TranslationApiModel> tr(String content) {
        TranslationApiModel t = new TranslationApiModel();
        t.Content = content;
        return asList(t);
    }

    /**
     * Builds a site with one English language, so converted studies and subjects have a site code
     * and a language list to check.
     */
    private static SiteApiModel site(String code) {
        SiteLanguageApiModel l = new SiteLanguageApiModel();
        l.Iso639 = "en";
        SiteApiModel s = new SiteApiModel();
        s.SiteCode = code;
        s.Languages = asList(l);
        return s;
    }

    @Test
    public void studyResponseConvertsItsPartsAndNullListsBecomeEmpty() {
        QuestionApiModel question = new QuestionApiModel();
        question.QuestionContent = tr("How are you?");
        // Hint and label lists are given empty rather than null. Configurations is never set, yet
        // it comes back as an empty list below.
        question.QuestionHint = question.MinValueLabel = question.MaxValueLabel = new ArrayList<>();
        question.QuestionOptions = new ArrayList<>();
        PageApiModel page = new PageApiModel();
        page.Questions = asList(question);
        BranchApiModel branch = new BranchApiModel();
        branch.SourceFlowID = "f1";
        branch.Conditions = new ArrayList<>();
        FlowStepApiModel step = new FlowStepApiModel();
        step.Page = page;
        step.Branches = asList(branch);
        FlowApiModel flow = new FlowApiModel();
        flow.FlowSteps = asList(step);
        QuestionnaireApiModel questionnaire = new QuestionnaireApiModel();
        questionnaire.Name = tr("Diary");
        // The null flow is dropped in conversion, so the questionnaire comes back with 1 flow.
        questionnaire.Flows = asList(flow, null);
        JourneyApiModel journey = new JourneyApiModel();
        journey.Id = "j1";
        JourneyGroupApiModel group = new JourneyGroupApiModel();
        group.Journeys = asList(journey);
        CapturePointOptionApiModel cpOption = new CapturePointOptionApiModel();
        cpOption.TranslatedContents = tr("Red");
        CapturePointApiModel capturePoint = new CapturePointApiModel();
        capturePoint.TitleTranslations = tr("Colour");
        capturePoint.Options = asList(cpOption);
        FAQApiModel faq = new FAQApiModel();
        faq.Title = tr("Why?");
        faq.Content = tr("Because.");
        ActivateStudyResponse r = new ActivateStudyResponse();
        r.Id = "study";
        // Likewise the null site is dropped, leaving 1 of the 2 entries.
        r.Sites = asList(site("S01"), null);
        r.JourneyGroups = asList(group);
        r.CapturePoints = asList(capturePoint);
        r.Questionnaires = asList(questionnaire);
        r.FAQs = asList(faq);

        Study study = RequestConverter.convertActivateStudyResponse(r);

        assertEquals("study", study.realmGet$Id());
        assertEquals(1, study.realmGet$Sites().size());
        assertEquals("en", study.realmGet$Sites().get(0).realmGet$Languages().get(0).realmGet$Iso639());
        assertEquals("j1", study.realmGet$JourneyGroups().get(0).realmGet$Journeys().get(0).realmGet$Id());
        assertEquals("Red", study.realmGet$CapturePoints().get(0).realmGet$Options().get(0)
                .realmGet$TranslatedContents().get(0).realmGet$Content());
        Questionnaire qn = study.realmGet$Questionnaires().get(0);
        assertEquals("Diary", qn.realmGet$Name().get(0).realmGet$Content());
        assertEquals(1, qn.realmGet$Flows().size());
        FlowStep s = qn.realmGet$Flows().get(0).realmGet$Steps().get(0);
        assertEquals("f1", s.realmGet$Branches().get(0).realmGet$SourceFlowId());
        Question q = s.realmGet$Page().realmGet$Questions().get(0);
        assertEquals("How are you?", q.realmGet$QuestionContent().get(0).realmGet$Content());
        assertTrue(q.realmGet$Configurations().isEmpty());
        assertEquals("Because.", study.realmGet$FAQs().get(0).realmGet$Content().get(0).realmGet$Content());

        // Clearing the two lists shows that a null list in the response converts to an empty list,
        // not to null.
        r.Questionnaires = null;
        r.FAQs = null;
        study = RequestConverter.convertActivateStudyResponse(r);
        assertTrue(study.realmGet$Questionnaires().isEmpty());
        assertTrue(study.realmGet$FAQs().isEmpty());
    }

    /**
     * Builds a server subject whose engagement id is id, in site S01. Security information is
     * attached only when infoUpdated is given, with a PIN prefixed server- so that the merge test
     * can tell whose information won.
     */
    private static ActivateSubjectResponse subjectResponse(String id, int state, Long infoUpdated) {
        ActivateSubjectResponse r = new ActivateSubjectResponse();
        r.Id = id;
        r.Site = site("S01");
        r.State = state;
        if (infoUpdated != null) {
            r.SubjectSecurityInformation = new SubjectInformationApiModel();
            r.SubjectSecurityInformation.Pin = "server-" + id;
            r.SubjectSecurityInformation.InfoUpdated = infoUpdated;
        }
        return r;
    }

    /**
     * Builds a stored subject whose PIN is prefixed local-, the counterpart of subjectResponse for
     * the merge checks.
     */
    private static Subject stored(String id, String engagementId, int state, long infoUpdated) {
        SubjectInformation info = new SubjectInformation();
        info.realmSet$PIN("local-" + id);
        info.realmSet$InfoUpdated(infoUpdated);
        Subject s = new Subject();
        s.realmSet$Id(id);
        s.realmSet$EngagementId(engagementId);
        s.realmSet$State(state);
        s.realmSet$SubjectInformation(info);
        return s;
    }

    @Test
    public void subjectResponseGetsANewLocalId() {
        ActivateSubjectResponse r = subjectResponse("E1", SubjectState.ENROLLED.getValue(), null);
        SubjectJourneyApiModel journey = new SubjectJourneyApiModel();
        journey.JourneyId = "j1";
        // The null journey is dropped, so 1 journey remains.
        r.Journeys = asList(journey, null);

        Subject a = RequestConverter.convertActivateSubjectResponse(r);
        // Converting the same response twice yields two different local Ids, so the Id is
        // generated, while the response's Id becomes the engagement id.
        Subject b = RequestConverter.convertActivateSubjectResponse(r);
        assertEquals("E1", a.realmGet$EngagementId());
        assertEquals("S01", a.realmGet$Site().realmGet$SiteCode());
        assertEquals(1, a.realmGet$Journeys().size());
        assertEquals("j1", a.realmGet$Journeys().get(0).realmGet$JourneyId());
        assertNotEquals(a.realmGet$Id(), b.realmGet$Id());
        // no security information from the server: an empty one with a generated Id
        assertNotNull(a.realmGet$SubjectInformation().realmGet$Id());
        assertNull(a.realmGet$SubjectInformation().realmGet$PIN());
    }

    @Test
    public void siteSubjectsAreMergedWithStoredOnes() {
        int enrolled = SubjectState.ENROLLED.getValue();
        int withdrawn = SubjectState.WITHDRAWN.getValue();
        // The stored list includes a null, a subject with no engagement id (L3) and one the server
        // no longer returns (L4). None of these appears in the result, which holds only the 3
        // server subjects.
        List<Subject> old = asList(
                stored("L1", "E1", withdrawn, 200L),
                stored("L2", "E2", enrolled, 200L),
                null,
                stored("L3", null, enrolled, 200L),
                stored("L4", "E4", enrolled, 200L));
        SiteSubjectsResponse r = new SiteSubjectsResponse();
        r.Subjects = asList(
                subjectResponse("E1", enrolled, 150L),   // older on the server: local info, local WITHDRAWN
                subjectResponse("E2", withdrawn, 200L),  // tie: server info, server state
                subjectResponse("E3", enrolled, 100L));  // not stored: new Id

        // Results follow the response order, and a subject matched on EngagementId keeps its
        // stored local Id (L1, L2).
        RealmList<Subject> subjects = RequestConverter.convertGetSiteSubjectsResponse(r, old);

        assertEquals(3, subjects.size());
        Subject s1 = subjects.get(0);
        assertEquals("L1", s1.realmGet$Id());
        assertEquals("local-L1", s1.realmGet$SubjectInformation().realmGet$PIN());
        assertEquals(withdrawn, s1.realmGet$State());
        Subject s2 = subjects.get(1);
        assertEquals("L2", s2.realmGet$Id());
        assertEquals("server-E2", s2.realmGet$SubjectInformation().realmGet$PIN());
        assertEquals(withdrawn, s2.realmGet$State());
        Subject s3 = subjects.get(2);
        assertEquals("E3", s3.realmGet$EngagementId());
        // The unmatched subject gets a generated Id, so it does not start with the L of the stored
        // ids.
        assertFalse(s3.realmGet$Id().startsWith("L"));
    }

    private static MessageApiModel message(String id, String icon) {
        MessageApiModel m = new MessageApiModel();
        m.Id = id;
        m.Icon = icon;
        return m;
    }

    @Test
    public void pushMessagesKeepLocalFlagsAndIconMustBeAnInteger() {
        // Message 1 is stored with both local flags set. Message 9 is stored but absent from the
        // response, so it is dropped, giving 2 results.
        Message read = new Message();
        read.realmSet$Id("1");
        read.realmSet$IsRead(true);
        read.realmSet$IsDeleted(true);
        Message gone = new Message();
        gone.realmSet$Id("9");
        SubjectPushMessagesResponse r = new SubjectPushMessagesResponse();
        r.Messages = asList(message("1", "3"), message("2", "4"));

        RealmList<Message> messages = RequestConverter.convertPushMessageResponses(r, asList(read, gone));

        assertEquals(2, messages.size());
        // The Icon string "3" is parsed into the int 3.
        assertEquals(3, messages.get(0).realmGet$Icon());
        assertTrue(messages.get(0).realmGet$IsRead());
        assertTrue(messages.get(0).realmGet$IsDeleted());
        // Message 2 has no stored counterpart, so its flags start false.
        assertFalse(messages.get(1).realmGet$IsRead());
        assertFalse(messages.get(1).realmGet$IsDeleted());

        // Icon must parse as an integer, so "3.0" throws NumberFormatException instead of being
        // accepted.
        r.Messages = asList(message("5", "3.0"));
        try {
            RequestConverter.convertPushMessageResponses(r, new ArrayList<Message>());
            fail();
        } catch (NumberFormatException expected) {
        }
    }

    /**
     * Builds an event with its type, visibility flag and timeline time all as strings, which the
     * converter parses.
     */
    private static EventApiModel event(String type, String visible, String date) {
        EventApiModel e = new EventApiModel();
        e.Type = type;
        e.IsVisibleOnExternalUI = visible;
        e.TimelineDateTime = date;
        return e;
    }

    @Test
    public void eventsOfType2AreVisibleAndDatesAreParsed() throws ParseException {
        SubjectJourneyResponse r = new SubjectJourneyResponse();
        r.Events = asList(
                event("2", "false", "2020-01-02T03:04:05Z"),
                event("1", "false", "2020-01-02T03:04:05Z"),
                event("1", "true", "2020-01-02T03:04:05Z"));

        RealmList<Event> events = RequestConverter.convertEventResponses("sub", r);

        assertEquals(3, events.size());
        // The type 2 event is visible even though its flag says "false", while the two type 1
        // events follow their flags.
        assertEquals(2, events.get(0).realmGet$Type());
        assertTrue(events.get(0).realmGet$IsVisibleOnExternalUI());
        assertFalse(events.get(1).realmGet$IsVisibleOnExternalUI());
        assertTrue(events.get(2).realmGet$IsVisibleOnExternalUI());
        assertEquals("sub", events.get(0).realmGet$SubjectId());
        // The trailing Z is read as UTC, so the expected value is the epoch milliseconds of that
        // instant.
        assertEquals(1577934245000L, events.get(0).realmGet$TimelineDateTime().getTime());

        // A slash-separated string does not match the expected pattern, so conversion throws
        // ParseException.
        r.Events = asList(event("1", "true", "02/01/2020"));
        try {
            RequestConverter.convertEventResponses("sub", r);
            fail();
        } catch (ParseException expected) {
        }
    }

    @Test
    public void customFieldGoesToTheApiModelAndBack() {
        Date when = new Date(1577934245000L);
        // The field's time is 700 ms past a whole second.
        CustomFieldApiModel api = RequestConverter.convertCustomFieldToCustomFieldApiModel(
                new CustomField("sub", "height", "180", new Date(when.getTime() + 700)));
        // The subject id comes from the converter's argument, here sub2, not from the original
        // field.
        RealmList<CustomField> back = RequestConverter.convertGetCustomFieldsResponse("sub2", asList(api));
        assertEquals("sub2", back.get(0).realmGet$subjectId());
        assertEquals("height", back.get(0).realmGet$name());
        assertEquals("180", back.get(0).realmGet$value());
        // The round trip drops the sub-second part: 1577934245700 ms comes back as 1577934245000,
        // so LastUpdated keeps whole seconds only.
        assertEquals(when, back.get(0).realmGet$lastUpdated());

        // an unreadable date falls back to the current time
        api.LastUpdated = "yesterday";
        long before = System.currentTimeMillis();
        Date fallback = RequestConverter.convertCustomFieldAPIModel("sub", api).realmGet$lastUpdated();
        assertTrue(fallback.getTime() >= before && fallback.getTime() <= System.currentTimeMillis());
        // A null custom field converts to null instead of throwing.
        assertNull(RequestConverter.convertCustomFieldToCustomFieldApiModel(null));
    }

    @Test
    public void enrolmentBecomesARequestAndADeviceSubject() {
        SiteLanguage language = new SiteLanguage();
        language.realmSet$Iso639("de");
        EnrolmentCapturePoint cp = new EnrolmentCapturePoint();
        cp.realmSet$EnrolmentCapturePointId("cp1");
        cp.realmSet$Data("42");
        RealmList<EnrolmentCapturePoint> cps = new RealmList<>();
        cps.add(cp);
        // The null capture point is dropped from the request, leaving 1.
        cps.add(null);
        SubjectEnrolment enrolment = new SubjectEnrolment();
        enrolment.realmSet$Id("enr1");
        enrolment.realmSet$DeviceId("dev");
        enrolment.realmSet$JourneyGroupId("g1");
        enrolment.realmSet$Language(language);
        enrolment.realmSet$CapturePoints(cps);

        EnrolSubjectRequest request = RequestConverter.convertEnrolmentToEnrolRequest(enrolment);
        assertEquals("dev", request.DeviceId);
        assertEquals("de", request.Language.Iso639);
        assertEquals(1, request.CapturePoints.size());
        assertEquals("42", request.CapturePoints.get(0).Data);

        // Without an engagement id from the server, the device-side subject is marked
        // ENROLLED_DEVICE and uses the enrolment Id as its own.
        Subject subject = RequestConverter.convertEnrolmentToSubject(enrolment);
        assertEquals("enr1", subject.realmGet$Id());
        assertNull(subject.realmGet$EngagementId());
        assertEquals(SubjectState.ENROLLED_DEVICE.getValue(), subject.realmGet$State());
        assertEquals("g1", subject.realmGet$JourneyGroupId());
        // assertSame shows that the language object is shared with the enrolment rather than
        // copied.
        assertSame(language, subject.realmGet$Language());
        assertTrue(subject.realmGet$Journeys().isEmpty());
    }

    @Test
    public void siteLoginFillsTheToken() {
        SiteLoginResponse r = new SiteLoginResponse();
        r.access_token = "tok";
        r.expires_in = 3600;
        OauthToken token = new OauthToken();
        long before = System.currentTimeMillis();

        // The converter fills the given token in place instead of returning a new one.
        RequestConverter.convertSiteLoginResponse(r, token);

        assertEquals("tok", token.realmGet$AccessToken());
        // Issued is the clock reading at conversion, and with expires_in 3600 the expiry lands
        // 3600 * 1000 = 3,600,000 ms after it.
        long issued = token.realmGet$Issued().getTime();
        assertTrue(issued >= before && issued <= System.currentTimeMillis());
        // ExpiresIn is in seconds
        assertEquals(issued + 3600 * 1000, token.realmGet$Expires().getTime());
    }
}
