/*
 * Sets up the shared OkGo HTTP client and wraps BaseRestApi requests so that each outcome reaches
 * one callback. initHttpClient must run before any request. It builds an OkHttpClient with body
 * logging, the platform's default hostname check and 60-second timeouts, then hands it to OkGo
 * with no cache and three retries. Both callApi methods check connectivity first, then start the
 * api object and attach a listener that sends success, failure, error, timeout and cancel to the
 * caller's callback, with a toast on every outcome except success. filterError checks the returned
 * code and shows the message when the code is neither success value.
 */
package com.dalririo.zcmj.http;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalririo.zcmj.AppContext;
import com.dalririo.zcmj.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;

import function.callback.ICallback1;
import function.utils.ThreadUtils;
import function.utils.ToastUtils;
import function.widget.LoadingHandler;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

/**
 * Api控制器
 *
 * 比如统一设置超时时间，超时后执行的动作
 */
public class ApiHelper {
    public static final String TAG = "api";

    private Activity mActivity;

    private static ApiHelper instance = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ApiHelper getInstance() {
        if (instance == null) {
            instance = new ApiHelper();
        }
        return instance;
    }

    /**
     * 仅需要调用一次
     */
    public void initHttpClient(Application application) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("runMan");        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);        //log颜色级别，决定了log在控制台显示的颜色
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);

        // Passes each check to HttpsURLConnection's default verifier.
        builder.hostnameVerifier(new SafeHostnameVerifier());
        //超时时间设置，60秒
        builder.readTimeout(1000 * 60, TimeUnit.MILLISECONDS);      //全局的读取超时时间
        builder.writeTimeout(1000 * 60, TimeUnit.MILLISECONDS);     //全局的写入超时时间
        builder.connectTimeout(1000 * 60, TimeUnit.MILLISECONDS);   //全局的连接超时时间

        OkGo.getInstance()
                .init(application)          //必须调用初始化
                .setOkHttpClient(builder.build())
                //以下设置的所有参数是全局参数,同样的参数可以在请求的时候再设置一遍,那么对于该请求来讲,请求中的参数会覆盖全局参数
                //好处是全局参数统一,特定请求可以特别定制参数
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1)
                .setRetryCount(3)//默认3次
        ;
    }

    /**
     * Adds no rule of its own; its result is whatever the default verifier returns for the
     * hostname and session.
     */
    public static class SafeHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

    LoadingHandler loadingHandler;

    /**
     * 这里进行一些拦截操作
     * @param apiObject 接口引用
     * @param showLoading 是否显示默认的LoadingView
     * @param callback 回调，不论成功与否都会回调
     * @param <T> 不需要检测返回值，直接通过传递的引用获取到接口的本身
     */
    public <T extends BaseRestApi> void callApi(final T apiObject,final ICallback1<T> callback, final boolean showLoading) {
        // With no callback the method returns before any network check or request, so nothing is
        // sent.
        if (callback == null) return;

        // When offline, call() never runs, so the callback receives apiObject in whatever state it
        // already had, and then the toast appears.
        if (!isConnected(AppContext.getInstance())) {
            callback.callback(apiObject);
            ToastUtils.show("没有可用的网络");

            return;
        }

        // The listener is set right after call(); each of its five handlers passes apiObject
        // itself, not the api argument, to the callback.
        apiObject.call();
        apiObject.setListener(new BaseRestApi.BaseRestApiListener() {
            @Override
            public void onSuccessed(BaseRestApi api) {
                // On success, hideLoading runs before the callback and no toast is shown; the
                // other handlers call back first.
                hideLoading(showLoading);

                callback.callback(apiObject);
            }

            @Override
            public void onFailed(BaseRestApi api, RestApiCode code, String message) {
                callback.callback(apiObject);
                hideLoading(showLoading);
                ToastUtils.show(message);
            }

            @Override
            public void onError(BaseRestApi api, Exception e) {
                callback.callback(apiObject);
                hideLoading(showLoading);
                // Falls back to toString when the exception has no message, so the toast gets text
                // even then.
                ToastUtils.show(e.getMessage() != null ? e.getMessage() : e.toString());
            }

            @Override
            public void onTimeout(BaseRestApi api) {
                callback.callback(apiObject);
                hideLoading(showLoading);
                // Shows a string resource id instead of server text, so the timeout message comes
                // from app resources.
                ToastUtils.show(R.string.api_timeout);
            }

            @Override
            public void onCancelled(BaseRestApi api) {
                callback.callback(apiObject);
                hideLoading(showLoading);
                ToastUtils.show(R.string.api_cancle);
            }
        });
    }

    /**
     * Same flow as the instance overload, but it needs no instance and always passes true to
     * hideLoading.
     */
    public static <T extends BaseRestApi> void callApi(final T apiObject,final ICallback1<T> callback) {
        if (callback == null) return;

        if (!isConnected(AppContext.getInstance())) {
            callback.callback(apiObject);
            ToastUtils.show("没有可用的网络");

            return;
        }

        apiObject.call();
        apiObject.setListener(new BaseRestApi.BaseRestApiListener() {
            @Override
            public void onSuccessed(BaseRestApi api) {
                hideLoading(true);

                callback.callback(apiObject);
            }

            @Override
            public void onFailed(BaseRestApi api, RestApiCode code, String message) {
                callback.callback(apiObject);
                hideLoading(true);
                ToastUtils.show(message);
            }

            @Override
            public void onError(BaseRestApi api, Exception e) {
                callback.callback(apiObject);
                hideLoading(true);
                ToastUtils.show(e.getMessage() != null ? e.getMessage() : e.toString());
            }

            @Override
            public void onTimeout(BaseRestApi api) {
                callback.callback(apiObject);
                hideLoading(true);
                ToastUtils.show(R.string.api_timeout);
            }

            @Override
            public void onCancelled(BaseRestApi api) {
                callback.callback(apiObject);
                hideLoading(true);
                ToastUtils.show(R.string.api_cancle);
            }
        });
    }

    private static void hideLoading(boolean showLoading) {
    }

    /**
     * True only when an active network exists and reports both isConnected and the CONNECTED
     * state; a null ConnectivityManager or no active network gives false.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (mConnectivityManager != null) {
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

            if (mNetworkInfo != null) {
                return mNetworkInfo.isConnected()
                        && mNetworkInfo.getState() == NetworkInfo.State.CONNECTED;
            }
        }

        return false;
    }

    /**
     * Uses the api's own msg field as the toast text.
     */
    public static boolean filterError(BaseRestApi api) {
        return filterError(api, api.msg);
    }

    /**
     * True when the code is RestApi_Success or RestApi_OK. If reading the code throws, for
     * example on a null code, it returns false with no toast.
     */
    public static boolean filterError(BaseRestApi api, String msg) {
        try {
            // Compares numeric codes, so any code whose getCode equals RestApi_Success's value
            // counts as success.
            if (api.code.getCode() == RestApiCode.RestApi_Success.getCode()) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }

        // RestApi_OK is matched by identity, not by numeric code.
        if (api.code == RestApiCode.RestApi_OK) {
            return true;
        }
        // Posts the toast to the UI thread so this method can run off it, and returns false
        // without waiting for the toast.
        ThreadUtils.runOnUiThread(() -> ToastUtils.show(msg));

        return false;
    }
}
