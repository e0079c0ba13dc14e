/*
 * Does not launch WeChat. It stores the latest mini-program request in static fields and logs it.
 * The getters return those stored values, which are null before the first openMini call, and each
 * new call overwrites them.
 */
package com.dalririo.zcmj.utils;

import android.content.Context;
import android.util.Log;

import com.dalririo.zcmj.Constants;

/**
 * 打开微信小程序
 *
 * 替身：微信 SDK 拿不到，这里不拉起微信，只记下最后一次要打开的小程序（微信 appId、原始 id、路径）。
 */
public class WXMiniProgramUtil {
    private static final String TAG = "WXMiniProgramUtil";

    private static String lastAppId;
    private static String lastOriginalId;
    private static String lastPath;

    /**
     * @param originalId 小程序原始 id
     * @param path       小程序页面路径，空为首页
     */
    public static void openMini(Context context, String originalId, String path) {
        // The appId is read from Constants.WX_CONFIG at call time rather than passed in, and the
        // context argument is not used.
        lastAppId = Constants.WX_CONFIG.getAppId();
        lastOriginalId = originalId;
        lastPath = path;
        Log.i(TAG, "打开小程序 appId=" + lastAppId + " originalId=" + originalId + " path=" + path);
    }

    public static String getLastAppId() {
        return lastAppId;
    }

    public static String getLastOriginalId() {
        return lastOriginalId;
    }

    public static String getLastPath() {
        return lastPath;
    }
}
