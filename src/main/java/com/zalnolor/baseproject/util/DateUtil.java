package com.zalnolor.baseproject.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 * <p>
 * 日期 yyyy-MM-dd，日期时间 yyyy-MM-dd HH:mm:ss，月份 yyyy-MM；
 * 周为 "开始日期--结束日期"（周一到周日，各为 10 位的 WEEK_PATTERN），
 * 调用方按 substring(0, 10) 和 substring(12, 22) 取两端日期。
 * 解析时只读取字符串开头符合格式的部分，例如日期格式可以直接解析日期时间字符串。
 */
public class DateUtil {

    /** 日期格式 */
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    /** 日期时间格式 */
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /** 周标题中日期的格式 */
    public static final String WEEK_PATTERN = "yyyy.MM.dd";

    /** 月份格式 */
    private static final String MONTH_PATTERN = "yyyy-MM";
    /** 周标题中开始、结束日期之间的分隔符（2 个字符） */
    private static final String WEEK_SEPARATOR = "--";

    /**
     * Each call gets its own SimpleDateFormat because instances are not thread-safe. The default
     * locale and time zone apply.
     */
    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern);
    }

    /**
     * 转换日期格式，无法按 from 解析时原样返回
     *
     * @param date 日期字符串
     * @param from 原格式
     * @param to   新格式
     */
    public static String ChangeDatePattern(String date, String from, String to) {
        try {
            // If parsing with from fails, the input comes back unchanged, so callers cannot tell
            // success from failure by the result alone.
            return format(to).format(format(from).parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * 当前日期时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getNow() {
        return format(DATE_TIME_PATTERN).format(new Date());
    }

    /**
     * 当前日期 yyyy-MM-dd
     */
    public static String getNowDate() {
        return format(DATE_PATTERN).format(new Date());
    }

    /**
     * 当前月份 yyyy-MM
     */
    public static String getNowMonth() {
        return format(MONTH_PATTERN).format(new Date());
    }

    /**
     * 本周（周一到周日）
     */
    public static String getNowWeek() {
        return weekOf(new Date());
    }

    /**
     * 当前月 MM
     */
    public static String getMonthDate() {
        return format("MM").format(new Date());
    }

    /**
     * 当前年 yyyy
     */
    public static String getYearDate() {
        return format("yyyy").format(new Date());
    }

    /**
     * 前一天 yyyy-MM-dd
     */
    public static String getBeforeDate(String date) throws ParseException {
        return getBeforeDate(date, 1);
    }

    /**
     * days 天之前的日期 yyyy-MM-dd
     *
     * @param date 以 yyyy-MM-dd 开头的日期
     */
    public static String getBeforeDate(String date, int days) throws ParseException {
        return addDays(date, -days);
    }

    /**
     * 后一天 yyyy-MM-dd
     */
    public static String getAfterDate(String date) throws ParseException {
        return addDays(date, 1);
    }

    private static String addDays(String date, int days) throws ParseException {
        return add(DATE_PATTERN, date, Calendar.DAY_OF_MONTH, days);
    }

    /**
     * 按 pattern 解析 value，在 field 上加 amount 后按同一格式返回
     */
    private static String add(String pattern, String value, int field, int amount) throws ParseException {
        SimpleDateFormat sdf = format(pattern);
        Calendar calendar = Calendar.getInstance();
        // The parsed value uses the default time zone. For DATE_PATTERN and MONTH_PATTERN the
        // missing fields are midnight and day 1.
        calendar.setTime(sdf.parse(value));
        // Calendar.add carries into larger fields. Adding one day to the last day of a month gives
        // day 1 of the next month.
        calendar.add(field, amount);
        return sdf.format(calendar.getTime());
    }

    /**
     * seconds 秒之后的时间（可为负数）yyyy-MM-dd HH:mm:ss
     */
    public static String getAfterSecond(String time, int seconds) throws ParseException {
        return add(DATE_TIME_PATTERN, time, Calendar.SECOND, seconds);
    }

    /**
     * 上一周
     *
     * @param week 以 WEEK_PATTERN 日期开头的字符串（周标题或其开始日期）
     */
    public static String getBeforeWeek(String week) throws ParseException {
        return addWeeks(week, -1);
    }

    /**
     * 下一周
     *
     * @param week 以 WEEK_PATTERN 日期开头的字符串（周标题或其开始日期）
     */
    public static String getAfterWeek(String week) throws ParseException {
        return addWeeks(week, 1);
    }

    private static String addWeeks(String week, int weeks) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(format(WEEK_PATTERN).parse(week));
        // A week is moved as 7 days and then normalised by weekOf, so any day inside the week
        // works as input.
        calendar.add(Calendar.DAY_OF_MONTH, 7 * weeks);
        return weekOf(calendar.getTime());
    }

    /**
     * date 所在周：周一--周日
     */
    private static String weekOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // 周一为 0，周日为 6
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // Calendar numbers Sunday as 1 and Saturday as 7. Monday gives (2+5)%7 = 0, Wednesday
        // gives (4+5)%7 = 2, and Sunday gives (1+5)%7 = 6 days back to Monday.
        calendar.add(Calendar.DAY_OF_MONTH, -offset);
        SimpleDateFormat sdf = format(WEEK_PATTERN);
        String begin = sdf.format(calendar.getTime());
        // Monday plus 6 is Sunday. Each date is 10 characters and "--" is 2, so the end date sits
        // at substring(12, 22).
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        return begin + WEEK_SEPARATOR + sdf.format(calendar.getTime());
    }

    /**
     * 上一月 yyyy-MM
     */
    public static String getBeforeMonth(String month) throws ParseException {
        return addMonths(month, -1);
    }

    /**
     * 下一月 yyyy-MM
     */
    public static String getAfterMonth(String month) throws ParseException {
        return addMonths(month, 1);
    }

    private static String addMonths(String month, int months) throws ParseException {
        return add(MONTH_PATTERN, month, Calendar.MONTH, months);
    }

    /**
     * 月份第一天 yyyy-MM-dd
     *
     * @param month yyyy-MM
     */
    public static String getMonthBeginDate(String month) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(format(MONTH_PATTERN).parse(month));
        // Parsing yyyy-MM sets the day to 1, so this is always the 01 of that month.
        return format(DATE_PATTERN).format(calendar.getTime());
    }

    /**
     * 月份最后一天 yyyy-MM-dd
     *
     * @param month yyyy-MM
     */
    public static String getMonthEndDate(String month) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(format(MONTH_PATTERN).parse(month));
        // After parsing, the day is 1. getActualMaximum gives 28 to 31 for that month and year,
        // e.g. 29 for February in a leap year.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format(DATE_PATTERN).format(calendar.getTime());
    }

    /**
     * 比较两个时间 yyyy-MM-dd HH:mm:ss
     *
     * @return 1 time1 晚于 time2；0 相等；-1 time1 早于 time2 或无法解析
     */
    public static int compareTime(String time1, String time2) {
        try {
            SimpleDateFormat sdf = format(DATE_TIME_PATTERN);
            int result = sdf.parse(time1).compareTo(sdf.parse(time2));
            // compareTo may return any sign value. It is reduced to exactly 1, 0 or -1.
            return result > 0 ? 1 : (result < 0 ? -1 : 0);
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparsable input also returns -1, the same as "earlier".
            return -1;
        }
    }

    /**
     * 距 time 已过去的分钟数（time 为 yyyy-MM-dd HH:mm:ss）
     *
     * @return 分钟数；无法解析时返回 Long.MAX_VALUE，按超时处理
     */
    public static long compareTime(String time) {
        try {
            long millis = new Date().getTime() - format(DATE_TIME_PATTERN).parse(time).getTime();
            // Integer division truncates toward zero: 119 seconds give 1 minute. A time in the
            // future gives zero or a negative count.
            return millis / (60 * 1000);
        } catch (ParseException e) {
            e.printStackTrace();
            return Long.MAX_VALUE;
        }
    }

    /**
     * time 比当前时间晚多少秒（time 为 yyyy-MM-dd HH:mm:ss）
     *
     * @return 大于 0 表示 time 晚于现在
     */
    public static long compareTimeRuturnSec(String time) throws ParseException {
        long millis = format(DATE_TIME_PATTERN).parse(time).getTime() - new Date().getTime();
        // Truncates toward zero, so 1.9 s gives 1 and -1.9 s gives -1.
        return millis / 1000;
    }

    /**
     * 同 compareTimeRuturnSec：time 比当前时间晚多少秒
     */
    public static long compareTimeRuturnSec2(String time) throws ParseException {
        return compareTimeRuturnSec(time);
    }

    /**
     * 日期是否晚于今天（按日比较，只读取开头的 yyyy-MM-dd），无法解析时返回 false
     */
    public static boolean isGreaterToday(String date) {
        return isAfter(DATE_PATTERN, date, getNowDate());
    }

    /**
     * 月份是否晚于本月（只读取开头的 yyyy-MM），无法解析时返回 false
     */
    public static boolean isGreaterMonth(String month) {
        return isAfter(MONTH_PATTERN, month, getNowMonth());
    }

    /**
     * 周是否晚于本周，即周的开始日期晚于今天，无法解析时返回 false
     *
     * @param week 以 WEEK_PATTERN 日期开头的周标题
     */
    public static boolean isGreaterWeek(String week) {
        // Only the leading start date of the week title is parsed, and it is compared with today's
        // date in WEEK_PATTERN.
        return isAfter(WEEK_PATTERN, week, format(WEEK_PATTERN).format(new Date()));
    }

    /**
     * 按 pattern 解析后 value 是否晚于 current，无法解析时返回 false
     */
    private static boolean isAfter(String pattern, String value, String current) {
        try {
            SimpleDateFormat sdf = format(pattern);
            return sdf.parse(value).after(sdf.parse(current));
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 两个时间相差的秒数 end - begin（yyyy-MM-dd HH:mm:ss）
     */
    public static int secsBetween(String begin, String end) throws ParseException {
        SimpleDateFormat sdf = format(DATE_TIME_PATTERN);
        long millis = sdf.parse(end).getTime() - sdf.parse(begin).getTime();
        // Differences beyond Integer.MAX_VALUE seconds, about 68 years, do not fit the int cast.
        return (int) (millis / 1000);
    }

    /**
     * 两个时间相差的时长，格式同 changeSecToMinString
     */
    public static String minsBetween(String begin, String end) throws ParseException {
        return changeSecToMinString(secsBetween(begin, end));
    }

    /**
     * 秒数转为 "分:秒"，如 135 为 "02:15"，分钟可超过 59
     * （声明 ParseException 是为了与调用方的 catch 一致）
     */
    public static String changeSecToMinString(int seconds) throws ParseException {
        // Minutes are not wrapped into hours: 3725 gives "62:05".
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 秒级时间戳转为 yyyy-MM-dd HH:mm:ss
     */
    public static String stampToDate(String stamp) {
        // The stamp is in seconds. A non-numeric string throws NumberFormatException.
        return format(DATE_TIME_PATTERN).format(new Date(Long.parseLong(stamp) * 1000));
    }

    /**
     * 按 formatType 把字符串转为 Date
     */
    public static Date stringToDate(String strTime, String formatType) throws ParseException {
        return format(formatType).parse(strTime);
    }
}
