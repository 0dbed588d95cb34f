package com.pushwoosh;

import android.content.Context;
import android.util.Log;

import com.pushwoosh.notification.AbsNotificationFactory;

/**
 * Stand-in for the Pushwoosh 4.x push service's PushManager (no push server here). It keeps the
 * application context, the registered notification factory (handing it the context) and the user
 * id. A push is delivered by calling the registered factory's
 * {@link AbsNotificationFactory#onGenerateNotification} with a
 * {@link com.pushwoosh.notification.PushData}.
 */
public class PushManager {

    private static final String TAG = "Pushwoosh";

    private static PushManager instance;

    private final Context context;
    private AbsNotificationFactory notificationFactory;
    private String userId;

    private PushManager(Context context) {
        this.context = context;
    }

    /**
     * One manager per application: a new application context (a new process, or a new test) gets
     * a new manager.
     */
    public static synchronized PushManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new PushManager(appContext);
        }
        return instance;
    }

    public void onStartup(Context context) throws Exception {
        Log.i(TAG, "onStartup");
    }

    public void setNotificationFactory(AbsNotificationFactory factory) {
        factory.setContext(context);
        this.notificationFactory = factory;
    }

    public void registerForPushNotifications() {
        Log.i(TAG, "registerForPushNotifications: no push server here, nothing is registered");
    }

    public void setUserId(Context context, String userId) {
        this.userId = userId;
    }

    public AbsNotificationFactory getNotificationFactory() {
        return notificationFactory;
    }

    public String getUserId() {
        return userId;
    }
}
