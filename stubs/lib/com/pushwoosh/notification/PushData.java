package com.pushwoosh.notification;

/**
 * Stand-in for the Pushwoosh 4.x push service's PushData (no push server here): the data of one
 * push. A push is delivered by calling the registered factory's
 * {@link AbsNotificationFactory#onGenerateNotification} with one of these.
 */
public class PushData {

    private final boolean appOnForeground;

    public PushData(boolean appOnForeground) {
        this.appOnForeground = appOnForeground;
    }

    public boolean isAppOnForeground() {
        return appOnForeground;
    }
}
