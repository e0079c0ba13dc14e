// Plain stand-in for the ZJ ad SDK's native express (feed) ad listener.
package com.zj.zjsdk.ad;

public interface ZjNativeExpressAdListener {
    void onZjAdLoaded();

    void onZjAdShow();

    void onZjAdClicked();

    void onZjAdClosed();

    void onZjAdError(ZjAdError error);
}
