package com.jaldevio.sdk.baselineapp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;

import com.jaldevio.sdk.baselineapp.base.BaseSiteActivity;
import com.jaldevio.sdk.baselineapp.base.BaseSiteActivityBinding;
import com.jaldevio.sdk.baselineapp.base.BaseSubjectActivity;
import com.jaldevio.sdk.baselineapp.base.BaseSubjectActivityBinding;
import com.jaldevio.sdk.baselineapp.site.activation.SiteSubjectActivationActivity;
import com.jaldevio.sdk.baselineapp.site.auth.SiteAuthActivity;
import com.jaldevio.sdk.baselineapp.site.home.SiteSyncingDataActivity;
import com.jaldevio.sdk.baselineapp.subject.SiteSubjectAuthActivity;
import com.jaldevio.sdk.baselineapp.subject.SubjectAuthActivity;
import com.jaldevio.sdk.baselineapp.subject.syncingdata.SyncingDataActivity;
import com.jaldevio.sdk.baselineapp.utils.LocaleHelper;
import com.jaldevio.sdk.core.CoreApplication;
import com.jaldevio.sdk.core.util.LogThis;
import com.pushwoosh.PushManager;

/**
 * Counts started activities to detect when the app goes to and returns from the background. When
 * an activity that needs subject or site auth starts and no such activity is already started, it
 * launches the matching lock screen unless a configuration change explains the stop.
 */
public class BaselineApplication extends CoreApplication implements Application.ActivityLifecycleCallbacks {

    private static final Class
            SUBJECT_AUTH_ACTIVITY           = SubjectAuthActivity.class
            , SITE_AUTH_ACTIVITY            = SiteAuthActivity.class
            , SITE_SUBJECT_AUTH_ACTIVITY    = SiteSubjectAuthActivity.class
            ;


    // Here are all Classes that will show a Auth activity
    private final static Class[]
            SHOW_SUBJECT_AUTH_ON          = new Class[] {
                    SyncingDataActivity.class
            },
            SHOW_SITE_AUTH_ON             = new Class[] {
                    SiteSubjectActivationActivity.class,
                    SiteSyncingDataActivity.class
            }
    ;

    private static int
            CURRENT_ORIENTATION
            , ACTIVITY_COUNTER              = 0
            , SUBJECT_AUTH_COUNTER          = 0
            , SITE_AUTH_COUNTER             = 0
    ;

    private static boolean
            SUBJECT_AUTH_ACTIVE         = false
            , SITE_AUTH_ACTIVE          = false
    ;

    /**
     * Millisecond timestamps where zero means unset. start() skips the lock screen only when both
     * are set and the change came before the stop, which is the case when a rotation briefly takes
     * every activity through stop and start.
     */
    private static long
            CONFIGURATION_CHANGE        = 0l
            , CONFIGURATION_ONSTOP      = 0l;
    ;


    public static final String
            INTENT_SITE_SUBJECT_AUTH_SUBJECT_ID = "SiteModeSubjectId";

    public static final int
            CLOSE_SITE_SUBJECT_AUTH_REQUEST_CODE = 11011;


    public static String BUNDLE_SAVE_STATE_FLAG = "SAVE_INSTANCE_STATE_CALLED";


    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        CONFIGURATION_CHANGE = System.currentTimeMillis();

        // Breaks a same-millisecond tie so the change counts as later than the stop, which lets
        // the lock screen show. appInBackground breaks ties the other way.
        if(CONFIGURATION_ONSTOP > 0 && CONFIGURATION_CHANGE == CONFIGURATION_ONSTOP )
            CONFIGURATION_CHANGE += 1;

