// Plain stand-in for the ZJ ad SDK's interstitial ad: loading reports loaded, showing reports shown and closed (on the main looper).
package com.zj.zjsdk.ad;

import android.app.Activity;

public class ZjInterstitialAd {

    private Activity activity;
    private String adspotId;
    private ZjInterstitialAdListener listener;
    private boolean volumeOn = false;

    public ZjInterstitialAd(Activity activity, String adspotId, ZjInterstitialAdListener listener) {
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
    }

    public void showAd() {
        ZjStandIn.post(() -> listener.onZjAdShow());
        ZjStandIn.post(() -> listener.onZjAdClosed());
    }
}
