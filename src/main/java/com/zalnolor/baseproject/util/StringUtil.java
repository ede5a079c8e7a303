package com.zalnolor.baseproject.util;

import java.util.regex.Pattern;

/**
 * 字符串校验
 */
public class StringUtil {

    /**
     * 11-digit mainland mobile number: 1, then 3 to 9, then 9 more digits.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否为手机号，null 为 false
     */
    public static boolean isMobile(String mobile) {
        // matches() needs the whole string, so spaces or a country prefix make it false.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
