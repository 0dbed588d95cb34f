package com.jaldevio.sdk.core.datalayer;

import com.jaldevio.sdk.core.ServerTestBase;
import com.jaldevio.sdk.db.model.Subject;
import com.jaldevio.sdk.request.RequestManager;
import com.jaldevio.sdk.request.model.SubjectInformationApiModel;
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
        ActivationDataLayer dataLayer = new ActivationDataLayer(context);
        AtomicReference<Boolean> studyDone = new AtomicReference<>();
        dataLayer.listenActivateStudySuccess(studyDone::set);
        dataLayer.activateStudy(server.studyCode());
        await(studyDone);
        assertTrue(ActivationDataLayer.isStudyActivated(context));
        assertFalse(ActivationDataLayer.isSubjectActivated(context));

        AtomicReference<ActivateSubjectResponse> subjectDone = new AtomicReference<>();
        dataLayer.listenActivateSubjectSuccess(subjectDone::set);
        dataLayer.activateSubject(server.activationCodes().get(0), "DEVICE-1");
        assertEquals("DEVICE-1", await(subjectDone).DeviceId);
        assertTrue(ActivationDataLayer.isSubjectActivated(context));
        Subject subject = dataLayer.getSubject();
        assertEquals("DEVICE-1", subject.realmGet$DeviceId());
        assertEquals("engagement-1", subject.realmGet$EngagementId());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void unknownCodeAndUnreachableServerGiveHandledErrors() {
        ActivationDataLayer dataLayer = new ActivationDataLayer(context);
        dataLayer.activateStudy("NOPE00");
        waitFor(() -> !errors.isEmpty());
        assertEquals("Study code not recognised", errors.get(0));

        RequestManager.setServerUrl("http://127.0.0.1:1/");
        dataLayer.activateStudy(server.studyCode());
        waitFor(() -> errors.size() == 2);
        assertEquals("no_internet", errors.get(1));
        assertFalse(ActivationDataLayer.isStudyActivated(context));
    }

    @Test
    public void setsPinThenQuestionAndSendsThem() {
        activate();
        ActivationDataLayer dataLayer = new ActivationDataLayer(context);
        AtomicReference<Boolean> pinSet = new AtomicReference<>();
        dataLayer.listenSetPinSuccess(pinSet::set);
        dataLayer.setPin("1234");
        await(pinSet);
        assertTrue(ActivationDataLayer.isSubjectPinSet(context));
        assertFalse(ActivationDataLayer.isSubjectQnASet(context));
        assertEquals("1234", ActivationDataLayer.getPin(context));
        assertTrue(dataLayer.checkSubjectPIN("1234"));
        assertFalse(dataLayer.checkSubjectPIN("4321"));

        AtomicReference<Boolean> qnaSet = new AtomicReference<>();
        dataLayer.listenSetQuestionAnswerSuccess(qnaSet::set);
        String question = dataLayer.getSecurityQuestions()[0];
        dataLayer.setQuestionAndAnswer(question, "Rex");
        await(qnaSet);
        assertTrue(ActivationDataLayer.isSubjectQnASet(context));

        dataLayer.submitSubjectData();
        String engagementId = dataLayer.getSubject().realmGet$EngagementId();
        waitFor(() -> server.subject(engagementId).SubjectSecurityInformation.Pin != null);
        SubjectInformationApiModel sent = server.subject(engagementId).SubjectSecurityInformation;
        assertEquals("1234", sent.Pin);
        assertEquals(question, sent.SecurityQuestion);
        assertEquals("Rex", sent.SecurityAnswer);

        dataLayer.setCustomField(dataLayer.getSubject().realmGet$Id(), "V1", "");
        waitFor(() -> server.customFields(engagementId).size() == 1);
        assertEquals("V1", server.customFields(engagementId).get(0).Name);
    }
}
