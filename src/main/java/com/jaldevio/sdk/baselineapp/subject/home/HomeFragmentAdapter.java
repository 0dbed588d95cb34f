package com.jaldevio.sdk.baselineapp.subject.home;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

// TODO(fill): two pages: 0 notifications (hosts NotificationsVM), 1 journey (the subject's events
// in date order; a click goes to journeyEventClicked). getCount() is then 2.
/**
 * Pages of the home screen.
 */
public class HomeFragmentAdapter extends FragmentPagerAdapter {

    private final Context context;
    private final HomeNavigator navigator;

    public HomeFragmentAdapter(Context context, HomeNavigator navigator, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
        this.navigator = navigator;
    }

    @Override
    public Fragment getItem(int position) {
        return new Fragment();
    }

    @Override
    public int getCount() {
        return 0;
    }
}
