/*
 * Reads the screen width in pixels and a device identifier. The identifier prefers the telephony
 * device id and falls back to the secure ANDROID_ID setting.
 */
package function.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备信息
 */
public class DeviceUtils {

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 设备号：IMEI，无权限或读不到时用 ANDROID_ID，都没有时为空串
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                id = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            //Android 10 起普通应用读不到 IMEI
        }
        // Falls back when the IMEI is null, blank or the text "null" (all count as empty for
        // StringUtil.isEmpty), and also when reading it threw SecurityException.
        if (StringUtil.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Never returns null.
        return id == null ? "" : id;
    }
}
