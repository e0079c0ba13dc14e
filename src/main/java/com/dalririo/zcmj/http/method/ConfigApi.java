/*
 * Requests upload settings from SeverUrl.QINIU with a GET and reports the outcome through the
 * callback given at construction.
 */
package com.dalririo.zcmj.http.method;

import android.content.Context;

import com.dalririo.zcmj.http.BaseRestApi;
import com.dalririo.zcmj.http.RestApi.HttpMethod;
import com.dalririo.zcmj.http.SeverUrl;

import function.callback.ICallback1;

/**
 * 配置相关接口
 */
public class ConfigApi extends BaseRequestApi {

    public ConfigApi(Context context, ICallback1<BaseRestApi> callback) {
        super(context, callback);
    }

    /**
     * 七牛上传地址和上传 token，返回 url、token
     */
    public void getQiniuInfo() {
        // Replaces whatever earlier request was kept in baseRestApi.
        baseRestApi = new BaseRestApi(SeverUrl.QINIU, HttpMethod.GET);
        callApi(baseRestApi, callback);
    }
}
