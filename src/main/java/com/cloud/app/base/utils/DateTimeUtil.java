/*
 * Formats dates and durations into display strings, parses date strings, and reads a stored
 * factory-reset time. Unit words such as yesterday, second, minute, hour and day come from app
 * string resources through BaseApp's context, so that context must be ready before the
 * resource-based formatters run. The millisecond constants below are shared by formatSeconds and
 * getDayInterval. All parsing and formatting uses SimpleDateFormat in the device's default time
 * zone, except the UTC offset text in getFactoryResetTime.
 */
package com.cloud.app.base.utils;

import android.content.Context;

import com.cloud.app.base.BaseApp;
import com.cloud.app.base.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * description 日期时间工具类
 */

public class DateTimeUtil {

    private static final long minute = 60 * 1000;//1分钟
    private static final long hour = 60 * minute;//1小时
    private static final long day = 24 * hour;//1天
    /**
     * Month is a fixed 31 days and year is twelve of those, not calendar lengths.
     */
    private static final long month = 31 * day;//月
    private static final long year = 12 * month;//年
    public static final String NORM_DATETIME_MINUTE_PATTERN = "yyyy-MM-dd HH:mm";

    /**
     * 时间戳格式化
     */
    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        int nowDay = calendar.get(Calendar.DAY_OF_YEAR);
        int nowYear = calendar.get(Calendar.YEAR);
        // Today's day-of-year and year must be read before setTime, because setTime overwrites the
        // calendar with the given date.
        calendar.setTime(date);
        int currentYear = calendar.get(Calendar.YEAR);
        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
        int minute = calendar.get(Calendar.MINUTE);
        // The hour is not padded but the minute is, so 9 hours 5 minutes gives "9:05".
        String minuteStr = calendar.get(Calendar.HOUR_OF_DAY) + ":";
        if (minute < 10) {
            minuteStr = minuteStr + "0" + minute;
        } else {
            minuteStr = minuteStr + minute;
        }
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        if (nowDay == currentDay && nowYear == currentYear) {
            return minuteStr;
        } else if (nowDay - currentDay == 1 && nowYear == currentYear) {
            return BaseApp.Companion.getContext().getString(R.string.date_yesterday) + minuteStr;
        } else {
            // The full form is year/month/day then the time with a trailing space; Calendar months
            // start at 0, hence the +1.
            StringBuilder format = new StringBuilder();
            //年/月/日
            format.append(currentYear + "/");
            format.append((calendar.get(Calendar.MONTH) + 1) + "/");
            format.append(calendar.get(Calendar.DAY_OF_MONTH) + " ");
            format.append(minuteStr + " ");
            return format.toString();
        }
    }

    /**
     * 时间戳（形如:1小时20分30秒）
     */

    public static String formatSeconds(long seconds) {
        // Values up to and including 60 stay in seconds, because the checks use > 60. For example,
        // 3725 becomes 62 minutes and then 1 hour, giving 1 hour, 2 minutes and 5 seconds in the
        // resource unit words.
        String timeStamp = seconds + BaseApp.Companion.getContext().getString(R.string.date_second_short);
        long temp = seconds;
        if (seconds > 60) {
            timeStamp = seconds % 60 + BaseApp.Companion.getContext().getString(R.string.date_second_short);
            //分
            seconds = seconds / 60;
            timeStamp = seconds + BaseApp.Companion.getContext().getString(R.string.date_minute_short) + temp % 60 + BaseApp.Companion.getContext().getString(R.string.date_second_short);
            if (seconds > 60) {
                timeStamp = seconds % 60 + BaseApp.Companion.getContext().getString(R.string.date_minute_short) + temp % 60 + BaseApp.Companion.getContext().getString(R.string.date_second_short);
                //小时
                seconds = seconds / 60;
                timeStamp = seconds + BaseApp.Companion.getContext().getString(R.string.date_hour_short) + temp / 60 % 60
                        + BaseApp.Companion.getContext().getString(R.string.date_minute_short) + temp % 60 + BaseApp.Companion.getContext().getString(R.string.date_second_short);
                // Here seconds already holds whole hours. When the total is an exact multiple of
                // 86400, only days are shown, so 172800 gives 2 days.
                if (temp % (day / 1000) == 0) {
                    //天
                    timeStamp = seconds / 24 + BaseApp.Companion.getContext().getString(R.string.date_day_short);
                } else {
                    // At 24 hours or more, days and leftover hours replace the plain hour count.
                    // For example, 90061 gives 1 day, 1 hour, 1 minute and 1 second.
                    if (seconds >= 24) {
                        timeStamp = seconds / 24 + BaseApp.Companion.getContext().getString(R.string.date_day_short) + seconds % 24 +
                                BaseApp.Companion.getContext().getString(R.string.date_hour_short) + temp / 60 % 60
                                + BaseApp.Companion.getContext().getString(R.string.date_minute_short) + temp % 60 + BaseApp.Companion.getContext().getString(R.string.date_second_short);
                    }
                }
            }
        }
        return timeStamp;
    }

    /**
     * 00:00:00
     */
    public static String formatSecondsTo00(int seconds) {

        // 3725 gives "01:02:05", 65 gives "01:05" and 5 gives "00:05". Minutes always show, but
        // hours only when non-zero.
        int second = seconds % 60;//秒
        int minute = seconds / 60;//分
        String secondStr;
        String minuteStr;
        String hourStr;
        if (minute > 0) {
            minute = minute % 60;
            // Hours are not wrapped at 24, so 100 hours gives "100:00:00".
            int hour = (seconds / 60) / 60;//时
            if (hour > 0) {
                secondStr = second >= 10 ? second + "" : "0" + second;
                minuteStr = minute >= 10 ? minute + "" : "0" + minute;
                hourStr = hour >= 10 ? hour + "" : "0" + hour;
                return hourStr + ":" + minuteStr + ":" + secondStr;
            } else {
                secondStr = second >= 10 ? second + "" : "0" + second;
                minuteStr = minute >= 10 ? minute + "" : "0" + minute;
                return minuteStr + ":" + secondStr;
            }
        } else {
            secondStr = second >= 10 ? second + "" : "0" + second;
            return "00:" + secondStr;
        }
    }

    /**
     * Leading zero units are dropped, but once one unit is written every smaller unit follows,
     * zero-padded to two digits. Days are not padded. For example, 3725000 ms gives "01:02:05",
     * 5000 gives "05", and anything under one second gives an empty string. Leftover milliseconds
     * never appear in the result, and a null ms throws on unboxing.
     */
    public static String formatTime(Long ms) {
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        Long day = ms / dd;
        Long hour = (ms - day * dd) / hh;
        Long minute = (ms - day * dd - hour * hh) / mi;
        Long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        Long milliSecond = ms - day * dd - hour * hh - minute * mi - second * ss;

        StringBuffer sb = new StringBuffer();
        if (day > 0) {
            sb.append(day);
        }
        if (hour > 0 || sb.length() > 0) {
            if (sb.length() > 0) {
                sb.append(":");
            }
            if (hour >= 10) {
                sb.append(hour);
            } else {
                sb.append("0" + hour);
            }
        }
        if (minute > 0 || sb.length() > 0) {
            if (sb.length() > 0) {
                sb.append(":");
            }
            if (minute >= 10) {
                sb.append(minute);
            } else {
                sb.append("0" + minute);
            }
        }
        if (second > 0 || sb.length() > 0) {
            if (sb.length() > 0) {
                sb.append(":");
            }
            if (second >= 10) {
                sb.append(second);
            } else {
                sb.append("0" + second);
            }
        }
        return sb.toString();
    }

    public static long getStringToDate(String dateString, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        // If parsing fails, the pre-filled current time is returned instead of throwing.
        Date date = new Date();
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    public static String dateFormat(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Uses NORM_DATETIME_MINUTE_PATTERN, e.g. "yyyy-MM-dd HH:mm".
     */
    public static String dateFormat(Date date) {
        return dateFormat(date, NORM_DATETIME_MINUTE_PATTERN);
    }

    /*
     * 返回两个日期之间的天数
     */
    public static long getDayInterval(Date time1, Date time2) throws Exception {
        // Formatting and re-parsing with a date-only pattern moves both dates to local midnight,
        // so the time of day is ignored.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        if (time1 != null) {
            time1 = sdf.parse(sdf.format(time1));
        }
        if (time2 != null) {
            time2 = sdf.parse(sdf.format(time2));
        }
        // Rounding absorbs days that are 23 or 25 hours long at daylight-saving changes. The
        // result is positive when time2 is later, and a null argument throws NullPointerException
        // here.
        return Math.round((time2.getTime() - time1.getTime()) / (double) day);
    }


    public static String getFactoryResetTime() {

        File datetime_file = new File("/mnt/vendor/datetime.txt");
        String ret = null;

        if (datetime_file.exists()) {
            FileReader fileReader = null;//创建FileReader用来读取文件
            BufferedReader bufferedReader = null;//创建BufferedReader按行读取文件
            String sb = null;//记录文件的完整内容
            try {
                fileReader = new FileReader(datetime_file);//初始化FIleReader,注意捕捉异常
                bufferedReader = new BufferedReader(fileReader);//初始化BufferedReader
                StringBuilder stringBuilder = new StringBuilder();//初始化StringBuilder
                String bufferString = "";//创建字符串记录每次读取的一行字符串
                // Lines are joined with no separator, so the file's text is expected to be a
                // single timestamp.
                while ((bufferString = bufferedReader.readLine()) != null) {//循环读取
                    stringBuilder.append(bufferString);//每次读取加入StringBuider中
                }
                sb = stringBuilder.toString();//获得完整数据
            } catch (Exception e) {
                LogUtils.e("DateTimeUtil", "getFactoryResetTime e: " + e);
                // A read error gives null, and the finally block still closes both readers.
                return null;
            } finally {
                try {
                    if (null != bufferedReader)
                        bufferedReader.close();//关闭文件流

                    if (null != fileReader)
                        fileReader.close();//关闭文件流
                } catch (Exception e) {
                    LogUtils.e("DateTimeUtil", "getFactoryResetTime e: " + e);
                }
            }

            TimeZone timeZone = Calendar.getInstance().getTimeZone();
            try {
                // The file text is parsed as local "yyyy-MM-dd'T'HH:mm:ss", shifted by the zone's
                // raw offset (daylight saving not included), and formatted again in that same
                // pattern.
                SimpleDateFormat inSdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                long timeTemp = 0;

                if (sb != null)
                    timeTemp = inSdf.parse(sb).getTime();

                timeTemp = timeTemp + timeZone.getRawOffset();
                Date msTime = new Date();
                msTime.setTime(timeTemp);
                String msStr = inSdf.format(msTime);

                long timeOffset = timeZone.getRawOffset();
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                // The absolute offset in milliseconds is formatted as a UTC time of day to get its
                // HH:mm text. For example, 28800000 ms gives "08:00", and a -5 hour offset gives
                // "05:00", with the sign added below.
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

                Date msOffset = new Date();
                msOffset.setTime(Math.abs(timeOffset));
                String offsetStr = sdf.format(msOffset);

                StringBuffer sBuffer = new StringBuffer();
                // The result is the shifted time, then ".000", then the signed offset, e.g.
                // "...T10:00:00.000+08:00".
                if (timeOffset >= 0) {
                    sBuffer.append(msStr);
                    sBuffer.append(".000+");
                    sBuffer.append(offsetStr);
                } else {
                    sBuffer.append(msStr);
                    sBuffer.append(".000-");
                    sBuffer.append(offsetStr);
                }

                ret = sBuffer.toString();
            } catch (Exception e) {
                LogUtils.e("DateTimeUtil", "getFactoryResetTime Exception e: " + e);
                return null;
            }
        } else {
            LogUtils.e("DateTimeUtil", "getFactoryResetTime file not exist: ");
        }

        return ret;
    }

}
