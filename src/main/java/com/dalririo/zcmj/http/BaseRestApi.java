/*
 * Sends one HTTP request per instance and hands the outcome to a BaseRestApiListener on the main
 * thread. Callers add parameters or a JSON body, may set a cache mode, and then call call().
 * call() builds the OkHttp request on a background thread, tries it up to retryCount + 1 times,
 * and passes the body to handleBody. Every result goes through deliver: success, failure code,
 * error or timeout. deliver runs the result on the main thread, or parks it in pendingResult until
 * setListener supplies a listener. A static in-memory map, shared by all instances, can answer
 * repeated requests in IF_NONE_CACHE_REQUEST mode.
 */
package com.dalririo.zcmj.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalririo.zcmj.AppContext;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一次接口请求及其返回结果
 *
 * 请求走 OkGo 的 OkHttpClient，在后台线程执行；结果解析成 code、msg、responseData 后在主线程回调监听。
 * 返回格式 {"code":200,"msg":"...","data":...}：data 是对象时 responseData 就是 data，
 * 否则 responseData 是整个返回体（数组、数字、文字放在 "data" 下）。
 */
public class BaseRestApi extends RestApi {
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    //请求线程（守护线程，不拦着进程退出）
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        // The cached pool makes threads as needed and reuses idle ones, so concurrent requests
        // each get a thread.
        Thread thread = new Thread(runnable, "rest-api");
        thread.setDaemon(true);
        return thread;
    });

    //IF_NONE_CACHE_REQUEST 用的内存缓存：完整地址 -> 返回内容
    private static final Map<String, String> CACHE = new ConcurrentHashMap<>();

    /**
     * 返回的数据
     */
    public JSONObject responseData;

    /**
     * 返回码
     */
    public RestApiCode code;

    /**
     * 返回的提示信息
     */
    public String msg;

    //键值参数，同一个键可以有多个值
    private LinkedHashMap<String, List<String>> requestParams = new LinkedHashMap<>();

    /**
     * Sent as the body of a non-GET request unless jsonArray is also set, which takes priority.
     */
    private JSONObject jsonObject;

    private JSONArray jsonArray;

    private CacheMode cacheMode;

    private BaseRestApiListener listener;

    //结果已到而监听还没设置时先存下，设置监听时再回调
    private Runnable pendingResult;

    /**
     * POST，JSON 请求体
     */
    public BaseRestApi(String url) {
        // POST with a JSON body; with no body data at all it sends "{}".
        this(url, RequestType.JsonQuest, HttpMethod.POST);
    }

    public BaseRestApi(String url, HttpMethod httpMethod) {
        this(url, RequestType.ParamsQuest, httpMethod);
    }

    public BaseRestApi(String url, RequestType requestType, HttpMethod httpMethod) {
        super(url, requestType, httpMethod);
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    /**
     * 请求用的 JSON 数组，调用方填好后再 setJSONArray
     */
    public JSONArray requestJsonArray() {
        // The array is created once and stored in the field, so it becomes the request body even
        // without a later setJSONArray call.
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        return jsonArray;
    }

    public void setJSONArray(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    /**
     * 值为 null 的参数不发送
     */
    public void setRequestParams(Map<String, String> params) {
        if (params == null) return;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            addParam(entry.getKey(), entry.getValue());
        }
    }

    public void setRequestHttpParams(HttpParams httpParams) {
        if (httpParams == null) return;
        for (Map.Entry<String, List<String>> entry : httpParams.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                addParam(entry.getKey(), value);
            }
        }
    }

    /**
     * 请求里这个键的第一个值，没有时为 null
     */
    public String getRequestParam(String key) {
        List<String> values = requestParams.get(key);
        // A present key always has at least one value, because addParam creates a list only when
        // it adds to it.
        return values == null ? null : values.get(0);
    }

    public void setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
    }

    private void addParam(String key, String value) {
        // Keys keep first-insertion order and repeated keys collect values: page=1 then page=2
        // gives [1, 2], which is sent as page=1&page=2.
        if (key == null || value == null) return;
        List<String> values = requestParams.get(key);
        if (values == null) {
            values = new ArrayList<>();
            requestParams.put(key, values);
        }
        values.add(value);
    }

    /**
     * 设置监听；结果若已先到，随即在主线程回调
     */
    public void setListener(BaseRestApiListener listener) {
        Runnable pending;
        // The lock pairs with deliver's check. Either deliver sees this listener and runs the
        // result itself, or it parked the result earlier and it is taken here, so a result is
        // neither lost nor run twice.
        synchronized (this) {
            this.listener = listener;
            pending = pendingResult;
            pendingResult = null;
        }
        if (pending != null) {
            // The parked result is posted rather than run, so callbacks stay on the main thread
            // even when setListener is called elsewhere.
            new Handler(Looper.getMainLooper()).post(pending);
        }
    }

    /**
     * 发起请求（后台线程），结果在主线程回调
     */
    public void call() {
        // These values are read on the calling thread and captured, so changes made after call()
        // do not affect this request.
        final OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        final int retryCount = OkGo.getInstance().getRetryCount();
        final CacheMode mode = cacheMode != null ? cacheMode : OkGo.getInstance().getCacheMode();
        final String token = AppContext.getInstance().getAppPref().getUserToken();

        EXECUTOR.execute(() -> {
            Request request;
            try {
                // HttpUrl.get throws IllegalArgumentException for a malformed URL; catching it
                // turns the failure into onError instead of an uncaught exception on the worker.
                request = buildRequest(token);
            } catch (IllegalArgumentException e) {
                deliverError(e);
                return;
            }
            String cacheKey = request.url().toString();
            if (mode == CacheMode.IF_NONE_CACHE_REQUEST) {
                String cached = CACHE.get(cacheKey);
                if (cached != null) {
                    // A cached body goes through the same parsing and callbacks as a network one;
                    // its null key keeps it from being stored again.
                    handleBody(cached, null);
                    return;
                }
            }

            //网络失败时按 OkGo 的重试次数再试
            IOException lastError = null;
            // retryCount counts extra tries: with 2, the request runs at most three times. Only
            // IOExceptions lead to a retry; an HTTP error status ends the loop at once.
            for (int i = 0; i <= retryCount; i++) {
                try (Response response = client.newCall(request).execute()) {
                    String body = response.body() != null ? response.body().string() : "";
                    if (!response.isSuccessful()) {
                        deliverError(new IOException("服务器异常(" + response.code() + ")"));
                        return;
                    }
                    // Only IF_NONE_CACHE_REQUEST mode passes a key, so other modes never write the
                    // cache.
                    handleBody(body, mode == CacheMode.IF_NONE_CACHE_REQUEST ? cacheKey : null);
                    return;
                } catch (IOException e) {
                    lastError = e;
                }
            }
            // SocketTimeoutException is an InterruptedIOException, so timeouts reach onTimeout;
            // other failures reach onError with the last exception.
            if (lastError instanceof InterruptedIOException) {
                deliver(() -> listener.onTimeout(BaseRestApi.this));
            } else {
                deliverError(lastError);
            }
        });
    }

    private Request buildRequest(String token) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(_url).newBuilder();
        Request.Builder builder = new Request.Builder();
        if (!TextUtils.isEmpty(token)) {
            builder.header(SeverUrl.ACCESS_TOKEN, token);
        }

        if (httpMethod == HttpMethod.GET) {
            //GET 参数放在地址上
            for (Map.Entry<String, List<String>> entry : requestParams.entrySet()) {
                for (String value : entry.getValue()) {
                    urlBuilder.addQueryParameter(entry.getKey(), value);
                }
            }
            return builder.url(urlBuilder.build()).get().build();
        }

        RequestBody body;
        // Body priority is jsonArray, then jsonObject, then form parameters, then "{}" for JSON
        // requests, else an empty body. For example, a JsonQuest with only parameters sends them
        // as a form.
        if (jsonArray != null) {
            body = RequestBody.create(MEDIA_TYPE_JSON, jsonArray.toString());
        } else if (jsonObject != null) {
            body = RequestBody.create(MEDIA_TYPE_JSON, jsonObject.toString());
        } else if (!requestParams.isEmpty()) {
            //POST/PUT/DELETE 参数放在表单里
            FormBody.Builder formBuilder = new FormBody.Builder();
            for (Map.Entry<String, List<String>> entry : requestParams.entrySet()) {
                for (String value : entry.getValue()) {
                    formBuilder.add(entry.getKey(), value);
                }
            }
            body = formBuilder.build();
        } else if (requestType == RequestType.JsonQuest) {
            body = RequestBody.create(MEDIA_TYPE_JSON, "{}");
        } else {
            body = RequestBody.create(null, new byte[0]);
        }
        return builder.url(urlBuilder.build()).method(httpMethod.name(), body).build();
    }

    /**
     * 解析返回格式并回调
     *
     * @param cacheKey 成功时要缓存到的地址，null 不缓存
     */
    private void handleBody(String body, String cacheKey) {
        final JSONObject json;
        try {
            // Any body that is not a JSON object ends in onError, including empty text and a
            // top-level array.
            json = new JSONObject(body);
        } catch (JSONException e) {
            deliverError(new Exception("数据解析失败"));
            return;
        }
        //没有 code 的返回（合作方接口）按成功处理
        final RestApiCode apiCode = json.has("code") ? RestApiCode.fromCode(json.optInt("code", -1)) : RestApiCode.RestApi_OK;
        final String message = json.optString("msg", "");
        Object data = json.opt("data");
        final JSONObject result = data instanceof JSONObject ? (JSONObject) data : json;
        // Both the OK and Success codes count as success, and every other code goes to onFailed. A
        // code that is not an integer is read as -1 before mapping.
        final boolean success = apiCode == RestApiCode.RestApi_OK || apiCode == RestApiCode.RestApi_Success;
        // Only successful bodies are cached, so a failed answer is fetched again next time.
        if (success && cacheKey != null) {
            CACHE.put(cacheKey, body);
        }

        deliver(() -> {
            code = apiCode;
            responseData = result;
            if (success) {
                msg = message;
                listener.onSuccessed(BaseRestApi.this);
            } else {
                // For example, code 500 with no msg gives "请求失败(500)".
                msg = TextUtils.isEmpty(message) ? "请求失败(" + json.optString("code") + ")" : message;
                listener.onFailed(BaseRestApi.this, apiCode, msg);
                //未登录：清除登录状态并打开登录页
                if (apiCode == RestApiCode.RestApi_NotLogin) {
                    // This runs after onFailed, so the caller's listener sees the failure before
                    // the login state is cleared.
                    AppContext.getInstance().loginOut();
                }
            }
        });
    }

    private void deliverError(final Exception e) {
        deliver(() -> listener.onError(BaseRestApi.this, e));
    }

    /**
     * 切到主线程回调；监听还没设置时先存下
     */
    private void deliver(final Runnable result) {
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (BaseRestApi.this) {
                if (listener == null) {
                    pendingResult = result;
                    return;
                }
            }
            result.run();
        });
    }

    /**
     * Each delivered result reaches one of the first four methods. handleBody calls onSuccessed or
     * onFailed. Build, HTTP, network and parse errors go to onError, and timeouts go to onTimeout.
     */
    public interface BaseRestApiListener {
        void onSuccessed(BaseRestApi api);

        void onFailed(BaseRestApi api, RestApiCode code, String message);

        void onError(BaseRestApi api, Exception e);

        void onTimeout(BaseRestApi api);

        void onCancelled(BaseRestApi api);
    }
}
