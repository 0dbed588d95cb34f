package com.jaldevio.sdk.core.util;

import android.util.Log;

public class LogThis {

    private static final String TAG = "JaldevioSDK";

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void e(String message, Throwable error) {
        Log.e(TAG, String.valueOf(message), error);
    }
}
