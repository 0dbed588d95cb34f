/*
 * Drives the app the way a device launch does: starts the study server, points RequestManager at
 * it, then follows each activity's next started intent until none is left. Each activity is built
 * and set up in turn, and the main looper is idled briefly so delayed posts can start the next
 * screen. The last screen's class and visible texts are printed, then the server stops.
 */
package com.jaldevio.sdk.baselineapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldevio.sdk.request.RequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import studyserver.StudyServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the test suite): runs the app from its launcher in
 * Robolectric, with the study server stand-in running, and prints the screen it lands on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StudyServer server = StudyServer.start();
        // Must run before any activity starts, so every request goes to this server.
        RequestManager.setServerUrl(server.url());
        System.out.println("Study server stand-in at " + server.url() + " (study code " + server.studyCode()
                + ", subject codes " + server.activationCodes() + ")");
        Context context = RuntimeEnvironment.getApplication();
        // Begins from the package's launcher intent, as a tap on the app icon would.
        Intent next = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = null;
        // Ends when an activity starts no other, leaving activity as the last one built.
        for (; next != null; next = shadowOf(activity).getNextStartedActivity()) {
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            // Advances the looper 500 ms so posts delayed up to that long run before the next
            // started intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
        server.stop();
    }

    /**
     * Walks the view tree depth first, printing each non-empty TextView text; an invisible or gone
     * view skips its whole subtree.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
