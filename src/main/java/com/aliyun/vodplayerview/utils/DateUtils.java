/*
 * Turns timestamps, given either as epoch milliseconds or as yyyyMMddHHmmss strings, into display
 * text for chat headers, message lists and news items, and builds year, month and day lists for
 * pickers. Most methods choose a format by comparing the time with the current clock through
 * isSameDay, then pass the chosen SimpleDateFormat to getStringTime or formatDate. Each call
 * creates its own formatters, so no formatter state is shared between calls, and parse failures
 * come back as null.
 */
package com.aliyun.vodplayerview.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class DateUtils {
    /**
     * Synchronized on the DateUtils class, so concurrent callers that share one DateFormat
     * instance format through this method one at a time.
     */
    public static synchronized String formatDate(Date date, DateFormat format) {
        return format.format(date);
    }

    /**
     * 获取时间的差值 endTime startTime 是字符串
     *
     * @param startTime
     * @param endTime
     * @return
     */
    public static Long MinusTime(String startTime, String endTime) {
        // Returns end minus start in milliseconds, negative when end is earlier, e.g. 600000 for
        // two times ten minutes apart; returns null when either string fails to parse.
        DateFormat fs = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            Date start = fs.parse(startTime);
            Date end = fs.parse(endTime);
            return end.getTime() - start.getTime();
        } catch (ParseException e) {
        }
        return null;
    }

    /**
     * Header text for a chat message at endTime, where startTime is the previous message's time;
     * an empty string means no header. For a message from today, a header appears only if the gap
     * is at least an hour: 09:00 then 10:30 gives the aa hh:mm form, while 10:00 then 10:30 gives
     * "". Within the last seven days, a change of day gives the weekday form. Older messages get
     * the full date form on a change of day.
     */
    public static String MsgTime(Long startTime, Long endTime) {
        long now = System.currentTimeMillis();
        long last = now - endTime;
        long min = endTime - startTime;
        if (isSameDay(now, endTime)){
            if (min >= 60 * 60 * 1000){
               return getStringTime(endTime, new SimpleDateFormat("aa hh:mm"));
            }else{
                return "";
            }
        }else if (last < (7 * 24 * 60 * 60 * 1000)){//七天
            if (!isSameDay(endTime, startTime)){
              return getStringTime(endTime, new SimpleDateFormat("EE aa hh:mm"));
            }else{
                return "";
            }
        }
        else{
            if (!isSameDay(endTime, startTime)){
                return getStringTime(endTime, new SimpleDateFormat("yyyy年MM月dd日 aa hh:mm"));
            }else{
                return "";
            }
        }
    }

    /**
     * Same three tiers as the two-argument version, but it always returns text.
     */
    public static String MsgTime(Long endTime) {
        long now = System.currentTimeMillis();
        long last = now - endTime;
        if (isSameDay(now, endTime)){
            return getStringTime(endTime, new SimpleDateFormat("aa hh:mm"));
        }else if (last < (7 * 24 * 60 * 60 * 1000)){//七天
            return getStringTime(endTime, new SimpleDateFormat("EE aa hh:mm"));
        }
        else{
            return getStringTime(endTime, new SimpleDateFormat("yyyy年MM月dd日 aa hh:mm"));
        }
    }


  /**
   * The pattern has an unpadded 24-hour H and no am/pm marker, so getStringTime's replacements
   * leave the result unchanged.
   */
  public static String MsgReviewTime(Long endTime){
      long now = System.currentTimeMillis();
      return getStringTime(endTime, new SimpleDateFormat("yyyy-MM-dd H:mm:ss"));
  }

    /**
     * Differs from the one-argument MsgTime only in showing the date without a time for messages
     * older than seven days.
     */
    public static String MsgListTime(Long endTime) {
        long now = System.currentTimeMillis();
        long last = now - endTime;
        if (isSameDay(now, endTime)){
            return getStringTime(endTime, new SimpleDateFormat("aa hh:mm"));
        }else if (last < (7 * 24 * 60 * 60 * 1000)){//七天
            return getStringTime(endTime, new SimpleDateFormat("EE aa hh:mm"));
        }
        else{
            return getStringTime(endTime, new SimpleDateFormat("yyyy年MM月dd日"));
        }
    }


    /**
     * Today gives 24-hour HH:mm, the day before today gives 昨天, and any other day, including
     * future ones, gives the date.
     */
    public static String MsgCenterListTime(Long endTime) {
        long now = System.currentTimeMillis();

        Calendar calendar = Calendar.getInstance();

        // Shifts the current instant back one day, so that isSameDay against it tests for
        // yesterday.
        calendar.add(Calendar.DATE, -1);
        long string2Long = calendar.getTimeInMillis();
        if (isSameDay(now, endTime)){
            return getStringTime(endTime, new SimpleDateFormat("HH:mm"));
        }else if (isSameDay(string2Long, endTime)){//昨天
            // Chinese characters are not pattern letters, so SimpleDateFormat outputs 昨天
            // unchanged.
            return getStringTime(endTime, new SimpleDateFormat("昨天"));
        }
        else{
            return getStringTime(endTime, new SimpleDateFormat("yyyy年MM月dd日"));
        }
    }



    /**
     * The 12-hour field reads "12" only in the hour after midnight and the hour after noon. So
     * 00:30 gets 凌晨 and 12:30 gets 中午, while other hours get 上午 or 下午. These replacements only
     * apply when the default locale prints the marker as AM or PM.
     */
    private static String getStringTime(Long cc_time,SimpleDateFormat format) {
        SimpleDateFormat sdf1=new SimpleDateFormat("hh");
        if (sdf1.format(cc_time).equals("12")){
            return format.format(cc_time)
                    .replace("AM","凌晨")
                      .replace("PM","中午");
        }else{
            return format.format(cc_time)

                    .replace("AM","上午")
                    .replace("PM","下午");
        }
    }


    /**
     * 判断两个毫秒级的时间，是否在同一天
     * @param time1
     * @param time2
     * @return
     */
    public static boolean isSameDay(long time1, long time2) {
        // Both instants are rendered in the default time zone, so "same day" means the same local
        // calendar date.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String d1 = format.format(time1);
        String d2 = format.format(time2);
        return d1.equals(d2);
    }

    /**
     * 判断两个yyyyMMddHHmmss时间，是否在同一天
     * @param dateStr1
     * @param dateStr2
     * @return
     */
    public static boolean isSameDay(String dateStr1, String dateStr2) {
        // Each string is reduced to yyyy-MM-dd by parseDate, so both must be yyyyMMddHHmmss text,
        // and the time of day is ignored.
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        String d1 = DateUtils.parseDate(dateStr1, pattern);
        String d2 = DateUtils.parseDate(dateStr2, pattern);
        return d1.equals(d2);
    }

    /**
     * 判断两个毫秒级的时间，是否在同一周
     * @param time1
     * @param time2
     * @return
     */
    public static boolean isSameWeek(long time1, long time2) {
        String d1 = weekStart(time1);
        String d2 = weekStart(time2);
        return d1.equals(d2);
    }

    private static String weekStart(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // Steps back to the start of the week. With Sunday as the first day and a Wednesday date,
        // (4 - 1 + 7) % 7 = 3 days back; with Monday first and a Sunday date, (1 - 2 + 7) % 7 = 6.
        // The + 7 keeps the left operand of % non-negative.
        c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) - c.getFirstDayOfWeek() + 7) % 7));
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /**
     * Uses the CHINA locale, so weekday and month names in the output come out in Chinese.
     */
    public static String parseDate(String dataStr, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        DateFormat fdf = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            Date date = fdf.parse(dataStr);
            return formatDate(date, format);
        } catch (ParseException e) {
        }
        return null;
    }

    /**
     * Relative text for a yyyyMMddHHmmss string. Under one minute, which includes future times,
     * gives 刚刚. Under an hour gives whole minutes, e.g. 90 seconds gives 1分钟前. Today's date gives
     * whole hours, yesterday's date gives 昨天, and anything else is formatted with pattern.
     */
    public static String parseNewsDate(String dataStr, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        DateFormat fdf = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            long now = System.currentTimeMillis();
            // dataStr must be all digits, because a NumberFormatException from Long.valueOf is not
            // caught by the ParseException handler.
            Long begin = Long.valueOf(dataStr);
            long last = fdf.parse(dataStr).getTime();
            long l = now - last;
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            long beginTime = calendar.getTimeInMillis();
            if (l < 1 * 60 * 1000) {
                //小于1分钟
                return "刚刚";
            } else if ((l >= 1 * 60 * 1000) && (l < 60 * 60 * 1000)) {
                //大于1分钟，小于1小时
                return (l / (60 * 1000)) + "分钟前";
            } else if ((l >= 1 * 60 * 60 * 1000) && (l < (1 * 24 * 60 * 60 * 1000))
                    && isSameDay(now, last)) {
                // Reached only for today's date, so a time of 23:30 read at 00:30 the next day
                // falls through to 昨天 instead of 1小时前.
                return (l / (60 * 60 * 1000)) + "小时前";
            } else if (DateUtils.isSameDay(beginTime, last)) {
                return "昨天";
            } else {
                Date date = fdf.parse(dataStr);
                return formatDate(date, format);
            }
        } catch (ParseException e) {
        }
        return null;
    }

    /**
     * Chooses only by calendar date: 今天, 昨天, or the date formatted with pattern.
     */
    public static String parseHistoryNewsDate(String dataStr, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        DateFormat fdf = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            long now = System.currentTimeMillis();
            Long begin = Long.valueOf(dataStr);
            long last = fdf.parse(dataStr).getTime();
            long l = now - last;
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            if (isSameDay(now, last)) {
                return "今天";
            }else if (isSameDay(calendar.getTimeInMillis(), last)) {// 昨天
                return "昨天";
            }else {
                Date date = fdf.parse(dataStr);
                return formatDate(date, format);
            }
        } catch (ParseException e) {
        }
        return null;
    }

    /**
     * Round-tripping through yyyyMMddHHmmss drops the milliseconds before pattern is applied.
     */
    public static String parseDate(Long milis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        DateFormat fdf = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            String dataStr = fdf.format(milis);
            Date date = fdf.parse(dataStr);
            return formatDate(date, format);
        } catch (ParseException e) {
        }
        return null;
    }

    public static String parseDate(String dataStr, String pattern, String agoPattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        DateFormat fdf = new SimpleDateFormat(agoPattern);
        try {
            // dataStr 按 agoPattern 解析，再按 pattern 输出
            Date date = fdf.parse(dataStr);
            return formatDate(date, format);
        } catch (ParseException e) {
        }
        return null;
    }

    /**
     * Prints "try，" and then "finally"; the catch branch runs only if the first print throws, and
     * even then finally runs before the return.
     */
    public static void count() {
        try {
            System.out.print("try，");
        } catch (Exception e) {
            System.out.print("catch，");
            return;
        } finally {
            System.out.print("finally");
        }
    }

    /**
     * For current year Y and recentyear 2, gives 至今, Y年, (Y-1)年, (Y-2)年, that is, recentyear + 1
     * year entries after the leading entry.
     */
    public static List<String> getWorkYearList(int recentyear) {
        List<String> yearList = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        String nowYear = format.format(new Date(System.currentTimeMillis()));
        Integer ny = Integer.valueOf(nowYear);
        yearList.add("至今");
        for (int i = 0; i <= recentyear; i++) {
            yearList.add((ny - i) + "年");
        }
        return yearList;
    }

    /**
     * The leading entry is version, and it is left out when version is null or empty.
     */
    public static List<String> getWorkYearList(int recentyear,String version) {
        List<String> yearList = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        String nowYear = format.format(new Date(System.currentTimeMillis()));
        Integer ny = Integer.valueOf(nowYear);
        if (!TextUtils.isEmpty(version)){
            yearList.add(version);
        }
        for (int i = 0; i <= recentyear; i++) {
            yearList.add((ny - i) + "年");
        }
        return yearList;
    }


    /**
     * Counts forward instead: recentyear 2 gives Y年, (Y+1)年, (Y+2)年 after the optional version
     * entry.
     */
    public static List<String> getNextYearList(int recentyear,String version) {
        List<String> yearList = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        String nowYear = format.format(new Date(System.currentTimeMillis()));
        Integer ny = Integer.valueOf(nowYear);
        if (!TextUtils.isEmpty(version)){
            yearList.add(version);
        }
        for (int i = 0; i <= recentyear; i++) {
            yearList.add((ny + i) + "年");
        }
        return yearList;
    }

    /**
     * The count starts at the current year plus year, e.g. year 1 and recentyear 1 give (Y+1)年,
     * Y年.
     */
    public static List<String> getWorkYearList(int recentyear,int year) {
        List<String> yearList = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        String nowYear = format.format(new Date(System.currentTimeMillis()));
        Integer ny = Integer.valueOf(nowYear)+year;
        for (int i = 0; i <= recentyear; i++) {
            yearList.add((ny - i) + "年");
        }
        return yearList;
    }

    public static List<String> getMonthList() {
        List<String> monthList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            monthList.add(i +"月");
        }
        return monthList;
    }

    public static void main(String[] args) {
    }

    /**
     * month runs from 1 to 12. February has 29 days when year is divisible by 4 and 28 otherwise,
     * and a month outside 1 to 12 falls back to 30.
     */
    public static List<String> getDayList(int month, int year) {
        List<String> dayList = new ArrayList<>();
        int dayCount = 30;
        if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10|| month == 12) {
            dayCount = 31;
        } else if (month == 4 || month == 6 || month == 9 || month == 11) {
            dayCount = 30;
        } else if (month == 2 && (year % 4 == 0)) {
            dayCount = 29;
        } else if (month == 2 && (year % 4 != 0)) {
            dayCount = 28;
        }
        for (int i = 1; i <= dayCount; i++) {
            dayList.add(i +"日");
        }
        return dayList;
    }
}
