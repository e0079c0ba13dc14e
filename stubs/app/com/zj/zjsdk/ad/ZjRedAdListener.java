// Plain stand-in for the ZJ ad SDK's red-packet ad listener (its own names: onZjAdLoad, onZjAdClose).
package com.zj.zjsdk.ad;

public interface ZjRedAdListener {
    void onZjAdLoad();

    void onZjAdShow();

    void onZjVoiceComplete();

    void onZjAdSuccess(int integral, int times);

    float onGetRewardInfo(int integral, int times);

    void onZjAdClose();

    void onZjAdError(ZjAdError error);
}
