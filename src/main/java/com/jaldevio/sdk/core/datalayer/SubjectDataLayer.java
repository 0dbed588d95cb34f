/*
 * Questionnaire sessions move through three stored states read from two timestamps: in progress
 * (CompletedAt 0), pending (completed, SubmittedAt 0) and synced (SubmittedAt set).
 * startQuestionnaireSession, saveQuestionnaireAnswer and completeQuestionnaireSession move a
 * session forward on the device, and syncData submits pending sessions and then refreshes events
 * and messages through the base layer. Live reads go through the base listen with a named slot, so
 * calling the same method again replaces its earlier listener. Every instance method works on this
 * layer's own Realm, so objects it returns stay usable only until close().
 */
package com.jaldevio.sdk.core.datalayer;

import android.content.Context;
import android.content.pm.PackageManager;

import com.jaldevio.sdk.core.CoreDataLayer;
import com.jaldevio.sdk.core.datalayer.generic.Listener;
import com.jaldevio.sdk.core.datalayer.study.QuestionnaireResumeStatus;
import com.jaldevio.sdk.core.util.RequestConverter;
import com.jaldevio.sdk.db.DbManager;
import com.jaldevio.sdk.db.model.Event;
import com.jaldevio.sdk.db.model.Message;
import com.jaldevio.sdk.db.model.QuestionAnswer;
import com.jaldevio.sdk.db.model.Questionnaire;
import com.jaldevio.sdk.db.model.QuestionnaireSession;
import com.jaldevio.sdk.db.model.Study;
import com.jaldevio.sdk.db.model.Subject;
import com.jaldevio.sdk.request.RequestManager;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

/**
 * The subject's data: study and subject details, events, questionnaires and their sessions,
 * messages, and the sync with the server.
 */
public class SubjectDataLayer extends CoreDataLayer {

    /**
     * The base opens this layer's Realm, which stays open until close(); SyncingDataActivity
     * closes its layer once the sync callback has run.
     */
    public SubjectDataLayer(Context context) {
        super(context);
    }

    /**
     * The Id of the study's questionnaire with this global id (any case; the highest version when
     * there are several), or null.
     */
    public static String getQuestionnaireIdFromGlobalId(Context context, String globalId) {
        // Having no layer, this opens its own Realm and closes it before returning, so only the id
        // string leaves; a Questionnaire read from a closed Realm could not be used.
        Realm realm = DbManager.getInstance(context);
        Study study = getStudy(realm);
        Questionnaire found = null;
        if (study != null && globalId != null) {
            for (Questionnaire questionnaire : study.realmGet$Questionnaires()) {
                // Example: questionnaires "ABC" v1 and "abc" v3, called with "Abc": v1 is taken,
                // then v3 replaces it since 3 > 1; with equal versions the first one met is kept.
                if (globalId.equalsIgnoreCase(questionnaire.realmGet$QuestionnaireGlobalIdentifier())
                        && (found == null || questionnaire.realmGet$Version() > found.realmGet$Version())) {
                    found = questionnaire;
                }
            }
        }
        String id = found == null ? null : found.realmGet$Id();
        realm.close();
        return id;
    }

    /**
     * The device subject's events, by date.
     */
    public void listenForEvents(Listener<RealmResults<Event>> listener) {
        // The device subject is resolved now; a subject stored later does not retarget this query.
        listenForEvents(subjectId(), listener);
    }

    public void listenForEvents(String subjectId, Listener<RealmResults<Event>> listener) {
        // Both overloads share the slot "listenForEvents", so listening for another subject
        // replaces the device subject's listener and the reverse.
        listen("listenForEvents", events(subjectId).findAllSorted("TimelineDateTime", Sort.ASCENDING), listener);
    }

    /**
     * The device subject's events that are shown to the subject, by date.
     */
    public void listenForVisibleEvents(Listener<RealmResults<Event>> listener) {
        listen("listenForVisibleEvents", events(subjectId()).equalTo("IsVisibleOnExternalUI", true)
                .findAllSorted("TimelineDateTime", Sort.ASCENDING), listener);
    }

