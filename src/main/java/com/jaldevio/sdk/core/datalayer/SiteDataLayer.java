package com.jaldevio.sdk.core.datalayer;

import android.content.Context;
import android.preference.PreferenceManager;

import com.jaldevio.sdk.core.datalayer.generic.Listener;
import com.jaldevio.sdk.core.util.Encrypt;
import com.jaldevio.sdk.core.util.RequestConverter;
import com.jaldevio.sdk.core.util.TimeUtil;
import com.jaldevio.sdk.db.model.EnrolmentCapturePoint;
import com.jaldevio.sdk.db.model.OauthToken;
import com.jaldevio.sdk.db.model.Site;
import com.jaldevio.sdk.db.model.SiteLanguage;
import com.jaldevio.sdk.db.model.SiteUser;
import com.jaldevio.sdk.db.model.Subject;
import com.jaldevio.sdk.db.model.SubjectEnrolment;
import com.jaldevio.sdk.db.util.SubjectState;
import com.jaldevio.sdk.request.RequestManager;
import com.jaldevio.sdk.request.model.request.SiteLoginRequest;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import io.realm.RealmList;
import io.realm.RealmResults;

/**
 * Site mode: the site user's login, device enrolment of subjects, withdrawal and re-enrolment,
 * and clearing the device.
 */
public class SiteDataLayer extends SubjectDataLayer {

    private Listener<Boolean> siteLoginResult;
    private Listener<Boolean> subjectWithdrawn;
    private Listener<Boolean> appDataCleared;

    public SiteDataLayer(Context context) {
        super(context);
    }

    /**
     * Logs the site user in on the server. On success the user (with the hashed password) and the
     * token are stored and {@link #listenSiteLoginResult} gets true; a refused login gives false
     * (and the server's message on the handled-error stream).
     */
    public void siteLogin(String username, String password) {
        RequestManager.siteLogin(new SiteLoginRequest(username, password), environment(), response -> {
            OauthToken token = new OauthToken();
            RequestConverter.convertSiteLoginResponse(response, token);
            SiteUser user = new SiteUser();
            user.realmSet$Username(username);
            user.realmSet$Password(Encrypt.encryptString(password.trim()));
            realm.executeTransaction(r -> {
                r.delete(SiteUser.class);
                r.delete(OauthToken.class);
                r.copyToRealm(user);
                r.copyToRealm(token);
            });
            if (siteLoginResult != null) {
                siteLoginResult.onResult(Boolean.TRUE);
            }
        }, (status, message) -> {
            if (siteLoginResult != null) {
                siteLoginResult.onResult(Boolean.FALSE);
            }
        });
    }

    public void listenSiteLoginResult(Listener<Boolean> listener) {
        siteLoginResult = listener;
    }

    /**
     * The subject is enrolled, not withdrawn (live).
     */
    public void getSubjectEnrolmentStatus(Listener<Boolean> listener) {
        listen("getSubjectEnrolmentStatus", realm.where(Subject.class).findAll(), subjects ->
                listener.onResult(subjects.isEmpty()
                        || subjects.first().realmGet$State() != SubjectState.WITHDRAWN.getValue()));
    }

    /**
     * The site user who logged in last (live).
     */
    public void listenForLatestUser(Listener<SiteUser> listener) {
        listen("listenForLatestUser", realm.where(SiteUser.class).findAll(), users -> listener.onResult(getUser()));
    }

    public SiteUser getUser() {
        RealmResults<SiteUser> users = realm.where(SiteUser.class).findAll();
        return users.isEmpty() ? null : users.last();
    }

    /**
     * The enrolments whose submission failed (live).
     */
    public void getErrorSubjectEnrolments(Listener<RealmResults<SubjectEnrolment>> listener) {
        listen("getErrorSubjectEnrolments", realm.where(SubjectEnrolment.class).equalTo("HasError", true).findAll(),
                listener);
    }

    public void resetErrorsOnSubjectEnrolment(String enrolmentId) {
        SubjectEnrolment enrolment = findEnrolment(enrolmentId);
        realm.executeTransaction(r -> {
            enrolment.realmSet$HasError(false);
            enrolment.realmSet$NeedsAuthentication(false);
            enrolment.realmSet$ErrorMessage(null);
        });
    }

    public void updateSubjectEnrolmentName(String enrolmentId, String name) {
        SubjectEnrolment enrolment = findEnrolment(enrolmentId);
        Subject subject = findSubject(enrolmentId);
        realm.executeTransaction(r -> {
            enrolment.realmSet$ClientFacingSubjectName(name);
            if (subject != null) {
                subject.realmSet$ClientFacingSubjectName(name);
            }
        });
    }

