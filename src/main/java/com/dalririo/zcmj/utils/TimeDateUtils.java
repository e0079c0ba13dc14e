/*
 * Formats a number of seconds as countdown text, adding the hour field only from one hour up.
 */
package com.dalririo.zcmj.utils;

import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeDateUtils {

    /**
     * 秒数转成倒计时文字：不足一小时为 mm:ss，否则 HH:mm:ss
     */
    public static String secondToTime(long seconds) {
        // For example, 3725 gives hour 1, minute 2, second 5, shown as 01:02:05, while 125 gives
        // 02:05.
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minute, second);
    }
}
