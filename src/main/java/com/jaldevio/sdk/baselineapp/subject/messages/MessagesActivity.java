package com.jaldevio.sdk.baselineapp.subject.messages;

import com.jaldevio.sdk.baselineapp.base.BaseSubjectActivity;

// TODO(fill): a list of MessageItemVM rows; implements MessageViewClickListener -> MessageDetailsActivity with "MESSAGE_ID".
/**
 * The subject's messages.
 */
public class MessagesActivity extends BaseSubjectActivity {
}