        super.onConfigurationChanged(newConfig);
    }


    /**
     * Function to lock the site
     * @param activity from this activity to launch the site lock screen
     */
    public static void lockSite(Activity activity) {
        activity.startActivity( new Intent(activity, SITE_AUTH_ACTIVITY) );
    }

    /**
     * Function to lock the subject
     * @param activity the activity trying to lock the subject
     */
    public static void lockSubject(Activity activity) {
        activity.startActivity( new Intent(activity, SUBJECT_AUTH_ACTIVITY) );
    }


    /**
     * Function to restart the App
     * @param activity activity where this is called
     */
    public static void restartApp(Activity activity) {

        // CLEAR_TASK finishes every screen of the task (InstanceActivity never stays in it), and it
        // then routes to the right screen.
        Intent intent = new Intent(activity, InstanceActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        activity.startActivity(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        CURRENT_ORIENTATION = getOrientation(getApplicationContext());

        // Push setup failures are only printed, so app startup still completes.
        try {

                PushManager pushManager = PushManager.getInstance(getApplicationContext());

                pushManager.onStartup(getApplicationContext());
                pushManager.setNotificationFactory(new PushwooshNotificationFactory());
                // Register for push notifications!
                pushManager.registerForPushNotifications();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void attachBaseContext(Context base) {
        // Wraps the context before super so application resources use the stored locale.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    public void onActivityStarted(Activity activity) {

        // A count of zero means no activity was visible, so this start is a return to the
        // foreground.
        if (ACTIVITY_COUNTER == 0) appStartedResumedFromBackground();

        ACTIVITY_COUNTER += 1;

        LogThis.d(">>>   [ "+getActivityName(activity)+" ] "+(ACTIVITY_COUNTER +1));

        // Exact class comparison, so subclasses of the auth screens do not set the flag.
        if (activity.getClass() == SUBJECT_AUTH_ACTIVITY || activity.getClass() == SITE_SUBJECT_AUTH_ACTIVITY)
            SUBJECT_AUTH_ACTIVE = true;

        if (activity.getClass() == SITE_AUTH_ACTIVITY)
            SITE_AUTH_ACTIVE = true;

        if ( isSubjectAuthActivity(activity) ) {

            LogThis.d("[ ** ^^ Is a SUBJECT AUTH activity ( Auth Active: "+SUBJECT_AUTH_ACTIVE+" | Stack: "+SUBJECT_AUTH_COUNTER+") ** ]");

            // Only the first auth-requiring activity launches a lock screen, and only if none is
            // already showing. Later ones in the same stack just raise the counter.
            if (SUBJECT_AUTH_COUNTER == 0 && !SUBJECT_AUTH_ACTIVE) {


                // The subject id extra selects the site-subject lock. All extras are forwarded and
                // a result is requested with CLOSE_SITE_SUBJECT_AUTH_REQUEST_CODE.
                if ( activity.getIntent().getStringExtra(INTENT_SITE_SUBJECT_AUTH_SUBJECT_ID) != null ) {

                    start(activity, SITE_SUBJECT_AUTH_ACTIVITY, activity.getIntent().getExtras(), CLOSE_SITE_SUBJECT_AUTH_REQUEST_CODE);
                }
                else
                    start(activity, SUBJECT_AUTH_ACTIVITY);



            }

            SUBJECT_AUTH_COUNTER += 1;
        }

        if ( isSiteAuthActivity(activity) ) {

            LogThis.d("[ ** ^^ Is a SITE AUTH activity ( Auth Active: "+SITE_AUTH_ACTIVE+" | Stack: "+SITE_AUTH_COUNTER+") ** ]");


            if (SITE_AUTH_COUNTER == 0 && !SITE_AUTH_ACTIVE)
                start( activity, SITE_AUTH_ACTIVITY);

            SITE_AUTH_COUNTER += 1;
        }

        // Cleared after start() has read them, so a stale marker cannot suppress a later lock.
        // Moving this above the start() calls would mean a rotation is never detected.
        CONFIGURATION_CHANGE = 0l;
        CONFIGURATION_ONSTOP = 0l;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Added for every activity, so any activity can tell that its bundle came from a saved
        // state.
        outState.putBoolean(BUNDLE_SAVE_STATE_FLAG, true);
    }

    @Override
    public void onActivityStopped(Activity activity) {

        if (activity.getClass() == SUBJECT_AUTH_ACTIVITY || activity.getClass() == SITE_SUBJECT_AUTH_ACTIVITY)
            SUBJECT_AUTH_ACTIVE = false;


        if (activity.getClass() == SITE_AUTH_ACTIVITY)
            SITE_AUTH_ACTIVE = false;

        // Uses the same checks as onActivityStarted so the counters stay balanced. Changing one
        // side only makes them drift.
        if ( isSubjectAuthActivity(activity) )
            SUBJECT_AUTH_COUNTER -= 1;

        if ( isSiteAuthActivity(activity) )
            SITE_AUTH_COUNTER -= 1;

        ACTIVITY_COUNTER -= 1;

        if (ACTIVITY_COUNTER == 0) appInBackground();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Funtion to call when the app goes to background
     */
    public void appInBackground() {
        //Here is the app in the background
        LogThis.i("[ ** App in the background ** ]");
        // Stop time compared with CONFIGURATION_CHANGE in start(). On a tie the stop is made
        // later, so the lock screen is skipped.
        CONFIGURATION_ONSTOP = System.currentTimeMillis();

        if(CONFIGURATION_CHANGE > 0 && CONFIGURATION_CHANGE == CONFIGURATION_ONSTOP )
            CONFIGURATION_ONSTOP += 1;
    }

    /**
     * Funtion to call when the app goes to started or is resumed
     */
    public void appStartedResumedFromBackground() {
        //Here is the app coming back to the foreground

        LogThis.d("[ ** App started / Resumed ** ]");
    }

    /**
     * Funtion to get the current orientantion from any context
     * @param context from here
     * @return orientation
     */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    /**
     * Funtion to know if the device is in portrait
     * @param activity from this activity
     * @return true if in portrait
     */
    public static boolean isPortrait(Activity activity) {
        return (getOrientation(activity) == Configuration.ORIENTATION_PORTRAIT);
    }

    /**
     * Funtion to know if the device is in landscape
     * @param activity from this activity
     * @return true if in landscape
     */
    public static boolean isLandscape(Activity activity) {
        return (getOrientation(activity) == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Function to validate if an activity is of type Auth
     * @param activity the activity to be validated
     * @return true if is a subject auth activity
     */
    private static boolean isSubjectAuthActivity(Activity activity) {

        for (Class cls: SHOW_SUBJECT_AUTH_ON)
            if ( cls.equals( activity.getClass() ) )
                return true;

        return (activity instanceof BaseSubjectActivity || activity instanceof BaseSubjectActivityBinding);
    }

    /**
     * Function to validate if an activity is of type Auth
     * @param activity the activity to be validated
     * @return true if is a site auth activity
     */
    private static boolean isSiteAuthActivity(Activity activity) {

        for (Class cls: SHOW_SITE_AUTH_ON)
            if ( cls.equals( activity.getClass() ) )
                return true;

        return (activity instanceof BaseSiteActivity || activity instanceof BaseSiteActivityBinding);
    }



 /* PRIVATE METHODS */

    /**
     * This function launches an activity unless a configuration change happened before the app went to background
     */
    private static void start(Activity activity, Class targetActivity, Bundle args, int requestCode) {


        LogThis.d( "[ ** Request to start lockscreen called. Checking orientation status "+
                        "** ]"
                );

        // Launch unless both markers are set and the change is strictly earlier than the stop.
        // Example: change at 1000 and stop at 1005 means no lock screen, while change at 1005 and
        // stop at 1000 shows it.
        if(CONFIGURATION_ONSTOP == 0 || CONFIGURATION_CHANGE == 0 || CONFIGURATION_CHANGE >= CONFIGURATION_ONSTOP) {
            LogThis.d("       Orientation change not detected");

            LogThis.d("[ ** Starting "+getActivityName(targetActivity)+" ** ]");
            // Starting the auth activity
            Intent intent = new Intent( activity, targetActivity );

            if (args != null)
                intent.putExtras(args);


            // -1 marks a plain start with no result requested.
            if (requestCode != -1)
                activity.startActivityForResult( intent, requestCode );
            else
                activity.startActivity( intent );

        } else {
            LogThis.d("       Orientation change detected. Not inflating the lock screen");
            CURRENT_ORIENTATION = getOrientation(activity);
        }
    }


    /**
     * This function launches an activity unless a configuration change happened before the app went to background
     */
    private static void start(Activity activity, Class targetActivity) {
        start(activity, targetActivity, null, -1);
    }


    private static String getActivityName(Activity activity) {

        return getActivityName( activity.getClass() );
    }

    private static String getActivityName(Class activityClass) {

        // Inner and anonymous classes are logged under their enclosing class. Example:
        // com.jaldevio.sdk.baselineapp.InstanceActivity becomes app.InstanceActivity.
        return (
                ( activityClass.getEnclosingClass() != null)
                        ? activityClass.getEnclosingClass().getName()
                        : activityClass.getName()
        )

                .replace("com.jaldevio.sdk.baseline", "");

    }

}
