package kelvin.yih.framework.common.utils;

import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 描述： 日期类工具
 * 特点： 可获取以及切换当前日期，可选日期格式进行日期转换
 */
public class DateUtils {

    /**
     * 日期转换：date 转制定格式 String
     *
     * @param date
     * @return
     */
    public static String dateToString(Date date, String stringType) {
        // A new SimpleDateFormat is made per call because instances are not thread-safe. It uses
        // the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(stringType);
        return sdf.format(date);
    }

    /**
     * 日期转换：date 转制定格式 String
     *
     * @param date
     * @return
     */
    public static String dateToString(Date date, String stringType, int gmt) {
        SimpleDateFormat sdf = new SimpleDateFormat(stringType);
        sdf.setTimeZone(gmtZone(gmt));
        return sdf.format(date);
    }

    /**
     * The zone ID is built as text, e.g. gmt 8 gives "GMT+8" and gmt -5 gives "GMT-5".
     */
    private static TimeZone gmtZone(int gmt) {
        return TimeZone.getTimeZone("GMT" + (gmt < 0 ? "" : "+") + gmt);
    }

    /**
     * 日期转换：long 转制定格式 String
     *
     * @param time
     * @param stringType
     * @return
     */
    public static String longToString(long time, String stringType) {
        Date date = new Date(time);
        return dateToString(date, stringType);
    }

    /**
     * 日期转换：long 转制定格式 String
     *
     * @param time
     * @param stringType 用于判断日期对象是否不变
     * @param gmt        用于修正时区 gmt = 23 -> ${date} + 23
     * @return
     */
    public static String longToString(long time, String stringType, int gmt) {
        // Formatted in the given zone; the pattern itself leaves out the fields it lacks.
        Date date = new Date(time);
        return dateToString(date, stringType, gmt);
    }

    /**
     * 日期转换：long 转 Date
     *
     * @param millisecond (毫秒数)
     * @param stringType  (同于判断日期对象是否不变)
     * @return
     */
    public static Date longToDate(long millisecond, String stringType) {
        Date date = new Date(millisecond);
        // The round trip through the pattern drops every field the pattern lacks, e.g.
        // "yyyy-MM-dd" yields local midnight. The result is null if parsing fails.
        return stringToDate(dateToString(date, stringType), stringType);
    }

