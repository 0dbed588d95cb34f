package com.jaldevio.sdk.baselineapp.site.home;

import com.jaldevio.sdk.baselineapp.base.BaseSiteActivity;

// TODO(fill): the site admin screen bound to SiteAdminVM (SiteAdminNavigator: onLockAppClick/onUnauthorised -> BaselineApplication.lockSite) and an "enrol" action opening the enrolment fragment.
/**
 * Site mode's home, behind the site login.
 */
public class SiteHomeActivity extends BaseSiteActivity {
}
