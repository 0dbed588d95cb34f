package com.jaldevio.sdk.baselineapp.base;

import android.app.Activity;
import android.support.annotation.StringRes;

/**
 * What every view model may ask of its host. {@link BaseActivity} implements all of it, so an
 * activity only adds its own navigator's methods.
 */
public interface BaseNavigator {

    Activity getActivity();

    /** Feedback about the user's input. */
    void showUIError(@StringRes int resId);

    /** A system or server message; it stays visible when the screen changes right after. */
    void showSystemError(@StringRes int resId);

    /** Blocking progress on. */
    void onDataLoading();

    /** Blocking progress off; safe to call when none is showing. */
    void onDataComplete();

    /** Asks for one permission; the result comes to the activity's onRequestPermissionsResult. */
    void requestPermissions(int requestCode, String permission);
}
