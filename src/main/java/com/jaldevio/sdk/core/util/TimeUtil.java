package com.jaldevio.sdk.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeUtil {

    // yyyy-MM-ddTHH:mm:ss, an optional fraction and an optional Z or +hh:mm
    private static final Pattern C_SHARP_DATE =
            Pattern.compile("(\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2})(\\.\\d{1,7})?(Z|[+-]\\d{2}:?\\d{2})?");

    /**
     * Reads a .NET DateTime as the server sends it. Without a zone it is local time.
     */
    public static Date cSharpDateTimeToDate(String dateTime) throws ParseException {
        if (dateTime == null) {
            throw new ParseException("null date", 0);
        }
        Matcher m = C_SHARP_DATE.matcher(dateTime.trim());
        if (!m.matches()) {
            throw new ParseException("not a date: " + dateTime, 0);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        String zone = m.group(3);
        if (zone != null) {
            format.setTimeZone(TimeZone.getTimeZone(zone.equals("Z") ? "UTC" : "GMT" + zone));
        }
        long millis = format.parse(m.group(1)).getTime();
        if (m.group(2) != null) {
            millis += Math.round(Double.parseDouble("0" + m.group(2)) * 1000);
        }
        return new Date(millis);
    }

    public static String convertDateToStringFormat(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
