package studyserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jaldevio.sdk.request.model.CustomFieldApiModel;
import com.jaldevio.sdk.request.model.EventApiModel;
import com.jaldevio.sdk.request.model.MessageApiModel;
import com.jaldevio.sdk.request.model.SiteApiModel;
import com.jaldevio.sdk.request.model.SubjectInformationApiModel;
import com.jaldevio.sdk.request.model.SubjectJourneyApiModel;
import com.jaldevio.sdk.request.model.SubmitQuestionnaireRequestApiModel;
import com.jaldevio.sdk.request.model.UpdateSubjectInformationRequestApiModel;
import com.jaldevio.sdk.request.model.request.ActivateStudyRequest;
import com.jaldevio.sdk.request.model.request.ActivateSubjectRequest;
import com.jaldevio.sdk.request.model.request.EnrolSubjectRequest;
import com.jaldevio.sdk.request.model.request.GetSubjectPushMessagesRequest;
import com.jaldevio.sdk.request.model.request.SiteLoginRequest;
import com.jaldevio.sdk.request.model.response.ActivateStudyResponse;
import com.jaldevio.sdk.request.model.response.ActivateSubjectResponse;
import com.jaldevio.sdk.request.model.response.SiteLoginResponse;
import com.jaldevio.sdk.request.model.response.SubjectJourneyResponse;
import com.jaldevio.sdk.request.model.response.SubjectPushMessagesResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the study server (no real server is reachable here). It answers exactly the
 * requests {@code com.jaldevio.sdk.request.RequestManager} makes, in the JSON shapes of
 * {@code com.jaldevio.sdk.request.model}, from a seed (studyserver/seed.json: one study, its
 * subjects' activation codes, a site user, the journey's events as day offsets from today, push
 * messages) and from what it is sent: subject updates, custom fields, questionnaire submissions,
 * site logins and enrolments are kept in memory. Unknown codes, ids, users or tokens get an error
 * status with a JSON body {"Message": "..."}. The "Environment" header is ignored.
 */
public class StudyServer {

    private static final Gson GSON = new Gson();
    private static final DateTimeFormatter C_SHARP_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final long HOUR = 3600000L;

    private final HttpServer http;
    private final LocalDate today = LocalDate.now();
    private final long startedAt = System.currentTimeMillis();
    private final String studyCode;
    private final ActivateStudyResponse study;
    private final String siteUsername;
    private final String sitePassword;
    private final List<JsonObject> eventPlan = new ArrayList<>();
    private final Map<String, String> activationCodes = new LinkedHashMap<>();
    private final Map<String, ActivateSubjectResponse> subjects = new LinkedHashMap<>();
    private final Map<String, List<MessageApiModel>> messages = new HashMap<>();
    private final Map<String, List<CustomFieldApiModel>> customFields = new HashMap<>();
    private final List<SubmitQuestionnaireRequestApiModel> submissions = new ArrayList<>();
    private final List<EnrolSubjectRequest> enrolments = new ArrayList<>();
    private final Set<String> tokens = new HashSet<>();

