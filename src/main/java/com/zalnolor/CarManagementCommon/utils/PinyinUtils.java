/*
 * Picks a one-character heading from the first character of a string.
 */
package com.zalnolor.CarManagementCommon.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PinyinUtils {

    /**
     * 首字符为英文字母时返回其大写，为"1"时返回"热门"，其余返回"定位"
     */
    public static String getFirstLetter(String chs){
        if(TextUtils.isEmpty(chs)){
            return "定位";
        }
        // Only the first UTF-16 char is tested: "beijing" gives "B", "1abc" gives "热门", and both
        // "0x" and "北京" give "定位".
        String substring = chs.substring(0, 1);
        Pattern regex = Pattern.compile("^[A-Za-z]+$");
        Matcher matcher = regex.matcher(substring);
        if (matcher.matches()){
            return substring.toUpperCase();
        }else {
            if ("0".equals(substring)) {
                return "定位";
            }
            if ("1".equals(substring)) {
                return "热门";
            }
            return "定位";
        }
    }
}
