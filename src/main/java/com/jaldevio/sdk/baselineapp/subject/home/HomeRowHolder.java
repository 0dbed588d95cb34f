/*
 * Row holder shared by the home lists and the messages screen. It inflates home_list_row against
 * the parent and keeps its three views for binding.
 */
package com.jaldevio.sdk.baselineapp.subject.home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldevio.sdk.baselineapp.R;

/**
 * A home_list_row: icon (hidden until set), title and text.
 */
public class HomeRowHolder extends RecyclerView.ViewHolder {

    public final ImageView icon;
    public final TextView title;
    public final TextView text;

    public HomeRowHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_list_row, parent, false));
        icon = itemView.findViewById(R.id.rowIcon);
        title = itemView.findViewById(R.id.rowTitle);
        text = itemView.findViewById(R.id.rowText);
    }
}
