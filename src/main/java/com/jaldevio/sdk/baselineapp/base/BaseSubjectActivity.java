package com.jaldevio.sdk.baselineapp.base;

/**
 * Base of subject screens behind the subject's PIN lock (BaselineApplication starts the lock).
 */
public abstract class BaseSubjectActivity extends BaseNoAuthActivitySubject {
}
