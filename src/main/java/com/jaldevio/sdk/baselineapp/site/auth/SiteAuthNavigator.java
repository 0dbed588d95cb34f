package com.jaldevio.sdk.baselineapp.site.auth;

import com.jaldevio.sdk.baselineapp.base.BaseNavigator;

/**
 * Host of the site login ({@link SiteAuthVM}).
 */
public interface SiteAuthNavigator extends BaseNavigator {

    /** The site user logged in. */
    void onSiteLogin();
}
