/*
 * Serves ads through the ZJ SDK for each format the interface defines. Each loader builds an SDK
 * ad object from a spot id in Constants.AD_CONFIG, attaches a listener, sets options and calls
 * load. Display then happens inside the listener, when the SDK reports the ad as loaded or cached,
 * so every loader returns before anything is shown. The class shares state across calls: the
 * static ad fields, the static interstitial flag, the zjRedAd field and JiFuFragment.clickAdItem.
 * Load and show errors reach the user as a toast through showError, except for banner and
 * red-packet ads, whose errors are only logged or ignored.
 */
package com.dalririo.zcmj.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dalririo.zcmj.AppContext;
import com.dalririo.zcmj.Constants;
import com.dalririo.zcmj.bean.QcdlMemberModel;
import com.dalririo.zcmj.jf.JiFuFragment;
import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjBannerAd;
import com.zj.zjsdk.ad.ZjBannerAdListener;
import com.zj.zjsdk.ad.ZjFullScreenVideoAd;
import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;
import com.zj.zjsdk.ad.ZjInterstitialAd;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.ad.ZjNativeExpressAd;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;
import com.zj.zjsdk.ad.ZjRedAd;
import com.zj.zjsdk.ad.ZjRedAdListener;
import com.zj.zjsdk.ad.ZjRewardVideoAd;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.ZjSplashAd;
import com.zj.zjsdk.ad.ZjSplashAdListener;

import function.utils.LogUtil;
import function.utils.ThreadUtils;

import java.util.function.Consumer;

/**
 * Apart from zjRedAd, all mutable state is static, so separate instances share the last
 * full-screen, reward and interstitial ads and the interstitial guard.
 */
public class ZJSDKAdSdkServiceImpl implements AdService {
    /**
     * These are held in statics because the reward and interstitial listeners call show on them
     * (the full-screen one keeps its own). Each new request overwrites the previous instance.
     */
    private static ZjFullScreenVideoAd zjFullScreenVideoAd;
    private static ZjRewardVideoAd zjRewardVideoAd;
    private static ZjInterstitialAd zjInterstitialAd;
    /**
     * Blocks overlapping interstitials across all instances. It is set before loading and cleared
     * when the ad closes or fails to load.
     */
    private static boolean zjInterstitialAdShow = false;
    /**
     * The load callback reads this field when it fires, so it shows whichever red ad object was
     * assigned last.
     */
    private ZjRedAd zjRedAd;

    /**
     * Passes the application and the configured app id straight to ZjSdk.init; nothing else
     * happens here.
     */
    @Override
    public void initAdSdk(Application application) {
        //初始化 SDK
        ZjSdk.init(application, Constants.AD_CONFIG.getAppId());
    }

    /**
     * The container acts as a splash backdrop. It becomes visible when the ad loads, turns white
     * when the ad shows, and is hidden on every ending path: dismissal, countdown end, timeout or
     * error.
     */
    @Override
    public void loadAdSplash(final Activity activity, final ViewGroup adContainer) {
        ZjSplashAdListener zjSplashAdListener = new ZjSplashAdListener() {
            //广告被点击/跳转时触发
            @Override
            public void onZjAdClicked() {
            }
            //展示广告时触发
            @Override
            public void onZjAdShow() {
                //开屏壁纸
                if (adContainer != null) {
                    // Runs on show, after onZjAdLoaded has already made the container visible.
                    adContainer.setBackgroundColor(Color.WHITE);
                }
            }
            //广告被关闭时触发(总）
            @Override
            public void onZjAdDismissed() {
                //隐藏 开屏壁纸
                if (adContainer != null) {
                    adContainer.setVisibility(View.GONE);
                }
            }
            //广告加载失败时触发
            @Override
            public void onZjAdError(ZjAdError error) {
                // Toasts directly with the activity rather than through showError, so this toast
                // is not posted to the UI thread.
                Toast.makeText(activity, error.getErrorCode()+"-"+error.getErrorMsg(), Toast.LENGTH_SHORT).show();
                //隐藏 开屏壁纸
                if (adContainer != null) {
                    adContainer.setVisibility(View.GONE);
                }
            }
            //倒计时结束时触发
            @Override
            public void onZjAdTickOver() {
                //隐藏 开屏壁纸
                if (adContainer != null) {
                    adContainer.setVisibility(View.GONE);
                }
            }
            //广告加载超时时触发
            @Override
            public void onZjAdLoadTimeOut() {
                //隐藏 开屏壁纸
                if (adContainer != null) {
                    adContainer.setVisibility(View.GONE);
                }
            }
            //广告加载完成时触发
            @Override
            public void onZjAdLoaded() {
                //显示 开屏壁纸
                if (adContainer != null) {
                    adContainer.setVisibility(View.VISIBLE);
                }
            }
        };
        // The SDK ad is created inside the delayed runnable, so the request starts only 500 ms
        // after this call, and on the container's message queue. The container is both the post
        // target and the place where the ad is shown, so it must not be null here.
        adContainer.postDelayed(()->new ZjSplashAd(activity, zjSplashAdListener, Constants.AD_CONFIG.getSplashAdspotId(), 5).fetchAndShowIn(adContainer),500);
    }

