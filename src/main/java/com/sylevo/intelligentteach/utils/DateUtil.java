package com.sylevo.intelligentteach.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date text in the app's "yyyy/MM/dd" form.
 */
public class DateUtil {

    private static final String DAY_PATTERN = "yyyy/MM/dd";

    public static String getTime(Date date, SimpleDateFormat format) {
        return format.format(date);
    }

    /** A millisecond time stamp as "yyyy-MM-dd HH:mm". */
    public static String getTime(long time) {
        return getTime(new Date(time), new SimpleDateFormat("yyyy-MM-dd HH:mm"));
    }

    /** The day days after date ("yyyy/MM/dd"; negative goes back). */
    public static String getWeekDate(String date, int days) {
        return addDays(parse(date), days);
    }

    /** The day distanceDay days from today ("yyyy/MM/dd"; negative goes back). */
    public static String getOldDate(int distanceDay) {
        return addDays(new Date(), distanceDay);
    }

    /** True when both days are set and eday is not before sday. */
    public static boolean isEdayBiggerThanSday(String sday, String eday) {
        Date s = parse(sday);
        Date e = parse(eday);
        return s != null && e != null && !e.before(s);
    }

    private static String addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return getTime(calendar.getTime(), new SimpleDateFormat(DAY_PATTERN));
    }

    private static Date parse(String day) {
        if (day == null || day.isEmpty()) return null;
        try {
            return new SimpleDateFormat(DAY_PATTERN).parse(day);
        } catch (ParseException e) {
            return null;
        }
    }
}
