/*
 * Exercises SubjectDataLayer's questionnaire and sync paths against the test server. The first
 * test follows one session from start to completion. It shows the session counted as pending until
 * syncData submits it, after which the last-synced value equals its SubmittedAt. The second test
 * syncs several times, checking that local read and deleted flags survive a message merge and that
 * events are replaced rather than appended.
 */
package com.jaldevio.sdk.core.datalayer;

import com.jaldevio.sdk.core.ServerTestBase;
import com.jaldevio.sdk.db.model.Event;
import com.jaldevio.sdk.db.model.Message;
import com.jaldevio.sdk.db.model.QuestionnaireSession;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.realm.Realm;
import io.realm.RealmResults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SubjectDataLayerTest extends ServerTestBase {

    @Test
    public void completedSessionIsPendingUntilSynced() {
        activate();
        SubjectDataLayer dataLayer = new SubjectDataLayer(context);
        AtomicReference<Integer> pending = new AtomicReference<>();
        AtomicReference<Long> lastSynced = new AtomicReference<>();
        // Both listeners are registered before any write, so they report the pending count and a
        // last-synced value of 0 before the first sync.
        dataLayer.listenForPendingSyncQuestionnaireCount(pending::set);
        dataLayer.listenForLastSyncedQuestionnaireDate(lastSynced::set);
        String questionnaireId = SubjectDataLayer.getQuestionnaireIdFromGlobalId(context,
                "BDBA698E-45A3-47B5-B302-F9F98FDD45E5");
        assertEquals("questionnaire-rsq", questionnaireId);

        QuestionnaireSession session = dataLayer.startQuestionnaireSession(questionnaireId);
        // Starting a session again for the same questionnaire returns the open one, so every
        // answer goes to a single session.
        assertEquals(session.realmGet$SessionId(),
                dataLayer.startQuestionnaireSession(questionnaireId).realmGet$SessionId());
        dataLayer.saveQuestionnaireAnswer(session.realmGet$SessionId(), "rsq-cough", "1", null);
        dataLayer.completeQuestionnaireSession(session.realmGet$SessionId());
        dataLayer.clearExistingQuestionnaireSession(questionnaireId);
        // Waits until the completed session shows as 1 pending questionnaire; it stays pending
        // until syncData runs below.
        waitFor(() -> Integer.valueOf(1).equals(pending.get()));
        assertEquals(0L, (long) lastSynced.get());

        AtomicReference<Boolean> result = new AtomicReference<>();
        dataLayer.syncData(result::set);
        assertTrue(await(result));
        waitFor(() -> pending.get() == 0);
        assertTrue(session.realmGet$SubmittedAt() > 0);
        assertEquals(session.realmGet$SubmittedAt(), (long) lastSynced.get());
        assertEquals(1, server.submissions().size());
        assertEquals("1", server.submissions().get(0).Answers.get(0).Answer);
    }

    @Test
    public void syncMergesMessagesAndReplacesEvents() {
        activate();
        SubjectDataLayer dataLayer = new SubjectDataLayer(context);
        AtomicReference<Boolean> result = new AtomicReference<>();
        dataLayer.syncData(result::set);
        assertTrue(await(result));
        AtomicReference<RealmResults<Message>> messages = new AtomicReference<>();
        dataLayer.listenForMessages(messages::set);
        assertEquals(3, await(messages).size());

        dataLayer.markMessageRead("message-1-1");
        Message deleted = dataLayer.getMessage("message-1-2");
        // The flag is written inside a transaction so that listeners are told of the change. The
        // message stays stored but drops out of the listened results once synced, taking them from
        // 3 to 2.
        Realm.getDefaultInstance().executeTransaction(r -> deleted.realmSet$IsDeleted(true));
        // Clearing the reference lets await wait for this sync's result instead of returning the
        // previous one.
        result.set(null);
        dataLayer.syncData(result::set);
        assertTrue(await(result));
        waitFor(() -> messages.get().size() == 2);
        assertTrue(dataLayer.getMessage("message-1-1").realmGet$IsRead());
        assertTrue(dataLayer.getMessage("message-1-2").realmGet$IsDeleted());

        AtomicReference<RealmResults<Event>> events = new AtomicReference<>();
        dataLayer.listenForEvents(events::set);
        List<Event> stored = await(events);
        assertEquals(dataLayer.getSubject().realmGet$Id(), stored.get(0).realmGet$SubjectId());
        assertTrue(stored.get(0).realmGet$TimelineDateTime().before(stored.get(stored.size() - 1).realmGet$TimelineDateTime()));
        int count = stored.size();
        result.set(null);
        dataLayer.syncData(result::set);
        await(result);
        // The Event table holds the same count after another sync, so synced events replace the
        // stored ones instead of adding to them.
        assertEquals(count, Realm.getDefaultInstance().where(Event.class).count());
    }
}
