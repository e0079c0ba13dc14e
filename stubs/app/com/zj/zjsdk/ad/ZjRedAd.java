// Plain stand-in for the ZJ ad SDK's red-packet ad: loading reports loaded, showing reports shown, asks for the reward, reports it earned and closes (on the main looper).
package com.zj.zjsdk.ad;

import android.app.Activity;

public class ZjRedAd {

    /** 一个红包的积分 */
    private static final int INTEGRAL = 100;

    private Activity activity;
    private ZjRedAdListener listener;
    private String redAdId;
    private String userId;
    private String nickName;
    private String rewardName;

    public ZjRedAd(Activity activity, ZjRedAdListener listener, String redAdId) {
        this.activity = activity;
        this.listener = listener;
        this.redAdId = redAdId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void loadRedAd() {
        if (ZjStandIn.hasNoId(redAdId)) {
            ZjStandIn.post(() -> listener.onZjAdError(ZjStandIn.noIdError()));
            return;
        }
        ZjStandIn.post(() -> listener.onZjAdLoad());
    }

    /**
     * 展示红包：领完即按积分问奖励、发放，然后关闭
     */
    public void showRedAd() {
        ZjStandIn.post(() -> listener.onZjAdShow());
        ZjStandIn.post(() -> listener.onGetRewardInfo(INTEGRAL, 1));
        ZjStandIn.post(() -> listener.onZjAdSuccess(INTEGRAL, 1));
        ZjStandIn.post(() -> listener.onZjAdClose());
    }
}
