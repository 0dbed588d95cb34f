package com.jaldevio.sdk.baselineapp.base;

/**
 * Base of the subject's screens that need no lock: activation, setup and the lock screens
 * themselves. {@link #onCreatePreConfigurationChange}, {@link #listenForGenericResponses()} and
 * {@link #handledException} come from {@link BaseActivity}.
 */
public abstract class BaseNoAuthActivitySubject extends BaseActivity {
}
