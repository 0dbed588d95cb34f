package com.jaldevio.sdk.baselineapp.site.auth;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.base.BaseActivity;
import com.jaldevio.sdk.baselineapp.base.BaseActivityBinding;
import com.jaldevio.sdk.baselineapp.databinding.ActivitySiteAuthBinding;
import com.jaldevio.sdk.core.util.ErrorHandlingHelper;

/**
 * The site login, started by BaselineApplication's site lock (no extras). It closes once the site
 * user has logged in.
 */
public class SiteAuthActivity extends BaseActivityBinding<ActivitySiteAuthBinding, SiteAuthVM> implements SiteAuthNavigator {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_site_auth;
    }

    @Override
    protected void setBinding(ActivitySiteAuthBinding binding, SiteAuthVM vm) {
        binding.setModel(vm);
    }

    @Override
    protected SiteAuthVM instantiateViewModel() {
        return new SiteAuthVM(getApplicationContext(), this);
    }

    @Override
    protected void listenForGenericResponses() {
        super.listenForGenericResponses();
        handledException = showHandledErrors(this);
    }

    /**
     * Shows the SDK's handled errors (a refused login, a failed request) as system errors.
     */
    public static ErrorHandlingHelper.Registration showHandledErrors(BaseActivity activity) {
        return ErrorHandlingHelper.listenHandledError(error -> {
            activity.onDataComplete();
            if (ErrorHandlingHelper.NO_INTERNET.equals(error.handledError)) {
                activity.showSystemError(R.string.no_internet);
            } else {
                activity.showSystemError(error.handledError);
            }
        });
    }

    /**
     * Back must not reveal the locked site screens underneath.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    @Override
    public void onSiteLogin() {
        finish();
    }
}
