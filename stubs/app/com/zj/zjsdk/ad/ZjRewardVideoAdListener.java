// Plain stand-in for the ZJ ad SDK's reward video ad listener (its own names: onZjAdClick, onZjAdClose).
package com.zj.zjsdk.ad;

public interface ZjRewardVideoAdListener {
    void onZjAdLoaded(String videoId);

    void onZjAdVideoCached();

    void onZjAdShow();

    void onZjAdShowError(ZjAdError error);

    void onZjAdExpose();

    void onZjAdClick();

    void onZjAdVideoComplete();

    void onZjAdTradeId(String tradeId, String customParam, boolean success);

    void onZjAdReward(String tradeId);

    void onZjAdClose();

    void onZjAdError(ZjAdError error);
}
