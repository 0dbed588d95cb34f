package com.jaldevio.sdk.baselineapp.subject.myevents;

import com.jaldevio.sdk.baselineapp.base.BaseSubjectActivity;

// TODO(fill): the subject's events with their dates.
/**
 * The subject's events.
 */
public class MyEventsActivity extends BaseSubjectActivity {
}
