/*
 * Handles an incoming Pushwoosh push by showing the app's own local notification when the app is
 * in the background, then fetching the current subject's push messages from the server and saving
 * them to Realm. The save runs on a callback after this method has already returned. The factory
 * returns null in place of a built Notification. The receive and handle hooks do nothing.
 */
package com.jaldevio.sdk.baselineapp;

import android.app.Activity;
import android.app.Notification;
import android.support.annotation.NonNull;

import com.jaldevio.sdk.baselineapp.utils.NotificationHelper;
import com.jaldevio.sdk.core.CoreDataLayer;
import com.jaldevio.sdk.core.util.ErrorHandlingHelper;
import com.jaldevio.sdk.core.util.RequestConverter;
import com.jaldevio.sdk.db.DbManager;
import com.jaldevio.sdk.db.model.Message;
import com.jaldevio.sdk.db.model.Subject;
import com.jaldevio.sdk.request.RequestManager;
import com.jaldevio.sdk.request.model.request.GetSubjectPushMessagesRequest;
import com.jaldevio.sdk.request.model.response.SubjectPushMessagesResponse;
import com.pushwoosh.notification.AbsNotificationFactory;
import com.pushwoosh.notification.PushData;

import io.realm.Realm;

public class PushwooshNotificationFactory extends AbsNotificationFactory {

    private static final String CHANNEL_ID = "pushwoosh_engagement_channel";


    @Override
    public Notification onGenerateNotification(@NonNull PushData pushData) {

        // In the foreground no notification is shown, but the message fetch below still runs.
        if (!pushData.isAppOnForeground()) {
            new NotificationHelper(getContext(), CHANNEL_ID)
                    .generateNotification(
                            getContext().getString(R.string.app_name),
                            getContext().getString(R.string.notification_message),
                            0);
        }

        // This instance is closed below before the request completes, so the callback opens its
        // own Realm instance, closed once the write has finished or failed.
        Realm realm = DbManager.getInstance(getContext());
        // A null subject means nothing is stored yet, so no request is sent and only the outer
        // Realm is closed.
        Subject subject = CoreDataLayer.getSubject(realm);

        if (subject != null) {
            // The request is identified by the subject's engagement and device ids, and it goes to
            // the environment stored on the study.
            RequestManager.getSubjectPushMessages(
                    new GetSubjectPushMessagesRequest(subject.realmGet$EngagementId(), subject.realmGet$DeviceId()),
                    CoreDataLayer.getStudy(realm).realmGet$Environment(),
                    (SubjectPushMessagesResponse response) -> {
                        Realm callbackRealm = DbManager.getInstance(getContext());
                        callbackRealm.executeTransactionAsync(asyncRealm -> {

                                    // All stored Message rows are handed to the converter together
                                    // with the response, and copyToRealmOrUpdate inserts new
                                    // objects and overwrites those whose primary key already
                                    // exists.
                                    asyncRealm.copyToRealmOrUpdate(RequestConverter.convertPushMessageResponses(response,
                                            asyncRealm.where(Message.class).findAll()));

                                },
                                callbackRealm::close,
                                error -> {
                                    // The callback Realm is closed on both the success path and
                                    // the error path, before the error is reported.
                                    callbackRealm.close();
                                    ErrorHandlingHelper.sendRealmError(error);
                                });
                    });
        }

        realm.close();

        // The factory returns null instead of a Notification object.
        return null;
    }

    @Override
    public void onPushReceived(@NonNull PushData pushData) {
    }

    @Override
    public void onPushHandle(@NonNull Activity activity) {
    }
}
