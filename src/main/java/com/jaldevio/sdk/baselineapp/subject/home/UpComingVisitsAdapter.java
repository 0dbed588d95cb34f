/*
 * Lists Event records, each row showing the event's name and its timeline date. Clicks go through
 * the overridable onEventClicked, which by default passes the id to the navigator's
 * eventItemClicked.
 */
package com.jaldevio.sdk.baselineapp.subject.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jaldevio.sdk.core.util.TimeUtil;
import com.jaldevio.sdk.db.model.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * Events with their dates, in the order given; a row click goes to {@link #onEventClicked}.
 */
public class UpComingVisitsAdapter extends RecyclerView.Adapter<HomeRowHolder> {

    private final HomeNavigator navigator;
    private final List<Event> events = new ArrayList<>();

    public UpComingVisitsAdapter(Context context, HomeNavigator navigator) {
        this.navigator = navigator;
    }

    /**
     * Copies the given events in, replacing all earlier ones, then redraws every row.
     */
    public void processList(List<Event> items) {
        events.clear();
        events.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * An upcoming visit was clicked.
     */
    protected void onEventClicked(String eventId) {
        navigator.eventItemClicked(eventId);
    }

    @Override
    public HomeRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeRowHolder(parent);
    }

    @Override
    public void onBindViewHolder(HomeRowHolder holder, int position) {
        Event event = events.get(position);
        // The id is read at bind time, so the click listener captures only the id string, not the
        // Event.
        String eventId = event.realmGet$Id();
        holder.title.setText(event.realmGet$Name());
        // The pattern gives the full weekday name, the day without padding, the full month name
        // and a four-digit year.
        holder.text.setText(TimeUtil.convertDateToStringFormat("EEEE d MMMM yyyy", event.realmGet$TimelineDateTime()));
        holder.itemView.setOnClickListener(v -> onEventClicked(eventId));
    }

    @Override
    public int getItemCount() {
        return events.size();
    }
}
