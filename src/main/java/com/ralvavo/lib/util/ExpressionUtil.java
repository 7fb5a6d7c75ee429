/*
 * Checks phone-number input by parsing it as a long and testing a numeric range.
 */
package com.ralvavo.lib.util;

/**
 * 表达式验证类
 *
 */
public class ExpressionUtil {
    // 验证手机号
    public static boolean isPhone(String str) {
        long phoneNumber;
        try {
            // Null or non-numeric text throws here, and the method returns false.
            phoneNumber = Long.valueOf(str);
        } catch (NumberFormatException e) {
            return false;
        }
        // Accepts 11000000000 through 19999999999: 13800138000 passes, 10000000000 fails.
        long min = 11000000000L;
        long max = 19999999999L;
        return min <= phoneNumber && phoneNumber <= max;
    }

}
