package com.jaldevio.sdk.baselineapp.subject.messages;

import com.jaldevio.sdk.baselineapp.base.BaseSubjectActivity;

// TODO(fill): show the message and mark it read.
/**
 * One message, given by the String extra "MESSAGE_ID".
 */
public class MessageDetailsActivity extends BaseSubjectActivity {
}
