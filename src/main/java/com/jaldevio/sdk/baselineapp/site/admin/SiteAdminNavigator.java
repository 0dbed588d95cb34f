package com.jaldevio.sdk.baselineapp.site.admin;

import com.jaldevio.sdk.baselineapp.base.BaseNavigator;

/**
 * Host of the site admin screen ({@link SiteAdminVM}).
 */
public interface SiteAdminNavigator extends BaseNavigator {

    void onSendDataClick();

    /** Lock site mode (the site login shows again). */
    void onLockAppClick();

    /** The site password was refused. */
    void onUnauthorised();
}
