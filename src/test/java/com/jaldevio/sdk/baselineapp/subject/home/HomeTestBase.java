/*
 * Shared helpers for subject screen tests: activation with a sync, opening screens whose
 * controllers are kept and closed after the test, and reading what screens show or start. open and
 * clickOpens run the main looper for 200 ms through settle, so posted work has run before checks.
 */
package com.jaldevio.sdk.baselineapp.subject.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldevio.sdk.baselineapp.R;
import com.jaldevio.sdk.core.ServerTestBase;
import com.jaldevio.sdk.core.datalayer.SubjectDataLayer;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The seed's first subject activated and synced; screens opened here are closed after the test. */
public abstract class HomeTestBase extends ServerTestBase {

    /**
     * Set by activateAndSync; tests that only call activate leave it unset.
     */
    protected SubjectDataLayer dataLayer;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    protected void activateAndSync() {
        activate();
        dataLayer = new SubjectDataLayer(context);
        AtomicReference<Boolean> synced = new AtomicReference<>();
        dataLayer.syncData(synced::set);
        // syncData answers once through the listener; await polls for that answer for up to 10 s.
        await(synced);
    }

    protected <A extends Activity> ActivityController<A> open(Class<A> screen, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        settle();
        return controller;
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            // Screens a test already destroyed are skipped.
            if (!screen.get().isDestroyed()) screen.close();
        }
    }

    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    protected static View page(HomeActivity home, int position) {
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            // Position 0 matches the notifications page; any other position matches the first
            // fragment that is not one.
            if (page instanceof HomeFragmentAdapter.NotificationsPage == (position == 0)) return page.getView();
        }
        return null;
    }

    /** Each row's texts but a home row's second line, joined by "|"; all rows laid out. */
    protected static List<String> rows(RecyclerView list) {
        settle();
        list.measure(0, 0);
        // A 480 by 9999 layout gives the list room to bind its rows as children, not only a
        // screenful.
        list.layout(0, 0, 480, 9999);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder texts = new StringBuilder();
            collect(list.getChildAt(i), texts);
            // substring(1) drops the leading separator; a row with no collected text would throw
            // here.
            rows.add(texts.substring(1));
        }
        return rows;
    }

    private static void collect(View view, StringBuilder texts) {
        // Depth first; the rowText line is skipped, so a row with a title and rowText gives just
        // the title.
        if (view instanceof TextView && view.getId() != R.id.rowText) texts.append('|').append(((TextView) view).getText());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    protected static Intent clickOpens(Activity from, View view, Class<?> screen) {
        // Earlier starts are drained so the start read after the click is its own.
        drain(from);
        view.performClick();
        settle();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    /**
     * Pops recorded starts until none is left.
     */
    protected static void drain(Activity from) {
        while (shadowOf(from).getNextStartedActivity() != null) ;
    }
}