    /** An answer with an error status. */
    private static class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private StudyServer() throws IOException {
        JsonObject seed;
        try (InputStream in = StudyServer.class.getResourceAsStream("seed.json")) {
            seed = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        studyCode = seed.get("StudyCode").getAsString();
        study = GSON.fromJson(seed.get("Study"), ActivateStudyResponse.class);
        siteUsername = seed.getAsJsonObject("SiteUser").get("Username").getAsString();
        sitePassword = seed.getAsJsonObject("SiteUser").get("Password").getAsString();
        for (JsonElement e : seed.getAsJsonArray("Events")) {
            eventPlan.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("Subjects")) {
            JsonObject s = e.getAsJsonObject();
            ActivateSubjectResponse subject = GSON.fromJson(s, ActivateSubjectResponse.class);
            subject.Site = site(s.get("SiteId").getAsString());
            subject.Journeys = journeys(s.get("JourneyId").getAsString());
            List<MessageApiModel> sent = new ArrayList<>();
            for (JsonElement m : s.getAsJsonArray("Messages")) {
                MessageApiModel message = GSON.fromJson(m, MessageApiModel.class);
                message.SentTime = startedAt - m.getAsJsonObject().get("HoursAgo").getAsLong() * HOUR;
                sent.add(message);
            }
            activationCodes.put(s.get("ActivationCode").getAsString(), subject.Id);
            subjects.put(subject.Id, subject);
            messages.put(subject.Id, sent);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static StudyServer start() throws IOException {
        return new StudyServer();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public String studyCode() {
        return studyCode;
    }

    /** The seed subjects' activation codes, in seed order. */
    public List<String> activationCodes() {
        return new ArrayList<>(activationCodes.keySet());
    }

    public String siteUsername() {
        return siteUsername;
    }

    public String sitePassword() {
        return sitePassword;
    }

    /** A copy of the subject as the server now holds it, or null. */
    public synchronized ActivateSubjectResponse subject(String engagementId) {
        return copy(subjects.get(engagementId), ActivateSubjectResponse.class);
    }

    public synchronized List<CustomFieldApiModel> customFields(String engagementId) {
        return copy(customFields.getOrDefault(engagementId, Collections.emptyList()),
                new TypeToken<List<CustomFieldApiModel>>() { }.getType());
    }

    /** Every questionnaire submission received, in order of arrival. */
    public synchronized List<SubmitQuestionnaireRequestApiModel> submissions() {
        return copy(submissions, new TypeToken<List<SubmitQuestionnaireRequestApiModel>>() { }.getType());
    }

    /** Every accepted enrolment request, in order of arrival. */
    public synchronized List<EnrolSubjectRequest> enrolments() {
        return copy(enrolments, new TypeToken<List<EnrolSubjectRequest>>() { }.getType());
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            answer = answer(exchange.getRequestMethod(), exchange.getRequestURI().getPath().substring(1),
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                    exchange.getRequestHeaders().getFirst("Authorization"));
        } catch (Failure f) {
            status = f.status;
            answer = error(f.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            answer = error(String.valueOf(e));
        }
        if (answer == null) {
            exchange.sendResponseHeaders(status, -1);
        } else {
            byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    /** The response object to send as JSON, or null for an empty 200. */
    private synchronized Object answer(String method, String path, String body, String authorization) {
        switch (method + " " + path) {
            case "POST study/activate":
                if (!studyCode.equals(GSON.fromJson(body, ActivateStudyRequest.class).StudyCode)) {
                    throw new Failure(404, "Study code not recognised");
                }
                return study;
            case "POST subject/activate":
                ActivateSubjectRequest activation = GSON.fromJson(body, ActivateSubjectRequest.class);
                String engagementId = activationCodes.get(activation.ActivationCode);
                if (engagementId == null) {
                    throw new Failure(404, "Activation code not recognised");
                }
                ActivateSubjectResponse activated = subjects.get(engagementId);
                activated.DeviceId = activation.DeviceId;
                return activated;
            case "POST subject/update":
                UpdateSubjectInformationRequestApiModel update =
                        GSON.fromJson(body, UpdateSubjectInformationRequestApiModel.class);
                ActivateSubjectResponse updated = knownSubject(update.Id);
                updated.ClientFacingSubjectName = update.ClientFacingSubjectName;
                updated.Site = update.Site;
                updated.Language = update.Language;
                updated.SubjectSecurityInformation = update.SubjectSecurityInformation;
                updated.State = update.State;
                updated.JourneyGroupId = update.JourneyGroupId;
                return null;
            case "POST subject/messages":
                SubjectPushMessagesResponse sent = new SubjectPushMessagesResponse();
                sent.Messages = messages.getOrDefault(
                        knownSubject(GSON.fromJson(body, GetSubjectPushMessagesRequest.class).EngagementId).Id,
                        Collections.emptyList());
                return sent;
            case "POST questionnaire/submit":
                SubmitQuestionnaireRequestApiModel submission =
                        GSON.fromJson(body, SubmitQuestionnaireRequestApiModel.class);
                if (submission.SubjectId == null || submission.SubjectId.isEmpty()) {
                    throw new Failure(400, "SubjectId is required");
                }
                submissions.add(submission);
                return null;
            case "POST site/login":
                SiteLoginRequest login = GSON.fromJson(body, SiteLoginRequest.class);
                if (!siteUsername.equals(login.Username) || !sitePassword.equals(login.Password)) {
                    throw new Failure(401, "The user name or password is incorrect.");
                }
                SiteLoginResponse token = new SiteLoginResponse();
                token.access_token = UUID.randomUUID().toString();
                token.token_type = "bearer";
                token.expires_in = 86400L;
                tokens.add(token.access_token);
                return token;
            case "POST site/enrol":
                return enrol(body, authorization);
            default:
                break;
        }
        String[] parts = path.split("/");
        if (parts.length == 3 && parts[0].equals("subject")) {
            if (method.equals("POST") && parts[2].equals("customfields")) {
                List<CustomFieldApiModel> stored = customFields.computeIfAbsent(knownSubject(parts[1]).Id,
                        id -> new ArrayList<>());
                List<CustomFieldApiModel> received =
                        GSON.fromJson(body, new TypeToken<List<CustomFieldApiModel>>() { }.getType());
                for (CustomFieldApiModel field : received) {
                    stored.removeIf(f -> Objects.equals(f.Name, field.Name));
                    stored.add(field);
                }
                return null;
            }
            if (method.equals("GET") && parts[2].equals("journey")) {
                return journey(knownSubject(parts[1]).Id);
            }
        }
        throw new Failure(404, "No such request: " + method + " /" + path);
    }

    private ActivateSubjectResponse enrol(String body, String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")
                || !tokens.contains(authorization.substring("Bearer ".length()))) {
            throw new Failure(401, "Authorization has been denied for this request.");
        }
        EnrolSubjectRequest request = GSON.fromJson(body, EnrolSubjectRequest.class);
        String name = request.ClientFacingSubjectName;
        if (name == null || name.isEmpty()) {
            throw new Failure(400, "Subject name is required");
        }
        for (ActivateSubjectResponse other : subjects.values()) {
            if (name.equals(other.ClientFacingSubjectName)) {
                throw new Failure(400, "Subject name " + name + " is already in use");
            }
        }
        ActivateSubjectResponse subject = new ActivateSubjectResponse();
        subject.Id = UUID.randomUUID().toString();
        subject.ClientFacingSubjectName = name;
        subject.Site = site(request.SiteInstanceId);
        subject.Language = request.Language;
        subject.SubjectSecurityInformation = new SubjectInformationApiModel();
        subject.SubjectSecurityInformation.Id = UUID.randomUUID().toString();
        subject.State = 1;
        subject.JourneyGroupId = request.JourneyGroupId;
        subject.Journeys = journeys(request.JourneyId);
        subject.DeviceId = request.DeviceId;
        subjects.put(subject.Id, subject);
        enrolments.add(request);
        return subject;
    }

    /** The journey's events for one subject, dated by their day offset from today. */
    private SubjectJourneyResponse journey(String engagementId) {
        SubjectJourneyResponse journey = new SubjectJourneyResponse();
        journey.Events = new ArrayList<>();
        for (JsonObject planned : eventPlan) {
            EventApiModel event = GSON.fromJson(planned, EventApiModel.class);
            event.Id = UUID.nameUUIDFromBytes((engagementId + "/" + event.Id).getBytes(StandardCharsets.UTF_8))
                    .toString();
            event.TimelineDateTime = today.plusDays(planned.get("Day").getAsLong()).atStartOfDay().format(C_SHARP_DATE);
            journey.Events.add(event);
        }
        return journey;
    }

    private List<SubjectJourneyApiModel> journeys(String journeyId) {
        SubjectJourneyApiModel journey = new SubjectJourneyApiModel();
        journey.JourneyId = journeyId;
        journey.StartDate = today.atStartOfDay().format(C_SHARP_DATE);
        List<SubjectJourneyApiModel> journeys = new ArrayList<>();
        journeys.add(journey);
        return journeys;
    }

    private SiteApiModel site(String siteId) {
        for (SiteApiModel site : study.Sites) {
            if (site.Id.equals(siteId)) {
                return site;
            }
        }
        throw new Failure(400, "Unknown site " + siteId);
    }

    private ActivateSubjectResponse knownSubject(String engagementId) {
        ActivateSubjectResponse subject = subjects.get(engagementId);
        if (subject == null) {
            throw new Failure(404, "Subject not found");
        }
        return subject;
    }

    private static <T> T copy(Object value, Type type) {
        return GSON.fromJson(GSON.toJson(value), type);
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("Message", message);
        return error;
    }
}
