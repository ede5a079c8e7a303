/*
 * Small string helpers: one shortens a place name, and one converts a formatted date string to
 * epoch milliseconds.
 */
package com.zalnolor.CarManagementCommon.utils;

import com.zalnolor.baseproject.util.DateUtil;

import java.text.ParseException;
import java.util.Date;

public class StringUtils {
    // 含"县"时取县名，否则取城市名，均去掉末尾一个字
    public static String extractLocation(String city, String district) {
        String substring = "";
        if (district.contains("县")) {
            substring = district.substring(0, district.length() - 1);
        }
        else {
            substring = city.substring(0, city.length() - 1);
        }
        return substring;
    }
    public static long stringToLong(String strTime, String formatType) throws ParseException {
        Date date = DateUtil.stringToDate(strTime, formatType); // String类型转成date类型
        // A null parse result is mapped to 0 instead of throwing.
        if (date == null) {
            return 0;
        } else {
            long currentTime = dateToLong(date); // date类型转成long类型
            return currentTime;
        }
    }
    public static long dateToLong(Date date) {
        return date.getTime();
    }
}
