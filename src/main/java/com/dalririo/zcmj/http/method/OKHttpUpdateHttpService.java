/*
 * Performs the update checker's GET requests on OkGo's shared OkHttpClient. It turns the URL and
 * parameters into a query string, then reports the body or an error through the given callback.
 */
package com.dalririo.zcmj.http.method;

import com.lzy.okgo.OkGo;

import function.update.proxy.IUpdateHttpService;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 版本更新用的网络请求，走 OkGo 的 OkHttpClient
 */
public class OKHttpUpdateHttpService implements IUpdateHttpService {

    @Override
    public void asyncGet(String url, Map<String, Object> params, final IUpdateHttpService.Callback callBack) {
        HttpUrl.Builder urlBuilder;
        // HttpUrl.get throws IllegalArgumentException for a malformed URL. That exception goes
        // straight to onError and no call is made.
        try {
            urlBuilder = HttpUrl.get(url).newBuilder();
        } catch (IllegalArgumentException e) {
            callBack.onError(e);
            return;
        }
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Each value becomes text through String.valueOf, so a null value is sent as the
                // text "null".
                urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        Request request = new Request.Builder().url(urlBuilder.build()).get().build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on OkHttp's callback thread. The body is read even for a failed status, and
                // the finally block closes the response either way. For example, a 404 reply
                // reaches onError with the message "服务器异常(404)".
                try {
                    String body = response.body() != null ? response.body().string() : "";
                    if (response.isSuccessful()) {
                        callBack.onSuccess(body);
                    } else {
                        callBack.onError(new IOException("服务器异常(" + response.code() + ")"));
                    }
                } finally {
                    response.close();
                }
            }
        });
    }
}
