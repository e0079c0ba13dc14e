/*
 * Checks for an app update. The singleton from get() holds global settings and the HTTP service,
 * and newBuild(context) with updateUrl, updateParser and update() runs check. check rejects the
 * call if a check is running, if wifi-only is set and the network is not wifi, or if no service or
 * URL is set; otherwise it sets mIsChecking and issues an asynchronous GET. onCheckSuccess parses
 * the reply and either reports an UpdateError or posts onFindNewVersion to the main thread, which
 * shows a dialog or opens the download URL. Every failure goes through onUpdateError, which clears
 * mIsChecking and calls the failure listener on the main thread.
 */
package function.update;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import function.update.entity.UpdateEntity;
import function.update.entity.UpdateError;
import function.update.listener.OnUpdateFailureListener;
import function.update.proxy.IUpdateHttpService;
import function.update.proxy.IUpdateParser;

import java.util.HashMap;

/**
 * 版本更新：Update.get() 做全局设置，Update.newBuild(context) 发起一次检查。
 * 检查时通过 IUpdateHttpService 请求更新地址，交给 IUpdateParser 解析，有新版本时弹框提示下载
 */
public class Update {

    private static final String TAG = "Update";

    /**
     * volatile makes the double-checked locking in get() publish a fully constructed instance to
     * other threads.
     */
    private static volatile Update sInstance;

    /**
     * Set only by init; getContext returns null before init has been called.
     */
    private Application mContext;
    private boolean mIsDebug;
    private boolean mIsWifiOnly;
    private boolean mIsGet = true;
    private boolean mIsAutoMode;
    private boolean mSupportSilentInstall;
    private OnUpdateFailureListener mOnUpdateFailureListener;
    private IUpdateHttpService mIUpdateHttpService;
    /**
     * 是否正在检查更新
     */
    private volatile boolean mIsChecking;

    /**
     * Used to move failure callbacks and the new-version prompt onto the UI thread, whatever
     * thread the HTTP service calls back on.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private Update() {
    }

    public static Update get() {
        // The unlocked first read avoids locking once the instance exists; the second read inside
        // the lock stops two threads that both saw null from creating two instances.
        if (sInstance == null) {
            synchronized (Update.class) {
                if (sInstance == null) {
                    sInstance = new Update();
                }
            }
        }
        return sInstance;
    }

    public void init(Application application) {
        mContext = application;
    }

    public static Context getContext() {
        return get().mContext;
    }

    /**
     * 调试模式下打印检查过程
     */
    public Update debug(boolean isDebug) {
        mIsDebug = isDebug;
        return this;
    }

    /**
     * 是否只在 wifi 下检查更新
     */
    public Update isWifiOnly(boolean isWifiOnly) {
        mIsWifiOnly = isWifiOnly;
        return this;
    }

    /**
     * 是否用 GET 请求更新地址（IUpdateHttpService 只提供 GET）
     */
    public Update isGet(boolean isGet) {
        mIsGet = isGet;
        return this;
    }

    /**
     * 自动模式：有新版本时不弹框，直接打开下载地址
     */
    public Update isAutoMode(boolean isAutoMode) {
        mIsAutoMode = isAutoMode;
        return this;
    }

    /**
     * 是否支持静默安装（下载交给系统浏览器，安装由用户确认）
     */
    public Update supportSilentInstall(boolean supportSilentInstall) {
        mSupportSilentInstall = supportSilentInstall;
        return this;
    }

