// Plain stand-in for the ZJ ad SDK's full-screen video ad: loading reports loaded and cached, showing reports shown, complete and closed (on the main looper).
package com.zj.zjsdk.ad;

import android.app.Activity;

public class ZjFullScreenVideoAd {

    private Activity activity;
    private String adspotId;
    private ZjFullScreenVideoAdListener listener;
    private boolean volumeOn = false;

    public ZjFullScreenVideoAd(Activity activity, String adspotId, ZjFullScreenVideoAdListener listener) {
        this.activity = activity;
        this.adspotId = adspotId;
        this.listener = listener;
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
        ZjStandIn.post(() -> listener.onZjAdVideoCached());
    }

    public void showAd() {
        ZjStandIn.post(() -> listener.onZjAdShow());
        ZjStandIn.post(() -> listener.onZjAdVideoComplete());
        ZjStandIn.post(() -> listener.onZjAdClosed());
    }
}
