/*
 * View model for the screen: it creates the questionnaire adapter when the view is made and feeds
 * it every questionnaire list the data layer reports. hasQuestionnaires is updated before the
 * adapter rebuilds, and the layout reads the adapter and the layout manager through the getters.
 */
package com.jaldevio.sdk.baselineapp.subject.viewallquestionnaires;

import android.content.Context;
import android.databinding.Bindable;
import android.databinding.ObservableBoolean;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.jaldevio.sdk.baselineapp.base.BaseViewModel;
import com.jaldevio.sdk.core.datalayer.SubjectDataLayer;

public class ViewAllQuestionnairesFragmentVM extends BaseViewModel<SubjectDataLayer, ViewAllQuestionnairesNavigator> {



    /**
     * Set to true only when the reported list is empty, and to false otherwise.
     */
    public ObservableBoolean hasQuestionnaires = new ObservableBoolean(false);
    private ViewAllQuestionnairesAdapter questionnaireAdapter;

    public ViewAllQuestionnairesFragmentVM(Context context, ViewAllQuestionnairesNavigator navigator) {
        super(context, navigator);
    }

        @Override
    public void onCreateViewVM(@Nullable Bundle savedInstanceState) {
        super.onCreateViewVM(savedInstanceState);

        // Must exist before the listener below is registered, because the callback uses it.
        questionnaireAdapter = new ViewAllQuestionnairesAdapter(getContext(), getNavigator(), getDataLayer());

        getDataLayer().listenForAllQuestionnaires( questionnaires -> {
            if(questionnaires.size() == 0)
                hasQuestionnaires.set(true);
            else
                hasQuestionnaires.set(false);

            questionnaireAdapter.processList(questionnaires);

        });
    }

    @Override
    protected SubjectDataLayer getDataLayerInstance(Context context, Bundle bundle) {
        return new SubjectDataLayer(context);
    }

    public ViewAllQuestionnairesAdapter getQuestionnaireAdapter() {
        return questionnaireAdapter;
    }


    @Bindable
    public LinearLayoutManager getQuestionnaireLayoutManager() {
        // Returns a new manager on each call, so each binding gets its own instance.
        return new LinearLayoutManager(getContext());
    }
}