    /**
     * The device subject's site visits that are shown to the subject, by date.
     */
    public void listenForSiteVisits(Listener<List<Event>> listener) {
        // RealmResults is a List, so the List listener is adapted by passing its onResult.
        listen("listenForSiteVisits", events(subjectId()).equalTo("IsSiteVisit", true)
                .equalTo("IsVisibleOnExternalUI", true).findAllSorted("TimelineDateTime", Sort.ASCENDING), listener::onResult);
    }

    public List<QuestionnaireSession> getAllQuestionnaireSessions(String subjectId) {
        return realm.where(QuestionnaireSession.class).equalTo("SubjectId", subjectId).findAll();
    }

    public void getSubjectLanguage(Listener<String> listener) {
        Subject subject = getSubject();
        // Posted once rather than live, so a language set later is not delivered.
        post(listener, subject == null || subject.realmGet$Language() == null
                ? "" : subject.realmGet$Language().realmGet$Name());
    }

    /**
     * The device subject's site code (live), "" when it has none.
     */
    public void getSubjectSiteCode(Listener<String> listener) {
        // Watching every Subject lets any change, including a first subject being stored, re-run
        // the lookup of the device subject.
        listen("getSubjectSiteCode", realm.where(Subject.class).findAll(), subjects -> {
            Subject subject = getSubject();
            listener.onResult(subject == null || subject.realmGet$Site() == null
                    ? "" : subject.realmGet$Site().realmGet$SiteCode());
        });
    }

    /**
     * The device subject's name (live), "" when there is no subject.
     */
    public void getSubjectName(Listener<String> listener) {
        listen("getSubjectName", realm.where(Subject.class).findAll(), subjects -> {
            Subject subject = getSubject();
            listener.onResult(subject == null ? "" : subject.realmGet$ClientFacingSubjectName());
        });
    }

    public void getStudyName(Listener<String> listener) {
        Study study = getStudy();
        post(listener, study == null ? "" : study.realmGet$Name());
    }

    public void getStudyDescription(Listener<String> listener) {
        Study study = getStudy();
        post(listener, study == null ? "" : study.realmGet$Description());
    }

    /**
     * The number of completed sessions of every subject on the device that are not yet synced.
     */
    public void listenForPendingSyncQuestionnaireCount(Listener<Integer> listener) {
        // pendingSessions has no subject filter, which is why this counts sessions of all
        // subjects.
        listen("listenForPendingSyncQuestionnaireCount", pendingSessions().findAll(),
                results -> listener.onResult(results.size()));
    }

    /**
     * When a session was last synced (epoch ms), 0 when never.
     */
    public void listenForLastSyncedQuestionnaireDate(Listener<Long> listener) {
        listen("listenForLastSyncedQuestionnaireDate", realm.where(QuestionnaireSession.class).findAll(), results -> {
            // Starting at 0 gives 0 when nothing was synced; pending sessions carry SubmittedAt 0
            // and never raise the maximum.
            long last = 0;
            for (QuestionnaireSession session : results) {
                last = Math.max(last, session.realmGet$SubmittedAt());
            }
            listener.onResult(last);
        });
    }

    public void listenForAllQuestionnaires(Listener<List<Questionnaire>> listener) {
        // Shares the slot of listenForThisDayQuestionnaires, so the two calls replace each other's
        // listener.
        listenForThisDayQuestionnaires(listener);
    }

    /**
     * The study's questionnaires; the app keeps those of the current visit window.
     */
    public void listenForThisDayQuestionnaires(Listener<List<Questionnaire>> listener) {
        // An empty list when no study is stored; otherwise the study's RealmList, which is
        // delivered as a List.
        listen("listenForThisDayQuestionnaires", realm.where(Study.class).findAll(), studies -> listener.onResult(
                studies.isEmpty() ? new ArrayList<>() : studies.first().realmGet$Questionnaires()));
    }

