package com.jaldevio.sdk.baselineapp.subject.syncingdata;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.base.BaseNoAuthActivitySubject;
import com.jaldevio.sdk.core.datalayer.SubjectDataLayer;
import com.jaldevio.sdk.core.util.ErrorHandlingHelper;

/**
 * Submits the pending questionnaire sessions and fetches the subject's events and messages, then
 * shows the outcome: sent, or the error met ("no_internet" as its text). It is behind the subject's
 * PIN (BaselineApplication.SHOW_SUBJECT_AUTH_ON); SiteSyncingDataActivity, behind the site login.
 */
public class SyncingDataActivity extends BaseNoAuthActivitySubject {

    private TextView status;
    private String error;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syncing_data);
        initToolbar(getString(R.string.send_data), true);
        status = findViewById(R.id.sync_status);
    }

    @Override
    protected void onCreatePreConfigurationChange(Bundle savedInstanceState) {
        status.setText(R.string.sending_data);
        onDataLoading();
        // The layer outlives a re-creation of the screen until the sync is over.
        SubjectDataLayer dataLayer = new SubjectDataLayer(this);
        dataLayer.syncData(ok -> {
            dataLayer.close();
            onDataComplete();
            if (ok) {
                status.setText(R.string.data_sent);
            } else if (error == null) {
                status.setText(R.string.data_not_sent);
            } else {
                status.setText(ErrorHandlingHelper.NO_INTERNET.equals(error) ? getString(R.string.no_internet) : error);
            }
        });
    }

    @Override
    protected void listenForGenericResponses() {
        super.listenForGenericResponses();
        handledException = ErrorHandlingHelper.listenHandledError(e -> error = e.handledError);
    }
}
