package com.pushwoosh.notification;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;

/**
 * Stand-in for the Pushwoosh 4.x push service's AbsNotificationFactory (no push server here). The
 * {@link com.pushwoosh.PushManager} stand-in hands it the application context when it is
 * registered; a push is delivered by calling {@link #onGenerateNotification} with a
 * {@link PushData}.
 */
public abstract class AbsNotificationFactory {

    private Context context;

    /** Called by PushManager.setNotificationFactory. */
    public final void setContext(Context context) {
        this.context = context;
    }

    protected final Context getContext() {
        return context;
    }

    public abstract Notification onGenerateNotification(PushData pushData);

    public abstract void onPushReceived(PushData pushData);

    public abstract void onPushHandle(Activity activity);
}
