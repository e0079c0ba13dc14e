// Plain stand-in helper for the ZJ ad SDK stand-ins: posts ad events on the main looper and makes the "no ad id" error.
package com.zj.zjsdk.ad;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

final class ZjStandIn {

    /** 广告位 ID 为空时的错误码 */
    static final int ERROR_NO_ADSPOT = 40001;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ZjStandIn() {
    }

    /**
     * 广告事件都在主线程依次回调，不在调用方法里直接回调
     */
    static void post(Runnable event) {
        MAIN.post(event);
    }

    static boolean hasNoId(String adspotId) {
        return TextUtils.isEmpty(adspotId);
    }

    static ZjAdError noIdError() {
        return new ZjAdError(ERROR_NO_ADSPOT, "广告位ID为空");
    }
}
