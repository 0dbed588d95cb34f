/*
 * Hosts MyDetailsFragmentVM directly in an activity. Each detail TextView is bound to one of the
 * model's string fields, and the send button's enabled state follows canSendData. The model
 * reports back through this activity as its DetailsNavigator, whose onSyncData opens
 * SyncingDataActivity.
 */
package com.jaldevio.sdk.baselineapp.subject.mydetails;

import android.content.Intent;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.base.BaseSubjectActivity;
import com.jaldevio.sdk.baselineapp.subject.activation.sections.Observe;
import com.jaldevio.sdk.baselineapp.subject.syncingdata.SyncingDataActivity;

/**
 * The subject's details, shown from {@link MyDetailsFragmentVM}; Send data opens the sync screen.
 */
public class MyDetailsActivity extends BaseSubjectActivity implements DetailsNavigator {

    private MyDetailsFragmentVM viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_details);
        initToolbar(getString(R.string.my_details), true);
        viewModel = new MyDetailsFragmentVM(this, this);
        show(R.id.version, viewModel.versionNumber);
        show(R.id.site_text, viewModel.siteText);
        show(R.id.site_id, viewModel.siteID);
        show(R.id.subject_name, viewModel.patientID);
        show(R.id.study_name, viewModel.studyName);
        show(R.id.study_description, viewModel.studyDescription);
        show(R.id.language, viewModel.languageName);
        show(R.id.last_sent_time, viewModel.lastSentTime);
        View send = findViewById(R.id.send_data);
        send.setOnClickListener(viewModel::sendDataButtonPress);
        Observe.onChange(viewModel.canSendData, () -> send.setEnabled(viewModel.canSendData.get()));
        // The bindings are attached before the model's create calls, so field changes made during
        // those calls already reach the views.
        viewModel.onCreateVM(savedInstanceState);
        viewModel.onCreateViewVM(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The model's data layer is closed with the activity that created the model.
        viewModel.getDataLayer().close();
        super.onDestroy();
    }

    @Override
    public void onSyncData() {
        startActivity(new Intent(this, SyncingDataActivity.class));
    }

    /**
     * Binds one TextView, found by id, to one of the model's string fields.
     */
    private void show(int viewId, ObservableField<String> field) {
        Observe.text(findViewById(viewId), field);
    }
}
