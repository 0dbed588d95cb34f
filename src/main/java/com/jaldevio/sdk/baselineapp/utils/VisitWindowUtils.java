package com.jaldevio.sdk.baselineapp.utils;

import android.util.Log;

import com.jaldevio.sdk.db.model.Event;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

/**
 * A visit window as start and end DateTime in the default time zone, cut to day boundaries by the
 * constructors.
 */
public class VisitWindowUtils {
    private String eventName;
    private DateTime windowStart;
    private DateTime windowEnd;

    public VisitWindowUtils(Date eventDate, String eventName){
        //Change to time to midnight
        this.windowStart = (new DateTime(eventDate.getTime())).withTimeAtStartOfDay().minusDays(7);
        // Example: an event at 15:00 on day D gives start D-7 00:00:00.000 and end D+28
        // 23:59:59.999, one millisecond before midnight of D+29.
        this.windowEnd = (new DateTime(eventDate.getTime())).withTimeAtStartOfDay().plusDays(29).minusMillis(1);
        this.eventName = eventName;
    }
    public VisitWindowUtils(){
        // Both ends at 0 describe an empty window that isInWindow always rejects.
        this.windowStart = new DateTime(0);
        this.windowEnd = new DateTime(0);
        this.eventName = "";
    }

    /**
     * eventName stays null here, so isInWindow logs it as null.
     */
    public VisitWindowUtils(Date eventDate, int daysEarly, int daysLate){
        this.windowStart = (new DateTime(eventDate.getTime())).withTimeAtStartOfDay().minusDays(daysEarly);
        // Adding daysLate+1 and removing 1 ms keeps the last day whole. With daysLate 0 the window
        // ends at 23:59:59.999 on the event day.
        this.windowEnd = (new DateTime(eventDate.getTime())).withTimeAtStartOfDay().plusDays(daysLate+1).minusMillis(1);
    }

    public VisitWindowUtils(Date eventDate, int daysEarly, int daysLate, int endHour) { // Set the time of the window end
        // Can be initialized optionally with a hour time (only in endDate)
        this.windowStart = (new VisitWindowUtils(eventDate, daysEarly, daysLate)).getWindowStart();
        // withHourOfDay keeps minutes, seconds and millis, so an hour of 17 ends the window at
        // 17:59:59.999. Joda rejects hours outside 0 to 23.
        this.windowEnd = (new VisitWindowUtils(eventDate, daysEarly, daysLate)).getWindowEnd().withHourOfDay(endHour);
    }

    public VisitWindowUtils(Date eventDate, int daysEarly, int daysLate, int startHour, int endHour) { // Set the time of the window start and end
        // The start becomes startHour:00:00.000 on its day. The hour passed to the inner
        // constructor affects only its end, which endHour then replaces.
        this.windowStart = (new VisitWindowUtils(eventDate, daysEarly, daysLate, startHour)).getWindowStart().withHourOfDay(startHour);
        this.windowEnd = (new VisitWindowUtils(eventDate, daysEarly, daysLate, startHour)).getWindowEnd().withHourOfDay(endHour);
    }

    public DateTime getWindowStart(){
        return this.windowStart;
    }

    public DateTime getWindowEnd(){
        return this.windowEnd;
    }

    private String getEventName() {
        return this.eventName;
    }

    static boolean isInWindow (VisitWindowUtils visitWindowUtils){
        //Return if inside the visit window.
        Log.i("WINDOW", visitWindowUtils.getEventName() + " || WINDOW START: " + visitWindowUtils.getWindowStart().toString("dd MMM yyyy HH:mm:ss") + " || WINDOW END: " + visitWindowUtils.getWindowEnd().toString("dd MMM yyyy HH:mm:ss"));
        // Both ends are exclusive against now, and every call writes a log line.
        return (visitWindowUtils.getWindowStart().isBeforeNow() && visitWindowUtils.getWindowEnd().isAfterNow());
    }

    public static Event getCurrentWindow(List<Event> events) {
        // returns the window we are currently in
        for (int i = 0; i< events.size();i++) {
            // Identifiers are upper-cased before the lookup, so WINDOW_VISITS needs upper-case
            // entries. The first event in list order whose window holds now wins; null means none.
            if (Arrays.asList(Constants.WINDOW_VISITS).contains(
                    events.get(i).realmGet$EventGlobalIdentifier().toUpperCase())) {
                if (isInWindow(new VisitWindowUtils(events.get(i).realmGet$TimelineDateTime(), events.get(i).realmGet$Name()))){
                    return events.get(i);
                }
            }
        }
        return null;
    }
}