    @Override
    public void fullScreenVideoAd(final Activity activity) {
        // The field and this call's own slot are assigned before loadAd runs, so onZjAdVideoCached
        // shows the ad it belongs to even when a later request has replaced the field.
        final ZjFullScreenVideoAd[] thisAd = new ZjFullScreenVideoAd[1];
        zjFullScreenVideoAd = thisAd[0] = new ZjFullScreenVideoAd(activity, Constants.AD_CONFIG.getFullScreenVideoAdspotId(), new ZjFullScreenVideoAdListener() {
            @Override
            public void onZjAdClosed() {
                Log.d("ZjFullScreenVideoAd", "onZjAdVideoCached");
            }

            @Override
            public void onZjAdVideoComplete() {
                Log.d("ZjFullScreenVideoAd", "onZjAdVideoCached");
            }

            @Override
            public void onZjAdLoaded() {
                Log.d("ZjFullScreenVideoAd", "onZjAdVideoCached");
            }

            @Override  //广告缓存成功（方法内可以直接播放视频）
            public void onZjAdVideoCached() {
                Log.d("ZjFullScreenVideoAd", "onZjAdVideoCached");
                thisAd[0].showAd();
            }

            @Override  //广告展示
            public void onZjAdShow() {
                Log.d("ZjFullScreenVideoAd", "onZjAdVideoCached");
            }

            @Override  //广告点击
            public void onZjAdClicked() {
                Log.d("ZjFullScreenVideoAd", "onZjAdVideoCached");
            }

            @Override  //广告错误回调
            public void onZjAdError(ZjAdError error) {
                Log.d("ZjFullScreenVideoAd", "onZjAdError..."+"code = "+error.getErrorCode()+" & "+"msg = "+error.getErrorMsg());
                // Only a toast follows an error; no retry is made and the ad is not shown.
                showError(activity,error);
            }
        });

        //设置声音开关(默认 false)
        zjFullScreenVideoAd.setVolumeOn(false);
        //加载广告
        zjFullScreenVideoAd.loadAd();
    }

    @Override
    public void loadAdSdkReward(final Activity activity, Consumer<String> rewardAction,String rewardName) {
        // Read once before the request; its user id is attached to the reward ad just before
        // loading.
        QcdlMemberModel userInfo = AppContext.getInstance().getAppPref().getUserInfo();
        zjRewardVideoAd = new ZjRewardVideoAd(activity, Constants.AD_CONFIG.getRewardAdspotId(), new ZjRewardVideoAdListener() {
            @Override
            public void onZjAdTradeId(String tradeId, String customParam, boolean success) {
                Log.d("ZjRewardVideoAd", "onZjAdTradeId");
            }

            @Override  //广告加载完成
            public void onZjAdLoaded(String videoId) {
                Log.d("ZjRewardVideoAd", "onZjAdLoaded");
            }

            @Override //广告缓存成功（方法内可以直接播放视频）
            public void onZjAdVideoCached() {
                Log.d("ZjRewardVideoAd", "onZjAdVideoCached");
                zjRewardVideoAd.showAD();
                // The shared JiFuFragment.clickAdItem flag is set to false on each outcome this
                // listener sees: cached, exposed, show error, close and load error. Whatever the
                // result, it does not stay true after this ad.
                JiFuFragment.clickAdItem = false;
            }

            @Override //广告展示
            public void onZjAdShow() {
                Log.d("ZjRewardVideoAd", "onZjAdShow");
            }

            @Override //广告展示失败
            public void onZjAdShowError(ZjAdError error) {
                Log.d("ZjRewardVideoAd", "onZjAdShowError..."+"code = "+error.getErrorCode()+" & "+"msg = "+error.getErrorMsg());
                showError(activity,error);
                JiFuFragment.clickAdItem = false;
            }

            @Override  //广告点击
            public void onZjAdClick() {
                Log.d("ZjRewardVideoAd", "onZjAdClick");
            }
            //广告播放完毕
            @Override
            public void onZjAdVideoComplete() {
                Log.d("ZjRewardVideoAd", "onZjAdVideoComplete");
            }
            //广告曝光
            @Override
            public void onZjAdExpose() {
                Log.d("ZjRewardVideoAd", "onZjAdExpose");
                    JiFuFragment.clickAdItem = false;
            }
            //广告奖励
            @Override
            public void onZjAdReward(String tradeId) {
                Log.d("ZjRewardVideoAd", "onZjAdReward");
                if (rewardAction != null) {
                    // The callback receives the fixed string "1", and only on the SDK's reward
                    // event, not on close or complete. A null rewardAction simply skips it.
                    rewardAction.accept("1");
                }
            }

            @Override //广告关闭
            public void onZjAdClose() {
                Log.d("ZjRewardVideoAd", "onZjAdClose");
                JiFuFragment.clickAdItem = false;
            }

            @Override  //广告错误回调
            public void onZjAdError(ZjAdError error) {
                Log.d("ZjRewardVideoAd", "onZjAdError..."+"code = "+error.getErrorCode()+" & "+"msg = "+error.getErrorMsg());
                showError(activity,error);
                JiFuFragment.clickAdItem = false;
            }

        });

        // User id, reward name and amount 1 must be set before loadAd, because the request is sent
        // with them. The id is turned into a string by concatenating it with an empty string.
        zjRewardVideoAd.setUserId(""+userInfo.getUserId());
        zjRewardVideoAd.setRewardName(rewardName);
        zjRewardVideoAd.setRewardAmount(1);
        zjRewardVideoAd.loadAd();
    }

