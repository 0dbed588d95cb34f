package com.jaldevio.sdk.baselineapp.site.home;

import com.jaldevio.sdk.baselineapp.subject.syncingdata.SyncingDataActivity;

/**
 * Send data from the site admin: the same screen, behind the site login instead of the subject's
 * PIN (BaselineApplication.SHOW_SITE_AUTH_ON).
 */
public class SiteSyncingDataActivity extends SyncingDataActivity {
}
