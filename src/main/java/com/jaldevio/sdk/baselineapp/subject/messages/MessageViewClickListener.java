package com.jaldevio.sdk.baselineapp.subject.messages;

/**
 * Told which message row was clicked.
 */
public interface MessageViewClickListener {

    void messageClicked(String id);
}