    public Update setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        mOnUpdateFailureListener = listener;
        return this;
    }

    public Update setIUpdateHttpService(IUpdateHttpService updateHttpService) {
        mIUpdateHttpService = updateHttpService;
        return this;
    }

    /**
     * 开始一次版本检查
     */
    public static Builder newBuild(Context context) {
        return new Builder(context);
    }

    private void log(String msg) {
        if (mIsDebug) {
            Log.d(TAG, msg);
        }
    }

    /**
     * 在主线程通知失败
     */
    private void onUpdateError(final UpdateError error) {
        log("检查更新失败：" + error);
        // Cleared at once on the calling thread, while the listener runs later on the main thread.
        mIsChecking = false;
        mMainHandler.post(() -> {
            if (mOnUpdateFailureListener != null) {
                mOnUpdateFailureListener.onFailure(error);
            }
        });
    }

    private boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Returns true only when the active network is connected and of type wifi.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private void check(final Context context, final String url, final IUpdateParser parser) {
        if (mIsChecking) {
            onUpdateError(new UpdateError(UpdateError.CHECK_UPDATING, "正在检查更新"));
            return;
        }
        if (mIsWifiOnly && !isWifi(context)) {
            onUpdateError(new UpdateError(UpdateError.CHECK_NO_WIFI, "当前不是wifi网络，不检查更新"));
            return;
        }
        if (mIUpdateHttpService == null || TextUtils.isEmpty(url)) {
            onUpdateError(new UpdateError(UpdateError.CHECK_NET_REQUEST, "没有设置更新地址或网络请求"));
            return;
        }
        // Cleared again by onUpdateError on failure, or by onCheckSuccess when a new version is
        // found.
        mIsChecking = true;
        //IUpdateHttpService 只有 GET，isGet(false) 时也按 GET 请求
        log("检查更新：" + (mIsGet ? "GET " : "GET(不支持POST) ") + url);
        mIUpdateHttpService.asyncGet(url, new HashMap<>(), new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String result) {
                log("检查更新返回：" + result);
                onCheckSuccess(context, result, parser);
            }

            @Override
            public void onError(Throwable error) {
                // If getMessage() returns null, string concatenation makes the message end with
                // the text null.
                onUpdateError(new UpdateError(UpdateError.CHECK_NET_REQUEST, "查询更新失败：" + error.getMessage(), error));
            }
        });
    }

    private void onCheckSuccess(Context context, String result, IUpdateParser parser) {
        if (TextUtils.isEmpty(result)) {
            onUpdateError(new UpdateError(UpdateError.CHECK_JSON_EMPTY, "版本信息为空"));
            return;
        }
        UpdateEntity entity;
        try {
            // Any exception from the parser becomes a CHECK_PARSE error, including the
            // NullPointerException raised when no parser was set on the Builder.
            entity = parser.parseJson(result);
        } catch (Exception e) {
            onUpdateError(new UpdateError(UpdateError.CHECK_PARSE, "版本信息解析失败：" + e.getMessage(), e));
            return;
        }
        if (entity == null) {
            onUpdateError(new UpdateError(UpdateError.CHECK_PARSE, "版本信息解析失败"));
            return;
        }
        // "No new version" is reported through the failure listener as CHECK_NO_NEW_VERSION, so
        // listeners must tell it apart from real errors.
        if (!entity.isHasUpdate()) {
            onUpdateError(new UpdateError(UpdateError.CHECK_NO_NEW_VERSION, "已经是最新版本"));
            return;
        }
        // Cleared before posting, so the check counts as finished even while the prompt is still
        // waiting on the main thread.
        mIsChecking = false;
        mMainHandler.post(() -> onFindNewVersion(context, entity));
    }

    /**
     * 发现新版本：自动模式直接下载，否则弹框让用户选
     */
    private void onFindNewVersion(Context context, UpdateEntity entity) {
        log("发现新版本：" + entity.getVersionName() + (mSupportSilentInstall ? "（静默安装）" : ""));
        // Auto mode skips both the dialog and the Activity check below, so it also works with an
        // Application context.
        if (mIsAutoMode) {
            startDownload(context, entity);
            return;
        }
        // A dialog needs a live Activity window; a non-Activity context or a finishing Activity
        // gets PROMPT_ACTIVITY_DESTROY instead.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            onUpdateError(new UpdateError(UpdateError.PROMPT_ACTIVITY_DESTROY, "提示更新的页面已关闭"));
            return;
        }
        // Not cancelable, so the dialog closes only through one of its two buttons.
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + (entity.getVersionName() == null ? "" : entity.getVersionName()))
                .setMessage(entity.getUpdateContent())
                .setCancelable(false)
                .setPositiveButton("立即下载", (dialog, which) -> {
                    dialog.dismiss();
                    startDownload(context, entity);
                })
                .setNegativeButton("以后再说", (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * 用系统浏览器打开下载地址
     */
    private void startDownload(Context context, UpdateEntity entity) {
        if (TextUtils.isEmpty(entity.getDownloadUrl())) {
            onUpdateError(new UpdateError(UpdateError.DOWNLOAD_FAILED, "没有下载地址"));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(entity.getDownloadUrl()));
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            onUpdateError(new UpdateError(UpdateError.DOWNLOAD_FAILED, "没有可以打开下载地址的应用", e));
        }
    }

    /**
     * 一次版本检查
     */
    public static class Builder {

        /**
         * Passed to check; for the dialog to appear, it must be an Activity that is still open
         * when the result arrives.
         */
        private final Context mContext;
        private String mUpdateUrl;
        private IUpdateParser mUpdateParser;

        Builder(Context context) {
            mContext = context;
        }

        public Builder updateUrl(String updateUrl) {
            mUpdateUrl = updateUrl;
            return this;
        }

        public Builder updateParser(IUpdateParser updateParser) {
            mUpdateParser = updateParser;
            return this;
        }

        /**
         * Runs on the shared singleton, so settings, the failure listener and the in-progress flag
         * are common to all builders.
         */
        public void update() {
            get().check(mContext, mUpdateUrl, mUpdateParser);
        }
    }
}
