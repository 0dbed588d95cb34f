/*
 * Posts a high-priority notification that briefly wakes the screen and opens HomeActivity when
 * tapped. On Android O and later, the constructor must run first: it registers a notification
 * channel under the given id, and mChannel keeps it. Each generateNotification call gets a builder
 * from getBuilder, which on O and later reads the channel id back through the NotificationManager.
 * The call then attaches a tap intent from getPendingIntent and posts the notification under a
 * fixed id.
 */
package com.jaldevio.sdk.baselineapp.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.PowerManager;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.subject.home.HomeActivity;

/**
 * Notification helper creates and sets up notifications.
 */

public class NotificationHelper {

    /**
     * Held for the whole object's life and used for every resource, service and intent lookup.
     */
    private Context mContext;
    /**
     * Stays null below Android O, where no channel is built, so only O-and-later code paths may
     * read it.
     */
    private NotificationChannel mChannel;

    public NotificationHelper(Context base, String channelId) {
        mContext = base;

        // NotificationChannel exists only from API 26, so older devices skip channel setup
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            buildNotificationChannel(channelId);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void buildNotificationChannel(String channelId) {
        // The user sees the app name as the channel name, and high importance lets the
        // notification make sound and pop up on O and later.
        mChannel = new NotificationChannel(channelId,
                mContext.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_HIGH);
        mChannel.setDescription(mContext.getString(R.string.notification_message));
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.BLUE);
        mChannel.enableVibration(true);
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        getNotificationManager(mContext).createNotificationChannel(mChannel);
    }

    /**
     * Create a notification.
     *
     * @param title   the title of the notification.
     * @param message the message text.
     * @param id      the request code of the content intent.
     */
    public void generateNotification(String title, String message, int id) {

        // Get the NotificationCompat builder to start the notification:
        NotificationCompat.Builder builder = getBuilder(mContext);

        //waking screen
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP makes the lock switch the screen on when acquired, not just keep
        // it on.
        PowerManager.WakeLock wl = pm.newWakeLock((PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP), "baseline:wakeUp");
        //acquire will turn on the display
        wl.acquire(2500);

        builder.setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(R.drawable.notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(),
                        R.mipmap.ic_launcher))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setOngoing(false)
                .setContentIntent(getPendingIntent(id)) // Set the intent that fires when the user taps the notification.
                .setPriority(Notification.PRIORITY_HIGH)
                .setVibrate(new long[]{500, 100, 500})
                .setWhen(System.currentTimeMillis());
        Notification notification = builder.build();
        // Every call posts with id 0, so a new notification replaces the one before it; the id
        // argument only sets the PendingIntent request code.
        getNotificationManager(mContext).notify(0, notification);
    }

    private NotificationCompat.Builder getBuilder(Context context) {
        NotificationCompat.Builder builder;
        // On O and later the builder needs a channel id, read from the manager by the id given to
        // the constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context,
                    getNotificationChannel().getId());
        } else {
            builder = new NotificationCompat.Builder(context);
        }

        return builder;
    }

    private PendingIntent getPendingIntent(int notificationId) {
        Intent intent = new Intent(mContext, HomeActivity.class); // Calls the main activity when clicked.
        // A unique action keeps each pending intent distinct
        intent.setAction(Long.toString(System.currentTimeMillis()));
        // FLAG_UPDATE_CURRENT would overwrite an existing matching PendingIntent, but the
        // timestamp action keeps each intent distinct.
        return PendingIntent.getActivity(mContext, notificationId,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private NotificationChannel getNotificationChannel() {
        return getNotificationManager(mContext).getNotificationChannel(mChannel.getId());
    }

    private NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
