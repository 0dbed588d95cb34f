/*
 * Events are named by AnalyticsEvent and carry zero or more AnalyticObject parameters, each an
 * AnalyticsParam paired with a string value. AnalyticsHelper is one shared instance that joins an
 * event and its parameters into a single text line and hands it to LogThis.i. logDateTimeEvent is
 * a shortcut that attaches the current time as a DATE_TIME parameter.
 */
package com.jaldevio.sdk.baselineapp.utils;

import android.content.Context;

import com.jaldevio.sdk.core.util.LogThis;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's analytics. There is no analytics service here: every event and its parameters are
 * written to the log through {@link LogThis}.
 */
public class Analytics {

    /**
     * Each constant's name is printed as-is in the logged line, so renaming a constant changes the
     * output.
     */
    public enum AnalyticsEvent {
        SITE_CLEAR_DEVICE,
        SITE_REENROLL_CLICKED,
        SITE_WITHDRAW_CLICKED,
        SUBJECT_ENROLMENT_ACTIVATION_END,
        SUBJECT_ENROLMENT_ACTIVATION_START,
        SUBJECT_ENROLMENT_FINGERPRINT,
        SUBJECT_ENROLMENT_SECURITY_QUESTION,
        SUBJECT_HOME_BOTTOMBAR_CLOSED,
        SUBJECT_HOME_BOTTOMBAR_EVENTS_CLICKED,
        SUBJECT_HOME_BOTTOMBAR_LOCKAPP_CLICKED,
        SUBJECT_HOME_BOTTOMBAR_MESSAGES_CLICKED,
        SUBJECT_HOME_BOTTOMBAR_MYDETAILS_CLICKED,
        SUBJECT_HOME_BOTTOMBAR_OPENED,
        SUBJECT_HOME_BOTTOMBAR_QUESTIONNAIRE_CLICKED,
        SUBJECT_HOME_BOTTOMBAR_SYNC_CLICKED,
        SUBJECT_HOME_JOURNEY_CLICKED,
        SUBJECT_HOME_NOTIFICATION_CLICKED,
        SUBJECT_HOME_NOTIFICATION_EVENT_CLICKED,
        SUBJECT_HOME_NOTIFICATION_MESSAGE_CLICKED,
        SUBJECT_HOME_NOTIFICATION_QUESTION_CLICKED,
        SUBJECT_LOGIN_ATTEMPTS,
        SUBJECT_LOGIN_END,
        SUBJECT_LOGIN_START,
        SUBJECT_QUESTIONNAIRE_LIST_ITEM_CLICKED,
        SUBJECT_QUESTIONNAIRE_START,
        SUBJECT_SETTINGS_CLICKED
    }

    /**
     * The constant's name is printed before "=" in each parameter.
     */
    public enum AnalyticsParam {
        ACTIVATION_CODE,
        BOOL,
        COUNT,
        DATE_TIME,
        QUESTIONNAIRE_NAME,
        SECURITY_QUESTION
    }

    /**
     * One parameter of an event.
     */
    public static class AnalyticObject {
        public final AnalyticsParam param;
        public final String value;

        public AnalyticObject(AnalyticsParam param, String value) {
            this.param = param;
            this.value = value;
        }

        /**
         * Gives "PARAM=value"; for example, COUNT with "3" gives "COUNT=3", and a null value
         * prints as "null".
         */
        @Override
        public String toString() {
            return param + "=" + value;
        }
    }

    public static class AnalyticsHelper {

        /**
         * Created eagerly when the class loads, so there is no lazy-initialisation race.
         */
        private static final AnalyticsHelper INSTANCE = new AnalyticsHelper();

        private AnalyticsHelper() {
        }

        /**
         * The context is not used; every call returns the same instance.
         */
        public static AnalyticsHelper getInstance(Context context) {
            return INSTANCE;
        }

        /**
         * Parameters are appended in the order given, each after a space. For example,
         * SUBJECT_LOGIN_ATTEMPTS with COUNT "2" logs "Analytics: SUBJECT_LOGIN_ATTEMPTS COUNT=2",
         * and with no parameters only "Analytics: " and the event are logged.
         */
        public void logEvent(AnalyticsEvent event, AnalyticObject... params) {
            StringBuilder line = new StringBuilder("Analytics: ").append(event);
            for (AnalyticObject param : params) {
                line.append(' ').append(param);
            }
            LogThis.i(line.toString());
        }

        /** The event with the current date and time as its one parameter. */
        public void logDateTimeEvent(AnalyticsEvent event) {
            logEvent(event, new AnalyticObject(AnalyticsParam.DATE_TIME, getDateTime()));
        }

        /** Now, as "yyyy-MM-dd HH:mm:ss" in the device's time zone. */
        public static String getDateTime() {
            // A fresh SimpleDateFormat per call means no formatter instance is shared between
            // threads. Locale.US keeps the digits ASCII even after LocaleHelper has changed the
            // default locale.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        }
    }
}
