// Plain stand-in for the ZJ ad SDK's splash ad listener.
package com.zj.zjsdk.ad;

public interface ZjSplashAdListener {
    void onZjAdLoaded();

    void onZjAdShow();

    void onZjAdClicked();

    void onZjAdDismissed();

    void onZjAdTickOver();

    void onZjAdLoadTimeOut();

    void onZjAdError(ZjAdError error);
}
