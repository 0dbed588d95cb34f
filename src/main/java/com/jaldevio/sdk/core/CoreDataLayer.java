package com.jaldevio.sdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jaldevio.sdk.core.datalayer.generic.Listener;
import com.jaldevio.sdk.core.util.LogThis;
import com.jaldevio.sdk.core.util.RequestConverter;
import com.jaldevio.sdk.db.DbManager;
import com.jaldevio.sdk.db.model.Event;
import com.jaldevio.sdk.db.model.Message;
import com.jaldevio.sdk.db.model.Study;
import com.jaldevio.sdk.db.model.Subject;
import com.jaldevio.sdk.request.RequestManager;
import com.jaldevio.sdk.request.model.request.GetSubjectPushMessagesRequest;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmResults;

/**
 * Common base of the data layers. Each layer keeps its own Realm open while it is alive, so the
 * objects it hands out stay usable. The device's subject is the first stored Subject.
 * Callbacks run on the main thread; a listen method keeps one slot, so registering it again
 * replaces the previous callback.
 */
public class CoreDataLayer {

    private static Realm staticRealm;
    private static Study currentStudy;
    private static Subject currentSubject;

    protected final Context context;
    protected final Realm realm;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, RealmResults<?>> slots = new HashMap<>();

    protected CoreDataLayer(Context context) {
        Context application = context.getApplicationContext();
        this.context = application != null ? application : context;
        this.realm = DbManager.getInstance(this.context);
    }

    /**
     * Re-reads the stored Study into the current study model (no network).
     */
    public static void updateStudyModel(Context context) {
        currentStudy = getStudy(staticRealm(context));
    }

    /**
     * Re-reads the device's stored Subject into the current subject model (no network).
     */
    public static void updateSubjectModel(Context context) {
        currentSubject = getSubject(staticRealm(context));
    }

    /**
     * The device's subject, or null when none is stored.
     */
    public static Subject getSubject(Realm realm) {
        return realm.where(Subject.class).findFirst();
    }

    public static Study getStudy(Realm realm) {
        return realm.where(Study.class).findFirst();
    }

    /**
     * Stores the device subject's fingerprint choice: 1 opted in, 0 declined.
     */
    public static void setSubjectFingerPrintEnabled(Context context, int enabled) {
        Subject subject = currentSubject(context);
        if (subject != null) {
            staticRealm(context).executeTransaction(r -> subject.realmSet$IsDeviceAuthEnabled(enabled));
        }
    }

    protected static Study currentStudy(Context context) {
        updateStudyModel(context);
        return currentStudy;
    }

    protected static Subject currentSubject(Context context) {
        updateSubjectModel(context);
        return currentSubject;
    }

    private static synchronized Realm staticRealm(Context context) {
        if (staticRealm == null) {
            staticRealm = DbManager.getInstance(context);
        }
        return staticRealm;
    }

    public Subject getSubject() {
        return getSubject(realm);
    }

    public Study getStudy() {
        return getStudy(realm);
    }

    /**
     * Removes this layer's live listeners and closes its Realm. The layer can't be used afterwards.
     */
    public void close() {
        for (RealmResults<?> results : slots.values()) {
            results.removeAllChangeListeners();
        }
        slots.clear();
        realm.close();
    }

    protected String environment() {
        Study study = getStudy();
        return study == null ? null : study.realmGet$Environment();
    }

    protected Subject findSubject(String subjectId) {
        return realm.where(Subject.class).equalTo("Id", subjectId).findFirst();
    }

    /**
     * Sends the subject's information to the server, then runs after (on the main thread) whether it
     * was accepted or not. A subject the server doesn't know yet (no engagement id) isn't sent.
     */
    protected void sendSubjectUpdate(Subject subject, Runnable after) {
        Runnable then = after == null ? () -> { } : after;
        if (subject == null || subject.realmGet$EngagementId() == null) {
            LogThis.d("Subject update not sent: the server doesn't know the subject yet");
            post(ignored -> then.run(), null);
            return;
        }
        RequestManager.updateSubjectInformation(
                RequestConverter.convertSubjectToUpdateSubjectInformationRequest(subject), environment(),
                ignored -> then.run(), (status, message) -> then.run());
    }

    /**
     * Replaces the subject's events with its journey from the server and merges its push messages
     * with the stored ones; done is told once per request, true when its answer was stored.
     */
    protected void fetchJourneyAndMessages(Subject subject, Listener<Boolean> done) {
        String environment = environment();
        String subjectId = subject.realmGet$Id();
        RequestManager.OnFailure failed = (status, message) -> done.onResult(false);
        RequestManager.getSubjectJourney(subject.realmGet$EngagementId(), environment, response -> {
            try {
                RealmList<Event> events = RequestConverter.convertEventResponses(subjectId, response);
                realm.executeTransaction(r -> {
                    r.where(Event.class).equalTo("SubjectId", subjectId).findAll().deleteAllFromRealm();
                    for (Event event : events) {
                        r.insert(event);
                    }
                });
                done.onResult(true);
            } catch (ParseException | NumberFormatException e) {
                LogThis.e("Events not stored", e);
                done.onResult(false);
            }
        }, failed);
        RequestManager.getSubjectPushMessages(
                new GetSubjectPushMessagesRequest(subject.realmGet$EngagementId(), subject.realmGet$DeviceId()),
                environment, response -> {
                    realm.executeTransaction(r -> r.copyToRealmOrUpdate(
                            RequestConverter.convertPushMessageResponses(response, r.where(Message.class).findAll())));
                    done.onResult(true);
                }, failed);
    }

    /**
     * Delivers the results to the listener now (posted) and after every stored change, in the slot
     * named; a later call with the same slot replaces this one.
     */
    protected <E extends RealmModel> void listen(String slot, RealmResults<E> results,
                                                Listener<RealmResults<E>> listener) {
        RealmResults<?> previous = slots.put(slot, results);
        if (previous != null) {
            previous.removeAllChangeListeners();
        }
        results.addChangeListener(listener::onResult);
        mainHandler.post(() -> {
            if (slots.get(slot) == results) {
                listener.onResult(results);
            }
        });
    }

    /**
     * Hands the value to the listener on the main thread, after the current call has returned.
     */
    protected <T> void post(Listener<T> listener, T value) {
        if (listener != null) {
            mainHandler.post(() -> listener.onResult(value));
        }
    }
}
