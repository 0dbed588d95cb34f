package com.jaldevio.sdk.baselineapp.site.deviceenrolment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

// TODO(fill): one row per study capture point, collecting its value for the enrolment.
/**
 * Rows of the enrolment form's capture points.
 */
public class DeviceEnrolmentDataCollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
