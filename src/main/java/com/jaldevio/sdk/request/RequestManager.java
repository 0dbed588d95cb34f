/*
 * Each public method fixes a server path and decides whether to pass an Environment header, a
 * bearer token and a JSON body, then hands off to send. send builds the full URL from serverUrl on
 * the caller's thread and runs the HTTP exchange on the single-thread executor. Statuses below 400
 * are parsed with the shared Gson into the expected type and posted to onResponse. IO errors and
 * statuses of 400 or more go through fail, with messageOf pulling out the server's text; read
 * turns either stream into a string.
 */
package com.jaldevio.sdk.request;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jaldevio.sdk.core.datalayer.generic.Listener;
import com.jaldevio.sdk.core.util.ErrorHandlingHelper;
import com.jaldevio.sdk.core.util.LogThis;
import com.jaldevio.sdk.request.model.CustomFieldApiModel;
import com.jaldevio.sdk.request.model.SubmitQuestionnaireRequestApiModel;
import com.jaldevio.sdk.request.model.UpdateSubjectInformationRequestApiModel;
import com.jaldevio.sdk.request.model.request.ActivateStudyRequest;
import com.jaldevio.sdk.request.model.request.ActivateSubjectRequest;
import com.jaldevio.sdk.request.model.request.EnrolSubjectRequest;
import com.jaldevio.sdk.request.model.request.GetSubjectPushMessagesRequest;
import com.jaldevio.sdk.request.model.request.SiteLoginRequest;
import com.jaldevio.sdk.request.model.request.SubmitQuestionnaireRequest;
import com.jaldevio.sdk.request.model.request.UpdateSubjectInformationRequest;
import com.jaldevio.sdk.request.model.response.ActivateStudyResponse;
import com.jaldevio.sdk.request.model.response.ActivateSubjectResponse;
import com.jaldevio.sdk.request.model.response.SiteLoginResponse;
import com.jaldevio.sdk.request.model.response.SubjectJourneyResponse;
import com.jaldevio.sdk.request.model.response.SubjectPushMessagesResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The study server's requests. Each one runs off the main thread; its callbacks run on the main
 * looper. Every environment goes to the one configured server address. A failure is sent to
 * {@link ErrorHandlingHelper} as a handled error ("no_internet" when the server can't be
 * reached, else the server's message) and to the failure callback, when there is one.
 */
public class RequestManager {

    /** Status 0 means the server could not be reached. */
    public interface OnFailure {
        /**
         * Gets an HTTP status of 400 or more with the text from messageOf, or 0 with
         * ErrorHandlingHelper.NO_INTERNET after any IOException, timeouts included.
         */
        void onFailure(int status, String message);
    }

    /**
     * Shared by every request; Gson instances are thread-safe, and here it is only used on the
     * executor thread.
     */
    private static final Gson GSON = new Gson();
    /**
     * One worker thread, so requests run one at a time in queue order; a request stuck waiting on
     * its timeouts holds up every request behind it.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Every value held here ends in a slash, so send can append a path directly.
     */
    private static String serverUrl = "http://localhost:8080/";

    public static void setServerUrl(String url) {
        // Adds a slash only when missing: "base" becomes "base/", "base/" stays as it is; a null
        // url throws NullPointerException from endsWith.
        serverUrl = url.endsWith("/") ? url : url + "/";
    }

    public static void activateStudy(ActivateStudyRequest request, Listener<ActivateStudyResponse> onResponse,
                                     OnFailure onFailure) {
        // Sends neither an Environment header nor a token; a non-null request makes this a POST.
        send("study/activate", null, null, request, ActivateStudyResponse.class, onResponse, onFailure);
    }

    public static void activateSubject(ActivateSubjectRequest request, String environment,
                                       Listener<ActivateSubjectResponse> onResponse, OnFailure onFailure) {
        send("subject/activate", environment, null, request, ActivateSubjectResponse.class, onResponse, onFailure);
    }

    public static void updateSubjectInformation(UpdateSubjectInformationRequest request, String environment,
                                                Listener<Void> onResponse, OnFailure onFailure) {
        // Only request.Body is serialized, not the wrapper; with Void.class the reply is read but
        // never parsed, and onResponse gets null.
        send("subject/update", environment, null, request.Body, Void.class, onResponse, onFailure);
    }

    public static void getSubjectPushMessages(GetSubjectPushMessagesRequest request, String environment,
                                              Listener<SubjectPushMessagesResponse> onResponse) {
        // Passes no failure callback, so errors still reach ErrorHandlingHelper but the caller is
        // not told.
        getSubjectPushMessages(request, environment, onResponse, null);
    }

    public static void getSubjectPushMessages(GetSubjectPushMessagesRequest request, String environment,
                                              Listener<SubjectPushMessagesResponse> onResponse, OnFailure onFailure) {
        send("subject/messages", environment, null, request, SubjectPushMessagesResponse.class, onResponse, onFailure);
    }

    public static void updateCustomFields(String engagementId, List<CustomFieldApiModel> fields, String environment,
                                          Listener<Void> onResponse, OnFailure onFailure) {
        // engagementId is concatenated into the path as given; an empty list still posts [].
        send("subject/" + engagementId + "/customfields", environment, null, fields, Void.class, onResponse,
                onFailure);
    }

    public static void getSubjectJourney(String engagementId, String environment,
                                         Listener<SubjectJourneyResponse> onResponse, OnFailure onFailure) {
        // The body is null, so this goes out as a GET with nothing written.
        send("subject/" + engagementId + "/journey", environment, null, null, SubjectJourneyResponse.class,
                onResponse, onFailure);
    }

    public static void submitQuestionnaire(SubmitQuestionnaireRequest request, String environment,
                                           Listener<Void> onResponse, OnFailure onFailure) {
        send("questionnaire/submit", environment, null, request.Body, Void.class, onResponse, onFailure);
    }

    public static void siteLogin(SiteLoginRequest request, String environment, Listener<SiteLoginResponse> onResponse,
                                 OnFailure onFailure) {
        send("site/login", environment, null, request, SiteLoginResponse.class, onResponse, onFailure);
    }

    public static void enrolSubject(EnrolSubjectRequest request, String accessToken, String environment,
                                    Listener<ActivateSubjectResponse> onResponse, OnFailure onFailure) {
        // The only call that passes an access token, which send turns into an Authorization:
        // Bearer header.
        send("site/enrol", environment, accessToken, request, ActivateSubjectResponse.class, onResponse, onFailure);
    }

    private static <T> void send(String path, String environment, String accessToken, Object body, Type responseType,
                                 Listener<T> onResponse, OnFailure onFailure) {
        // Bound to the main looper, so callbacks land on the main thread whichever thread called
        // send.
        Handler main = new Handler(Looper.getMainLooper());
        // The address is fixed here, when the request is queued, so a later setServerUrl does not
        // change requests already queued.
        String url = serverUrl + path;
        EXECUTOR.execute(() -> {
            int status = 0;
            String text;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // 10 s to connect and 30 s per read; either timeout throws an IOException and is
                // reported as status 0.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(30000);
                connection.setRequestProperty("Accept", "application/json");
                if (environment != null) {
                    connection.setRequestProperty("Environment", environment);
                }
                if (accessToken != null) {
                    connection.setRequestProperty("Authorization", "Bearer " + accessToken);
                }
                // A non-null body is what makes this a POST; otherwise the method stays the
                // default GET.
                if (body != null) {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
                    }
                }
                status = connection.getResponseCode();
                // From 400 up the body is on the error stream, which can be null; read turns null
                // into an empty string.
                InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                text = read(in);
            } catch (IOException e) {
                // Any IOException is reported as unreachable with status 0, even one thrown while
                // reading a body after a status arrived.
                LogThis.e("Request " + path + " failed", e);
                fail(main, 0, ErrorHandlingHelper.NO_INTERNET, onFailure);
                return;
            }
            // Example: a 404 whose body is {"Message":"Not found"} calls onFailure(404, "Not
            // found").
            if (status >= 400) {
                fail(main, status, messageOf(text, status), onFailure);
                return;
            }
            T response = responseType == Void.class ? null : GSON.fromJson(text, responseType);
            if (onResponse != null) {
                main.post(() -> onResponse.onResult(response));
            }
        });
    }

    private static void fail(Handler main, int status, String message, OnFailure onFailure) {
        // Called on the executor thread before the callback is posted, and called even when
        // onFailure is null.
        ErrorHandlingHelper.sendHandledError(message);
        if (onFailure != null) {
            main.post(() -> onFailure.onFailure(status, message));
        }
    }

    private static String messageOf(String text, int status) {
        try {
            // Gson returns null for an empty body, which the null check covers; a body that is not
            // a JSON object throws and is caught below.
            JsonObject error = GSON.fromJson(text, JsonObject.class);
            if (error != null && error.has("Message")) {
                // getAsString throws when Message is JSON null or an object, and the catch then
                // falls back to the status text.
                return error.get("Message").getAsString();
            }
        } catch (RuntimeException ignored) {
            // not JSON: the status tells
        }
        // Example: a 500 with an empty or non-JSON body yields "Server error 500".
        return "Server error " + status;
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies in chunks of up to 8192 bytes until read returns -1; a 20000-byte body takes
            // at least three reads (8192, 8192, 3616).
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Decodes as UTF-8 whatever charset the server declared.
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
