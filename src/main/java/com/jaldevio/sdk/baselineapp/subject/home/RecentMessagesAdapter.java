package com.jaldevio.sdk.baselineapp.subject.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jaldevio.sdk.db.model.Message;

import java.util.List;

// TODO(fill): one NotificationMessageItemVM row per message.
public class RecentMessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final HomeNavigator navigator;

    public RecentMessagesAdapter(Context context, HomeNavigator navigator) {
        this.context = context;
        this.navigator = navigator;
    }

    public void processList(List<Message> items) {
    }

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
