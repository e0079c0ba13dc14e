// Plain stand-in for the ZJ ad SDK's entry point: init only records the app id (the stand-in ads need no set-up).
package com.zj.zjsdk;

import android.app.Application;

public final class ZjSdk {

    private static String appId;

    private ZjSdk() {
    }

    public static void init(Application application, String appId) {
        ZjSdk.appId = appId;
    }
}
