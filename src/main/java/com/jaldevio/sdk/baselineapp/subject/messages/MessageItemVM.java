/*
 * Row model for one message in a list, holding observable fields the layout binds to. The
 * constructor copies the message data in and turns the timestamp into display text through
 * CalendarUtils. getNotificationIcon picks a drawable from the stored type code, and a click
 * passes the message id to the MessageViewClickListener.
 */
package com.jaldevio.sdk.baselineapp.subject.messages;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.utils.CalendarUtils;

public class MessageItemVM extends BaseObservable {

    public ObservableField<String> id        = new ObservableField<>("");
    public ObservableField<String> name      = new ObservableField<>("");
    public ObservableField<String> content   = new ObservableField<>("");
    /**
     * isDeleted and the icon type code are private; the type code is only used by
     * getNotificationIcon.
     */
    private ObservableBoolean isDeleted      = new ObservableBoolean(false);
    public ObservableBoolean  isRead         = new ObservableBoolean(false);
    public ObservableBoolean  isChecked      = new ObservableBoolean(false);
    public ObservableBoolean  isActive       = new ObservableBoolean(false);
    private ObservableInt     iconResource   = new ObservableInt();

    public ObservableField<String> timestamp = new ObservableField<>("");

    private MessageViewClickListener listener;

    /**
     * Kept so that drawables can be looked up when the icon is requested.
     */
    private Context context;

    public MessageItemVM(Context context, MessageViewClickListener listener, String id, String name, String content, Long timestamp, int iconResource, boolean isDeleted, boolean isRead) {
        this.listener = listener;
        this.id.set(id);
        this.name.set(name);
        this.content.set(content);
        this.timestamp.set(CalendarUtils.anyToString(timestamp));
        this.isDeleted.set(isDeleted);
        this.isRead.set(isRead);
        // Rows always start inactive, and isChecked keeps its false default, whatever the caller
        // passes.
        this.isActive.set(false);
        this.iconResource.set(iconResource);
        this.context = context;
    }

    public Drawable getNotificationIcon() {
        // Types 2, 3 and 4 have their own icon; any other type shows the exclamation mark.
        Drawable iconDrawable = context.getResources().getDrawable(R.drawable.message_icon_exclamationmark);
        switch (iconResource.get()) {
            case 2:
                iconDrawable = context.getResources().getDrawable(R.drawable.message_icon_message);
                break;
            case 3:
                iconDrawable = context.getResources().getDrawable(R.drawable.message_icon_question);
                break;
            case 4:
                iconDrawable = context.getResources().getDrawable(R.drawable.message_icon_list);
                break;
        }

        return iconDrawable;
    }

    public void onClickMessage(View view) {
        // Passes the id held in the observable field at the moment of the click.
        listener.messageClicked(id.get());
    }
}
