package com.dalririo.zcmj.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import com.dalririo.zcmj.Constants;

import java.util.function.Consumer;

/**
 * Ad entry points used by the app. loadRedAd defaults to doing nothing and refreshShowAd has a
 * default body, so an implementation need not override either.
 */
public interface AdService {
    /**
     * 初始化sdk
     *
     * @param application
     */
    void initAdSdk(Application application);

    /**
     * 开屏广告
     *
     * @param activity
     * @param adContainer
     */
    void loadAdSplash(Activity activity,ViewGroup adContainer);

    /**
     * 插屏全屏广告
     *
     * @param activity
     */
    void fullScreenVideoAd(Activity activity);

    /**
     * 激励视频广告
     *
     * @param activity
     */
    void loadAdSdkReward(Activity activity, Consumer<String> callback, String rewardName);

    /**
     * 信息流信息流广告(插入已存在的ViewGroup)
     *
     * @param activity
     */
    void loadAdSdkFeed(Activity activity, ViewGroup adContainer);


    /**
     * 信息流广告
     * @param activity
     * @param adContainerResId
     */
    void loadAdSdkFeed(Activity activity, int adContainerResId);

    /**
     * 插屏广告
     * @param activity
     */
    void loadAdSdkDialog(Activity activity);

    /**
     * Banner广告
     */
    void loadBannerAd(Activity activity,int adContainerResId);

    /**
     * 红包广告
     */
    default void loadRedAd(Activity activity){}

    /**
     * 刷新广告
     */
    default void refreshShowAd(Context context){
        // The context is ignored. The default only clears the global Constants.SHOW_AD flag.
        Constants.SHOW_AD = false;
    }
}
