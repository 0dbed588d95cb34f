package com.jaldevio.sdk.baselineapp.subject.mydetails;

import com.jaldevio.sdk.baselineapp.base.BaseSubjectActivity;

// TODO(fill): host MyDetailsFragmentVM; implement DetailsNavigator (onSyncData -> SyncingDataActivity).
/**
 * The subject's details.
 */
public class MyDetailsActivity extends BaseSubjectActivity {
}
