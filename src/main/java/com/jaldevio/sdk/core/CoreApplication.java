package com.jaldevio.sdk.core;

import android.app.Application;

import com.jaldevio.sdk.request.RequestManager;

import io.realm.Realm;

/**
 * Base application of apps built on the SDK: sets up the store and the server address before the
 * app's own start-up runs.
 */
public class CoreApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
        RequestManager.setServerUrl(getString(com.jaldevio.sdk.R.string.server_url));
    }
}
