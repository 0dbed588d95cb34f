package com.jaldevio.sdk.baselineapp.base;

import android.databinding.ViewDataBinding;

/**
 * Bound subject screens behind the subject's PIN lock (BaselineApplication starts the lock).
 */
public abstract class BaseSubjectActivityBinding<B extends ViewDataBinding, VM extends BaseViewModel> extends BaseActivityBinding<B, VM> {
}
