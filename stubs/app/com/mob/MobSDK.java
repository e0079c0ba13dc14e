// Plain stand-in for MobSDK: accepts the privacy-policy answer and reports success.
package com.mob;

import android.os.Handler;
import android.os.Looper;

public final class MobSDK {

    private static boolean policyGranted;

    private MobSDK() {
    }

    /**
     * 提交隐私协议的授权结果，有回调时在主线程回报成功
     */
    public static void submitPolicyGrantResult(boolean granted, final OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(null));
        }
    }
}
