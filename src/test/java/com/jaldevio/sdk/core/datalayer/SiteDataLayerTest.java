/*
 * Exercises SiteDataLayer against the test server. An enrolment sent before a site login is
 * refused, kept as an error flagged as needing authentication, and succeeds once the user logs in
 * and the enrolment is reset and resubmitted. Clearing app data removes both activations and every
 * default shared preference. Results arrive through listeners, so the tests poll with waitFor
 * instead of asserting at once.
 */
package com.jaldevio.sdk.core.datalayer;

import android.preference.PreferenceManager;

import com.jaldevio.sdk.core.ServerTestBase;
import com.jaldevio.sdk.db.model.SiteLanguage;
import com.jaldevio.sdk.db.model.SubjectEnrolment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SiteDataLayerTest extends ServerTestBase {

    @Test
    public void enrolmentRefusedWith401NeedsAuthenticationThenSucceeds() {
        activate();
        SiteDataLayer dataLayer = new SiteDataLayer(context);
        SiteLanguage language = dataLayer.getStudy().realmGet$Sites().get(0).realmGet$Languages().get(0);
        // The returned id is also the Id of the Subject row that findSubjectEngagement looks up
        // later.
        String id = dataLayer.enrolSubject("300001", "site-1", "journey-group-1", "journey-1", language,
                new ArrayList<>());
        AtomicReference<List<SubjectEnrolment>> failed = new AtomicReference<>();
        dataLayer.getErrorSubjectEnrolments(failed::set);
        waitFor(() -> failed.get() != null && failed.get().size() == 1);
        assertTrue(failed.get().get(0).realmGet$NeedsAuthentication());
        assertTrue(new ActivationDataLayer(context).hasErrorSubjectEnrolments());

        assertTrue(login());
        // Errors are reset before resubmitting so that the enrolment leaves the error list the
        // failed listener watches.
        dataLayer.resetErrorsOnSubjectEnrolment(id);
        dataLayer.submitSubjectEnrolment(id);
        waitFor(() -> server.enrolments().size() == 1);
        // Because of the short-circuit &&, the engagement lookup runs only after the error list is
        // empty.
        waitFor(() -> failed.get().isEmpty() && findSubjectEngagement(id) != null);
        assertEquals("300001", server.enrolments().get(0).ClientFacingSubjectName);
    }

    @Test
    public void clearAppDataLeavesNothingStored() {
        activate();
        // A stored preference makes the empty check below prove that clearAppData removed
        // something, rather than passing on an already empty store.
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
