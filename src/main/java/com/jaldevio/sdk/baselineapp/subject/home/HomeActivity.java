/*
 * Runs the home screen and acts as the HomeNavigator that its view models call back into. onCreate
 * looks up the views, wires the tabs, bottom sheet, app bar fade and analytics listeners, and
 * builds the pager. Each onResume builds a new pager adapter and asks HomeVM to refresh the day,
 * date and unread count, and each onPause clears the fragments. Every navigator callback turns a
 * click into an Activity launch, and most of them first log an analytics event.
 */
package com.jaldevio.sdk.baselineapp.subject.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jaldevio.sdk.baselineapp.BaselineApplication;
import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.baselineapp.base.BaseSubjectActivityBinding;
import com.jaldevio.sdk.baselineapp.databinding.ActivityHomescreenBinding;
import com.jaldevio.sdk.baselineapp.questionnaires.QuestionnaireActivity;
import com.jaldevio.sdk.baselineapp.subject.messages.MessageDetailsActivity;
import com.jaldevio.sdk.baselineapp.subject.messages.MessagesActivity;
import com.jaldevio.sdk.baselineapp.subject.mydetails.MyDetailsActivity;
import com.jaldevio.sdk.baselineapp.subject.myevents.MyEventsActivity;
import com.jaldevio.sdk.baselineapp.subject.settings.SettingsActivity;
import com.jaldevio.sdk.baselineapp.subject.syncingdata.SyncingDataActivity;
import com.jaldevio.sdk.baselineapp.subject.viewallquestionnaires.ViewQuestionnairesActivity;
import com.jaldevio.sdk.baselineapp.utils.Analytics.AnalyticsEvent;
import com.jaldevio.sdk.baselineapp.utils.Analytics.AnalyticsHelper;

/**
 * Home screen/launch screen for the app
 */

public class HomeActivity extends BaseSubjectActivityBinding<ActivityHomescreenBinding, HomeVM> implements HomeNavigator {

