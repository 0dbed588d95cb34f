package com.jaldevio.sdk.baselineapp.utils;

import android.content.Context;
import android.text.Html;

import com.jaldevio.sdk.baselineapp.subject.home.HomeNavigator;
import com.jaldevio.sdk.baselineapp.subject.home.NotificationQuestionItemVM;
import com.jaldevio.sdk.baselineapp.subject.viewallquestionnaires.ViewAllQuestionnairesItemVM;
import com.jaldevio.sdk.baselineapp.subject.viewallquestionnaires.ViewAllQuestionnairesNavigator;
import com.jaldevio.sdk.core.datalayer.SubjectDataLayer;
import com.jaldevio.sdk.core.util.LanguageUtil;
import com.jaldevio.sdk.db.model.Event;
import com.jaldevio.sdk.db.model.QuestionAnswer;
import com.jaldevio.sdk.db.model.Questionnaire;
import com.jaldevio.sdk.db.model.QuestionnaireSession;
import com.jaldevio.sdk.db.model.Subject;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This class is responsible for keeping track of and filtering all questionnaires in the app.
 * Only this class should be used to filter questionnaires in the home screen.
 */

public class QuestionnaireManager {

    private final List<QuestionnaireSession> allLocalQuestionnaires;
    private final List<Event> allSyncedQuestionnaires;
    private final Subject subject;
    /**
     * 2^31 seconds in milliseconds, 2,147,483,648,000 ms. The L suffix keeps the multiplication in
     * long so it cannot overflow int.
     */
    private final long END_OF_UNIX_TIME = 2147483648L * 1000;
    /**
     * Computed once in the constructor. A manager kept past a window boundary keeps the old
     * window.
     */
    private VisitWindowUtils currentEventWindow;

    public QuestionnaireManager(Subject subject,
                                List<QuestionnaireSession> allLocalQuestionnaires,
                                List<Event> allSyncedQuestionnaires) {
        this.allLocalQuestionnaires = allLocalQuestionnaires;
        this.allSyncedQuestionnaires = allSyncedQuestionnaires;
        this.subject = subject;
        this.currentEventWindow = getWindowForCurrentEvent();
    }

    /**
     * Searches from 0 up to END_OF_UNIX_TIME inclusive, in both local sessions and synced events.
     */
    public boolean isQuestionnaireComplete(String questionnaireId) {
        return isQuestionnaireCompletedLocal(questionnaireId, 0, END_OF_UNIX_TIME) ||
                isQuestionnaireCompletedSynced(questionnaireId, 0, END_OF_UNIX_TIME);
    }

    /**
     * Both bounds are inclusive milliseconds. A reversed range throws Error, which a catch of
     * Exception does not catch.
     */
    public boolean isQuestionnaireCompleteForPeriod(String questionnaireId, long from, long to) {
        if (from > to) {
            throw new Error("Start time cannot be after end time");
        }
        return isQuestionnaireCompletedLocal(questionnaireId, from, to) ||
                isQuestionnaireCompletedSynced(questionnaireId, from, to);
    }

    /**
     * Returns the number of assessments between a start and end time.
     *
     * @param questionnaireId the questionnaire global id
     * @param start         the start time
     * @param end           the end time
     * @return the number of assessments
     */
    public int getCountOfCompletedAssessments(String questionnaireId, long start, long end) {

        if (start > end) {
            throw new Error("Start time cannot be after end time");
        }

        // Using a hash set mean duplicate timestamps are removed.
        Set<Long> datesCompleted = new HashSet<>();

        // Local sessions must match questionnaire id and subject id, with both bounds inclusive.
        for (QuestionnaireSession session : allLocalQuestionnaires) {
            if (session.realmGet$GlobalQuestionnaireId().equals(questionnaireId)
                    && session.realmGet$SubjectId().equals(subject.realmGet$Id())
                    && session.realmGet$CompletedAt() >= start
                    && session.realmGet$CompletedAt() <= end) {
                datesCompleted.add(session.realmGet$CompletedAt());
            }
        }
        // If they've never used the app but they have data from the portal, the subject will be null.
        if (subject != null) {
            for (Event eventSynced : allSyncedQuestionnaires) {
                if (questionnaireId.equals(eventSynced.realmGet$EventGlobalIdentifier())
                        && eventSynced.realmGet$SubjectId().equals(subject.realmGet$Id())) {
                    Long timestamp = eventSynced.realmGet$TimelineDateTime().getTime();
                    if (timestamp >= start && timestamp <= end) {
                        datesCompleted.add(timestamp);
                    }
                }
            }
        }
        // A local session and a synced event both at 1000 ms count once, so this is the number of
        // distinct completion times, not of records.
        return datesCompleted.size();
    }

