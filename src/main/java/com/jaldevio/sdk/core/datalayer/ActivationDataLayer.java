/*
 * The static checks re-read the current study and subject through CoreDataLayer's shared Realm on
 * every call, so the app can route to whichever activation step is still missing. Instance methods
 * use this layer's own Realm: activation calls the server and stores the converted answer, while
 * PIN and security-question writes go into the subject's SubjectInformation. Each result reaches a
 * listener held in its own field, so a listener must be registered before the call whose result it
 * wants, and registering again replaces the previous one.
 */
package com.jaldevio.sdk.core.datalayer;

import android.content.Context;

import com.jaldevio.sdk.core.CoreDataLayer;
import com.jaldevio.sdk.core.datalayer.generic.Listener;
import com.jaldevio.sdk.core.util.ErrorHandlingHelper;
import com.jaldevio.sdk.core.util.RequestConverter;
import com.jaldevio.sdk.db.model.CustomField;
import com.jaldevio.sdk.db.model.Study;
import com.jaldevio.sdk.db.model.Subject;
import com.jaldevio.sdk.db.model.SubjectEnrolment;
import com.jaldevio.sdk.db.model.SubjectInformation;
import com.jaldevio.sdk.request.RequestManager;
import com.jaldevio.sdk.request.model.request.ActivateStudyRequest;
import com.jaldevio.sdk.request.model.request.ActivateSubjectRequest;
import com.jaldevio.sdk.request.model.response.ActivateSubjectResponse;

import java.util.Collections;
import java.util.Date;
import java.util.UUID;

/**
 * Study and subject activation, the subject's PIN and security question, and the checks that
 * route the app through activation.
 */
public class ActivationDataLayer extends CoreDataLayer {

    /**
     * One listener per result; while a field is null, that result is dropped.
     */
    private Listener<Boolean> activateStudySuccess;
    private Listener<ActivateSubjectResponse> activateSubjectSuccess;
    private Listener<Boolean> setPinSuccess;
    private Listener<Boolean> setQuestionAnswerSuccess;

    public ActivationDataLayer(Context context) {
        super(context);
    }

    /**
     * True as soon as any Study is stored.
     */
    public static boolean isStudyActivated(Context context) {
        return currentStudy(context) != null;
    }

    public static boolean isSubjectActivated(Context context) {
        return currentSubject(context) != null;
    }

    /**
     * An empty PIN counts as not set, the same as null.
     */
    public static boolean isSubjectPinSet(Context context) {
        return notEmpty(getPin(context));
    }

    /**
     * Both the question and the answer must be non-empty; one alone is not enough.
     */
    public static boolean isSubjectQnASet(Context context) {
        SubjectInformation information = information(currentSubject(context));
        return information != null && notEmpty(information.realmGet$SecurityQuestion())
                && notEmpty(information.realmGet$SecurityAnswer());
    }

    /**
     * False when no study is stored.
     */
    public static boolean isStudyDeviceAuthEnabled(Context context) {
        Study study = currentStudy(context);
        return study != null && study.realmGet$DeviceAuthEnabledOnStudy();
    }

    /**
     * The device subject's PIN as it was entered, or null when none is set.
     */
    public static String getPin(Context context) {
        SubjectInformation information = information(currentSubject(context));
        return information == null ? null : information.realmGet$PIN();
    }

