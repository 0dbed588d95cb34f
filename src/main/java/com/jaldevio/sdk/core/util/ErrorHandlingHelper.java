package com.jaldevio.sdk.core.util;

import android.os.Handler;
import android.os.Looper;

import com.jaldevio.sdk.core.datalayer.generic.Listener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands errors that the user should see to the screens that listen for them, on the main thread.
 */
public class ErrorHandlingHelper {

    /** The text sent when the server can't be reached. */
    public static final String NO_INTERNET = "no_internet";

    private static final List<Listener<HandledError>> handledErrorListeners = new CopyOnWriteArrayList<>();

    public static class HandledError {
        public String handledError;

        HandledError(String handledError) {
            this.handledError = handledError;
        }
    }

    /** A registration made by {@link #listenHandledError}; dispose it to stop listening. */
    public interface Registration {
        void dispose();
    }

    public static Registration listenHandledError(Listener<HandledError> listener) {
        handledErrorListeners.add(listener);
        return () -> handledErrorListeners.remove(listener);
    }

    public static void sendHandledError(String message) {
        HandledError error = new HandledError(message == null ? "" : message);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Listener<HandledError> listener : handledErrorListeners) {
                listener.onResult(error);
            }
        });
    }

    public static void sendRealmError(Throwable error) {
        LogThis.e("Realm error", error);
    }
}
