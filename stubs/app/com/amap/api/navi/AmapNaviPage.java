// Plain stand-in for AMap navigation's AmapNaviPage (a host program): records the last route it was asked for, readable by tests, and opens nothing.
package com.amap.api.navi;

import android.content.Context;

public class AmapNaviPage {

    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    private AmapNaviParams lastRouteParams;

    private AmapNaviPage() {
    }

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    /**
     * 打开路线规划页：替身只记下请求的参数
     */
    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        lastRouteParams = params;
    }

    /**
     * 最近一次请求的路线参数（没有请求过为 null）
     */
    public AmapNaviParams getLastRouteParams() {
        return lastRouteParams;
    }
}