    /**
     * The messages that are not deleted.
     */
    public void listenForMessages(Listener<RealmResults<Message>> listener) {
        listen("listenForMessages", realm.where(Message.class).equalTo("IsDeleted", false).findAll(), listener);
    }

    public Message getMessage(String messageId) {
        return realm.where(Message.class).equalTo("Id", messageId).findFirst();
    }

    public void markMessageRead(String messageId) {
        Message message = getMessage(messageId);
        if (message != null) {
            realm.executeTransaction(r -> message.realmSet$IsRead(true));
        }
    }

    public QuestionnaireResumeStatus getStudyQuestionnaireResumeStatus() {
        Study study = getStudy();
        // A missing study is read as value 0.
        return QuestionnaireResumeStatus.fromValue(study == null ? 0 : study.realmGet$QuestionnaireResumeStatus());
    }

    /**
     * Deletes the device subject's sessions of this questionnaire that are in progress, with their
     * answers; completed ones stay.
     */
    public void clearExistingQuestionnaireSession(String questionnaireId) {
        realm.executeTransaction(r -> {
            // Both collections are copied first so deleting objects does not alter the collection
            // being iterated; answers go before the session, since deleting a session does not
            // delete the answers it links to.
            for (QuestionnaireSession session : new ArrayList<>(inProgressSessions(questionnaireId).findAll())) {
                if (session.realmGet$Answers() != null) {
                    for (QuestionAnswer answer : new ArrayList<>(session.realmGet$Answers())) {
                        answer.deleteFromRealm();
                    }
                }
                session.deleteFromRealm();
            }
        });
    }

    public Questionnaire getQuestionnaire(String questionnaireId) {
        return realm.where(Questionnaire.class).equalTo("Id", questionnaireId).findFirst();
    }

