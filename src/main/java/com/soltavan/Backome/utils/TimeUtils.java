/*
 * Formats timestamps with SimpleDateFormat in the device's default time zone, and builds a
 * human-readable relative label for a time. Each method makes its own formatter, so calls share no
 * state. getRelativeTimeBundle compares the time's calendar fields with now and with 24 hours ago
 * to pick a label, reading localized templates from the application's string resources.
 */
package com.soltavan.Backome.utils;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.soltavan.Backome.R;
import com.soltavan.Backome.configs.TApplication;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 用于时间日期的相关工具类
 */
@SuppressLint("SimpleDateFormat")
public class TimeUtils {


    /**
     *  ---------- 以下为获取时间 Model ----------
     */
    /**
     * @return 系统当前的时间
     */
    public static String getCurrentTimeString(){
        long currenttime = System.currentTimeMillis();
        Date date = new Date(currenttime);
        // No Locale is passed, so the default locale's digits and symbols are used.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    public static String formatDateTime(long time) {
        Date date = new Date(time);
        // Same pattern as the current-time method, for any millisecond timestamp.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /**
     * formatTimestampToMinute: 格式化时间戳至分钟
     * @param timestamp in seconds
     */
    public static String formatTimestampToMinute(String timestamp) {
        try {
            // Seconds become milliseconds by appending three zeros as text, e.g. "1700000000"
            // becomes 1700000000000; non-numeric or out-of-range input is caught and null is
            // returned.
            Date date = new Date(Long.parseLong(timestamp + "000"));
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * ---------- 以上为获取时间 Model ----------
     */


    /**
     * ---------- 以下为获取时间差 Model ----------
     */
    /**
     * getRelativeTimeBundle: 封装指定的时间的工具包，人性化的时间显示方式
     * @param time specified time
     * @return bundle with intent_bl as isLessThanSpecifiedTime and intent_str as timestamp
     * timestamp format:
     * 1. less than one hour, show just now or minutes
     * 2. 1 - 3 hours, show hours
     * 3. 3 hours or more today, show AM/PM time
     * 4. yesterday, show yesterday time
     * 5. year not equal current year, show year
     * 6. others, timestamp
     */
    public static Bundle getRelativeTimeBundle(long time) {
        Bundle bundle = new Bundle();
        //当前的日期
        long currenttime = System.currentTimeMillis();
        Date nowDate = new Date(currenttime);
        // The instant exactly 24 hours before now stands for yesterday.
        long yesterdaytime = currenttime - 24 * 60 * 60 * 1000;
        // 昨天和指定的日期
        Date yesterday = new Date(yesterdaytime);
        Date specifiedDate = new Date(time);
        // 设置各个日期的日历
        Calendar nowCalendar = new GregorianCalendar();
        nowCalendar.setTime(nowDate);
        Calendar yesterdayCalendar = new GregorianCalendar();
        yesterdayCalendar.setTime(yesterday);
        Calendar specifiedCalendar = new GregorianCalendar();
        specifiedCalendar.setTime(specifiedDate);
        // True only for the three labels within three hours of now.
        boolean isBackMessage = false;
        long chaZhi = 0;
        String myPattern;
        if(nowCalendar.get(Calendar.YEAR) == specifiedCalendar.get(Calendar.YEAR)){
            // 在同一年
            if(nowCalendar.get(Calendar.DAY_OF_MONTH) == specifiedCalendar.get(Calendar.DAY_OF_MONTH)
                    && nowCalendar.get(Calendar.MONTH) == specifiedCalendar.get(Calendar.MONTH)){
                // 在当天
                chaZhi = currenttime - time;
                // A same-day time in the future gives a negative difference and is labelled "just
                // now".
                if(chaZhi < 60 * 1000){
                    myPattern = TApplication.getInstance().getString(R.string.date_just);
                    isBackMessage = true;
                }else if(chaZhi < 60 * 60 * 1000){
                    // Integer division rounds down, e.g. 125000 ms gives "2".
                    String min = String.valueOf(chaZhi / 1000 / 60);
                    myPattern = TApplication.getInstance().getString(R.string.date_minutes_ago, min);
                    isBackMessage = true;
                }else if(chaZhi < 3 * 60 * 60 * 1000){
                    // 三个小时以内是X小时内
                    String hour = String.valueOf(chaZhi / 1000 / 60 / 60);
                    // Rounded down as well, so 2 h 59 min gives "2".
                    myPattern = TApplication.getInstance().getString(R.string.date_within_num_hours, hour);
                    isBackMessage = true;
                }else{
                    // 超过三小时，显示上午/下午时间
                    specifiedCalendar.setTime(specifiedDate);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm", Locale.getDefault());
                    String formatDate = simpleDateFormat.format(specifiedDate);
                    // With the 12-hour "hh" pattern, noon and midnight print as 12, which becomes
                    // 00, e.g. 12:30 in the afternoon gives "00:30" in the PM template.
                    formatDate = formatDate.replaceAll("12(:..)", "00"+"$1");  // replace 12:xx -> 00:xx
                    // AM_PM is 0 for AM and 1 for PM.
                    int ap = specifiedCalendar.get(Calendar.AM_PM);
                    if (ap == 0) {
                        myPattern = TApplication.getInstance().getString(R.string.date_am_time, formatDate);
                    } else {
                        myPattern = TApplication.getInstance().getString(R.string.date_pm_time, formatDate);
                    }
                }
            }else {
                // 在X天以内，封装成昨天
                if(yesterdayCalendar.get(Calendar.DAY_OF_MONTH) == specifiedCalendar.get(Calendar.DAY_OF_MONTH)
                        && yesterdayCalendar.get(Calendar.MONTH) == specifiedCalendar.get(Calendar.MONTH)){
                    // 昨天
                    SimpleDateFormat sdf =   new SimpleDateFormat( "HH:mm",Locale.getDefault());
                    String time_hours = sdf.format(specifiedDate);
                    // A date that is neither today nor yesterday this year falls through to the
                    // month-day format below.
                    myPattern = TApplication.getInstance().getString(R.string.date_yesterday_time, time_hours);
                } else {
                    // 更多的天数封装进去,不在一天
                    SimpleDateFormat sdf =   new SimpleDateFormat("MM-dd HH:mm",Locale.getDefault() );
                    // Covers earlier days this year and also any later date this year.
                    myPattern = sdf.format(specifiedDate);
                }
            }
        } else if (yesterdayCalendar.get(Calendar.YEAR) == specifiedCalendar.get(Calendar.YEAR)
                && yesterdayCalendar.get(Calendar.DAY_OF_YEAR) == specifiedCalendar.get(Calendar.DAY_OF_YEAR)) {
            // On 1 January, yesterday is the last day of the previous year
            String time_hours = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(specifiedDate);
            myPattern = TApplication.getInstance().getString(R.string.date_yesterday_time, time_hours);
        } else { // 不在本年份
            // A different year that is not yesterday gets the full date with year.
            SimpleDateFormat sdf =   new SimpleDateFormat("yyyy-MM-dd HH:mm" ,Locale.getDefault());
            myPattern = sdf.format(specifiedDate);
        }

        // "intent_str" holds the label and "intent_bl" holds whether it was one of the
        // within-three-hours cases.
        bundle.putString("intent_str", myPattern);
        bundle.putBoolean("intent_bl", isBackMessage);
        return bundle;
    }

    // ---------- 以上为获取时间差 Model ----------

    public static String formatCurrentTime(){
        Date date = new Date();
        String pattern = "HH:mm";
        // The 24-hour clock of the current moment in the default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(date);
    }

    /**
     * @param timestamp in milliseconds
     */
    public static boolean isSameDayAsToday(long timestamp) {
        long currentTimestamp = System.currentTimeMillis();
        Format format = new SimpleDateFormat("yyyy-MM-dd");
        // Format.format accepts the boxed long, which SimpleDateFormat treats as milliseconds; the
        // days are compared as date strings in the default time zone.
        String dateStr = format.format(timestamp);
        String anotherDateStr = format.format(currentTimestamp);
        return dateStr.equals(anotherDateStr);
    }

    public static boolean isSameDay(long timestamp1, long timestamp2) {
        Format format = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = format.format(timestamp1);
        String anotherDateStr = format.format(timestamp2);
        // Equal only when year, month and day match in the default time zone, not when the times
        // are within 24 hours of each other.
        return dateStr.equals(anotherDateStr);
    }
}
