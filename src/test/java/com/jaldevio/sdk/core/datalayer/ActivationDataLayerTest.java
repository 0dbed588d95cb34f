/*
 * Drives activation in its two stages against the test server and checks the stored flags at each
 * step. The study is activated first, then a subject is activated with one of the server's
 * activation codes. The static isStudyActivated and isSubjectActivated read from the context
 * alone, so they are asserted before and after each stage.
 */
package com.jaldevio.sdk.core.datalayer;

import com.jaldevio.sdk.core.ServerTestBase;
import com.jaldevio.sdk.db.model.Subject;
import com.jaldevio.sdk.request.model.response.ActivateSubjectResponse;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ActivationDataLayerTest extends ServerTestBase {

    @Test
    public void activatesStudyThenSubject() {
        assertFalse(ActivationDataLayer.isStudyActivated(context));
        ActivationDataLayer dataLayer = activateStudy();
        assertTrue(ActivationDataLayer.isStudyActivated(context));
        assertFalse(ActivationDataLayer.isSubjectActivated(context));

        AtomicReference<ActivateSubjectResponse> subjectDone = new AtomicReference<>();
        // The listener is registered before activateSubject so that the success response cannot be
        // missed.
        dataLayer.listenActivateSubjectSuccess(subjectDone::set);
        dataLayer.activateSubject(server.activationCodes().get(0), "DEVICE-1");
        assertEquals("DEVICE-1", await(subjectDone).DeviceId);
        assertTrue(ActivationDataLayer.isSubjectActivated(context));
        Subject subject = dataLayer.getSubject();
        assertEquals("DEVICE-1", subject.realmGet$DeviceId());
        assertEquals("engagement-1", subject.realmGet$EngagementId());
        assertTrue(errors.isEmpty());
    }
}
