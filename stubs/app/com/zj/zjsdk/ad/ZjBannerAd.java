// Plain stand-in for the ZJ ad SDK's banner ad: loading reports loaded and shown at once (on the main looper).
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

public class ZjBannerAd {

    private Activity activity;
    private String adspotId;
    private ZjBannerAdListener listener;
    private ViewGroup container;
    private int refresh;

    public ZjBannerAd(Activity activity, String adspotId, ZjBannerAdListener listener) {
        this.activity = activity;
        this.adspotId = adspotId;
        this.listener = listener;
    }

    public void setBannerContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * 轮换间隔（秒），0 不轮换
     */
    public void setRefresh(int refresh) {
        this.refresh = refresh;
    }

    public void loadAD() {
        if (ZjStandIn.hasNoId(adspotId)) {
            ZjStandIn.post(() -> listener.onZjAdError(ZjStandIn.noIdError()));
            return;
        }
        ZjStandIn.post(() -> listener.onZjAdLoaded());
        ZjStandIn.post(() -> listener.onZjAdShow());
    }
}