    /**
     * 日期转换：String 转 Date
     *
     * @param sDateTime 日期数据
     * @param stringType 日期格式
     * @return
     */
    public static Date stringToDate(String sDateTime, String stringType) {
        Date dDateTime = null;
        SimpleDateFormat sdf = new SimpleDateFormat(stringType);
        try {
            // Parse errors are only printed, and the method then returns null.
            dDateTime = sdf.parse(sDateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dDateTime;
    }

    /**
     * 日期转换：String 转时间戳 long
     *
     * @param sDateTime 时间
     * @param stringType 日期格式
     * @param gmt        时区
     * @return
     */
    public static long stringToLong(String sDateTime, String stringType, int gmt) {
        SimpleDateFormat sdf = new SimpleDateFormat(stringType);
        sdf.setTimeZone(gmtZone(gmt));// 设置时区
        try {
            Date dDateTime = sdf.parse(sDateTime);
            if (dDateTime != null) {
                return dDateTime.getTime();
            }
        } catch (ParseException e) {
            Log.w(e);
        }
        // Unparsable input gives 0, which cannot be told apart from the epoch itself.
        return 0;
    }

    /**
     * 日期转换：String 转时间戳 long
     *
     * @param sDateTime 时间
     * @return
     */
    public static long stringToLong(String sDateTime, String stringType) {
        Date dDateTime = stringToDate(sDateTime, stringType);
        // An unparsable string gives 0 here as well.
        if (dDateTime == null) {
            return 0;
        }
        return dateToLong(dDateTime);
    }

    /**
     * 日期转换：Date 转时间戳 long
     *
     * @param dDateTime
     * @return
     */
    public static long dateToLong(Date dDateTime) {
        return dDateTime.getTime();
    }

    /**
     * 日期时间间隔比较
     *
     * @param dateTime
     * @return true : 时间间隔过长 false : 时间间隔未达到预定值
     */
    public static boolean interval(Long dateTime) {
        // Two hours is 7,200,000 ms.
        return interval(dateTime, 60 * 60 * 2 * 1000L);//2个小时
    }

    /**
     * 日期时间间隔比较
     *
     * @param dateTime
     * @param time     间隔时长
     * @return true : 时间间隔过长 false : 时间间隔未达到预定值
     */
    public static boolean interval(Long dateTime, Long time) {
        long newTime = dateToLong(new Date());
        return interval(dateTime, newTime, time);
    }

    /**
     * 日期时间间隔比较
     *
     * @param olderTime 先前戳
     * @param newTime   现时戳
     * @param intervalTime  间隔比较
     * @return true : 时间间隔过长 false : 时间间隔未达到预定值
     */
    public static boolean interval(Long olderTime, Long newTime, Long intervalTime) {
        // The comparison is strict, so an elapsed time exactly equal to the interval gives false.
        // The Long arguments are unboxed.
        return (newTime - olderTime) > intervalTime;
    }

    /**
     * 判断所传日期是否与当日日期一致
     * @param date
     * @return
     */
    public static boolean isToday(long date) {
        return isSameDay(date, System.currentTimeMillis());
    }

    /**
     * 比较两个Long类型的日期，判断是否是同一天
     *
     * @param time1
     * @param time2
     * @return
     */
    public static boolean isSameDay(long time1, long time2) {
        Date date1 = new Date(time1);
        Date date2 = new Date(time2);
        return isSameDay(date1, date2);
    }

    /**
     * 比较两个Date类型的日期，判断是否是同一天
     *
     * @param date1 日期1
     * @param date2 日期2
     * @return true 日期是同一天 false 日期不是同一天
     */
    public static boolean isSameDay(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return false;
        }
        // Fields are read in the default time zone, so two instants count as the same day only by
        // local calendar.
        Calendar date2Ins = Calendar.getInstance();
        date2Ins.setTime(date2);

        Calendar date1Ins = Calendar.getInstance();
        date1Ins.setTime(date1);

        if (date2Ins.get(Calendar.YEAR) == date1Ins.get(Calendar.YEAR) &&
                date2Ins.get(Calendar.MONTH) == date1Ins.get(Calendar.MONTH) &&
                date2Ins.get(Calendar.DAY_OF_MONTH) == date1Ins.get(Calendar.DAY_OF_MONTH)) {

            return true;
        }
        return false;
    }


    /**
     * 判断所传日期是否与当前日期是同一年
     *
     * @param time
     * @return true 日期是同一年 false 日期不是同一年
     */
    public static boolean isSameYear(long time) {
        return isSameYear(new Date(time), getNowTime());
    }
    /**
     * 判断所传日期是否是同一年
     *
     * @param date1 日期1
     * @param date2 日期2
     * @return true 日期是同一年 false 日期不是同一年
     */
    public static boolean isSameYear(Date date1, Date date2) {
        boolean result = false;
        if (date1 == null || date2 == null) {
            return false;
        }
        Calendar date2Ins = Calendar.getInstance();
        date2Ins.setTime(date2);

        Calendar date1Ins = Calendar.getInstance();
        date1Ins.setTime(date1);

        if (date2Ins.get(Calendar.YEAR) == date1Ins.get(Calendar.YEAR)) {
            result = true;
        }
        return result;
    }

    /**
     * 获取当前日期
     *
     * @return
     */
    public static Date getNowTime() {
        return new Date();
    }

    /**
     * 获取当前日期时戳
     * @return 当前日期时戳 (s)
     */
    public static String getNowTimeToString() {
        // The result is seconds since the epoch, not milliseconds.
        return Long.toString((int) (getNowTime().getTime() / 1000));
    }


    /**
     * 获取当前日期时戳
     * @return 当前日期时戳
     */
    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * 获取日期
     *
     * @param field 输入的时间单位标识
     * @return 时间单位对应的值
     */
    public static int getNowTime(int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getNowTime());
        return calendar.get(field);
    }

    /**
     * 历史订单时间格式最终转换
     *
     * @param longTime
     * @return
     */
    public static String orderHistory(long longTime) {
        boolean isSameYear = isSameYear(longTime);
        // The year is left out when the time falls in the current year.
        String stringType = "yyyy年 MM月dd日";
        if (isSameYear) {
            stringType = "MM月dd日";
        }
        return longToString(longTime, stringType);
    }

