// Plain stand-in for the ZJ ad SDK's reward video ad: loading reports loaded and cached, showing reports shown, exposed, complete, trade id, reward and closed (on the main looper).
package com.zj.zjsdk.ad;

import android.app.Activity;

import java.util.UUID;

public class ZjRewardVideoAd {

    private Activity activity;
    private String adspotId;
    private ZjRewardVideoAdListener listener;
    private String userId;
    private String rewardName;
    private int rewardAmount;

    public ZjRewardVideoAd(Activity activity, String adspotId, ZjRewardVideoAdListener listener) {
        this.activity = activity;
        this.adspotId = adspotId;
        this.listener = listener;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void loadAd() {
        if (ZjStandIn.hasNoId(adspotId)) {
            ZjStandIn.post(() -> listener.onZjAdError(ZjStandIn.noIdError()));
            return;
        }
        final String videoId = UUID.randomUUID().toString();
        ZjStandIn.post(() -> listener.onZjAdLoaded(videoId));
        ZjStandIn.post(() -> listener.onZjAdVideoCached());
    }

    /**
     * 播放视频：看完即发奖励，然后关闭
     */
    public void showAD() {
        // No video plays here: show, expose, complete, trade id and reward are all posted at once,
        // while the real SDK reports them only as the user watches.
        final String tradeId = UUID.randomUUID().toString();
        ZjStandIn.post(() -> listener.onZjAdShow());
        ZjStandIn.post(() -> listener.onZjAdExpose());
        ZjStandIn.post(() -> listener.onZjAdVideoComplete());
        ZjStandIn.post(() -> listener.onZjAdTradeId(tradeId, null, true));
        ZjStandIn.post(() -> listener.onZjAdReward(tradeId));
        ZjStandIn.post(() -> listener.onZjAdClose());
    }
}
