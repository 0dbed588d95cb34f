package com.jaldevio.sdk.baselineapp.base;

import android.content.Context;
import android.databinding.BaseObservable;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Base of the screens' view models. The host calls, in this order: the constructor,
 * {@link #onCreateVM}, {@link #onCreateViewVM} once its view exists,
 * {@link #onRestoreInstanceState} when it has a restored bundle, and {@link #onResumeVM} on every
 * resume.
 *
 * @param <DL>  the SDK data layer the model reads and writes through
 * @param <NAV> the host's navigator
 */
public abstract class BaseViewModel<DL, NAV extends BaseNavigator> extends BaseObservable {

    private final Context context;
    private final NAV navigator;
    private DL dataLayer;

    public BaseViewModel(Context context, NAV navigator) {
        this.context = context;
        this.navigator = navigator;
    }

    protected abstract DL getDataLayerInstance(Context context, @Nullable Bundle savedInstanceState);

    protected Context getContext() {
        return context;
    }

    public NAV getNavigator() {
        return navigator;
    }

    /**
     * Made in {@link #onCreateVM}, or on first use when a model is used without it.
     */
    public DL getDataLayer() {
        if (dataLayer == null) {
            dataLayer = getDataLayerInstance(context, null);
        }
        return dataLayer;
    }

    public void onCreateVM(@Nullable Bundle savedInstanceState) {
        if (dataLayer == null) {
            dataLayer = getDataLayerInstance(context, savedInstanceState);
        }
    }

    public void onCreateViewVM(@Nullable Bundle savedInstanceState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onResumeVM() {
    }
}