    /**
     * Gets the answers of the most recent questionnaire session with a particular global tag.
     * Needs to be used with caution if multiple questionnaire uses the same tag, or if other
     * questionnaire does not use the tag.
     *
     * @param tag the tag you are searching for
     * @return the answers of the most recent session
     */
    public List<QuestionAnswer> getLatestLocalAnswersForQuestionnaire(String tag) {
        RealmList<QuestionAnswer> latestAnswers = null;
        // Starting at 0 with a strict greater-than means a session completed at 0 or earlier is
        // never chosen. Among equal times, the first in list order wins.
        long latestTimestamp = 0L;
        for (QuestionnaireSession session : allLocalQuestionnaires) {
            if (session.realmGet$GlobalQuestionnaireId().equals(tag)
                    && session.realmGet$SubjectId().equals(subject.realmGet$Id())
                    && session.realmGet$CompletedAt() > latestTimestamp) {
                latestAnswers = session.realmGet$Answers();
                latestTimestamp = session.realmGet$CompletedAt();
            }
        }
        // Null when no session matches.
        return latestAnswers;
    }

    /**
     * Gets the answers of every questionnaire session with a particular global tag completed
     * within the given period.
     *
     * @param tag  the tag you are searching for
     * @param from the start time
     * @param to   the end time
     * @return the answers of each matching session
     */
    public List<List<QuestionAnswer>> getLocalAnswersForQuestionnaireForPeriod(String tag, long from, long to) {
        if (from > to) {
            throw new Error("Start time cannot be after end time");
        }
        // One entry per matching session, in list order. The list is empty when none match.
        List<List<QuestionAnswer>> answers = new ArrayList<>();
        for (QuestionnaireSession session : allLocalQuestionnaires) {
            if (session.realmGet$GlobalQuestionnaireId().equals(tag)
                    && session.realmGet$SubjectId().equals(subject.realmGet$Id())
                    && session.realmGet$CompletedAt() >= from
                    && session.realmGet$CompletedAt() <= to) {
                answers.add(session.realmGet$Answers());
            }
        }
        return answers;
    }

    /**
     * Returns the time of the most recent completion of the questionnaire.
     *
     * @param questionnaireId the questionnaire
     * @return the time of the most recent completion
     */
    public long getLatestCompletedQuestionnaireTime(String questionnaireId) {
        // Stays 0 when nothing matches, so 0 means never completed.
        long latestDate = 0;
        for (QuestionnaireSession session : allLocalQuestionnaires) {
            if (session.realmGet$GlobalQuestionnaireId().equals(questionnaireId)
                    && session.realmGet$SubjectId().equals(subject.realmGet$Id())) {
                Long timestamp = session.realmGet$CompletedAt();
                if (timestamp > latestDate) {
                    latestDate = timestamp;
                }
            }
        }
        // Synced events are included too, and the later time from either source wins.
        if (subject != null) {
            for (Event eventSynced : allSyncedQuestionnaires) {
                if (questionnaireId.equals(eventSynced.realmGet$EventGlobalIdentifier())
                        && eventSynced.realmGet$SubjectId().equals(subject.realmGet$Id())) {
                    Long timestamp = (eventSynced.realmGet$TimelineDateTime()).getTime();
                    if (timestamp > latestDate) {
                        latestDate = timestamp;
                    }
                }
            }
        }
        return latestDate;
    }

    /**
     * Get the user's latest answer for a question is a particular tag. Uses the latest completed
     * tag. You must use a separate question tag for answers which belong to multiple tags for
     * this method to return a sensible value.
     *
     * @param tag        the tag to be searched
     * @param questionId the name of the question
     * @return the latest answer
     */
    public String getLatestLocalAnswerForQuestionnaire(String tag, String questionId) {
        RealmList<QuestionAnswer> latestAnswers = null;
        long latestTimestamp = 0L;
        for (QuestionnaireSession session : allLocalQuestionnaires) {
            if (session.realmGet$GlobalQuestionnaireId().equals(tag)
                    && session.realmGet$SubjectId().equals(subject.realmGet$Id())
                    && session.realmGet$CompletedAt() > latestTimestamp) {
                RealmList<QuestionAnswer> answers = session.realmGet$Answers();
                for (QuestionAnswer answer : answers) {
                    if (answer.realmGet$GlobalQuestionId().equals(questionId)) {
                        latestAnswers = session.realmGet$Answers();
                        latestTimestamp = session.realmGet$CompletedAt();
                    }
                }
            }
        }
        if (latestAnswers != null) {
            // Returns the first answer to questionId within the chosen session.
            for (QuestionAnswer answer : latestAnswers) {
                if (answer.realmGet$GlobalQuestionId().equals(questionId)) {
                    return answer.realmGet$Answer();
                }
            }
        }
        // Empty string when no session answered the question, which reads the same as an empty
        // answer.
        return "";
    }

