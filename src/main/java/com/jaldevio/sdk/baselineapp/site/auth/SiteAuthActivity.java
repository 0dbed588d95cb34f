package com.jaldevio.sdk.baselineapp.site.auth;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.base.BaseActivityBinding;
import com.jaldevio.sdk.baselineapp.databinding.ActivitySiteAuthBinding;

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
        showHandledErrors();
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
