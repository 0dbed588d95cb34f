/*
 * Keeps the capture points, sorted by Order, and a list of typed values side by side, so
 * values.get(i) belongs to capturePoints.get(i). Each row's text watcher writes edits back by the
 * row's current index, and isComplete and getData read both lists by that same index.
 */
package com.jaldevio.sdk.baselineapp.site.deviceenrolment;

import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jaldevio.sdk.db.model.CapturePoint;
import com.jaldevio.sdk.db.model.EnrolmentCapturePoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Rows of the enrolment form's capture points, in the study's order: one text field each, whose
 * value is the capture point's Data in the enrolment.
 */
public class DeviceEnrolmentDataCollectionAdapter extends RecyclerView.Adapter<DeviceEnrolmentDataCollectionAdapter.Row> {

    private final List<CapturePoint> capturePoints = new ArrayList<>();
    private final List<String> values = new ArrayList<>();

    public void setCapturePoints(List<CapturePoint> points) {
        capturePoints.clear();
        capturePoints.addAll(points);
        // Sorting the adapter's own copy leaves the caller's list in its order; Collections.sort
        // is stable, so points with equal Order keep their given order.
        Collections.sort(capturePoints, (a, b) -> Integer.compare(a.realmGet$Order(), b.realmGet$Order()));
        values.clear();
        // Every value restarts as "", one per point, so anything typed for an earlier set of
        // points is dropped.
        values.addAll(Collections.nCopies(capturePoints.size(), ""));
        notifyDataSetChanged();
    }

    /**
     * @return false while a capture point required during enrolment is empty
     */
    public boolean isComplete() {
        for (int i = 0; i < capturePoints.size(); i++) {
            // Whitespace-only input counts as empty here, yet getData still sends it untrimmed.
            if (capturePoints.get(i).realmGet$IsRequiredDuringEnrolment() && values.get(i).trim().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    public List<EnrolmentCapturePoint> getData() {
        List<EnrolmentCapturePoint> data = new ArrayList<>();
        for (int i = 0; i < capturePoints.size(); i++) {
            EnrolmentCapturePoint point = new EnrolmentCapturePoint();
            point.realmSet$EnrolmentCapturePointId(capturePoints.get(i).realmGet$Id());
            point.realmSet$Data(values.get(i));
            data.add(point);
        }
        return data;
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        EditText input = new EditText(parent.getContext());
        input.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Row row = new Row(input);
        // The watcher is made once per holder and reads row.index at each change, so a recycled
        // row writes into the position it now shows.
        TextViewBindingAdapter.setTextWatcher(input, null, null, text -> values.set(row.index, text.toString()), null);
        return row;
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        // index is set before setText because setText fires the watcher, which would otherwise
        // copy the new text into the previous position's value.
        row.index = position;
        row.input.setHint(capturePoints.get(position).realmGet$Title());
        row.input.setText(values.get(position));
    }

    @Override
    public int getItemCount() {
        return capturePoints.size();
    }

    static class Row extends RecyclerView.ViewHolder {
        final EditText input;
        int index;

        Row(EditText input) {
            super(input);
            this.input = input;
        }
    }
}
