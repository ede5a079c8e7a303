/*
 * Divides divisor by dividend as floats and formats the result with the pattern, so division(1, 3,
 * "0.00") gives "0.33". A dividend of 0 gives Infinity or NaN, not an exception.
 */
package com.zalnolor.CarManagementCommon.utils;

import java.text.DecimalFormat;

public class NumberCalculateUtils {
   public static String division(int divisor, int dividend, String format) {
       float calculate = (float) divisor / dividend;
       DecimalFormat decimalFormat = new DecimalFormat(format);
       String format1 = decimalFormat.format(calculate);
       return format1;
   }
}