    /**
     * Activates the study with its code; success goes to {@link #listenActivateStudySuccess},
     * failure to the handled-error stream.
     */
    public void activateStudy(String code) {
        // copyToRealmOrUpdate replaces a stored study that has the same primary key. The listener
        // runs only after the transaction has committed.
        RequestManager.activateStudy(new ActivateStudyRequest(code), response -> {
            Study study = RequestConverter.convertActivateStudyResponse(response);
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(study));
            if (activateStudySuccess != null) {
                activateStudySuccess.onResult(Boolean.TRUE);
            }
        }, null);
    }

    public void listenActivateStudySuccess(Listener<Boolean> listener) {
        activateStudySuccess = listener;
    }

    /**
     * Activates the subject with its code and stores it with the device id; success delivers the
     * server's answer to {@link #listenActivateSubjectSuccess}, then the subject's journey and
     * messages are fetched.
     */
    public void activateSubject(String code, String deviceId) {
        // environment() comes from the stored study, so without an activated study it is null.
        RequestManager.activateSubject(new ActivateSubjectRequest(code, deviceId), environment(), response -> {
            Subject subject = RequestConverter.convertActivateSubjectResponse(response);
            // The device id is set before storing, so the stored subject carries it, and
            // fetchJourneyAndMessages sends it with the push-message request.
            subject.realmSet$DeviceId(deviceId);
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(subject));
            if (activateSubjectSuccess != null) {
                activateSubjectSuccess.onResult(response);
            }
            // Uses the unmanaged subject just stored; its result is ignored, so a failed fetch
            // leaves activation reported as successful.
            fetchJourneyAndMessages(subject, ignored -> { });
        }, null);
    }

    public void listenActivateSubjectSuccess(Listener<ActivateSubjectResponse> listener) {
        activateSubjectSuccess = listener;
    }

    public boolean hasErrorSubjectEnrolments() {
        return realm.where(SubjectEnrolment.class).equalTo("HasError", true).count() > 0;
    }

    /**
     * Posted, so the listener runs after this method returns; 0 when no subject is stored.
     */
    public void getSubjectState(Listener<Integer> listener) {
        Subject subject = getSubject();
        post(listener, subject == null ? 0 : subject.realmGet$State());
    }

    /**
     * 1 means opted in; 0 means declined or no subject.
     */
    public int getSubjectIsDeviceAuthEnabled() {
        Subject subject = getSubject();
        return subject == null ? 0 : subject.realmGet$IsDeviceAuthEnabled();
    }

    public boolean getStudyIsDeviceAuthEnabled() {
        return isStudyDeviceAuthEnabled(context);
    }

    /**
     * Exact string comparison with the stored PIN, so case and spaces count. False when there is
     * no subject, no information or no PIN.
     */
    public boolean checkSubjectPIN(String pin) {
        return pinMatches(getSubject(), pin);
    }

    /**
     * subjectId is matched against the subject's Id field.
     */
    public boolean checkSubjectPIN(String pin, String subjectId) {
        return pinMatches(findSubject(subjectId), pin);
    }

    /**
     * Read from resources, so the questions follow the context's current language.
     */
    public String[] getSecurityQuestions() {
        return context.getResources().getStringArray(com.jaldevio.sdk.R.array.security_questions);
    }

    /**
     * With no subject, a handled error is sent and the listener is not called.
     */
    public void setPin(String pin) {
        setPin(getSubject(), pin);
    }

    public void setPin(String pin, String subjectId) {
        setPin(findSubject(subjectId), pin);
    }

    public void listenSetPinSuccess(Listener<Boolean> listener) {
        setPinSuccess = listener;
    }

    public void setQuestionAndAnswer(String question, String answer) {
        setQuestionAndAnswer(getSubject(), question, answer);
    }

    public void setQuestionAndAnswer(String question, String answer, String subjectId) {
        setQuestionAndAnswer(findSubject(subjectId), question, answer);
    }

    public void listenSetQuestionAnswerSuccess(Listener<Boolean> listener) {
        setQuestionAnswerSuccess = listener;
    }

    /**
     * Sends the device subject's information, PIN and security question included, to the server.
     */
    public void submitSubjectData() {
        // No completion callback is given, so nothing reports whether the server accepted the
        // update.
        sendSubjectUpdate(getSubject(), null);
    }

    public void submitSubjectData(String subjectId) {
        sendSubjectUpdate(findSubject(subjectId), null);
    }

    /**
     * Stores the field (one per subject and name) and sends it to the server.
     */
    public void setCustomField(String subjectId, String name, String value) {
        // Stamped with the current time at creation.
        CustomField field = new CustomField(subjectId, name, value, new Date());
        realm.executeTransaction(r -> {
            // Deleting and inserting in one transaction keeps one field per subject and name. For
            // example, setting "site" twice leaves only the second value.
            r.where(CustomField.class).equalTo("subjectId", subjectId).equalTo("name", name).findAll()
                    .deleteAllFromRealm();
            r.copyToRealm(field);
        });
        Subject subject = findSubject(subjectId);
        // The local copy is kept either way, and the server's answer is ignored.
        if (subject != null && subject.realmGet$EngagementId() != null) {
            RequestManager.updateCustomFields(subject.realmGet$EngagementId(),
                    Collections.singletonList(RequestConverter.convertCustomFieldToCustomFieldApiModel(field)),
                    environment(), ignored -> { }, null);
        }
    }

    private void setPin(Subject subject, String pin) {
        // Posts success only when the write actually happened.
        if (writeInformation(subject, information -> information.realmSet$PIN(pin))) {
            post(setPinSuccess, Boolean.TRUE);
        }
    }

    private void setQuestionAndAnswer(Subject subject, String question, String answer) {
        if (writeInformation(subject, information -> {
            information.realmSet$SecurityQuestion(question);
            information.realmSet$SecurityAnswer(answer);
        })) {
            post(setQuestionAnswerSuccess, Boolean.TRUE);
        }
    }

    /**
     * Changes the subject's security information (made if missing) and marks it updated now, so
     * that it wins over an older server copy.
     */
    private boolean writeInformation(Subject subject, Listener<SubjectInformation> change) {
        // Nothing is written for a null subject, and false stops the caller from reporting
        // success.
        if (subject == null) {
            ErrorHandlingHelper.sendHandledError("No subject is activated on this device");
            return false;
        }
        realm.executeTransaction(r -> {
            SubjectInformation information = subject.realmGet$SubjectInformation();
            if (information == null) {
                // Created as a managed object inside this transaction with a random UUID id, then
                // linked to the subject.
                information = r.copyToRealm(new SubjectInformation());
                information.realmSet$Id(UUID.randomUUID().toString());
                subject.realmSet$SubjectInformation(information);
            }
            // Runs inside the transaction, so setters on the managed object are allowed.
            change.onResult(information);
            // Both timestamps get the same value.
            long now = System.currentTimeMillis();
            information.realmSet$InfoUpdated(now);
            information.realmSet$LastUpdated(now);
        });
        return true;
    }

    private static boolean pinMatches(Subject subject, String pin) {
        SubjectInformation information = information(subject);
        // A stored null PIN never matches, even when pin is null.
        return information != null && information.realmGet$PIN() != null && information.realmGet$PIN().equals(pin);
    }

    private static SubjectInformation information(Subject subject) {
        return subject == null ? null : subject.realmGet$SubjectInformation();
    }

    private static boolean notEmpty(String text) {
        return text != null && !text.isEmpty();
    }
}
