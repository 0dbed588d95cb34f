package com.jaldevio.sdk.baselineapp.subject.syncingdata;

import com.jaldevio.sdk.baselineapp.base.BaseSubjectActivity;

// TODO(fill): submit pending sessions, fetch events and messages, show the outcome.
/**
 * Sends and fetches the subject's data.
 */
public class SyncingDataActivity extends BaseSubjectActivity {
}