    /**
     * Stores a device enrolment and its subject (same Id, state ENROLLED_DEVICE), then submits it.
     *
     * @return the Id of the enrolment and of its subject
     */
    public String enrolSubject(String clientFacingSubjectName, String siteInstanceId, String journeyGroupId,
                               String journeyId, SiteLanguage language, List<EnrolmentCapturePoint> capturePoints) {
        SubjectEnrolment enrolment = new SubjectEnrolment();
        enrolment.realmSet$Id(UUID.randomUUID().toString());
        enrolment.realmSet$ClientFacingSubjectName(clientFacingSubjectName);
        enrolment.realmSet$DeviceId(UUID.randomUUID().toString().toUpperCase());
        enrolment.realmSet$EnrolmentDate(TimeUtil.convertDateToStringFormat("yyyy-MM-dd'T'HH:mm:ss", new Date()));
        enrolment.realmSet$SiteInstanceId(siteInstanceId);
        enrolment.realmSet$JourneyGroupId(journeyGroupId);
        enrolment.realmSet$JourneyId(journeyId);
        enrolment.realmSet$Language(language);
        RealmList<EnrolmentCapturePoint> points = new RealmList<>();
        points.addAll(capturePoints);
        enrolment.realmSet$CapturePoints(points);
        Subject subject = RequestConverter.convertEnrolmentToSubject(enrolment);
        subject.realmSet$DeviceId(enrolment.realmGet$DeviceId());
        realm.executeTransaction(r -> {
            r.copyToRealmOrUpdate(enrolment);
            r.copyToRealmOrUpdate(subject);
        });
        submitSubjectEnrolment(enrolment.realmGet$Id());
        return enrolment.realmGet$Id();
    }

    /**
     * Sends the enrolment with the site's token. The server's answer gives the subject its
     * engagement id, state and site; a refusal marks the enrolment as failed (needing the site to
     * log in again when the server answered 401).
     */
    public void submitSubjectEnrolment(String enrolmentId) {
        SubjectEnrolment enrolment = findEnrolment(enrolmentId);
        OauthToken token = realm.where(OauthToken.class).findFirst();
        RequestManager.enrolSubject(RequestConverter.convertEnrolmentToEnrolRequest(enrolment),
                token == null ? null : token.realmGet$AccessToken(), environment(), response -> {
                    Subject subject = findSubject(enrolmentId);
                    Site site = RequestConverter.convertSiteResponse(response.Site);
                    realm.executeTransaction(r -> {
                        if (subject != null) {
                            subject.realmSet$EngagementId(response.Id);
                            subject.realmSet$State(response.State);
                            subject.realmSet$Site(site == null ? null : r.copyToRealm(site));
                        }
                        enrolment.realmSet$HasError(false);
                        enrolment.realmSet$NeedsAuthentication(false);
                    });
                }, (status, message) -> realm.executeTransaction(r -> {
                    enrolment.realmSet$HasError(true);
                    enrolment.realmSet$NeedsAuthentication(status == 401);
                    enrolment.realmSet$ErrorMessage(message);
                }));
    }

    /**
     * Withdraws the device's subject here and on the server, then tells
     * {@link #listenForSubjectWithdrawn}.
     */
    public void withdrawSubject() {
        changeState(getSubject(), SubjectState.WITHDRAWN);
    }

    /**
     * Enrols the subject again here and on the server, then tells
     * {@link #listenForSubjectWithdrawn}.
     */
    public void reEnrolSubject(String subjectId) {
        changeState(findSubject(subjectId), SubjectState.ENROLLED);
    }

    public void listenForSubjectWithdrawn(Listener<Boolean> listener) {
        subjectWithdrawn = listener;
    }

    /**
     * Deletes everything stored and the app's default preferences, then tells
     * {@link #listenForAppDataCleared}. Cancelling alarms and restarting the UI are the app's part.
     */
    public void clearAppData() {
        realm.executeTransaction(r -> r.deleteAll());
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        post(appDataCleared, Boolean.TRUE);
    }

    public void listenForAppDataCleared(Listener<Boolean> listener) {
        appDataCleared = listener;
    }

    private void changeState(Subject subject, SubjectState state) {
        if (subject != null) {
            realm.executeTransaction(r -> subject.realmSet$State(state.getValue()));
        }
        sendSubjectUpdate(subject, () -> {
            if (subjectWithdrawn != null) {
                subjectWithdrawn.onResult(Boolean.TRUE);
            }
        });
    }

    private SubjectEnrolment findEnrolment(String enrolmentId) {
        return realm.where(SubjectEnrolment.class).equalTo("Id", enrolmentId).findFirst();
    }
}