    private ViewPager contentViewPager;
    private AppBarLayout appBarLayout;
    private TabLayout navigationTabs;
    private NestedScrollView bottomSheet;
    private RelativeLayout clockContainer;
    private CollapsingToolbarLayout collapsingToolbar;
    private boolean canToggle = true;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_homescreen;
    }

    @Override
    protected void setBinding(ActivityHomescreenBinding binding, HomeVM vm) {
        binding.setModel(vm);
    }

    @Override
    protected HomeVM instantiateViewModel() {
        return new HomeVM(getApplicationContext(), this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // findViews must run before initialiseViews, which dereferences the sheet, toolbar, app
        // bar and clock fields without null checks.
        findViews();
        initialiseViews();

        setContentViewPager();
    }


    public void findViews() {
        navigationTabs = findViewById(R.id.tabLayout);
        bottomSheet = findViewById(R.id.bottom_sheet);
        contentViewPager = findViewById(R.id.vpMain);
        clockContainer = findViewById(R.id.ClockContainer);
        collapsingToolbar = findViewById(R.id.collapsingToolbar);
        appBarLayout = findViewById(R.id.appBar);
    }

    public void initialiseViews() {

        //Tab Navigation of the middle section
        if (navigationTabs != null) {
            // The tabs mirror the pager's pages, and each new adapter rebuilds them, so
            // customiseTabs is applied again after every setAdapter.
            navigationTabs.setupWithViewPager(contentViewPager);
        }

        //Drawer for the bottom section that is permanently visible and half opened
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // The peek height keeps the collapsed sheet showing this much of the bottom bar.
        bottomSheetBehavior.setPeekHeight(getResources().getDimensionPixelSize(R.dimen.home_arc_height));
        bottomSheetBehavior.setState(-1);

        //For use when the clock container disappears and we rely solely on the toolbar
        int toolbarHeight = dpToPx(50) + getStatusBarHeight();
        collapsingToolbar.setMinimumHeight(toolbarHeight);

        //Floating clock container that disappears when scrolling up (revealing the collapsed clock section instead)
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            float normalizedValue = 1.0f - (Math.abs((float)verticalOffset/appBarLayout.getTotalScrollRange()));
            clockContainer.setAlpha(normalizedValue);
        });

        //Click listener to toggle the drawer for the bottom section
        ImageView drawerIcon = findViewById(R.id.drawer_icon);
        // from returns the behaviour stored on the sheet's layout params, so this is the same
        // object configured above.
        BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(bottomSheet);
        drawerIcon.setOnClickListener((v) -> {
            // Any state other than expanded, including collapsed, dragging or settling, leads to
            // an expand. The opened or closed event is logged to match the action.
            if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                AnalyticsHelper.getInstance(this).logDateTimeEvent(AnalyticsEvent.SUBJECT_HOME_BOTTOMBAR_CLOSED);
            } else {
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                AnalyticsHelper.getInstance(this).logDateTimeEvent(AnalyticsEvent.SUBJECT_HOME_BOTTOMBAR_OPENED);
            }

            if (sheetBehavior.getState() == BottomSheetBehavior.STATE_DRAGGING || sheetBehavior.getState() == BottomSheetBehavior.STATE_SETTLING) {
            } else if (!canToggle) {
            }
        });

        contentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The positions line up with the tab icons set in customiseTabs: 0 is
                // notifications and 1 is journey. Any other position logs nothing.
                if (position == 0) {
                    AnalyticsHelper.getInstance(getApplicationContext()).logDateTimeEvent(AnalyticsEvent.SUBJECT_HOME_NOTIFICATION_CLICKED);
                } else
                if (position == 1) {
                    AnalyticsHelper.getInstance(getApplicationContext()).logDateTimeEvent(AnalyticsEvent.SUBJECT_HOME_JOURNEY_CLICKED);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    public int dpToPx(int dp) {
        // DENSITY_DEFAULT is 160, so dp is scaled by densityDpi / 160 and rounded. For example, 50
        // dp at 480 dpi gives 150 px.
        float dpi = getResources().getDisplayMetrics().densityDpi;
        return Math.round(dp * (dpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status bar dimension by name; an identifier of 0 means it was
        // not found, and the height stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume replaces the adapter, so the pages are created anew after onPause cleared
        // the fragments.
        setContentViewPager();
        // Day and date are read from the clock again, so they are current when the screen returns
        // on a later day.
        getViewModel().setDay();
        getViewModel().setDate();
        getViewModel().setToReadCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
        clearAllFragments();
    }

    public void setContentViewPager() {
        HomeFragmentAdapter adapter = new HomeFragmentAdapter(this, this, getSupportFragmentManager());
        if (contentViewPager != null) {
            contentViewPager.setAdapter(adapter);
        }

        customiseTabs(navigationTabs);
    }

    public void customiseTabs(TabLayout tabLayout) {

        //THUMBNAILS FOR TABS
        if (tabLayout.getTabCount() == 2) {
            tabLayout.getTabAt(0).setIcon(R.drawable.home_tab_notification);
            tabLayout.getTabAt(1).setIcon(R.drawable.home_tab_journey);
        }
    }

    @Override
    public void messageItemClicked(String messageId) {
        //open message!
        final Intent messageDetailsIntent = new Intent(this, MessageDetailsActivity.class);
        final Bundle bundle = new Bundle();
        // The receiving activity must read the id under this same "MESSAGE_ID" key.
        bundle.putString("MESSAGE_ID", messageId);
        messageDetailsIntent.putExtras(bundle);
        startActivity(messageDetailsIntent);
    }

    @Override
    public void questionnaireItemClicked(String questionnaireId) {
        //open questionnaire!
        startActivity(QuestionnaireActivity.launchQuestionnaire(this, questionnaireId));
    }

    @Override
    public void eventItemClicked(String eventId) {
        // eventId is not used; every event item opens the full events list.
        startActivity(new Intent(this, MyEventsActivity.class));
    }

    @Override
    public void journeyEventClicked(String eventId) {
    }

    @Override
    public void onMessagesTitleClicked() {
        // Unlike onMessages, the title click opens the list without logging an analytics event.
        final Intent launchIntent = new Intent(this, MessagesActivity.class);
        startActivity(launchIntent);
    }

    @Override
    public void onSiteVisitsTitleClicked() {
        // Reuses the bottom-bar handler, so this click is logged as the bottom-bar events event.
        onEvents();
    }

    @Override
    public void onQuestionnaireTitleClicked() {
        // Likewise reuses the handler, which logs the bottom-bar questionnaire event.
        onQuestionnaires();
    }

    @Override
    public void onLockApp() {
        AnalyticsHelper.getInstance(this).logDateTimeEvent(AnalyticsEvent.SUBJECT_HOME_BOTTOMBAR_LOCKAPP_CLICKED);
        BaselineApplication.lockSubject(this);
    }

    @Override
    public void onSyncData() {
        AnalyticsHelper.getInstance(this).logDateTimeEvent(AnalyticsEvent.SUBJECT_HOME_BOTTOMBAR_SYNC_CLICKED);
        final Intent launchIntent = new Intent(this, SyncingDataActivity.class);
        startActivity(launchIntent);
    }

    @Override
    public void onDetails() {
        AnalyticsHelper.getInstance(this).logDateTimeEvent(AnalyticsEvent.SUBJECT_HOME_BOTTOMBAR_MYDETAILS_CLICKED);
        final Intent launchIntent = new Intent(this, MyDetailsActivity.class);
        startActivity(launchIntent);
    }

    @Override
    public void onSettings() {
        AnalyticsHelper.getInstance(this).logDateTimeEvent(AnalyticsEvent.SUBJECT_SETTINGS_CLICKED);
        final Intent launchIntent = new Intent(this, SettingsActivity.class);
        startActivity(launchIntent);
    }

    @Override
    public void onEvents() {
        AnalyticsHelper.getInstance(this).logDateTimeEvent(AnalyticsEvent.SUBJECT_HOME_BOTTOMBAR_EVENTS_CLICKED);
        final Intent launchIntent = new Intent(this, MyEventsActivity.class);
        startActivity(launchIntent);
    }

    @Override
    public void onMessages() {
        AnalyticsHelper.getInstance(this).logDateTimeEvent(AnalyticsEvent.SUBJECT_HOME_BOTTOMBAR_MESSAGES_CLICKED);
        final Intent launchIntent = new Intent(this, MessagesActivity.class);
        startActivity(launchIntent);
    }

    @Override
    public void onQuestionnaires() {
        AnalyticsHelper.getInstance(this).logDateTimeEvent(AnalyticsEvent.SUBJECT_HOME_BOTTOMBAR_QUESTIONNAIRE_CLICKED);
        final Intent launchIntent = new Intent(this, ViewQuestionnairesActivity.class);
        startActivity(launchIntent);
    }

}
