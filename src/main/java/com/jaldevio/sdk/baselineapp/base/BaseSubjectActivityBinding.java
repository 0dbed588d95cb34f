package com.jaldevio.sdk.baselineapp.base;

import android.content.Intent;
import android.databinding.ViewDataBinding;

import com.jaldevio.sdk.baselineapp.BaselineApplication;

/**
 * Bound subject screens behind the subject's PIN lock (BaselineApplication starts the lock).
 */
public abstract class BaseSubjectActivityBinding<B extends ViewDataBinding, VM extends BaseViewModel> extends BaseActivityBinding<B, VM> {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A site-mode subject lock closed without a login closes the screen it protects.
        if (requestCode == BaselineApplication.CLOSE_SITE_SUBJECT_AUTH_REQUEST_CODE && resultCode == RESULT_CANCELED) {
            finish();
        }
    }
}
