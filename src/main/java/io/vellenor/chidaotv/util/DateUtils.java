/*
 * Provides static helpers for birthdays stored as yyyyMMdd integers and for formatting, splitting
 * and subtracting time strings with SimpleDateFormat patterns. combineDate produces the integer
 * that getGenerationLabel, getYear and calculateAge read back, so all of them rely on the
 * eight-digit layout. Each formatting call creates a new SimpleDateFormat in the default locale
 * and time zone.
 */
package io.vellenor.chidaotv.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 出生日期
     */
    public static int combineDate(int year,int month,int date) {
        // For example, 1990, 5, 7 gives "1990" + "05" + "07", which becomes 19900507. Zero padding
        // keeps eight digits, so numeric order equals date order.
        StringBuffer buffer=new StringBuffer();
        buffer.append(year);
        if(month<10) {
            buffer.append("0");
        }
        buffer.append(month);
        if(date<10) {
            buffer.append("0");
        }
        buffer.append(date);

        int dateValue=Integer.parseInt(buffer.toString());

        return dateValue;
    }

    /**
     * 年份标签
     */
    public static String getGenerationLabel(int birthday) {
        String generation="未知年龄";

        // The ranges are half-open, so 19850101 is labelled "85后". Values before 19600101,
        // including 0, keep the unknown label.
        if(birthday>=19600101&&birthday<19700101) {
            generation="60后";
        } else if(birthday>=19700101&&birthday<19800101) {
            generation="70后";
        } else if(birthday>=19800101&&birthday<19850101) {
            generation="80后";
        } else if(birthday>=19850101&&birthday<19900101) {
            generation="85后";
        } else if(birthday>=19900101&&birthday<19950101) {
            generation="90后";
        } else if(birthday>=19950101&&birthday<20000101) {
            generation="95后";
        } else if(birthday>=20000101) {
            generation="00后";
        }

        return generation;
    }

    /**
     * 时间格式化
     */
    public static String formatTime(long timeInMillis,String pattern) {
        SimpleDateFormat sdf= new SimpleDateFormat(pattern);
        return sdf.format(new Date(timeInMillis));
    }


    /**
     * 小时:分钟
     */
    public static String formatHourMinute(String dateTime) {
        // Expects a string in a form such as yyyyMMddHHmm, where characters 8 and 9 are the hour
        // and 10 and 11 are the minute. A string shorter than 12 characters throws
        // StringIndexOutOfBoundsException.
        String hour=dateTime.substring(8, 10);
        String miniute=dateTime.substring(10, 12);

        return hour+":"+miniute;
    }

    public static String getYear(int birthday) {
        // Takes the first four decimal digits, which is the year only for eight-digit values.
        return String.valueOf(birthday).substring(0, 4);
    }

    public static int getYearValue(int birthday) {
        String year=getYear(birthday);

        return Integer.parseInt(year);
    }

    public static String getMonth(String birthday) {
        return birthday.substring(4, 6);
    }

    public static String getDay(String birthday) {
        return birthday.substring(6, 8);
    }

    /**
     * 计算年龄
     */
    public static int calculateAge(int birthday) {
        int ageValue=birthday;
        // Zero or negative input is returned unchanged. The age is only the difference in calendar
        // years, so a person born in year Y counts as currentYear − Y even before the birthday.
        if(birthday>0) {
            int birthYear=DateUtils.getYearValue(birthday);

            Calendar c = Calendar.getInstance();
            int year=c.get(Calendar.YEAR);

            ageValue=year-birthYear;
        }
        return ageValue;
    }

    /**
     * 计算两个时间间隔
     */
    public static Long[] getDateDiff(String start,String end,String pattern) {
        Long[] diff=null;
        SimpleDateFormat sdf= new SimpleDateFormat(pattern);
        try {
            // Element 0 is total days divided by 365, ignoring leap years. Element 1 is total
            // days, not the remainder after years, and hour, minute and second are remainders. For
            // example, 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second. An end before the
            // start gives negative values, and a parse failure returns null.
            long l = sdf.parse(end).getTime() - sdf.parse(start).getTime();

            long year = l/(365L*24*60*60*1000);
            long day = l/(24*60*60*1000);
            long hour = (l/(60*60*1000)-day*24);
            long min = ((l/(60*1000))-day*24*60-hour*60);
            long s = (l/1000-day*24*60*60-hour*60*60-min*60);

            diff=new Long[5];
            diff[0]=year;
            diff[1]=day;
            diff[2]=hour;
            diff[3]=min;
            diff[4]=s;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return diff;
    }

    /**
     * 计算两个时间小时和分钟差
     */
    public static Long[] getHourMinuteDiff(String start,String end,String pattern) {
        Long[] diff=null;
        SimpleDateFormat sdf= new SimpleDateFormat(pattern);
        try {
            // Whole days are dropped, so 25 h 30 min gives {1, 30}. A parse failure returns null.
            long l = sdf.parse(end).getTime() - sdf.parse(start).getTime();

            long day = l/(24*60*60*1000);
            long hour = (l/(60*60*1000)-day*24);
            long min = ((l/(60*1000))-day*24*60-hour*60);

            diff=new Long[2];
            diff[0]=hour;
            diff[1]=min;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return diff;
    }

    /**
     * 当前时间
     */
    public static String formatNow(String pattern) {
        long now=System.currentTimeMillis();
        SimpleDateFormat sdf= new SimpleDateFormat(pattern);
        return sdf.format(new Date(now));
    }
}