    /**
     * The device subject's session of this questionnaire that is in progress (touched now), or a
     * new one.
     */
    public QuestionnaireSession startQuestionnaireSession(String questionnaireId) {
        long now = System.currentTimeMillis();
        // Only the first in-progress match is reused; any others are left as they are.
        QuestionnaireSession existing = inProgressSessions(questionnaireId).findFirst();
        if (existing != null) {
            realm.executeTransaction(r -> existing.realmSet$LastUpdated(now));
            return existing;
        }
        Questionnaire questionnaire = getQuestionnaire(questionnaireId);
        QuestionnaireSession session = new QuestionnaireSession();
        session.realmSet$SessionId(UUID.randomUUID().toString());
        session.realmSet$SubjectId(subjectId());
        session.realmSet$QuestionnaireId(questionnaireId);
        session.realmSet$GlobalQuestionnaireId(
                questionnaire == null ? null : questionnaire.realmGet$QuestionnaireGlobalIdentifier());
        session.realmSet$StartedAt(now);
        session.realmSet$LastUpdated(now);
        // Offset in minutes, daylight saving included for now: UTC+5:30 is 19,800,000 ms, / 60000
        // = 330.
        session.realmSet$TimezoneOffset(TimeZone.getDefault().getOffset(now) / 60000);
        session.realmSet$AppVersion(appVersion());
        session.realmSet$Answers(new RealmList<>());
        // The object returned is the one built here, not the managed copy Realm stores; its
        // SessionId is what reaches the stored session through the other methods.
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(session));
        return session;
    }

    /**
     * Stores the answer to a question of the session, replacing an earlier answer to it.
     */
    public void saveQuestionnaireAnswer(String sessionId, String globalQuestionId, String answer,
                                        String configurationId) {
        QuestionnaireSession session = findSession(sessionId);
        realm.executeTransaction(r -> {
            QuestionAnswer questionAnswer = null;
            // A linear scan; if two answers share the question id, the last one found is the one
            // updated.
            for (QuestionAnswer a : session.realmGet$Answers()) {
                if (globalQuestionId.equals(a.realmGet$GlobalQuestionId())) {
                    questionAnswer = a;
                }
            }
            if (questionAnswer == null) {
                // The new answer is made managed first so it can join the managed Answers list
                // inside this transaction.
                questionAnswer = r.copyToRealm(new QuestionAnswer());
                questionAnswer.realmSet$GlobalQuestionId(globalQuestionId);
                session.realmGet$Answers().add(questionAnswer);
            }
            questionAnswer.realmSet$Answer(answer);
            questionAnswer.realmSet$ConfigurationId(configurationId);
            session.realmSet$LastUpdated(System.currentTimeMillis());
        });
    }

    /**
     * Completes the session; it is then pending until synced.
     */
    public void completeQuestionnaireSession(String sessionId) {
        QuestionnaireSession session = findSession(sessionId);
        long now = System.currentTimeMillis();
        realm.executeTransaction(r -> {
            // A non-zero CompletedAt moves the session out of inProgressSessions and into
            // pendingSessions.
            session.realmSet$CompletedAt(now);
            session.realmSet$LastUpdated(now);
        });
    }

    /**
     * Submits every pending session, then replaces the device subject's events and merges its
     * push messages with the stored ones. The listener is told once, true when every request
     * succeeded; a session that failed stays pending.
     */
    public void syncData(Listener<Boolean> onComplete) {
        String environment = environment();
        Subject subject = getSubject();
        boolean known = subject != null && subject.realmGet$EngagementId() != null;
        // A snapshot, so marking sessions as submitted while the sync runs does not change the
        // list being iterated.
        List<QuestionnaireSession> pending = new ArrayList<>(pendingSessions().findAll());
        // One count per expected callback: each pending session answers once and
        // fetchJourneyAndMessages calls done twice; example: 3 pending and a known subject give 5.
        // One-element arrays let the lambdas update the values.
        int[] outstanding = {pending.size() + (known ? 2 : 0)};
        boolean[] succeeded = {true};
        Listener<Boolean> done = ok -> {
            // With &= one failure keeps the final result false even when later requests succeed.
            succeeded[0] &= ok;
            if (--outstanding[0] == 0) {
                onComplete.onResult(succeeded[0]);
            }
        };
        // With nothing to send and an unknown subject, true is still posted, so the caller hears
        // after syncData returns, as on the network path.
        if (outstanding[0] == 0) {
            post(onComplete, Boolean.TRUE);
            return;
        }
        RequestManager.OnFailure failed = (status, message) -> done.onResult(false);

        for (QuestionnaireSession session : pending) {
            RequestManager.submitQuestionnaire(
                    RequestConverter.convertQuestionnaireSessionToSubmitQuestionnaireRequest(session), environment,
                    ignored -> {
                        // Only a success sets SubmittedAt; a failed session keeps 0 and is sent
                        // again on the next sync.
                        realm.executeTransaction(r -> session.realmSet$SubmittedAt(System.currentTimeMillis()));
                        done.onResult(true);
                    }, failed);
        }
        if (known) {
            // Without an engagement id the server has no journey or messages for the subject, so
            // only sessions are sent.
            fetchJourneyAndMessages(subject, done);
        }
    }

    private RealmQuery<QuestionnaireSession> pendingSessions() {
        // Completed but not yet submitted, for every subject on the device.
        return realm.where(QuestionnaireSession.class).notEqualTo("CompletedAt", 0).equalTo("SubmittedAt", 0L);
    }

    private RealmQuery<QuestionnaireSession> inProgressSessions(String questionnaireId) {
        // Not yet completed, for the device subject only.
        return realm.where(QuestionnaireSession.class).equalTo("SubjectId", subjectId())
                .equalTo("QuestionnaireId", questionnaireId).equalTo("CompletedAt", 0L);
    }

    private RealmQuery<Event> events(String subjectId) {
        return realm.where(Event.class).equalTo("SubjectId", subjectId);
    }

    private QuestionnaireSession findSession(String sessionId) {
        return realm.where(QuestionnaireSession.class).equalTo("SessionId", sessionId).findFirst();
    }

    private String subjectId() {
        Subject subject = getSubject();
        return subject == null ? null : subject.realmGet$Id();
    }

    private String appVersion() {
        try {
            // The version name is stored on each new session; null when the package lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
