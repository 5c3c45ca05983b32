package com.zensavex.bhgy.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server writes them ("yyyy-MM-dd HH:mm:ss") and as the app shows them.
 */
public class TimeUtils {

    /**
     * The server's date-time format.
     */
    public static final String sdfs = "yyyy-MM-dd HH:mm:ss";

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * The value as a date: text in the format, or milliseconds. Null when it is empty or does not
     * match.
     */
    public static Date getDateFromString(String format, Object value) {
        if (value instanceof Number) return new Date(((Number) value).longValue());
        if (value == null || value.toString().isEmpty()) return null;
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(value.toString());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * "" for a null date.
     */
    public static String getStringTimeFromDate(Date date, String format) {
        return date == null ? "" : new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    public static String getDateTimeFromDate(Date date) {
        return getStringTimeFromDate(date, sdfs);
    }

    /**
     * The server date-time in milliseconds, 0 when it cannot be read.
     */
    public static long getMillsFromDateTime(Object dateTime) {
        Date date = getDateFromString(sdfs, dateTime);
        return date == null ? 0 : date.getTime();
    }

    /**
     * How long before now the date lies: "刚刚", "5分钟前", "3小时前", "2天前"; from 30 days on, the
     * date itself ("2020-01-31").
     */
    public static String dateDiffByDate(Date date, Date now) {
        if (date == null || now == null) return "";
        long diff = now.getTime() - date.getTime();
        if (diff < MINUTE) return "刚刚";
        if (diff < HOUR) return diff / MINUTE + "分钟前";
        if (diff < DAY) return diff / HOUR + "小时前";
        if (diff < 30 * DAY) return diff / DAY + "天前";
        return getStringTimeFromDate(date, "yyyy-MM-dd");
    }

    /**
     * As dateDiffByDate, for a server date-time.
     */
    public static String dateDiffByString(Object dateTime, Date now) {
        return dateDiffByDate(getDateFromString(sdfs, dateTime), now);
    }

    /**
     * Whole days from start to end, both written in the format, as "12天" (rounded up, never
     * below 0).
     */
    public static String timeDiffByDay(Object start, Object end, String format) {
        Date from = getDateFromString(format, start);
        Date to = getDateFromString(format, end);
        if (from == null || to == null) return "0天";
        long diff = to.getTime() - from.getTime();
        return (diff <= 0 ? 0 : (diff + DAY - 1) / DAY) + "天";
    }
}
