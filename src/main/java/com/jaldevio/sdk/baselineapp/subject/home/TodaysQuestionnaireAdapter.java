/*
 * Shows today's questionnaires on the home screen as a RecyclerView list of
 * NotificationQuestionItemVM rows. processList takes the day's questionnaires and waits on the
 * subject's events. Each events callback rebuilds questionItems through QuestionnaireManager,
 * updates the caller's hasQuestionnaires flag and refreshes the whole list. The view holder binds
 * each row model into the home_notification_questionnaire layout.
 */
package com.jaldevio.sdk.baselineapp.subject.home;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.databinding.HomeNotificationQuestionnaireBinding;
import com.jaldevio.sdk.baselineapp.utils.QuestionnaireManager;
import com.jaldevio.sdk.core.datalayer.SubjectDataLayer;
import com.jaldevio.sdk.db.model.Questionnaire;

import java.util.ArrayList;
import java.util.List;

public class TodaysQuestionnaireAdapter extends RecyclerView.Adapter<TodaysQuestionnaireAdapter.ListItemViewHolder> {

    /**
     * Row models held by this adapter; the events callback replaces them all at once, and
     * getItemCount and onBindViewHolder read them.
     */
    private List<NotificationQuestionItemVM> questionItems = new ArrayList<>();
    private HomeNavigator navigator;
    private Context      context;
    private SubjectDataLayer dataLayer;

    TodaysQuestionnaireAdapter(Context context, HomeNavigator navigator, SubjectDataLayer dataLayer) {
        this.navigator = navigator;
        this.context = context;
        this.dataLayer = dataLayer;
    }

    /**
     * Rebuild our list of question items from the given questionnaires, filtered for the home
     * screen against the subject's events.
     *
     * @param dataItems Questionnaires for this day.
     * @param hasQuestionnaires Whether we have questionnaires to show.
     */
    public void processList(List<Questionnaire> dataItems, ObservableBoolean hasQuestionnaires) {
        // Rejecting null here makes a missing list fail at the call rather than later, inside the
        // callback.
        if (dataItems == null) {
            throw new IllegalArgumentException("List must not be null");
        }
        // Each call registers a listener on the current subject's events. The captured dataItems
        // list is reused every time the events change.
        dataLayer.listenForEvents(dataLayer.getSubject().realmGet$Id(),subjectEvents -> {
            // Always rebuild our adapter based on current data. The old rows stop following
            // their sessions.
            for (NotificationQuestionItemVM item : questionItems) item.sessions.removeAllChangeListeners();
            questionItems.clear();

            // With no subject events, the list stays cleared and hasQuestionnaires turns false.
            if (subjectEvents.size() > 0) {
                // The manager is built from the subject, all of its questionnaire sessions and its
                // events. filterHomeScreenQuestionnaire then fills questionItems in place and
                // returns whether any row should show.
                QuestionnaireManager questionnaireManager = new QuestionnaireManager(dataLayer.getSubject(),
                        dataLayer.getAllQuestionnaireSessions(dataLayer.getSubject().realmGet$Id()),
                        subjectEvents);

                boolean hasQuestions = questionnaireManager.filterHomeScreenQuestionnaire(context, dataLayer, dataItems, questionItems,navigator);

                hasQuestionnaires.set(hasQuestions);

            } else {
                hasQuestionnaires.set(false);
            }

            // A full refresh is used because the list was rebuilt rather than edited item by item.
            notifyDataSetChanged();

        });

    }

    @Override
    public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HomeNotificationQuestionnaireBinding questionItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.home_notification_questionnaire, parent, false);
        return new ListItemViewHolder(questionItemBinding);
    }

    @Override
    public void onBindViewHolder(ListItemViewHolder holder, int position) {
        holder.bind(questionItems.get(position));
    }

    @Override
    public int getItemCount() {
        return questionItems.size();
    }

    public final class ListItemViewHolder extends RecyclerView.ViewHolder {
        private HomeNotificationQuestionnaireBinding binding;

        public ListItemViewHolder(HomeNotificationQuestionnaireBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(NotificationQuestionItemVM item) {
            // Setting the row model lets the layout read its observable fields directly.
            binding.setModel(item);
        }
    }
}
