/*
 * Drives the subject home screen's notification panel with three lists: the three newest messages,
 * today's questionnaires and up to three upcoming site visits. On each resume it builds fresh
 * adapters and registers data-layer listeners. Each listener trims its data, sets the matching
 * ObservableBoolean so the layout can show or hide that section, and hands the rows to its
 * adapter. The bindable getters expose those adapters and the layout managers made in the
 * constructor, so the adapter getters return null until onResumeVM has run. Both click handlers
 * log an analytics event and then leave navigation to the HomeNavigator.
 */
package com.jaldevio.sdk.baselineapp.subject.home;

import android.content.Context;
import android.databinding.Bindable;
import android.databinding.ObservableBoolean;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jaldevio.sdk.baselineapp.base.BaseViewModel;
import com.jaldevio.sdk.baselineapp.utils.Analytics.AnalyticsEvent;
import com.jaldevio.sdk.baselineapp.utils.Analytics.AnalyticsHelper;
import com.jaldevio.sdk.core.datalayer.SubjectDataLayer;
import com.jaldevio.sdk.db.model.Event;
import com.jaldevio.sdk.db.model.Message;

import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Calendar;
import java.util.Date;

public class NotificationsVM extends BaseViewModel<SubjectDataLayer, HomeNavigator> {

    /**
     * Section visibility flags, set by the listeners in onResumeVM; all start false so empty
     * sections stay hidden until data arrives.
     */
    public ObservableBoolean hasQuestionnaires = new ObservableBoolean(false);
    public ObservableBoolean hasMessages = new ObservableBoolean(false);
    public ObservableBoolean hasEvents = new ObservableBoolean(false);

    private LinearLayoutManager messageLayoutManager;
    private LinearLayoutManager questionnaireLayoutManager;
    private LinearLayoutManager upcomingEventsLayoutManager;

    private RecentMessagesAdapter recentMessagesAdapter;
    private TodaysQuestionnaireAdapter questionnaireAdapter;
    private UpComingVisitsAdapter upcomingVisitsAdapter;

    public NotificationsVM(Context context, HomeNavigator navigator) {
        super(context, navigator);
        // Each list gets its own LinearLayoutManager, since one layout manager cannot be attached
        // to more than one RecyclerView.
        messageLayoutManager = new LinearLayoutManager(context);
        questionnaireLayoutManager = new LinearLayoutManager(context);
        upcomingEventsLayoutManager = new LinearLayoutManager(context);
    }

    @Override
    public void onResumeVM() {
        super.onResumeVM();

        // Adapters are rebuilt on every resume, and the listeners registered below feed these new
        // instances.
        this.recentMessagesAdapter = new RecentMessagesAdapter(getContext(), getNavigator());
        this.questionnaireAdapter = new TodaysQuestionnaireAdapter(getContext(), getNavigator(), getDataLayer());
        this.upcomingVisitsAdapter = new UpComingVisitsAdapter(getContext(), getNavigator());

        // listen for any messages sent or received
        getDataLayer().listenForMessages(value -> {
            // Sorting newest first lets the loop keep the latest three; for example, five messages
            // keep indices 0 to 2, while two messages keep both because maxMessages shrinks to 2.
            RealmResults<Message> messages = value.sort("SentTime", Sort.DESCENDING);

            RealmList<Message> recentMessages = new RealmList<>();
            int maxMessages = 3;
            maxMessages = Math.min(maxMessages, messages.size());
            for (int i = 0; i < maxMessages; i++) {
                recentMessages.add(messages.get(i));
            }

            if (recentMessages.size() == 0){
                hasMessages.set(false);
            } else {
                hasMessages.set(true);
            }

            recentMessagesAdapter.processList(recentMessages);
        });

        // The questionnaire adapter sets hasQuestionnaires itself, because its filtering happens
        // later, inside an events callback.
        getDataLayer().listenForThisDayQuestionnaires(value -> questionnaireAdapter.processList(value, hasQuestionnaires));

        getDataLayer().listenForSiteVisits(value -> {
            RealmList<Event> recentEvents = new RealmList<>();

            int maxEvents = 3;
            maxEvents = Math.min(maxEvents,value.size());

            // Walks the visits in the order the data layer delivers them, keeps future ones until
            // maxEvents is reached, then stops; for example, visits [past, past, future, future,
            // future, future] keep the third to fifth. Each visit's TimelineDateTime must be
            // non-null because after is called on it, and the current time is read again on every
            // pass.
            for (int i = 0; i < value.size(); i++) {
                Event e = value.get(i);
                Date visitDate = e.realmGet$TimelineDateTime();

                if (visitDate.after(Calendar.getInstance().getTime())){

                    if (recentEvents.size() < maxEvents){
                        recentEvents.add(value.get(i));
                    } else {
                        break;
                    }
                }
            }

            if (recentEvents.size() == 0){
                hasEvents.set(false);
            } else {
                hasEvents.set(true);
            }

            upcomingVisitsAdapter.processList(recentEvents);

        });
    }

    /**
     * Bound as a click handler: logs the analytics event first, then navigates to the messages
     * screen.
     */
    public void onClickMessages(View view) {
        AnalyticsHelper.getInstance(getContext()).logDateTimeEvent(AnalyticsEvent.SUBJECT_HOME_NOTIFICATION_MESSAGE_CLICKED);
        getNavigator().onMessagesTitleClicked();
    }

    public void onUpComingVisitsClicked(View view) {
        AnalyticsHelper.getInstance(getContext()).logDateTimeEvent(AnalyticsEvent.SUBJECT_HOME_NOTIFICATION_EVENT_CLICKED);
        getNavigator().onSiteVisitsTitleClicked();
    }

    /**
     * Gives BaseViewModel a new SubjectDataLayer; the extras are not used.
     */
    @Override
    protected SubjectDataLayer getDataLayerInstance(Context context, Bundle extras) {
        return new SubjectDataLayer(context);
    }

    @Bindable
    public RecentMessagesAdapter getMessageAdapter() {
        return recentMessagesAdapter;
    }

    @Bindable
    public TodaysQuestionnaireAdapter getQuestionnaireAdapter() {
        return questionnaireAdapter;
    }

    @Bindable
    public UpComingVisitsAdapter getUpComingVisitsAdapter() {
        return upcomingVisitsAdapter;
    }

    @Bindable
    public LinearLayoutManager getQuestionnaireLayoutManager() {
        return questionnaireLayoutManager;
    }

    @Bindable
    public LinearLayoutManager getMessageLayoutManager() {
        return messageLayoutManager;
    }

    @Bindable
    public LinearLayoutManager getUpComingVisitsLayoutManager() {
        return upcomingEventsLayoutManager;
    }

}
