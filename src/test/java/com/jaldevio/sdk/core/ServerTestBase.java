package com.jaldevio.sdk.core;

import android.content.Context;
import android.os.Looper;

import com.jaldevio.sdk.core.datalayer.ActivationDataLayer;
import com.jaldevio.sdk.core.datalayer.SiteDataLayer;
import com.jaldevio.sdk.core.util.ErrorHandlingHelper;
import com.jaldevio.sdk.request.RequestManager;
import com.jaldevio.sdk.request.model.request.ActivateStudyRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.realm.Realm;
import studyserver.StudyServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh study server stand-in and an empty store; collects handled errors.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected StudyServer server;
    protected Context context;
    protected final List<String> errors = new CopyOnWriteArrayList<>();
    private ErrorHandlingHelper.Registration registration;

    @Before
    public void startServer() throws Exception {
        server = StudyServer.start();
        RequestManager.setServerUrl(server.url());
        context = RuntimeEnvironment.getApplication();
        Realm.getDefaultInstance().executeTransaction(r -> r.deleteAll());
        registration = ErrorHandlingHelper.listenHandledError(e -> errors.add(e.handledError));
    }

    @After
    public void stopServer() {
        // No request a test left behind fails into the next test.
        RequestManager.setServerUrl(server.url());
        drain();
        registration.dispose();
        server.stop();
    }

    /** Requests run one at a time: once this one is answered, every earlier one has been handled. */
    protected void drain() {
        AtomicReference<Object> drained = new AtomicReference<>();
        RequestManager.activateStudy(new ActivateStudyRequest(server.studyCode()), drained::set, null);
        await(drained);
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Waits for the first value handed to a listener. */
    protected static <T> T await(AtomicReference<T> value) {
        waitFor(() -> value.get() != null);
        return value.get();
    }

    /**
     * Activates the seed study and its first subject, as ActivateStudyVM and ActivateSubjectVM do;
     * the journey and messages that the activation fetches are stored when it returns.
     */
    protected void activate() {
        ActivationDataLayer dataLayer = activateStudy();
        AtomicReference<Object> done = new AtomicReference<>();
        dataLayer.listenActivateSubjectSuccess(done::set);
        dataLayer.activateSubject(server.activationCodes().get(0), "DEVICE-1");
        await(done);
        drain();
    }

    /** Logs the seed site user in, as SiteAuthVM does; true when the server accepted it. */
    protected boolean login() {
        SiteDataLayer dataLayer = new SiteDataLayer(context);
        AtomicReference<Boolean> done = new AtomicReference<>();
        dataLayer.listenSiteLoginResult(done::set);
        dataLayer.siteLogin(server.siteUsername(), server.sitePassword());
        return await(done);
    }

    /** Activates the seed study alone, as ActivateStudyVM does. */
    protected ActivationDataLayer activateStudy() {
        ActivationDataLayer dataLayer = new ActivationDataLayer(context);
        AtomicReference<Object> done = new AtomicReference<>();
        dataLayer.listenActivateStudySuccess(done::set);
        dataLayer.activateStudy(server.studyCode());
        await(done);
        return dataLayer;
    }
}
