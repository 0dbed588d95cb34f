/*
 * View model for one questionnaire row in the notifications list. The constructor starts an async
 * Realm query for this subject's sessions of the questionnaire inside the visit window. The newest
 * session's timestamps decide a status, and a callback turns it into a colour resource and a
 * label. The label also drives the click: an in-progress questionnaire follows the study's resume
 * setting, by showing a resume or restart dialog, clearing the session first, or opening it as it
 * is. Any other status opens the questionnaire directly.
 */
package com.jaldevio.sdk.baselineapp.subject.home;

import android.app.AlertDialog;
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

/**
 * Notification for a Questionnaire
 */

public class NotificationQuestionItemVM extends BaseObservable {

    private Context context;
    private HomeNavigator navigator;

    private final SubjectDataLayer dataLayer;
    public ObservableField<String> id = new ObservableField<>("");
    public ObservableField<String> questionnaireName = new ObservableField<>("");
    public ObservableField<String> questionnaireStatus = new ObservableField<>("");

    /**
     * Stores a colour resource id, and stays 0 until the query first delivers a result.
     */
    public ObservableInt statusColour = new ObservableInt(0);

    // Held here, as Realm stops telling results that are no longer referenced.
    RealmResults<QuestionnaireSession> sessions;

    public NotificationQuestionItemVM(Context context, HomeNavigator navigator, String id, String questionnaireName, SubjectDataLayer dataLayer, VisitWindowUtils windowUtils) {
        this.context = context;
        this.navigator = navigator;
        this.id.set(id);
        this.questionnaireName.set(questionnaireName);
        this.dataLayer = dataLayer;

        // The callback runs each time the session results change, so the colour and label can be
        // updated again after construction.
        getQuestionnaireStatusForWindow(context, this.dataLayer, id, windowUtils, new IQuestionnaireStatusUpdated() {
            @Override
            public void updated(QuestionnaireStatus status) {
                switch (status) {
                    case IN_PROGRESS:
                        statusColour.set(R.color.QuestionnaireList_InProgressColor);
                        questionnaireStatus.set(context.getString(R.string.in_progress));
                        break;
                    case COMPLETE:
                        statusColour.set(R.color.QuestionnaireList_SubmittedColor);
                        questionnaireStatus.set(context.getString(R.string.submitted));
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
            }
        });
    }

    @Bindable
    public int getColour() {
        // Until the first result arrives, the row shows the to-do colour.
        if (statusColour.get() == 0) return ContextCompat.getColor(context, R.color.QuestionnaireList_ToDoColor);
        return ContextCompat.getColor(context, statusColour.get());
    }

    public void onQuestionClicked(View view) {
        AnalyticsHelper.getInstance(context).logDateTimeEvent(AnalyticsEvent.SUBJECT_HOME_NOTIFICATION_QUESTION_CLICKED);
        //check if in progress and if the resume function needs to appear
        if (this.questionnaireStatus.get().equals(context.getString(R.string.in_progress))) {
            // The study's resume setting is read at click time, not when the row is built.
            final QuestionnaireResumeStatus qrs = dataLayer.getStudyQuestionnaireResumeStatus();
            if (qrs.equals(QuestionnaireResumeStatus.RESUME_OPTION)) {
                //Follow resume - clicking either resume or restart will load questionnaire, but will clear session if clicking restart
                final DialogInterface.OnClickListener listener = (dialog, which) -> {
                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                        //if clicking restart clear existing responses/session!
                        notifyAndClearQuestionnaireData();
                    }
                    navigator.questionnaireItemClicked(id.get());
                };

                // The dialog is built on the navigator's Activity, not on the stored context.
                final AlertDialog.Builder builder = new AlertDialog.Builder(navigator.getActivity())
                        .setMessage(R.string.resume_questionnaire_question)
                        .setPositiveButton(R.string.resume, listener)
                        .setNegativeButton(R.string.restart, listener);

                builder.show();
            } else if (qrs.equals(QuestionnaireResumeStatus.NO_RESUME)) {
                //no resume option, just restart existing questionnaire
                notifyAndClearQuestionnaireData();
                navigator.questionnaireItemClicked(this.id.get());
            } else {
                //default resume option
                navigator.questionnaireItemClicked(this.id.get());
            }
        } else {
            navigator.questionnaireItemClicked(this.id.get());
        }
    }

    private void notifyAndClearQuestionnaireData() {
        dataLayer.clearExistingQuestionnaireSession(this.id.get());
    }

    //Get the stored status of the questionnaire if it exists for the current window
    private void getQuestionnaireStatusForWindow(Context context, final SubjectDataLayer subjectDataLayer, String questionnaireId, VisitWindowUtils window, final IQuestionnaireStatusUpdated updated) {
        // The one-element array lets the lambda assign a status it cannot hold in a plain local
        // variable.
        final QuestionnaireStatus[] status = new QuestionnaireStatus[1];
        // Matches this subject and questionnaire with LastUpdated between the window's start and
        // end millis, newest first, so index 0 is the latest session.
        sessions = DbManager.getInstance(context).where(QuestionnaireSession.class)
                .equalTo("SubjectId", subjectDataLayer.getSubject().realmGet$Id())
                .equalTo("QuestionnaireId", questionnaireId)
                .between("LastUpdated", window.getWindowStart().getMillis(), window.getWindowEnd().getMillis())
                .findAllSortedAsync("LastUpdated", Sort.DESCENDING);
        // Realm calls this once the async query completes and again after each change to the
        // matching sessions.
        sessions.addChangeListener(questionnaireSessions -> {
            if(questionnaireSessions.size() > 0) {
                if (questionnaireSessions.get(0).realmGet$SubmittedAt() != 0)
                    status[0] = QuestionnaireStatus.COMPLETE;
                else if(questionnaireSessions.get(0).realmGet$CompletedAt() != 0)
                    status[0] = QuestionnaireStatus.PENDING;
                else
                    status[0] = QuestionnaireStatus.IN_PROGRESS;
                updated.updated(status[0]);
            } else {
                updated.updated(QuestionnaireStatus.TODO);
            }
        });
    }

}
