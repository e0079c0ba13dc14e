/*
 * Formats a Date with a caller-given SimpleDateFormat pattern.
 */
package function.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtils {

    /**
     * @param pattern 如 "yyyy"、"MM"、"yyyy-MM-dd"
     */
    public static String getTime(Date date, String pattern) {
        // Builds a new formatter on each call. Locale.CHINA fixes month and weekday names whatever
        // the device locale is.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
