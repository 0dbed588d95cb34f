/*
 * Holds one row of the questionnaire list: its id, name, status text and status colour, all
 * observable for data binding. The constructor starts an asynchronous query for the subject's
 * sessions of this questionnaire inside the visit window. It maps the newest session to a status
 * and updates the text and colour resource whenever the results change. A click reads the shown
 * status. For an in-progress row it may ask whether to resume or restart, or it may clear the
 * session, before the navigator opens the questionnaire.
 */
package com.jaldevio.sdk.baselineapp.subject.viewallquestionnaires;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.utils.Analytics.AnalyticsEvent;
import com.jaldevio.sdk.baselineapp.utils.Analytics.AnalyticsHelper;
import com.jaldevio.sdk.baselineapp.utils.VisitWindowUtils;
import com.jaldevio.sdk.core.datalayer.SubjectDataLayer;
import com.jaldevio.sdk.core.datalayer.generic.IQuestionnaireStatusUpdated;
import com.jaldevio.sdk.core.datalayer.questionnaire.QuestionnaireStatus;
import com.jaldevio.sdk.core.datalayer.study.QuestionnaireResumeStatus;
import com.jaldevio.sdk.db.DbManager;
import com.jaldevio.sdk.db.model.QuestionnaireSession;

import io.realm.RealmResults;
import io.realm.Sort;

public class ViewAllQuestionnairesItemVM extends BaseObservable {

    private Context context;
    public ObservableField<String> questionnaireID = new ObservableField<>("");
    public ObservableField<String> questionnaireName = new ObservableField<String>("");
    public ObservableField<String> questionnaireStatus = new ObservableField<>("");
    /**
     * Holds a colour resource id, not a colour value; it stays 0 until the first query result
     * arrives.
     */
    public ObservableInt statusColour = new ObservableInt(0);
    private ViewAllQuestionnairesNavigator navigator;
    private final SubjectDataLayer dataLayer;
    // Held here, as Realm stops telling results that are no longer referenced.
    RealmResults<QuestionnaireSession> sessions;

    public ViewAllQuestionnairesItemVM(Context context, ViewAllQuestionnairesNavigator navigator,
                                       String questionnaireID, String questionnaireName, SubjectDataLayer dataLayer, VisitWindowUtils visitWindowUtils) {
        super();
        this.navigator = navigator;
        this.questionnaireID.set(questionnaireID);
        this.questionnaireName.set(questionnaireName);
        this.context = context;
        this.dataLayer = dataLayer;


        // The callback runs later, on each change of the query results, so the status text stays
        // empty until then.
        getQuestionnaireStatusForWindow(context, dataLayer, questionnaireID, visitWindowUtils, status -> {

            switch (status) {

                case COMPLETE:
                    statusColour.set(R.color.QuestionnaireList_SubmittedColor);
                    questionnaireStatus.set(context.getString(R.string.submitted));
                    break;
                case TODO:
                    statusColour.set(R.color.QuestionnaireList_ToDoColor);
                    questionnaireStatus.set(context.getString(R.string.to_do));
                    break;
                case IN_PROGRESS:
                    statusColour.set(R.color.QuestionnaireList_InProgressColor);
                    questionnaireStatus.set(context.getString(R.string.in_progress));
                    break;
                case PENDING:
                    statusColour.set(R.color.QuestionnaireList_PendingColor);
                    questionnaireStatus.set(context.getString(R.string.pending));
                    break;
                default:
                    statusColour.set(R.color.QuestionnaireList_ToDoColor);
                    questionnaireStatus.set(context.getString(R.string.to_do));
                    break;
            }
        });

    }

    @Bindable
    public int getColour() {
        if (statusColour.get() == 0) {
            return ContextCompat.getColor(context, R.color.QuestionnaireList_ToDoColor);
        } else {
            return ContextCompat.getColor(context, statusColour.get());
        }
    }