    private boolean isQuestionnaireCompletedLocal(String questionnaireId, long from, long to) {
        for (QuestionnaireSession session : allLocalQuestionnaires) {
            if (session.realmGet$GlobalQuestionnaireId().equals(questionnaireId)
                    && session.realmGet$SubjectId().equals(subject.realmGet$Id())) {
                Long dateCompleted = session.realmGet$CompletedAt();
                if ((dateCompleted >= from && dateCompleted <= to)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Synced events are checked only when a subject exists; otherwise this is false.
     */
    private boolean isQuestionnaireCompletedSynced(String questionnaireId, long from, long to) {
        if (subject != null) {
            for (Event eventSynced : allSyncedQuestionnaires) {
                if (eventSynced.realmGet$EventGlobalIdentifier()
                        .equals(questionnaireId) &&
                        eventSynced.realmGet$SubjectId()
                                .equals(subject.realmGet$Id())) {
                    Long date = (eventSynced.realmGet$TimelineDateTime()).getTime();
                    if ((date >= from && date <= to)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Exact, case-sensitive match against Constants.subjectQuestionnaires.
     */
    static boolean isSubjectQuestionnaire(String questionnaireId) {
        return Arrays.asList(Constants.subjectQuestionnaires).contains(questionnaireId);
    }

    /**
     *
     * @param questionnaires the list of questionnaires to filter
     * @param filteredQuestionnaires the list the due questionnaires are added to
     * @return true if there are any questionnaires
     */
    public boolean filterHomeScreenQuestionnaire(Context context,
                                                 SubjectDataLayer subjectDataLayer,
                                                 List<Questionnaire> questionnaires,
                                                 List<NotificationQuestionItemVM> filteredQuestionnaires,
                                                 HomeNavigator navCallback){

        // A questionnaire is listed only if it is a subject questionnaire, the current window is
        // open now, and it was not completed between the window's start and end.
        for (int i = 0; i < questionnaires.size(); i++) {
            Questionnaire questionnaire = questionnaires.get(i);
            // Check if a questionnaire is a subject questionnaire or not.
            // Should this be saved in the database to be an extra column, or are we happy?
            if (isSubjectQuestionnaire(questionnaire.realmGet$QuestionnaireGlobalIdentifier())) {

            // Only a completion within the current window counts.
                if (!isQuestionnaireCompleteForPeriod(questionnaire.realmGet$QuestionnaireGlobalIdentifier(), currentEventWindow.getWindowStart().getMillis(), currentEventWindow.getWindowEnd().getMillis())
                        && (VisitWindowUtils.isInWindow(currentEventWindow))) {
                    // Html.fromHtml turns the translated name into plain text for display.
                    NotificationQuestionItemVM quesItem = new NotificationQuestionItemVM(context,
                            navCallback,
                            questionnaire.realmGet$Id(),
                            Html.fromHtml(LanguageUtil.getContentFromTranslation(
                                    context,
                                    questionnaire.realmGet$Name())).toString(),
                            subjectDataLayer,
                            currentEventWindow);
                    filteredQuestionnaires.add(quesItem);
                }
            }
        }
        // The result reflects the whole list, so items the caller added before this call also make
        // it true.
        return filteredQuestionnaires.size() > 0;
    }

    /**
     * Uses the same rule as the home screen filter. Appends to the caller's list and returns
     * nothing.
     */
    public void filterQuestionnaireListQuestionnaire(Context context,
                                                     SubjectDataLayer subjectDataLayer,
                                                     List<Questionnaire> questionnaires,
                                                     List<ViewAllQuestionnairesItemVM> filteredQuestionnaires,
                                                     ViewAllQuestionnairesNavigator navCallback) {
        for (int i = 0; i < questionnaires.size(); i++) {
            Questionnaire questionnaire = questionnaires.get(i);
            // Check if a questionnaire is a subject questionnaire or not.
            // Should this be saved in the database to be an extra column, or are we happy?
            if (isSubjectQuestionnaire(questionnaire.realmGet$QuestionnaireGlobalIdentifier()) && !isQuestionnaireCompleteForPeriod(questionnaire.realmGet$QuestionnaireGlobalIdentifier(), currentEventWindow.getWindowStart().getMillis(), currentEventWindow.getWindowEnd().getMillis()) && (VisitWindowUtils.isInWindow(currentEventWindow))) {
                    ViewAllQuestionnairesItemVM quesItem = new ViewAllQuestionnairesItemVM(context,
                            navCallback,
                            questionnaire.realmGet$Id(),
                            Html.fromHtml(LanguageUtil.getContentFromTranslation(
                                    context,
                                    questionnaire.realmGet$Name())).toString(),
                            subjectDataLayer,
                            currentEventWindow);
                    filteredQuestionnaires.add(quesItem);
            }
        }
    }

    /**
     * With no synced visit whose window holds now, the fallback window starts and ends at 0.
     * isInWindow is then false and both filters add nothing.
     */
    private VisitWindowUtils getWindowForCurrentEvent() {
        Event currentEvent = VisitWindowUtils.getCurrentWindow(allSyncedQuestionnaires);
        if (currentEvent != null) {
            return new VisitWindowUtils(currentEvent.realmGet$TimelineDateTime(), currentEvent.realmGet$Name());
        } else {
            return new VisitWindowUtils();
        }
    }
}
