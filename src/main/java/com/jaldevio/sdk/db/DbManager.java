package com.jaldevio.sdk.db;

import android.content.Context;

import io.realm.Realm;

/**
 * Hands out the SDK's Realm. Every caller gets its own instance; closing one leaves the others open.
 */
public class DbManager {

    public static Realm getInstance(Context context) {
        Realm.init(context);
        return Realm.getDefaultInstance();
    }
}
