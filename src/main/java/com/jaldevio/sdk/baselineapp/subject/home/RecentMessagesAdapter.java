/*
 * Turns Message records into NotificationMessageItemVM rows and binds each one to a HomeRowHolder.
 * processList replaces all rows at once, and each row's model handles its own click through the
 * navigator.
 */
package com.jaldevio.sdk.baselineapp.subject.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jaldevio.sdk.db.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * The recent messages on the home notifications page, one NotificationMessageItemVM per row; a
 * row click opens the message.
 */
public class RecentMessagesAdapter extends RecyclerView.Adapter<HomeRowHolder> {

    private final Context context;
    private final HomeNavigator navigator;
    private final List<NotificationMessageItemVM> items = new ArrayList<>();

    public RecentMessagesAdapter(Context context, HomeNavigator navigator) {
        this.context = context;
        this.navigator = navigator;
    }

    /**
     * Rebuilds the whole list from the given messages and redraws every row. An empty list empties
     * the section, and a null list throws in the loop.
     */
    public void processList(List<Message> messages) {
        items.clear();
        for (Message m : messages) {
            items.add(new NotificationMessageItemVM(context, navigator, m.realmGet$Id(), m.realmGet$Name(),
                    m.realmGet$Content(), m.realmGet$SentTime(), m.realmGet$Icon()));
        }
        notifyDataSetChanged();
    }

    @Override
    public HomeRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeRowHolder(parent);
    }

    @Override
    public void onBindViewHolder(HomeRowHolder holder, int position) {
        NotificationMessageItemVM item = items.get(position);
        holder.icon.setImageDrawable(item.getNotificationIcon());
        // The layout hides the icon until it is set, and holders are reused, so every bind makes
        // the icon visible again.
        holder.icon.setVisibility(View.VISIBLE);
        holder.title.setText(item.name.get());
        holder.text.setText(item.message.get());
        holder.itemView.setOnClickListener(item::onClickMessage);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
