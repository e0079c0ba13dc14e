/*
 * Base for screen-facing API wrappers. Subclasses build a BaseRestApi for each call, store it in
 * baseRestApi, and hand it with the shared callback to ApiHelper.
 */
package com.dalririo.zcmj.http.method;

import android.content.Context;

import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.BaseRestApi;

import function.callback.ICallback1;

/**
 * 接口调用的基类：保存上下文和回调，请求交给 ApiHelper
 */
public class BaseRequestApi {
    protected Context context;

    /**
     * 最近一次的请求
     */
    protected BaseRestApi baseRestApi;

    /**
     * 所有请求的结果都回调到这里
     */
    protected ICallback1<BaseRestApi> callback;

    public BaseRequestApi(Context context, ICallback1<BaseRestApi> callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Uses the static ApiHelper.callApi, which gives no choice about a loading dialog.
     */
    protected void callApi(BaseRestApi api, ICallback1<BaseRestApi> callback) {
        ApiHelper.callApi(api, callback);
    }

    /**
     * @param showLoading 是否显示加载框
     */
    protected void callApi(boolean showLoading, BaseRestApi api, ICallback1<BaseRestApi> callback) {
        // Goes through the ApiHelper singleton, which takes the loading flag as its last argument.
        ApiHelper.getInstance().callApi(api, callback, showLoading);
    }
}
