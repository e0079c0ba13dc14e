// Plain stand-in for AMap's AMapLocationClient (a device): reports the position the system properties zcmj.location.lat/lng/city/poi give, or an error location when none is set, on the main looper.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    /** 连续定位的间隔 */
    private static final long INTERVAL = 2000;

    private static boolean privacyAgree;
    private static boolean privacyShow;

    private Context context;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.isOnceLocation()) {
                started = false;
            } else {
                // Repeats every 2 s whatever interval the option sets, where AMap follows the
                // option's interval.
                handler.postDelayed(this, INTERVAL);
            }
            if (listener != null) {
                listener.onLocationChanged(locate());
            }
        }
    };

    /**
     * 用户是否同意隐私政策
     */
    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        // The flags are stored but never checked, so a client works without consent; AMap's own
        // client refuses to be created until both privacy calls are made.
        privacyAgree = isAgree;
    }

    /**
     * 隐私政策是否已向用户展示
     */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShow = isContains && isShow;
    }

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /**
     * 从系统属性读出当前位置；经纬度没有给或不是数字时返回错误结果
     */
    private AMapLocation locate() {
        AMapLocation location = new AMapLocation("lbs");
        String lat = System.getProperty("zcmj.location.lat");
        String lng = System.getProperty("zcmj.location.lng");
        try {
            location.setLatitude(Double.parseDouble(lat));
            location.setLongitude(Double.parseDouble(lng));
        } catch (NullPointerException | NumberFormatException e) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            location.setErrorInfo("定位失败，没有可用的位置");
            return location;
        }
        location.setTime(System.currentTimeMillis());
        if (option.isNeedAddress()) {
            location.setCity(System.getProperty("zcmj.location.city", ""));
            location.setPoiName(System.getProperty("zcmj.location.poi", ""));
        }
        return location;
    }
}
