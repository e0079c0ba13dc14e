package function.update.proxy;

import java.util.Map;

/**
 * 版本更新用的网络请求，由 App 实现
 */
public interface IUpdateHttpService {

    /**
     * 异步 GET 请求，回调可以在任意线程
     */
    void asyncGet(String url, Map<String, Object> params, Callback callBack);

    /**
     * 请求结果
     */
    interface Callback {
        void onSuccess(String result);

        void onError(Throwable error);
    }
}
