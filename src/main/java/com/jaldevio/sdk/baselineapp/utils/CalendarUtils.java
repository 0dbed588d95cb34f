/*
 * Converts between strings and Date, DateTime and Calendar, using the pattern dd MMM yyyy HH:mm:ss
 * unless a pattern is passed. Parsing creates a new SimpleDateFormat per call with the default
 * locale and time zone. On a ParseException every parser prints the trace and returns the epoch
 * instead of throwing, so a failed parse cannot be told apart from a real epoch value.
 */
package com.jaldevio.sdk.baselineapp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;

public class CalendarUtils {


    /**
     * MMM is the abbreviated month name for the default locale, so strings written under another
     * locale may fail to parse.
     */
    private static String form = "dd MMM yyyy HH:mm:ss";


    /**
     * converts a string in the default format to a date
     *
     * @param date
     * @return date object, or the epoch if the string can't be parsed
     */
    public static Date stringToDate(String date) {

        SimpleDateFormat dtFormat = new SimpleDateFormat(form);

        try {
            return dtFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return new DateTime(0).toDate();
        }

    }

    public static Date stringToDate(String date, String format) {

        SimpleDateFormat dtFormat = new SimpleDateFormat(format);

        try {
            return dtFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return new DateTime(0).toDate();
        }

    }

    public static DateTime stringToDateTime(String date) {
        SimpleDateFormat dtFormat = new SimpleDateFormat(form);

        try {
            return new DateTime(dtFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            return new DateTime(0);
        }
    }

    public static DateTime stringToDateTime(String date, String format) {
        SimpleDateFormat dtFormat = new SimpleDateFormat(format);
        try {
            return new DateTime(dtFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            return new DateTime(0);
        }
    }

    public static Calendar stringToCalendar(String date) {
        SimpleDateFormat dtFormat = new SimpleDateFormat(form);
        // Starts at the current time; it is then overwritten by the parsed time, or set to the
        // epoch on failure.
        Calendar ret = Calendar.getInstance();
        try {
            ret.setTime(dtFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            ret.setTimeInMillis(0);
        }
        return ret;
    }

    public static String anyToString(Object something) {
        // Joda's DateTime(Object) accepts instants such as Date, Calendar or Long milliseconds.
        // Null means now, and an unsupported type throws IllegalArgumentException.
        return new DateTime(something).toString(form);
    }

    public static String anyToStringWithFormat(Object something, String format) {
        return new DateTime(something).toString(format);
    }
}
