package com.jaldevio.sdk.baselineapp.base;

/**
 * Base of screens that need no lock and hold no subject flow (the launcher's router).
 */
public abstract class BaseNoAuthActivityEN extends BaseActivity {
}
