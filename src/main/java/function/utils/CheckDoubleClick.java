/*
 * Rejects clicks that arrive within 500 ms of the last accepted click, using one static timestamp
 * shared by every caller in the process.
 */
package function.utils;

/**
 * 防止连续点击
 */
public class CheckDoubleClick {
    private static final long MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    /**
     * 距上一次点击不足 500 毫秒时返回 true
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        // Only accepted clicks move the timestamp: clicks at 0, 300 and 600 ms return false, true
        // and false.
        lastClickTime = time;
        return false;
    }
}
