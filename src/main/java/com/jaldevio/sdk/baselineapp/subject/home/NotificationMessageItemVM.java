/*
 * View model for one message row in the notifications list. The constructor copies the given
 * values into observable fields, formatting the timestamp through CalendarUtils, and keeps the
 * numeric icon code. getNotificationIcon turns that code into a drawable. A click logs an
 * analytics event and hands the message id to the navigator, which opens the message details.
 */
package com.jaldevio.sdk.baselineapp.subject.home;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.utils.Analytics.AnalyticsEvent;
import com.jaldevio.sdk.baselineapp.utils.Analytics.AnalyticsHelper;
import com.jaldevio.sdk.baselineapp.utils.CalendarUtils;

/**
 * Notification data for a Message
 */

public class NotificationMessageItemVM extends BaseObservable {

    private Context context;
    private HomeNavigator navigator;

    public ObservableField<String> id = new ObservableField<>("");
    public ObservableField<String> timeStamp = new ObservableField<>("");
    public ObservableField<String> name = new ObservableField<>("");
    public ObservableField<String> message = new ObservableField<>("");
    /**
     * Holds an icon type code, not a drawable resource id; it is decoded in getNotificationIcon.
     */
    public ObservableInt iconResource = new ObservableInt();

    public NotificationMessageItemVM(Context context, HomeNavigator navigator, String id, String name, String message, Long timestamp, int icon) {
        this.context = context;
        this.id.set(id);
        this.timeStamp.set(CalendarUtils.anyToString(timestamp));
        this.name.set(name);
        this.message.set(message);
        this.navigator = navigator;

        iconResource.set(icon);
    }

    //1 alert, 2 message, 3 question, 4 list; anything else falls back to the alert icon
    public Drawable getNotificationIcon() {
        Drawable iconDrawable = null;
        // The ObservableInt default of 0 and any unknown code take the default branch.
        switch (iconResource.get()) {
            case 1:
                iconDrawable = context.getResources().getDrawable(R.drawable.message_icon_exclamationmark);
                break;
            case 2:
                iconDrawable = context.getResources().getDrawable(R.drawable.message_icon_message);
                break;
            case 3:
                iconDrawable = context.getResources().getDrawable(R.drawable.message_icon_question);
                break;
            case 4:
                iconDrawable = context.getResources().getDrawable(R.drawable.message_icon_list);
                break;
            default:
                iconDrawable = context.getResources().getDrawable(R.drawable.message_icon_exclamationmark);
                break;
        }
        return iconDrawable;
    }

    public void onClickMessage(View view) {
        AnalyticsHelper.getInstance(context).logDateTimeEvent(AnalyticsEvent.SUBJECT_HOME_NOTIFICATION_MESSAGE_CLICKED);
        // Sends back the id given at construction, which HomeActivity passes to
        // MessageDetailsActivity.
        navigator.messageItemClicked(this.id.get());
    }
}
