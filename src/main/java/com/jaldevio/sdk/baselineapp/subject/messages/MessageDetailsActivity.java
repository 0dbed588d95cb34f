/*
 * Loads one message from a SubjectDataLayer by the id in its launch intent, shows it, and then
 * marks it read. The layer stays open for the life of the activity.
 */
package com.jaldevio.sdk.baselineapp.subject.messages;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.base.BaseSubjectActivity;
import com.jaldevio.sdk.core.datalayer.SubjectDataLayer;
import com.jaldevio.sdk.db.model.Message;

/**
 * One message, given by the String extra "MESSAGE_ID": its name and content. Opening it marks it
 * read.
 */
public class MessageDetailsActivity extends BaseSubjectActivity {

    private SubjectDataLayer dataLayer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);
        initToolbar(getString(R.string.message), true);
        dataLayer = new SubjectDataLayer(this);
        String id = getIntent().getStringExtra("MESSAGE_ID");
        Message message = dataLayer.getMessage(id);
        ((TextView) findViewById(R.id.message_name)).setText(message.realmGet$Name());
        ((TextView) findViewById(R.id.message_content)).setText(message.realmGet$Content());
        // Runs after the text is set, so if reading the message throws, it is not marked read.
        dataLayer.markMessageRead(id);
    }

    @Override
    protected void onDestroy() {
        // Closed before super.onDestroy, pairing with the layer opened in onCreate.
        dataLayer.close();
        super.onDestroy();
    }
}
