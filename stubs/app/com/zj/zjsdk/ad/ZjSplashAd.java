// Plain stand-in for the ZJ ad SDK's splash ad: reports loaded, shown and dismissed at once (on the main looper); an error only when no ad id is given.
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

public class ZjSplashAd {

    private Activity activity;
    private ZjSplashAdListener listener;
    private String adspotId;
    private int fetchDelay;

    public ZjSplashAd(Activity activity, ZjSplashAdListener listener, String adspotId, int fetchDelay) {
        this.activity = activity;
        this.listener = listener;
        this.adspotId = adspotId;
        this.fetchDelay = fetchDelay;
    }

    /**
     * 拉取并在容器里展示开屏广告，展示后随即关闭
     */
    public void fetchAndShowIn(ViewGroup container) {
        if (ZjStandIn.hasNoId(adspotId)) {
            ZjStandIn.post(() -> listener.onZjAdError(ZjStandIn.noIdError()));
            return;
        }
        ZjStandIn.post(() -> listener.onZjAdLoaded());
        ZjStandIn.post(() -> listener.onZjAdShow());
        ZjStandIn.post(() -> listener.onZjAdDismissed());
    }
}
