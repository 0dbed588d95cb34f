/*
 * Lists the subject's visible events as plain text lines in a ListView, refilled from a
 * SubjectDataLayer listener. The layer is opened in onCreate and closed in onDestroy.
 */
package com.jaldevio.sdk.baselineapp.subject.myevents;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.base.BaseSubjectActivity;
import com.jaldevio.sdk.core.datalayer.SubjectDataLayer;
import com.jaldevio.sdk.core.util.TimeUtil;
import com.jaldevio.sdk.db.model.Event;

/**
 * The subject's events with their dates, in date order.
 */
public class MyEventsActivity extends BaseSubjectActivity {

    private SubjectDataLayer dataLayer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_list);
        initToolbar(getString(R.string.events), true);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
        dataLayer = new SubjectDataLayer(this);
        // Each delivery replaces every line. ArrayAdapter notifies its list on each add by
        // default, so no separate notify call follows.
        dataLayer.listenForVisibleEvents(events -> {
            adapter.clear();
            for (Event event : events) {
                // Name and date share one item on two lines; this date pattern has no weekday,
                // unlike the home journey rows.
                adapter.add(event.realmGet$Name() + "\n"
                        + TimeUtil.convertDateToStringFormat("d MMMM yyyy", event.realmGet$TimelineDateTime()));
            }
        });
    }

    @Override
    protected void onDestroy() {
        dataLayer.close();
        super.onDestroy();
    }
}
