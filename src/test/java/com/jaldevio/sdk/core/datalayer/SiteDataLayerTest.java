package com.jaldevio.sdk.core.datalayer;

import android.preference.PreferenceManager;

import com.jaldevio.sdk.core.ServerTestBase;
import com.jaldevio.sdk.core.util.Encrypt;
import com.jaldevio.sdk.db.model.SiteLanguage;
import com.jaldevio.sdk.db.model.SubjectEnrolment;
import com.jaldevio.sdk.db.util.SubjectState;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SiteDataLayerTest extends ServerTestBase {

    @Test
    public void withdrawAndReEnrolFireAfterTheCall() {
        activate();
        SiteDataLayer dataLayer = new SiteDataLayer(context);
        String engagementId = dataLayer.getSubject().realmGet$EngagementId();
        AtomicReference<Boolean> enrolled = new AtomicReference<>();
        dataLayer.getSubjectEnrolmentStatus(enrolled::set);
        assertTrue(await(enrolled));

        AtomicBoolean fired = new AtomicBoolean();
        dataLayer.withdrawSubject();
        dataLayer.listenForSubjectWithdrawn(ok -> fired.set(true));
        waitFor(fired::get);
        assertEquals(SubjectState.WITHDRAWN.getValue(), dataLayer.getSubject().realmGet$State());
        assertEquals(SubjectState.WITHDRAWN.getValue(), server.subject(engagementId).State);
        waitFor(() -> !enrolled.get());

        fired.set(false);
        dataLayer.reEnrolSubject(dataLayer.getSubject().realmGet$Id());
        dataLayer.listenForSubjectWithdrawn(ok -> fired.set(true));
        waitFor(fired::get);
        assertEquals(SubjectState.ENROLLED.getValue(), server.subject(engagementId).State);
        waitFor(enrolled::get);
    }

    @Test
    public void siteLoginStoresHashedPasswordAndRefusesAWrongOne() {
        activate();
        SiteDataLayer dataLayer = new SiteDataLayer(context);
        AtomicReference<Boolean> result = new AtomicReference<>();
        dataLayer.listenSiteLoginResult(result::set);
        dataLayer.siteLogin(server.siteUsername(), "wrong");
        assertFalse(await(result));
        assertNull(dataLayer.getUser());

        result.set(null);
        dataLayer.siteLogin(server.siteUsername(), server.sitePassword());
        assertTrue(await(result));
        assertEquals(Encrypt.encryptString(server.sitePassword()), dataLayer.getUser().realmGet$Password());
    }

    @Test
    public void enrolmentRefusedWith401NeedsAuthenticationThenSucceeds() {
        activate();
        SiteDataLayer dataLayer = new SiteDataLayer(context);
        SiteLanguage language = dataLayer.getStudy().realmGet$Sites().get(0).realmGet$Languages().get(0);
        String id = dataLayer.enrolSubject("300001", "site-1", "journey-group-1", "journey-1", language,
                new ArrayList<>());
        AtomicReference<List<SubjectEnrolment>> failed = new AtomicReference<>();
        dataLayer.getErrorSubjectEnrolments(failed::set);
        waitFor(() -> failed.get() != null && failed.get().size() == 1);
        assertTrue(failed.get().get(0).realmGet$NeedsAuthentication());
        assertTrue(new ActivationDataLayer(context).hasErrorSubjectEnrolments());

        AtomicReference<Boolean> loggedIn = new AtomicReference<>();
        dataLayer.listenSiteLoginResult(loggedIn::set);
        dataLayer.siteLogin(server.siteUsername(), server.sitePassword());
        assertTrue(await(loggedIn));
        dataLayer.resetErrorsOnSubjectEnrolment(id);
        dataLayer.submitSubjectEnrolment(id);
        waitFor(() -> server.enrolments().size() == 1);
        waitFor(() -> failed.get().isEmpty() && findSubjectEngagement(id) != null);
        assertEquals("300001", server.enrolments().get(0).ClientFacingSubjectName);
    }

    @Test
    public void clearAppDataLeavesNothingStored() {
        activate();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("TRAINING_COMPLETE", "false").commit();
        SiteDataLayer dataLayer = new SiteDataLayer(context);
        AtomicBoolean cleared = new AtomicBoolean();
        dataLayer.listenForAppDataCleared(ok -> cleared.set(true));
        dataLayer.clearAppData();
        waitFor(cleared::get);
        assertFalse(ActivationDataLayer.isStudyActivated(context));
        assertFalse(ActivationDataLayer.isSubjectActivated(context));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getAll().isEmpty());
    }

    private static String findSubjectEngagement(String subjectId) {
        return Realm.getDefaultInstance().where(com.jaldevio.sdk.db.model.Subject.class).equalTo("Id", subjectId)
                .findFirst().realmGet$EngagementId();
    }
}
