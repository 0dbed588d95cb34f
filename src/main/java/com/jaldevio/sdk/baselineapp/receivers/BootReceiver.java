/*
 * Schedules the daily exact alarm through AlarmScheduler with the arguments 9, 0, 0, 0 whenever
 * any broadcast reaches this receiver; the intent itself is not read.
 */
package com.jaldevio.sdk.baselineapp.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaldevio.sdk.baselineapp.utils.AlarmScheduler;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Set the alarm here. Every 9am
        AlarmScheduler.scheduleRepeatingDailyExactAlarm(context, 9, 0, 0, 0);
    }
}