    /**
     * 日期转换：String 转 Date
     *
     * @param sDateTime
     * @return
     */
    public static Date strToDate(String sDateTime) {
        Date dDateTime = null;
        String stringType = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(stringType);
        try {
            // parse reads only the leading "yyyy-MM-dd" and ignores trailing text, so "2020-01-02
            // 10:00:00" parses to that day's midnight.
            dDateTime = sdf.parse(sDateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dDateTime;
    }
    /**
     * 判断所传日期是否是同一天
     * @param date1
     * @param date2
     * @return true 日期是同一天 false 日期不是同一天
     */
    public static boolean isSameDay(String date1, String date2) {
        Date date1Ins = strToDate(date1);
        Date date2Ins = strToDate(date2);
        // A date that cannot be read is no day, so it matches none.
        if (date1Ins == null || date2Ins == null) {
            return false;
        }
        String stringType = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(stringType);
        String day1 = sdf.format(date1Ins);
        String day2 = sdf.format(date2Ins);
        if (day1.equals(day2)) {
            return true;
        }
        return false;
    }

    /**
     * 日期转换：Date 转制定格式 String
     *
     * @param date
     * @return
     */
    public static String formatDateTime(Date date) {
        String stringType = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(stringType);
        return sdf.format(date);
    }
    /**
     * 计算两个日期的间隔时间
     * @param startTime
     * @param endTime
     * @return 间隔秒数
     */
    public static int getInterval(String startTime, String endTime) {
        //string转为date
        Date date1 = null;
        Date date2 = null;

        String stringType = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat df = new SimpleDateFormat(stringType);
        int seconds = 0;
        try {
            date1 = df.parse(startTime);
            date2 = df.parse(endTime);
            // The difference is truncated toward zero, is negative when the end comes first, and
            // is 0 on a parse failure.
            seconds = (int) ((date2.getTime() - date1.getTime()) / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return seconds;
    }
    /**
     * 获取间隔时间
     * @param time 出发考试时间
     * @return 间隔日期
     */
    public static int getIntervalDay(long time) {
        return getIntervalDay(System.currentTimeMillis(), time);
    }

    /**
     * 获取间隔时间
     * @param nowTime 当前日期
     * @param plsTime 出发考试日期
     * @return 间隔日期
     */
    public static int getIntervalDay(long nowTime, long plsTime) {
        int result = 0;
        try {
            Calendar nowCalendar = Calendar.getInstance();
            // 当前时间
            nowCalendar.setTimeInMillis(nowTime);
            Calendar plsCalendar = Calendar.getInstance();
            // 考试时间
            plsCalendar.setTimeInMillis(plsTime);
            // Both are taken to the start of their day, so the whole days between them count
            // across years too; rounding absorbs a daylight-saving hour.
            for (Calendar calendar : new Calendar[]{nowCalendar, plsCalendar}) {
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
            }
            // Taking the absolute value makes the argument order irrelevant.
            result = (int) Math.abs(Math.round((plsCalendar.getTimeInMillis() - nowCalendar.getTimeInMillis()) / (1000d * 60 * 60 * 24)));
        } catch (Exception e) {
            Log.w(e);
        }
        return result;
    }

    /**
     * 判断指定日期是否为当天
     * @param date
     * @return
     */
    public static boolean isCurrentDay(String date) {
        // The string includes the time, but isSameDay reads only its date part.
        String curDate = formatDateTime(getNowTime());
        return isSameDay(date, curDate);
    }

    /**
     * @param startHour 开始小时
     * @param startMinute 开始分钟
     * @param endHour 结束小时
     * @param endMinute 结束分钟
     * @return 启动时间段内返回true，否则返回false
     */
    public static boolean isCurrentInTimeScope(int startHour, int startMinute, int endHour, int endMinute) {
        boolean result = false;
        // One day is 86,400,000 ms.
        final long aDayInMillis = 1000 * 60 * 60 * 24;
        final long currentTimeMillis = System.currentTimeMillis();

        final Time nowTime = new Time();
        nowTime.set(currentTimeMillis);

        final Time startTime = new Time();
        startTime.set(currentTimeMillis);
        // Seconds keep the current value in all three Times, so the whole end minute counts as
        // inside, e.g. until 06:00:59 for an end of 06:00.
        startTime.hour = startHour;
        startTime.minute = startMinute;

        final Time endTime = new Time();
        endTime.set(currentTimeMillis);
        endTime.hour = endHour;
        endTime.minute = endMinute;

        // A start not before the end is treated as crossing midnight, e.g. 22:00 to 06:00. The
        // start moves back a day, which covers 00:00 to 06:00. The check below adds today's 22:00
        // onward. Equal start and end take this path.
        if (!startTime.before(endTime)) {
            startTime.set(startTime.toMillis(true) - aDayInMillis);
            result = !nowTime.before(startTime) && !nowTime.after(endTime);
            Time startTimeInThisDay = new Time();
            startTimeInThisDay.set(startTime.toMillis(true) + aDayInMillis);
            if (!nowTime.before(startTimeInThisDay)) {
                result = true;
            }
        } else {
            result = !nowTime.before(startTime) && !nowTime.after(endTime);
        }
        return result;
    }

    /**
     * 判断当前时间是否在指定时间段内
     * @param startDate
     * @param endDate
     * @return
     */
    public static boolean restTime(long startDate, long endDate) {
        // Both bounds are strict. Outside them, the clock-time comparison below decides.
        if (currentTime() > startDate && currentTime() < endDate) {
            return true;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getNowTime());
        // Clock times are compared as minutes of the day, from the 24-hour field.
        int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
        int nowMinute = nowHour * 60 + calendar.get(Calendar.MINUTE);
        calendar = Calendar.getInstance();
        calendar.setTime(new Date(startDate));
        int sHour = calendar.get(Calendar.HOUR_OF_DAY);
        int sMinute = sHour * 60 + calendar.get(Calendar.MINUTE);
        calendar = Calendar.getInstance();
        calendar.setTime(new Date(endDate));
        int eHour = calendar.get(Calendar.HOUR_OF_DAY);
        int eMinute = eHour * 60 + calendar.get(Calendar.MINUTE);

        if (sMinute < eMinute && sMinute <= nowMinute && nowMinute <= eMinute) {
            return true;
        } else if (sMinute > eMinute && (sMinute <= nowMinute || nowMinute <= eMinute)) {
            // A start after the end crosses midnight, e.g. 22:00 to 06:00.
            return true;
        }
        return false;
    }
    /**
     * 判断当前小时是否在指定时间段外
     * @param startHour
     * @param endHour
     * @return
     */
    public static boolean restTime(int startHour, int endHour) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getNowTime());
        int nowTimeHour = calendar.get(Calendar.HOUR_OF_DAY);
        // With start > end, false is returned when the hour lies within [end, start]. Equal hours
        // always give false.
        if (startHour > endHour) {
            if (startHour >= nowTimeHour && nowTimeHour >= endHour) {
                return false;
            }
            return true;
        } else if (startHour < endHour) {
            if (startHour >= nowTimeHour || nowTimeHour >= endHour) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }
    /**
     * 获取当天日期以及星期
     * @return
     */
    public static String returnNowDay() {
        String result = "";
        Calendar cal = Calendar.getInstance();
        String dayNames[] = {"日","一","二","三","四","五","六"};
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, matching dayNames indices 0 to 6.
        int dayNumber = cal.get(Calendar.DAY_OF_WEEK);
        // Calendar.MONTH is zero-based.
        int month = cal.get(Calendar.MONTH) + 1;
        int date = cal.get(Calendar.DATE);
        switch (dayNumber) {
            case 1:result = dayNames[0];break;
            case 2:result = dayNames[1];break;
            case 3:result = dayNames[2];break;
            case 4:result = dayNames[3];break;
            case 5:result = dayNames[4];break;
            case 6:result = dayNames[5];break;
            case 7:result = dayNames[6];break;
            default:break;
        }
        // Pads to two digits, e.g. 3 gives "03".
        String monthText = (month < 10) ? "0" + month : String.valueOf(month);
        String dateText = (date < 10) ? "0" + date : String.valueOf(date);
        result = monthText + "-" + dateText + " " + "星期" + result;

        return result;
    }

    /**
     * 返回当前日期的格式化字符串
     * @param format 格式化字符串
     * @return
     */
    public static String formatDateRange(String format) {
        Calendar calendar = Calendar.getInstance();
        return dateToString(calendar.getTime(), format);
    }
}
