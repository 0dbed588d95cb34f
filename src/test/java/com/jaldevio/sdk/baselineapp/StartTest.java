/*
 * Checks where the launcher activity sends the user, judged by what the default Realm holds. An
 * empty database leads to study activation; a stored study plus a subject whose information has a
 * PIN, security question and answer leads to home. Each test clears the whole Realm first, so the
 * results do not depend on the order the tests run in.
 */
package com.jaldevio.sdk.baselineapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jaldevio.sdk.baselineapp.subject.activation.ActivationActivity;
import com.jaldevio.sdk.baselineapp.subject.home.HomeActivity;
import com.jaldevio.sdk.db.model.Study;
import com.jaldevio.sdk.db.model.Subject;
import com.jaldevio.sdk.db.model.SubjectInformation;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue #4: the app starts from its launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallLandsOnStudyActivation() {
        Realm.getDefaultInstance().executeTransaction(Realm::deleteAll);

        // setup() takes the launcher through create, start and resume, so its routing has already
        // happened here.
        InstanceActivity launcher = Robolectric.buildActivity(InstanceActivity.class).setup().get();

        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ActivationActivity.class.getName(), next.getComponent().getClassName());
        // On a fresh install the launcher also finishes itself after starting activation.
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void subjectWithPinAndQuestionLandsOnHome() {
        // The subject needs all three of PIN, security question and answer set to reach home in
        // this test.
        Subject subject = new Subject();
        subject.realmSet$Id("subject-1");
        SubjectInformation information = new SubjectInformation();
        information.realmSet$PIN("1234");
        information.realmSet$SecurityQuestion("Question");
        information.realmSet$SecurityAnswer("Answer");
        subject.realmSet$SubjectInformation(information);
        Realm.getDefaultInstance().executeTransaction(realm -> {
            realm.deleteAll();
            // An empty Study is stored; this test needs only a study to exist.
            realm.copyToRealm(new Study());
            realm.copyToRealm(subject);
        });

        InstanceActivity launcher = Robolectric.buildActivity(InstanceActivity.class).setup().get();

        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
