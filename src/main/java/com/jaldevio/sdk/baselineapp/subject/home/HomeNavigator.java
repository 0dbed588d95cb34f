/*
 * Callbacks from the home screen's pages, rows and menu to their host. Item clicks carry the
 * clicked row's id, while title clicks and menu actions take no arguments.
 */
package com.jaldevio.sdk.baselineapp.subject.home;

import com.jaldevio.sdk.baselineapp.base.BaseNavigator;

/**
 * Everything the home screen and its pages can open, implemented by {@link HomeActivity}.
 */
public interface HomeNavigator extends BaseNavigator {

    void messageItemClicked(String messageId);

    void questionnaireItemClicked(String questionnaireId);

    void eventItemClicked(String eventId);

    /**
     * Used by the journey page's rows, whose adapter overrides the default eventItemClicked.
     */
    void journeyEventClicked(String eventId);

    void onMessagesTitleClicked();

    void onSiteVisitsTitleClicked();

    void onQuestionnaireTitleClicked();

    void onLockApp();

    void onSyncData();

    void onDetails();

    void onSettings();

    void onEvents();

    void onMessages();

    void onQuestionnaires();
}