    public void onClickQuestionnaire( View v) {
        AnalyticsHelper.getInstance(context).logDateTimeEvent(AnalyticsEvent.SUBJECT_QUESTIONNAIRE_LIST_ITEM_CLICKED);
        // Compares against the shown text, so this branch follows whichever status string the last
        // query result set.
        if (questionnaireStatus.get().equals(context.getString(R.string.in_progress))){
            // the study's resume status decides whether to ask, restart or resume
            // before passing the task to the navigator
            QuestionnaireResumeStatus questionnaireResumeStatus = dataLayer.getStudyQuestionnaireResumeStatus();
            if (questionnaireResumeStatus.equals(QuestionnaireResumeStatus.RESUME_OPTION)) {
                // Both buttons lead to the navigator; only Restart clears the stored session
                // first, while Resume keeps it.
                DialogInterface.OnClickListener dialogClickListener = (dialog, choice) -> {
                    switch (choice) {
                        case DialogInterface.BUTTON_POSITIVE:
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            notifyAndClearQuestionnaireData();
                            break;
                    }
                    navigator.onQuestionnaireClicked(questionnaireID.get());
                };

                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(navigator.getActivity());
                builder.setMessage(R.string.resume_questionnaire_question)
                        .setPositiveButton(R.string.resume, dialogClickListener)
                        .setNegativeButton(R.string.restart, dialogClickListener)
                        .show();
            } else if (questionnaireResumeStatus.equals(QuestionnaireResumeStatus.NO_RESUME)){
                // Without a resume option the session is always cleared, so the questionnaire
                // starts again.
                notifyAndClearQuestionnaireData();
                navigator.onQuestionnaireClicked(questionnaireID.get());
            } else {
                // Any other resume status opens the questionnaire with its session kept.
                navigator.onQuestionnaireClicked(questionnaireID.get());
            }

        } else {
            // Rows that are not in progress open directly, with no dialog and no clearing.
            navigator.onQuestionnaireClicked(questionnaireID.get());
        }
    }

    private void notifyAndClearQuestionnaireData() {
       dataLayer.clearExistingQuestionnaireSession(questionnaireID.get());
    }

    public void getQuestionnaireStatusForWindow(Context context, SubjectDataLayer dataLayer, String questionnaireId, VisitWindowUtils visitWindowUtils,
                                                IQuestionnaireStatusUpdated updated) {
        // A one-slot array lets the lambda write a value while the local reference stays
        // effectively final.
        QuestionnaireStatus status[] = new QuestionnaireStatus[1];
        // Selects sessions for this subject and questionnaire whose LastUpdated falls between the
        // window start and end in milliseconds, newest first. The async result is kept in the
        // field so that its listener stays attached.
        sessions = DbManager.getInstance(context)
                .where(QuestionnaireSession.class)
                .equalTo("SubjectId", dataLayer.getSubject().realmGet$Id())
                .equalTo("QuestionnaireId", questionnaireId)
                .between("LastUpdated", visitWindowUtils.getWindowStart().getMillis(), visitWindowUtils.getWindowEnd().getMillis())
                .findAllSortedAsync("LastUpdated", Sort.DESCENDING);
        sessions.addChangeListener(questionnaireSessions -> {

            // Only the newest session counts. For example, SubmittedAt nonzero gives COMPLETE;
            // SubmittedAt 0 with CompletedAt nonzero gives PENDING; both 0 give IN_PROGRESS.
            if (questionnaireSessions.size() > 0) {
                if (questionnaireSessions.get(0).realmGet$SubmittedAt() != 0) status[0] = QuestionnaireStatus.COMPLETE;
                else if (questionnaireSessions.get(0).realmGet$CompletedAt() != 0) status[0] = QuestionnaireStatus.PENDING;
                else
                    status[0] = QuestionnaireStatus.IN_PROGRESS;
                updated.updated(status[0]);
            } else {
                // No session inside the window means the questionnaire is still to do.
                updated.updated(QuestionnaireStatus.TODO);
            }
        });

    }
}
