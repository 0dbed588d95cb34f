/*
 * Backs the home layout through data binding. onCreateViewVM subscribes to the pending-sync
 * questionnaire count and to messages from the SubjectDataLayer, fills in the day and date text,
 * and schedules the daily alarm. Listener callbacks store counts in observable ints and notify the
 * binding, and the @Bindable getters return those counts as strings. The onClick handlers only
 * forward to the HomeNavigator.
 */
package com.jaldevio.sdk.baselineapp.subject.home;

import android.content.Context;
import android.databinding.Bindable;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.jaldevio.sdk.baselineapp.base.BaseViewModel;
import com.jaldevio.sdk.baselineapp.utils.AlarmScheduler;
import com.jaldevio.sdk.core.datalayer.SubjectDataLayer;
import com.jaldevio.sdk.core.util.TimeUtil;
import com.jaldevio.sdk.db.model.Message;

import java.util.Date;

/**
 * Main ViewModel for the HomeScreen Activity
 */

public class HomeVM extends BaseViewModel<SubjectDataLayer, HomeNavigator> {

    public ObservableField<String> currentDay = new ObservableField<String>("");
    public ObservableField<String> currentDate = new ObservableField<String>("");
    public ObservableInt syncItems = new ObservableInt(0);
    private ObservableInt toReadCount = new ObservableInt(0);

    public HomeVM(Context context, HomeNavigator navigator) {
        super(context, navigator);
    }

    @Override
    public void onCreateViewVM(@Nullable Bundle bundle) {
        super.onCreateViewVM(bundle);

        // The callback stores the new count and raises a property change so the bound getSyncItems
        // text is read again.
        getDataLayer().listenForPendingSyncQuestionnaireCount(count -> {
            syncItems.set(count);
            notifyPropertyChanged(22);
        });

        setToReadCount();

        setDate();
        setDay();

        //Schedule the repeating daily alarm
        AlarmScheduler.scheduleRepeatingDailyExactAlarm(getContext(), 9, 0, 0, 0);
    }

    @Bindable
    public String getSyncItems() {
        return String.valueOf(syncItems.get());
    }

    @Bindable
    public String getToReadCount() {
        return String.valueOf(toReadCount.get());
    }

    @Override
    protected SubjectDataLayer getDataLayerInstance(Context context, Bundle bundle) {
        return new SubjectDataLayer(context);
    }

    public void onClickQuestionnaires(View v) {
        getNavigator().onQuestionnaires();
    }

    public void onClickMessages(View v) {
        getNavigator().onMessages();
    }

    public void onClickEvents(View v) {
        getNavigator().onEvents();
    }

    public void onClickSettings(View v) {
        getNavigator().onSettings();
    }

    public void onClickDetails(View v) {
        getNavigator().onDetails();
    }

    public void onClickSendData(View v) {
        getNavigator().onSyncData();
    }

    public void onClickLockApp(View v) {
        getNavigator().onLockApp();
    }

    public void setDate() {
        // Formats as the unpadded day of month, full month name and four-digit year, then
        // upper-cases the result.
        currentDate.set(TimeUtil.convertDateToStringFormat("d MMMM yyyy", new Date()).toUpperCase());
    }

    public void setDay() {
        // "EEEE" gives the full weekday name.
        currentDay.set(TimeUtil.convertDateToStringFormat("EEEE", new Date()));
    }

    public void setToReadCount() {
        // Every change to the messages recounts from zero the messages whose IsRead flag is false.
        // An empty list gives 0.
        getDataLayer().listenForMessages(messages -> {
            int toRead = 0;
            for (final Message message : messages) {
                if (!message.realmGet$IsRead()) toRead++;
            }

            toReadCount.set(toRead);
            notifyPropertyChanged(19);
        });
    }
}
