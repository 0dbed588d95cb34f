package com.jaldevio.sdk.baselineapp.questionnaires;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jaldevio.sdk.baselineapp.base.BaseSubjectActivity;

// TODO(fill): the questionnaire's questions in flow order, one answer each; create or resume the
// subject's in-progress session; submit sets CompletedAt; training sets TRAINING_COMPLETE "true"
// (DESIGN.md §Decisions).
/**
 * Shows one questionnaire for the subject to answer.
 */
public class QuestionnaireActivity extends BaseSubjectActivity {

    public static final String QUESTIONNAIRE_ID = "QUESTIONNAIRE_ID";

    /**
     * @param questionnaireId the local Questionnaire.Id; null opens nothing (the screen closes)
     */
    public static Intent launchQuestionnaire(Context context, String questionnaireId) {
        Intent intent = new Intent(context, QuestionnaireActivity.class);
        intent.putExtra(QUESTIONNAIRE_ID, questionnaireId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getStringExtra(QUESTIONNAIRE_ID) == null) {
            finish();
        }
    }
}
