package com.jaldevio.sdk.baselineapp.questionnaires;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.base.BaseSubjectActivity;
import com.jaldevio.sdk.baselineapp.utils.Constants;
import com.jaldevio.sdk.baselineapp.utils.SharedPrefHelper;
import com.jaldevio.sdk.core.datalayer.SubjectDataLayer;
import com.jaldevio.sdk.core.util.LanguageUtil;
import com.jaldevio.sdk.db.model.Flow;
import com.jaldevio.sdk.db.model.FlowStep;
import com.jaldevio.sdk.db.model.Question;
import com.jaldevio.sdk.db.model.QuestionAnswer;
import com.jaldevio.sdk.db.model.QuestionOption;
import com.jaldevio.sdk.db.model.Questionnaire;
import com.jaldevio.sdk.db.model.QuestionnaireSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows one questionnaire for the subject to answer: its questions in flow order (Flow, its steps
 * by Order, each step's page, the page's questions by Order), options as choices, else a text
 * answer. Opening it creates or resumes the subject's in-progress session; the answers given are
 * stored when the screen is left, so the session can be resumed. Submitting completes the session
 * (pending until synced); completing the training questionnaire marks training complete.
 */
public class QuestionnaireActivity extends BaseSubjectActivity {

    public static final String QUESTIONNAIRE_ID = "QUESTIONNAIRE_ID";

    private SubjectDataLayer dataLayer;
    private Questionnaire questionnaire;
    private String sessionId;
    /** The answer view of each question (RadioGroup or EditText), in flow order. */
    private final Map<Question, View> inputs = new LinkedHashMap<>();
    private boolean completed;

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
        String questionnaireId = getIntent().getStringExtra(QUESTIONNAIRE_ID);
        if (questionnaireId == null) {
            finish();
            return;
        }
        dataLayer = new SubjectDataLayer(this);
        questionnaire = dataLayer.getQuestionnaire(questionnaireId);
        QuestionnaireSession session = dataLayer.startQuestionnaireSession(questionnaireId);
        sessionId = session.realmGet$SessionId();

        setContentView(R.layout.activity_questionnaire);
        initToolbar(LanguageUtil.getContentFromTranslation(this, questionnaire.realmGet$Name()), true);
        LinearLayout questions = findViewById(R.id.questions);
        for (Question question : questionsInFlowOrder(questionnaire)) {
            TextView label = new TextView(this);
            label.setText(Html.fromHtml(LanguageUtil.getContentFromTranslation(this, question.realmGet$QuestionContent())));
            questions.addView(label);
            View input = answerView(question, storedAnswer(session, question.realmGet$QuestionGlobalIdentifier()));
            questions.addView(input);
            inputs.put(question, input);
        }
        findViewById(R.id.submitBtn).setOnClickListener(v -> submit());
    }

    /**
     * The questions of the questionnaire's flows, each flow's steps by Order, each page's questions
     * by Order.
     */
    private static List<Question> questionsInFlowOrder(Questionnaire questionnaire) {
        List<Question> ordered = new ArrayList<>();
        for (Flow flow : questionnaire.realmGet$Flows()) {
            List<FlowStep> steps = new ArrayList<>(flow.realmGet$Steps());
            Collections.sort(steps, (a, b) -> Integer.compare(a.realmGet$Order(), b.realmGet$Order()));
            for (FlowStep step : steps) {
                List<Question> page = new ArrayList<>(step.realmGet$Page().realmGet$Questions());
                Collections.sort(page, (a, b) -> Integer.compare(a.realmGet$Order(), b.realmGet$Order()));
                ordered.addAll(page);
            }
        }
        return ordered;
    }

    /**
     * A RadioGroup of the options by Rank (each button tagged with its value), or an EditText when
     * the question has no options; either shows the stored answer.
     */
    private View answerView(Question question, String answer) {
        if (question.realmGet$QuestionOptions() == null || question.realmGet$QuestionOptions().isEmpty()) {
            EditText text = new EditText(this);
            text.setText(answer);
            return text;
        }
        List<QuestionOption> options = new ArrayList<>(question.realmGet$QuestionOptions());
        Collections.sort(options, (a, b) -> Integer.compare(a.realmGet$Rank(), b.realmGet$Rank()));
        RadioGroup group = new RadioGroup(this);
        for (QuestionOption option : options) {
            RadioButton button = new RadioButton(this);
            button.setId(View.generateViewId());
            button.setText(LanguageUtil.getContentFromTranslation(this, option.realmGet$OptionText()));
            button.setTag(option.realmGet$Value());
            group.addView(button);
            if (option.realmGet$Value() != null && option.realmGet$Value().equals(answer)) {
                group.check(button.getId());
            }
        }
        return group;
    }

    private static String storedAnswer(QuestionnaireSession session, String globalQuestionId) {
        for (QuestionAnswer answer : session.realmGet$Answers()) {
            if (globalQuestionId.equals(answer.realmGet$GlobalQuestionId())) {
                return answer.realmGet$Answer();
            }
        }
        return null;
    }

    /**
     * The current answer of an input, "" when none is given.
     */
    private static String answerOf(View input) {
        if (input instanceof RadioGroup) {
            View checked = input.findViewById(((RadioGroup) input).getCheckedRadioButtonId());
            return checked == null ? "" : (String) checked.getTag();
        }
        return ((EditText) input).getText().toString();
    }

    private void saveAnswers() {
        for (Map.Entry<Question, View> input : inputs.entrySet()) {
            String answer = answerOf(input.getValue());
            if (!answer.isEmpty()) {
                dataLayer.saveQuestionnaireAnswer(sessionId, input.getKey().realmGet$QuestionGlobalIdentifier(), answer, null);
            }
        }
    }

    private void submit() {
        for (Map.Entry<Question, View> input : inputs.entrySet()) {
            if (input.getKey().realmGet$IsRequired() && answerOf(input.getValue()).isEmpty()) {
                showUIError(R.string.answer_required);
                return;
            }
        }
        saveAnswers();
        dataLayer.completeQuestionnaireSession(sessionId);
        completed = true;
        if (Constants.TRAINING_QUESTIONNAIRE_GLOBAL_ID.equalsIgnoreCase(questionnaire.realmGet$QuestionnaireGlobalIdentifier())) {
            SharedPrefHelper.putString(this, Constants.TRAINING_CUSTOM_FIELD, "true");
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving part way keeps the answers given so far in the in-progress session.
        if (dataLayer != null && !completed) {
            saveAnswers();
        }
    }

    @Override
    protected void onDestroy() {
        if (dataLayer != null) {
            dataLayer.close();
        }
        super.onDestroy();
    }
}
