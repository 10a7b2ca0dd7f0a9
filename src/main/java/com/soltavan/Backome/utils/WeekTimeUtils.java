/*
 * Converts schedule times between time zones and moves week-day lists by the resulting day change.
 * convertTime returns the hour, the minute and a day shift of -1, 0 or 1. The shift methods add an
 * offset to days numbered 1 to 7 and wrap with a single ±7, which covers offsets from -7 to 7.
 */
package com.soltavan.Backome.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class WeekTimeUtils {

    private static String defaultZoneId = "UTC";
    private static TimeZone utcZone = TimeZone.getTimeZone(defaultZoneId);

    public static TimeZone getLocalTimeZone() {
        return TimeZone.getDefault();
    }

    public static TimeZone getUtcTimeZone() {
        return utcZone;
    }

    public static String getUtcZoneId() {
        return defaultZoneId;
    }


    public static TimeZone getTimeZone(String timeZoneId) {
        return TimeZone.getTimeZone(timeZoneId);
    }

    public static String shiftWeekDays(String weekDaysString, int daysToShift) {
        // A zero shift returns the input string untouched, without parsing or sorting.
        if (daysToShift == 0) {
            return weekDaysString;
        }
        List<Integer> weekDays = RobotUtils.stringToIntList(weekDaysString);

        List<Integer> res = new ArrayList<>();
        for (int i = 0; i < weekDays.size(); i++) {
            Integer d = weekDays.get(i) + daysToShift;
            if (d <= 0) {
                d = d + 7;
                res.add(d);
            } else if (d >= 8) {
                d = d - 7;
                res.add(d);
            } else {
                res.add(d);
            }
        }
        try {
            // A failure while sorting is swallowed, and the shifted days keep their input order.
            ListSorter.sortIntegers(res);
        } catch (Exception exception) {

        }

        return RobotUtils.intListToString(res);
    }

    public static List<String> shiftDays(List<Integer> days, int timeDifference) {
        List<String> shiftedDays = new ArrayList<>();
        for (int i = 0; i < days.size(); i++) {
            int day = days.get(i) + timeDifference;

            // E.g. days [1, 7] with +1 give 2 and 8, and 8 wraps to 1, so ListSorter.sortStrings
            // receives ["2", "1"]. String order matches number order only while every day has one
            // digit.
            if (day <= 0) {
                day = day + 7;
            } else if (day >= 8) {
                day = day - 7;
            }
            shiftedDays.add(day + "");
        }
        ListSorter.sortStrings(shiftedDays);
        return shiftedDays;
    }

    public static List<String> shiftStringDays(List<String> days, int timeDifference) {
        List<Integer> integerDays = stringsToInts(days);
        // 调用上面的方法进行时间偏移和排序
        return shiftDays(integerDays, timeDifference);
    }

    // 将Integer类型的List转换为String类型的List
    public static List<String> intsToStrings(List<Integer> integerList) {
        List<String> stringList = new ArrayList<>();
        for (Integer num : integerList) {
            stringList.add(num.toString());
        }
        return stringList;
    }

    // 将String类型的List转换为Integer类型的List
    public static List<Integer> stringsToInts(List<String> stringList) {
        List<Integer> integerList = new ArrayList<>();
        for (String str : stringList) {
            // Integer.parseInt throws NumberFormatException for a null, blank or non-numeric
            // entry, which aborts the whole conversion.
            integerList.add(Integer.parseInt(str));
        }
        return integerList;
    }

    public static int[] convertTime(int hours, int minutes, TimeZone fromTimezone, TimeZone toTimezone) {
        long currentTime = System.currentTimeMillis();

        // Offsets are taken at the current instant, so daylight saving follows today's date, not
        // the date the converted time is used on.
        int fromOffset = fromTimezone.getOffset(currentTime) / (60 * 1000); // 将源时区偏移量转换为分钟
        int toOffset = toTimezone.getOffset(currentTime) / (60 * 1000); // 将目标时区偏移量转换为分钟

        int totalMinutes = (hours * 60 + minutes - fromOffset + toOffset);

        int dayShift = 0;

        // E.g. 01:30 from UTC+8 to UTC: 90 - 480 + 0 = -390, plus 1440 gives 1050, so 17:30 with
        // dayShift -1. Only one wrap is applied, so the input must lie within a single day.
        if (totalMinutes < 0) {
            totalMinutes += 1440;
            dayShift = -1;
        } else if (totalMinutes >= 1440) {
            totalMinutes -= 1440;
            dayShift = 1;
        }

        int convertedHour = totalMinutes / 60;
        int convertedMinute = totalMinutes % 60;

        return new int[]{convertedHour, convertedMinute, dayShift};
    }

    public static int[] convertToUtc(int hours, int minutes) {
        return convertTime(hours, minutes, TimeZone.getDefault(), utcZone);
    }


}
