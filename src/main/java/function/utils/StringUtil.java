/*
 * Tests strings for emptiness, counting the text "null" in any case as empty, and rounds doubles
 * half-up to 2 or 4 decimal places.
 */
package function.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 字符串与小数
 */
public class StringUtil {

    /**
     * null、空串、只有空白或文字 "null"（拼接 null 得到的）时为 true
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 四舍五入保留 2 位小数
     */
    public static double getDoubleFor2(double value) {
        return round(value, 2);
    }

    /**
     * 四舍五入保留 4 位小数
     */
    public static double getDoubleFor4(double value) {
        return round(value, 4);
    }

    private static double round(double value, int scale) {
        // Going through Double.toString rounds the printed decimal rather than the binary value:
        // 2.675 becomes "2.675" and rounds to 2.68, whereas new BigDecimal(2.675) would round down
        // to 2.67.
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
