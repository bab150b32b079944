/*
 * Formats timestamps for chat and news lists relative to the current time, converts between
 * yyyyMMddHHmmss strings, millisecond times and other patterns, and builds year, month and day
 * lists for pickers. The relative formatters pick a pattern by comparing with
 * System.currentTimeMillis() through isSameDay, then pass it to getStringTime, which swaps the
 * AM/PM marker for Chinese period words. Each method creates its own SimpleDateFormat objects, and
 * the parse helpers return null when a string does not match.
 */
package com.rendavo.app.util;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class DateUtils {

    /**
     * Synchronized on the class because the DateFormat comes from the caller and may be shared;
     * only calls made through this method are serialized.
     */
    public static synchronized String formatDate(Date date, DateFormat format) {
        return format.format(date);
    }

    /**
     * Returns an empty string when no time separator should appear between two consecutive
     * messages. For a message from today the label appears only after a gap of at least one hour,
     * so 59 minutes after the previous message gives nothing. For older messages it appears only
     * when the previous message fell on another day.
     */
    public static String MsgTime(Long lasMsgTime, Long currentMsgTime) {
        String time = "";
        long currentTime = System.currentTimeMillis();
        long minusMsgTime = currentMsgTime - lasMsgTime;
        // Seven days is 604800000 ms, which still fits in an int, so the constant products below
        // do not overflow.
        long minusCurrentTime = currentTime - currentMsgTime;

        if (isSameDay(currentTime, currentMsgTime)) {
            if (minusMsgTime >= 60 * 60 * 1000) {
                SimpleDateFormat sdf = new SimpleDateFormat("aa hh:mm");
                time = getStringTime(currentMsgTime, sdf);
            }
        } else if (minusCurrentTime < 7 * 24 * 60 * 60 * 1000) {
            if (!isSameDay(currentMsgTime, lasMsgTime)) {
                SimpleDateFormat sdf = new SimpleDateFormat("EE aa hh:mm");
                time = getStringTime(currentMsgTime, sdf);
            }
        } else {
            // 大于7天的
            if (!isSameDay(currentMsgTime, lasMsgTime)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 aa hh:mm");
                time = getStringTime(currentMsgTime, sdf);
            }
        }

        return time;
    }

    public static String MsgTime(Long currentMsgTime) {
        String time = "";
        long currentTime = System.currentTimeMillis();
        long minusCurrentTime = currentTime - currentMsgTime;

        if (isSameDay(currentTime, currentMsgTime)) {
            SimpleDateFormat sdf = new SimpleDateFormat("aa hh:mm");
            time = getStringTime(currentMsgTime, sdf);
        } else if (minusCurrentTime < 7 * 24 * 60 * 60 * 1000) {
            SimpleDateFormat sdf = new SimpleDateFormat("EE aa hh:mm");
            time = getStringTime(currentMsgTime, sdf);
        } else {
            // 大于7天的
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 aa hh:mm");
            time = getStringTime(currentMsgTime, sdf);
        }

        return time;
    }

    /**
     * Same choice as the one-argument MsgTime, except that messages older than seven days show
     * only the date, without the time.
     */
    public static String MsgListTime(Long currentMsgTime) {
        String time = "";
        long currentTime = System.currentTimeMillis();
        long minusCurrentTime = currentTime - currentMsgTime;

        if (isSameDay(currentTime, currentMsgTime)) {
            SimpleDateFormat sdf = new SimpleDateFormat("aa hh:mm");
            time = getStringTime(currentMsgTime, sdf);
        } else if (minusCurrentTime < 7 * 24 * 60 * 60 * 1000) {
            SimpleDateFormat sdf = new SimpleDateFormat("EE aa hh:mm");
            time = getStringTime(currentMsgTime, sdf);
        } else {
            // 大于7天的
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            time = getStringTime(currentMsgTime, sdf);
        }

        return time;
    }

    private static String getStringTime(Long currentMsgTime, SimpleDateFormat sdf) {
        String time;
        // The 12-hour field reads 12 only for 00:xx and 12:xx, which get their own words: 00:30
        // becomes 凌晨 12:30 and 12:15 becomes 中午 12:15, while 15:00 becomes 下午 03:00. The
        // replacement only matches when the default locale prints AM and PM.
        SimpleDateFormat hh = new SimpleDateFormat("hh");
        if (hh.format(currentMsgTime).equals("12")) {
            time = sdf.format(currentMsgTime).replace("AM", "凌晨")
                    .replace("PM", "中午");
        } else {
            time = sdf.format(currentMsgTime).replace("AM", "上午")
                    .replace("PM", "下午");
        }
        return time;
    }

    public static Long MinusTime(String time1, String currentTime) {

        // Holds currentTime minus time1 in milliseconds; two strings one minute apart give 60000.
        // It stays null if either string fails to parse.
        Long l = null;
        DateFormat dataformat = new SimpleDateFormat("yyyyMMddHHmmss");

        try {
            Date date1 = dataformat.parse(time1);
            Date currentDate = dataformat.parse(currentTime);
            l = currentDate.getTime() - date1.getTime();

        } catch (ParseException e) {
        }
        return l;
    }

    /**
     * 两个时间是否在同一天
     *
     * @param date1 时间1
     * @param date2 时间2
     * @return boolean
     */
    public static boolean isSameDay(long date1, long date2) {
        String DATE_FORMAT = "yyyy-MM-dd";
        // Compares calendar dates in the default time zone, so two times one minute apart across
        // midnight count as different days.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        String date1Str = sdf.format(date1);
        String date2Str = sdf.format(date2);
        return date1Str.equals(date2Str);

    }

    /**
     * 两个时间是否在同一周
     *
     * @param date1 时间1
     * @param date2 时间2
     * @return boolean
     */
    public static boolean isSameWeek(long date1, long date2) {
        String DATE_FORMAT = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        String date1Str = sdf.format(weekStart(date1));
        String date2Str = sdf.format(weekStart(date2));
        return date1Str.equals(date2Str);
    }

    private static long weekStart(long date) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        // Days back to the locale's first day of the week. With Sunday first, a Wednesday gives (4
        // - 1 + 7) % 7 = 3; with Monday first, a Sunday gives (1 - 2 + 7) % 7 = 6. The time of day
        // is kept, but isSameWeek compares only the date part.
        int diff = (cal.get(Calendar.DAY_OF_WEEK) - cal.getFirstDayOfWeek() + 7) % 7;
        cal.add(Calendar.DAY_OF_MONTH, -diff);
        return cal.getTimeInMillis();
    }

    // 将yyyyMMddHHmmss格式的字符串转为指定格式
    public static String parseDate(String str, String format) {
        String s = null;
        DateFormat targetformat = new SimpleDateFormat(format);
        DateFormat dataformat = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            Date date = dataformat.parse(str);
            s = formatDate(date, targetformat);
        } catch (ParseException e) {
        }

        return s;
    }

    // 将yyyyMMddHHmmss格式的发布时间转为相对时间描述
    public static String parseNewsDate(String str, String format) {
        String s = null;
        DateFormat targetformat = new SimpleDateFormat(format);
        DateFormat dataformat = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            long currentTime = System.currentTimeMillis();
            // A string that is not a whole number throws NumberFormatException here, and the
            // ParseException handler does not catch it.
            Long.valueOf(str);
            Date date1 = dataformat.parse(str);
            long releaseTime = date1.getTime();
            long minusTime = currentTime - releaseTime;
            // Buckets by elapsed time: under a minute, whole minutes, whole hours below a day,
            // then yesterday, then the given format. 90 minutes gives 5400000 / 3600000 = 1, so
            // 1小时前. A future time has a negative difference and falls into the first bucket.
            if (minusTime < 60 * 1000) {
                s = "刚刚";
            } else if (minusTime >= 60 * 1000 && minusTime < 60 * 60 * 1000) {
                s = minusTime / (60 * 1000) + "分钟前";
            } else if (minusTime >= 60 * 60 * 1000 && minusTime < 24 * 60 * 60 * 1000) {
                LogUtils.e("currentTime"+currentTime);
                LogUtils.e("releaseTime"+releaseTime);
                s = minusTime / (60 * 60 * 1000) + "小时前";
            } else if (isSameDay(currentTime - 24 * 60 * 60 * 1000, releaseTime)) {
                // Reached only after at least 24 hours, so an item from yesterday evening that is
                // 20 hours old still shows in hours.
                s = "昨天";
            } else {
                s = formatDate(dataformat.parse(str), targetformat);
            }


        } catch (ParseException e) {
        }

        return s;
    }

    // 将时间戳转为指定格式的字符串
    public static String parseDate(Long str, String format) {
        String s = null;
        DateFormat targetformat = new SimpleDateFormat(format);
        DateFormat dataformat = new SimpleDateFormat("yyyyMMddHHmmss");
        try {

            // Formatting to yyyyMMddHHmmss and parsing back drops the milliseconds before the
            // target format is applied.
            Date date = dataformat.parse(dataformat.format(str));
            s = formatDate(date, targetformat);
        } catch (ParseException e) {
        }

        return s;
    }

    public static void count() {

        try {
            System.out.print("try，");
        } catch (Exception e) {
            System.out.print("catch，");
        } finally {
            System.out.print("finally");
        }
    }

    public static List<String> getWorkYearList(int num) {
        List<String> list = new ArrayList<String>();
        Date curDate = new Date(System.currentTimeMillis());
        DateFormat dataformat = new SimpleDateFormat("yyyy");
        String str = formatDate(curDate, dataformat);
        Integer curyear = Integer.valueOf(str);
        // Puts the literal 至今 first, then num + 1 years counting down from the current year Y. For
        // num 2 the list is 至今, Y年, Y-1年, Y-2年.
        list.add("至今");
        for (int i = 0; i <= num; i++) {
            Integer year = curyear - i;
            String tempyear = year + "年";
            list.add(tempyear);
        }
        return list;
    }

    public static List<String> getWorkYearList(int num, String lastItem) {
        List<String> list = new ArrayList<String>();
        Date curDate = new Date(System.currentTimeMillis());
        DateFormat dataformat = new SimpleDateFormat("yyyy");
        String str = formatDate(curDate, dataformat);
        Integer curyear = Integer.valueOf(str);
        // lastItem goes ahead of the years unless StringUtils.isEmpty is true for it.
        if (!StringUtils.isEmpty(lastItem)) {
            list.add(lastItem);
        }
        for (int i = 0; i <= num; i++) {
            Integer year = curyear - i;
            String tempyear = year + "年";
            list.add(tempyear);
        }
        return list;
    }

    public static List<String> getNextYearList(int num, String lastItem) {
        List<String> list = new ArrayList<String>();
        Date curDate = new Date(System.currentTimeMillis());
        DateFormat dataformat = new SimpleDateFormat("yyyy");
        String str = formatDate(curDate, dataformat);
        Integer curyear = Integer.valueOf(str);
        if (!StringUtils.isEmpty(lastItem)) {
            list.add(lastItem);
        }
        for (int i = 0; i <= num; i++) {
            // Counts up instead of down, so num 2 gives Y, Y+1 and Y+2 after the optional first
            // item.
            Integer year = curyear + i;
            String tempyear = year + "年";
            list.add(tempyear);
        }
        return list;
    }

    public static List<String> getWorkYearList(int num, int addyear) {
        List<String> list = new ArrayList<String>();
        Date curDate = new Date(System.currentTimeMillis());
        DateFormat dataformat = new SimpleDateFormat("yyyy");
        String str = formatDate(curDate, dataformat);
        // Shifts the starting year by addyear before counting down; addyear 1 and num 2 give Y+1,
        // Y and Y-1.
        Integer curyear = Integer.valueOf(str) + addyear;
        for (int i = 0; i <= num; i++) {
            Integer year = curyear - i;
            String tempyear = year + "年";
            list.add(tempyear);
        }
        return list;
    }

    public static List<String> getMonthList() {
        List<String> list = new ArrayList<String>();

        for (int i = 1; i <= 12; i++) {

            String month = i + "月";

            list.add(month);
        }
        return list;
    }

    public static List<String> getDayList(int m, int year) {
        int j = 30;
        // Leap years are decided by year % 4 alone, and a month outside 1 to 12 keeps the default
        // of 30 days.
        if (m == 1 || m == 3 || m == 5 || m == 7
                || m == 8 || m == 10 || m == 12) {
            j = 31;
        } else if (m == 4 || m == 6 || m == 9 || m == 11) {
            j = 30;
        } else if (m == 2 && year % 4 == 0) {
            j = 29;
        } else if (m == 2 && year % 4 != 0) {
            j = 28;
        }

        List<String> list = new ArrayList<String>();

        for (int i = 1; i <= j; i++) {

            String day = i + "日";

            list.add(day);
        }
        return list;
    }


    public static void main(String[] args) {
    }

}