    @Override
    public void loadAdSdkFeed(final Activity activity, final ViewGroup nativeExpressContainer) {
        // The decor view width is in pixels, so it is turned into dp, then 12 dp per side is
        // removed. Example: 1080 px at density 3.0 gives (int)(360 + 0.5) = 360, minus 24 = 336 dp
        // wide.
        ZjSize sizeObj = new ZjSize(toDp(activity, activity.getWindow().getDecorView().getWidth())-12*2,0);

        ZjNativeExpressAd zjNativeExpressAd = new ZjNativeExpressAd(
                activity,
                Constants.AD_CONFIG.getNativeExpressAdspotId(),
                new ZjNativeExpressAdListener() {
                    @Override
                    public void onZjAdLoaded() {
                        Log.d("ZjNativeExpressAd", "onZjAdLoaded");
                        // The container is shown only after a successful load. Errors and the
                        // close button both set it to GONE, so a failed feed takes up no space.
                        nativeExpressContainer.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onZjAdError(ZjAdError zjAdError) {
                        Log.d("ZjRewardVideoAd",
                                "onZjAdError..."+"code = "+ zjAdError.getErrorCode()+" & "+"msg = "+ zjAdError.getErrorMsg());
                        showError(activity, zjAdError);
                        nativeExpressContainer.setVisibility(View.GONE);
                    }
                    @Override
                    public void onZjAdShow() {
                        Log.d("ZjNativeExpressAd", "onZjAdShow");
                    }

                    @Override
                    public void onZjAdClicked() {
                        Log.d("ZjNativeExpressAd", "onZjAdClicked");
                    }

                    @Override
                    public void onZjAdClosed() {
                        Log.d("ZjNativeExpressAd", "onZjAdClose");
                        nativeExpressContainer.setVisibility(View.GONE);
                    }
                },
                nativeExpressContainer);

        // Size and muted volume are set before loadAd so the request uses them.
        zjNativeExpressAd.setSize(sizeObj);
        zjNativeExpressAd.setVolumeOn(false);
        zjNativeExpressAd.loadAd();

    }

    @SuppressLint("ResourceType")
    @Override
    public void loadAdSdkFeed(Activity activity, int adContainerResId) {
        // Looks up the container in the activity's current layout, then delegates to the ViewGroup
        // overload with the same sizing and visibility rules.
        ViewGroup adContainer = activity.findViewById(adContainerResId);
        loadAdSdkFeed(activity,adContainer);
    }

    @Override
    public void loadAdSdkDialog(final Activity activity) {
        // A second call while an interstitial is still loading or on screen returns at once. The
        // flag is set before the SDK object is created, so only the first of several rapid calls
        // gets through.
        if(zjInterstitialAdShow){
            return;
        }
        zjInterstitialAdShow = true;
        zjInterstitialAd = new ZjInterstitialAd(
                activity,
                Constants.AD_CONFIG.getInterstitialAdspotId(),
                new ZjInterstitialAdListener() {
                    @Override
                    public void onZjAdLoaded() {
                        Log.d("ZjInterstitialAd", "onZjAdLoaded");
                        // Shows as soon as the ad loads, using the static field, which this call
                        // set at creation.
                        zjInterstitialAd.showAd();
                    }

                    @Override
                    public void onZjAdError(ZjAdError zjAdError) {
                        Log.d("ZjInterstitialAd",
                                "onZjAdError..."+"code = "+ zjAdError.getErrorCode()+" & "+"msg = "+ zjAdError.getErrorMsg());
                        showError(activity,zjAdError);
                        // A failed ad never closes, so the next interstitial may be asked for.
                        zjInterstitialAdShow = false;
                    }

                    @Override
                    public void onZjAdShow() {
                        Log.d("ZjInterstitialAd", "onZjAdShow");
                    }

                    @Override
                    public void onZjAdClicked() {
                        Log.d("ZjInterstitialAd", "onZjAdClicked");
                    }

                    @Override
                    public void onZjAdClosed() {
                        // Clearing the flag here, or on an error, lets another interstitial be
                        // requested.
                        zjInterstitialAdShow = false;
                        Log.d("ZjInterstitialAd", "onZjAdClosed");
                    }

                }
        );

        //设置声音开关(默认 false)
        zjInterstitialAd.setVolumeOn(false);

        zjInterstitialAd.loadAd();
    }

    @Override
    public void loadBannerAd(Activity activity,int adContainerResId) {
        ViewGroup adContainer = activity.findViewById(adContainerResId);

        // The SDK places the banner into adContainer; closing it empties the container. Errors are
        // only logged, so a failed banner leaves the container unchanged.
        ZjBannerAd zjBannerAd = new ZjBannerAd(
                activity,
                Constants.AD_CONFIG.getBannerAdspotId(),
                new ZjBannerAdListener() {
                    @Override
                    public void onZjAdLoaded() {
                        Log.d("ZjBannerAd", "onZjAdLoaded");
                    }

                    @Override
                    public void onZjAdError(ZjAdError zjAdError) {
                        Log.d("ZjBannerAd", "onZjAdError..."+"code = "+ zjAdError.getErrorCode()+" & "+"msg = "+ zjAdError.getErrorMsg());
                    }

                    @Override
                    public void onZjAdShow() { Log.d("ZjBannerAd", "onZjAdShow"); }

                    @Override
                    public void onZjAdClicked() { Log.d("ZjBannerAd", "onZjAdClicked"); }

                    @Override
                    public void onZjAdClosed() {
                        Log.d("ZjBannerAd", "onZjAdClosed");
                        //关闭按钮被点击
                        adContainer.removeAllViews();
                    }
                }
        );
        zjBannerAd.setBannerContainer(adContainer);//设置 banner 广告容器
        // The SDK's refresh interval is set to 0 before loading.
        zjBannerAd.setRefresh(0);//设置banner 刷新时间
        zjBannerAd.loadAD();
    }


    @Override
    public void loadRedAd(Activity activity) {
        QcdlMemberModel userInfo = AppContext.getInstance().getAppPref().getUserInfo();
        zjRedAd = new ZjRedAd(activity, new ZjRedAdListener() {
            @Override
            public void onZjAdLoad() {
                // Shows right away on load; the error, show, voice and close callbacks do nothing.
                zjRedAd.showRedAd();
            }

            @Override
            public void onZjAdError(ZjAdError zjAdError) {

            }

            @Override
            public void onZjAdShow() {

            }

            @Override
            public void onZjVoiceComplete() {

            }

            @Override
            public void onZjAdSuccess(int integral, int times) {
                LogUtil.d(this.getClass().getName(), "reward " + integral);
                // Logs the stage number and the same amount that onGetRewardInfo returns.
                LogUtil.d(this.getClass().getName(), "阶段" + times + "任务完成，发放奖励: " + (integral / 1000F * 10000F * 0.6F));
            }

            @Override
            public float onGetRewardInfo(int integral, int times) {
                // Works out to integral × 6 in float arithmetic. Example: 500 / 1000 = 0.5, ×
                // 10000 = 5000, × 0.6 = 3000.
                float reward = integral / 1000F * 10000F * 0.6F;
                LogUtil.d(this.getClass().getName(), "获取奖励信息: " + reward);
                return reward;
            }

            @Override
            public void onZjAdClose() {

            }
        }, Constants.AD_CONFIG.getRedAdId());
        // User id, nickname and reward name must be set before loadRedAd. The user info read at
        // the start of the method supplies the id and name.
        zjRedAd.setUserId(""+userInfo.getUserId());
        zjRedAd.setNickName(userInfo.getName());
        zjRedAd.setRewardName("金币");
        zjRedAd.loadRedAd();
    }

    private static void showError(final Context context, final ZjAdError error){
        // Posts the toast to the UI thread, so SDK callbacks may call this from any thread. A null
        // error gives a fixed fallback message instead of code-message text.
        ThreadUtils.runOnUiThread(()->Toast.makeText(context,error==null?"未知错误":(error.getErrorCode()+"-"+error.getErrorMsg()),Toast.LENGTH_SHORT).show());
    }

    private static int toDp(Context context, float value) {
        float density = context.getResources().getDisplayMetrics().density;
        // Converts pixels to dp and adds 0.5 before truncation, which rounds positive values to
        // the nearest whole dp. Example: 1080 / 2.75 = 392.7, plus 0.5 is 393.2, giving 393.
        return (int)(value / density + 0.5F);
    }
}
