/*
 * Shows the subject's messages in a RecyclerView whose adapter reads the rows list, which a
 * SubjectDataLayer listener rebuilds on each delivery. Each row is a MessageItemVM given this
 * activity as its MessageViewClickListener. A row click therefore comes back to messageClicked,
 * which opens the details screen with that message's id. The layer is opened in onCreate and
 * closed in onDestroy.
 */
package com.jaldevio.sdk.baselineapp.subject.messages;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.base.BaseSubjectActivity;
import com.jaldevio.sdk.baselineapp.subject.home.HomeRowHolder;
import com.jaldevio.sdk.core.datalayer.SubjectDataLayer;
import com.jaldevio.sdk.db.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * The subject's messages that are not deleted, one {@link MessageItemVM} row each; a row opens
 * {@link MessageDetailsActivity}.
 */
public class MessagesActivity extends BaseSubjectActivity implements MessageViewClickListener {

    /**
     * Shared by the adapter and the listener; being final, the adapter's captured reference is
     * always the same list the listener refills.
     */
    private final List<MessageItemVM> rows = new ArrayList<>();
    private SubjectDataLayer dataLayer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);
        initToolbar(getString(R.string.messages), true);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // An anonymous adapter that reads rows directly and holds no data of its own, so it learns
        // of changes only through notifyDataSetChanged.
        RecyclerView.Adapter<HomeRowHolder> adapter = new RecyclerView.Adapter<HomeRowHolder>() {
            @Override
            public HomeRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new HomeRowHolder(parent);
            }

            @Override
            public void onBindViewHolder(HomeRowHolder holder, int position) {
                MessageItemVM row = rows.get(position);
                holder.icon.setImageDrawable(row.getNotificationIcon());
                // Made visible on each bind because the row layout hides the icon until it is set,
                // and holders are reused.
                holder.icon.setVisibility(View.VISIBLE);
                holder.title.setText(row.name.get());
                holder.text.setText(row.content.get());
                holder.itemView.setOnClickListener(row::onClickMessage);
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }
        };
        list.setAdapter(adapter);

        dataLayer = new SubjectDataLayer(this);
        // Each delivery clears the rows, rebuilds them from the messages given, and then redraws
        // the whole list.
        dataLayer.listenForMessages(messages -> {
            rows.clear();
            for (Message m : messages) {
                // this is passed twice: once as the context and once as the click listener the row
                // reports to.
                rows.add(new MessageItemVM(this, this, m.realmGet$Id(), m.realmGet$Name(), m.realmGet$Content(),
                        m.realmGet$SentTime(), m.realmGet$Icon(), m.realmGet$IsDeleted(), m.realmGet$IsRead()));
            }
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void onDestroy() {
        dataLayer.close();
        super.onDestroy();
    }

    @Override
    public void messageClicked(String id) {
        // The extra key must match the "MESSAGE_ID" that MessageDetailsActivity reads.
        startActivity(new Intent(this, MessageDetailsActivity.class).putExtra("MESSAGE_ID", id));
    }
}
