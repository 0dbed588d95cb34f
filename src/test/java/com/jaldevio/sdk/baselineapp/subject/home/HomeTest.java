/*
 * Checks the subject home screen: the day, date and unread count at the top, the bottom sheet
 * toggled by the drawer icon, the buttons that start other screens, the notifications page with at
 * most three messages and three visits, and the journey page. Rows are read as text through rows()
 * and starts through clickOpens. The notifications test writes to Realm while the screen is open
 * and checks that the lists follow.
 */
package com.jaldevio.sdk.baselineapp.subject.home;

import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.databinding.ActivityHomescreenBinding;
import com.jaldevio.sdk.baselineapp.subject.SubjectAuthActivity;
import com.jaldevio.sdk.baselineapp.subject.messages.MessageDetailsActivity;
import com.jaldevio.sdk.baselineapp.subject.messages.MessagesActivity;
import com.jaldevio.sdk.baselineapp.subject.mydetails.MyDetailsActivity;
import com.jaldevio.sdk.baselineapp.subject.myevents.MyEventsActivity;
import com.jaldevio.sdk.baselineapp.subject.settings.SettingsActivity;
import com.jaldevio.sdk.baselineapp.subject.syncingdata.SyncingDataActivity;
import com.jaldevio.sdk.baselineapp.subject.viewallquestionnaires.ViewQuestionnairesActivity;
import com.jaldevio.sdk.db.model.Event;
import com.jaldevio.sdk.db.model.Message;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import io.realm.Realm;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

/** Issue 7, jobs 1, 2 and 5: home, its notifications page (with the three-item caps), its journey page. */
public class HomeTest extends HomeTestBase {

    @Test
    public void homeShowsTodayCountsTabsAndSheet() {
        activateAndSync();
        HomeActivity home = open(HomeActivity.class, null).get();
        ActivityHomescreenBinding screen = home.getBinding();
        // Day and date use default-locale formats, with the date upper-cased.
        assertEquals(new SimpleDateFormat("EEEE").format(new Date()), screen.currentDay.getText().toString());
        assertEquals(new SimpleDateFormat("d MMMM yyyy").format(new Date()).toUpperCase(), screen.currentDate.getText().toString());
        // All three synced messages are unread.
        assertEquals("3", screen.toReadCount.getText().toString());
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertNotNull(tabs.getTabAt(0).getIcon());
        assertNotNull(tabs.getTabAt(1).getIcon());

        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(screen.bottomSheet);
        // The first drawer click expands the sheet, the second collapses it.
        for (int state : new int[]{BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_COLLAPSED}) {
            screen.drawerIcon.performClick();
            settle();
            assertEquals(state, sheet.getState());
        }
        View[] actions = {screen.btnQuestionnaires, screen.btnMessages, screen.btnEvents, screen.btnSettings,
                screen.btnDetails, screen.btnSendData, screen.btnLockApp};
        Class<?>[] opens = {ViewQuestionnairesActivity.class, MessagesActivity.class, MyEventsActivity.class,
                SettingsActivity.class, MyDetailsActivity.class, SyncingDataActivity.class, SubjectAuthActivity.class};
        // Each action must start the screen at the same index in opens; the lock button starts the
        // subject lock.
        for (int i = 0; i < actions.length; i++) clickOpens(home, actions[i], opens[i]);
    }

    @Test
    public void notificationsShowThreeRecentMessagesTodaysQuestionnairesAndNextThreeVisits() {
        activate(); // no sync: the activation fetched the journey and the messages
        HomeActivity home = open(HomeActivity.class, null).get();
        View page = page(home, 0);
        RecyclerView messages = page.findViewById(R.id.messageList);
        RecyclerView visits = page.findViewById(R.id.visitList);
        assertEquals(asList("Visit today", "Reminder", "Welcome"), rows(messages));
        // Questionnaire rows give name and status, joined by the rows helper.
        assertEquals(asList("Respiratory Symptoms|To do", "Cough Severity|To do"), rows(page.findViewById(R.id.questionnaireList)));
        assertEquals(asList("Visit 2", "Visit 3", "Visit 4"), rows(visits));
        // A message row opens its details with the message id as an extra.
        assertEquals("message-1-3", clickOpens(home, messages.getChildAt(0), MessageDetailsActivity.class).getStringExtra("MESSAGE_ID"));
        clickOpens(home, visits.getChildAt(0), MyEventsActivity.class);
        clickOpens(home, page.findViewById(R.id.messagesTitle), MessagesActivity.class);
        clickOpens(home, page.findViewById(R.id.visitsTitle), MyEventsActivity.class);
        clickOpens(home, page.findViewById(R.id.questionnairesTitle), ViewQuestionnairesActivity.class);

        // A message sent now and a phone call turned into a site visit are written while the page
        // is open.
        Message newest = new Message();
        newest.realmSet$Id("newest");
        newest.realmSet$Name("newest");
        newest.realmSet$SentTime(System.currentTimeMillis());
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            r.copyToRealmOrUpdate(newest);
            r.where(Event.class).equalTo("Name", "Phone call").findFirst().realmSet$IsSiteVisit(true);
        });
        // Each list shows the new item first and drops its last row, keeping three.
        assertEquals(asList("newest", "Visit today", "Reminder"), rows(messages));
        assertEquals(asList("Phone call", "Visit 2", "Visit 3"), rows(visits));
        // With no messages left, the messages heading hides while the visits heading stays.
        realm.executeTransaction(r -> r.where(Message.class).findAll().deleteAllFromRealm());
        settle();
        assertEquals(View.GONE, page.findViewById(R.id.messagesTitle).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.visitsTitle).getVisibility());
    }

    @Test
    public void journeyShowsTheSubjectsEventsInDateOrder() {
        activateAndSync();
        // Moving Visit 4 to the epoch puts it first, so the journey is sorted by timeline date.
        Realm.getDefaultInstance().executeTransaction(r ->
                r.where(Event.class).equalTo("Name", "Visit 4").findFirst().realmSet$TimelineDateTime(new Date(0)));
        HomeActivity home = open(HomeActivity.class, null).get();
        // Position 1 gives the journey page, whose view is itself the list.
        assertEquals(asList("Visit 4", "Visit 1", "Phone call", "Visit 2", "Visit 3"),
                rows((RecyclerView) page(home, 1)));
    }
}
