/*
 * Hosts ViewAllQuestionnairesFragmentVM in an activity. It runs the model's create steps, attaches
 * the model's layout manager and adapter to the list, and toggles the empty state from
 * hasQuestionnaires. The model reports picks through this activity as its navigator, and
 * onQuestionnaireClicked starts the questionnaire screen for that id.
 */
package com.jaldevio.sdk.baselineapp.subject.viewallquestionnaires;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.base.BaseSubjectActivity;
import com.jaldevio.sdk.baselineapp.questionnaires.QuestionnaireActivity;
import com.jaldevio.sdk.baselineapp.subject.activation.sections.Observe;

/**
 * The questionnaires due in the current visit window (ViewAllQuestionnairesFragmentVM), each with
 * its status; the empty state shows when the model's hasQuestionnaires is true, which it sets
 * when the study has no questionnaires.
 */
public class ViewQuestionnairesActivity extends BaseSubjectActivity implements ViewAllQuestionnairesNavigator {

    private ViewAllQuestionnairesFragmentVM viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_questionnaires);
        initToolbar(getString(R.string.questionnaires), true);
        viewModel = new ViewAllQuestionnairesFragmentVM(this, this);
        // Unlike MyDetailsActivity, the create calls come before any view is bound; the list then
        // takes the layout manager and adapter the model returns afterwards.
        viewModel.onCreateVM(savedInstanceState);
        viewModel.onCreateViewVM(savedInstanceState);

        RecyclerView list = findViewById(R.id.questionnaireList);
        list.setLayoutManager(viewModel.getQuestionnaireLayoutManager());
        list.setAdapter(viewModel.getQuestionnaireAdapter());
        View emptyState = findViewById(R.id.emptyState);
        Observe.onChange(viewModel.hasQuestionnaires,
                () -> emptyState.setVisibility(viewModel.hasQuestionnaires.get() ? View.VISIBLE : View.GONE));
    }

    @Override
    protected void onDestroy() {
        // The model's data layer is closed with the activity that created the model.
        viewModel.getDataLayer().close();
        super.onDestroy();
    }

    @Override
    public void onQuestionnaireClicked(String questionnaireId) {
        startActivity(QuestionnaireActivity.launchQuestionnaire(this, questionnaireId));
    }
}
