package com.obdedex.civilizationjn.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The server sends times as "yyyy-MM-dd HH:mm:ss" strings.
 */
public class TimeUtil1 {

    private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Reformats a server time with pattern; "" when time is null or not in the server form.
     */
    public static String formatTime(String time, String pattern) {
        Date date = parseServerTime(time);
        return date == null ? "" : formatTime(date, pattern);
    }

    public static String formatTime(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Milliseconds of time read with pattern; 0 when it does not match.
     */
    public static long parseTime(String time, String pattern) {
        if (time == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * True once the begin time has come; false when it is missing or unreadable.
     */
    public static boolean ifActivityBegin(String beginTime) {
        Date begin = parseServerTime(beginTime);
        return begin != null && System.currentTimeMillis() >= begin.getTime();
    }

    /**
     * True once the end time has passed; false when it is missing or unreadable.
     */
    public static boolean ifActivityEnd(String endTime) {
        Date end = parseServerTime(endTime);
        return end != null && System.currentTimeMillis() > end.getTime();
    }

    private static Date parseServerTime(String time) {
        if (time == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(SERVER_PATTERN, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
