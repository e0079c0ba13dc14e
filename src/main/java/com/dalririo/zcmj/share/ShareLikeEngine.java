/*
 * ShareSDK wrapper that shares a webpage link to a platform looked up by name and reports what
 * happens through two optional listeners. shareUrl first posts the chosen platform name to the
 * main thread. For an unknown name it then reports failure; otherwise it builds the share
 * parameters and sets this object as the platform's action listener before sharing. The SDK's
 * complete, error and cancel callbacks are each posted again to the main looper. They are passed
 * on only if a result listener is set when the message runs.
 */
package com.dalririo.zcmj.share;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * ShareSDK 分享封装：分享网页链接到指定平台，结果回调在主线程
 */
public class ShareLikeEngine implements PlatformActionListener {

    private Activity activity;
    /**
     * Every listener notification goes through this handler, so it runs on the main thread after
     * the current message finishes.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnClickSharePlatformListener onClickSharePlatformListener;
    private ShareResultListenner shareResultListenner;

    /**
     * 选定分享平台
     */
    public interface OnClickSharePlatformListener {
        void OnClickSharePlatform(String platform);
    }

    /**
     * 分享结果
     */
    public interface ShareResultListenner {
        void shareSuccess();

        void shareCancle();

        void shareFailure();
    }

    public ShareLikeEngine(Activity activity) {
        this.activity = activity;
    }

    public void setOnClickSharePlatformListener(OnClickSharePlatformListener listener) {
        this.onClickSharePlatformListener = listener;
    }

    public void setShareResultlistenner(ShareResultListenner listener) {
        this.shareResultListenner = listener;
    }

    /**
     * 分享网页链接
     *
     * @param platformName Wechat.NAME / WechatMoments.NAME / QQ.NAME
     * @param imageUrl     缩略图地址，可以为空
     */
    public void shareUrl(final String platformName, String imageUrl, String url, String title, String text) {
        // Returns null for a name the SDK doesn't know. That case is handled only after the
        // platform notice has been posted.
        final Platform platform = ShareSDK.getPlatform(platformName);
        // 监听器一般在调用之后才设置，所以平台和结果都排到主线程后面再通知
        mainHandler.post(() -> {
            if (onClickSharePlatformListener != null) {
                onClickSharePlatformListener.OnClickSharePlatform(platformName);
            }
        });
        if (platform == null) {
            // An unknown platform goes down the same error path as SDK failures, with a null
            // platform and action 0, so the result listener gets shareFailure.
            onError(null, 0, new IllegalArgumentException("不支持的分享平台：" + platformName));
            return;
        }
        Platform.ShareParams shareParams = new Platform.ShareParams();
        // Always shared as a webpage: title, text and link, plus an optional thumbnail.
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle(title);
        shareParams.setText(text);
        shareParams.setUrl(url);
        // A null or empty image URL leaves the thumbnail unset instead of passing an empty
        // address.
        if (!TextUtils.isEmpty(imageUrl)) {
            shareParams.setImageUrl(imageUrl);
        }
        // Set before share, so this object receives the SDK's onComplete, onError and onCancel.
        platform.setPlatformActionListener(this);
        platform.share(shareParams);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Any completion counts as success; the action and the result map are ignored.
        mainHandler.post(() -> {
            if (shareResultListenner != null) {
                shareResultListenner.shareSuccess();
            }
        });
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // The throwable is printed before posting. The unknown-platform path above always passes a
        // non-null one.
        t.printStackTrace();
        mainHandler.post(() -> {
            if (shareResultListenner != null) {
                shareResultListenner.shareFailure();
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int action) {
        mainHandler.post(() -> {
            if (shareResultListenner != null) {
                shareResultListenner.shareCancle();
            }
        });
    }
}
