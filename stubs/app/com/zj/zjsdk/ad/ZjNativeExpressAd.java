// Plain stand-in for the ZJ ad SDK's native express (feed) ad: loading reports loaded and shown at once (on the main looper).
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

public class ZjNativeExpressAd {

    private Activity activity;
    private String adspotId;
    private ZjNativeExpressAdListener listener;
    private ViewGroup container;
    private ZjSize size;
    private boolean volumeOn = false;

    public ZjNativeExpressAd(Activity activity, String adspotId, ZjNativeExpressAdListener listener, ViewGroup container) {
        this.activity = activity;
        this.adspotId = adspotId;
        this.listener = listener;
        this.container = container;
    }

    public void setSize(ZjSize size) {
        this.size = size;
    }

    public void setVolumeOn(boolean volumeOn) {
        this.volumeOn = volumeOn;
    }

    public void loadAd() {
        if (ZjStandIn.hasNoId(adspotId)) {
            ZjStandIn.post(() -> listener.onZjAdError(ZjStandIn.noIdError()));
            return;
        }
        ZjStandIn.post(() -> listener.onZjAdLoaded());
        ZjStandIn.post(() -> listener.onZjAdShow());
    }
}
