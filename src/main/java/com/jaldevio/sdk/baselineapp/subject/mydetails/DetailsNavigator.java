/*
 * Lets the details screen ask its host to start a data sync.
 */
package com.jaldevio.sdk.baselineapp.subject.mydetails;

import com.jaldevio.sdk.baselineapp.base.BaseNavigator;

public interface DetailsNavigator extends BaseNavigator {

    void onSyncData();
}
