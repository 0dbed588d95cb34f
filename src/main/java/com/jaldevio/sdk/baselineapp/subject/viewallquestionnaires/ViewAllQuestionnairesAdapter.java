/*
 * Builds the rows of a RecyclerView of questionnaires and keeps them in step with the subject's
 * events. The fragment's view model passes each questionnaire list to processList, which registers
 * an events listener on the data layer. Each time events arrive, the listener detaches the old
 * rows' session listeners and empties questionItems. When there are events, it lets
 * QuestionnaireManager fill the list again, and then the view is refreshed. onCreateViewHolder
 * inflates a data-bound item layout, and onBindViewHolder hands the row's view model to it.
 */
package com.jaldevio.sdk.baselineapp.subject.viewallquestionnaires;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.databinding.ViewAllQuestionnairesListItemBinding;
import com.jaldevio.sdk.baselineapp.utils.QuestionnaireManager;
import com.jaldevio.sdk.core.datalayer.SubjectDataLayer;
import com.jaldevio.sdk.db.model.Questionnaire;

import java.util.ArrayList;
import java.util.List;

public class ViewAllQuestionnairesAdapter extends RecyclerView.Adapter<ViewAllQuestionnairesAdapter.ListItemViewHolder> {

    private Context context;
    private SubjectDataLayer dataLayer;
    /**
     * Row view models in display order, owned by this adapter; the list is emptied and refilled
     * only inside the events callback.
     */
    private List<ViewAllQuestionnairesItemVM> questionItems;
    private ViewAllQuestionnairesNavigator navigator;

    ViewAllQuestionnairesAdapter(Context context, ViewAllQuestionnairesNavigator navigator, SubjectDataLayer dataLayer) {
        this.questionItems = new ArrayList<>();
        this.navigator = navigator;
        this.context = context;
        this.dataLayer = dataLayer;
    }

    public void processList(List<Questionnaire> questionnaires) {
        if (questionnaires == null) {
            throw new IllegalArgumentException("List must not be null");
        }

        // The callback captures the questionnaires argument, so every later event rebuilds the
        // rows from this same list.
        dataLayer.listenForEvents(dataLayer.getSubject().realmGet$Id(), events -> {
            // The old rows stop following their sessions.
            for (ViewAllQuestionnairesItemVM item : questionItems) item.sessions.removeAllChangeListeners();
            questionItems.clear();

            // With no events nothing is rebuilt, so the list stays empty after the clear above.
            if (events.size() > 0) {
                QuestionnaireManager questionnaireManager = new QuestionnaireManager(dataLayer.getSubject(), dataLayer.getAllQuestionnaireSessions(dataLayer.getSubject().realmGet$Id()), events);
                // Appends the chosen rows to questionItems in place, passing context, data layer
                // and navigator on so that each row can be built with them.
                questionnaireManager.filterQuestionnaireListQuestionnaire(context, dataLayer, questionnaires, questionItems, navigator);
            }

            // Called even when nothing was added, so an emptied list is drawn as empty.
            notifyDataSetChanged();
        });
    }


    @Override
    public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ViewAllQuestionnairesListItemBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.view_all_questionnaires_list_item, parent, false);
        return new ListItemViewHolder(binding);    }

    @Override
    public void onBindViewHolder(ListItemViewHolder holder, int position){
        final ViewAllQuestionnairesItemVM questionItem= questionItems.get(position);
        holder.bind(questionItem);
    }

    @Override
    public int getItemCount() {
        return questionItems.size();
    }

    public final class ListItemViewHolder extends RecyclerView.ViewHolder{

        private ViewAllQuestionnairesListItemBinding binding;

        public ListItemViewHolder(ViewAllQuestionnairesListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(ViewAllQuestionnairesItemVM vm){
            binding.setModel(vm);
        }
    }

}
