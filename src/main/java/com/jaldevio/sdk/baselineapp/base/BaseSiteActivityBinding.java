package com.jaldevio.sdk.baselineapp.base;

import android.databinding.ViewDataBinding;

/**
 * Bound site screens behind the site login (BaselineApplication starts the lock).
 */
public abstract class BaseSiteActivityBinding<B extends ViewDataBinding, VM extends BaseViewModel> extends BaseActivityBinding<B, VM> {
}
