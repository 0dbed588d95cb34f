package com.jaldevio.sdk.baselineapp.base;

/**
 * Base of site screens behind the site login (BaselineApplication starts the lock).
 */
public abstract class BaseSiteActivity extends BaseActivity {
}
