/*
 * Alipay payment wrapper. doPay runs the SDK's blocking PayTask.payV2 on a new thread, then posts
 * the result map to the main looper. There, handleResult maps the resultStatus code onto one of
 * four callback methods. Each instance holds one order string and one callback, so one instance
 * serves one order.
 */
package com.dalririo.zcmj.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：订单串交给支付宝 SDK（子线程），结果在主线程回调
 */
public class Alipay {

    /** 支付结果解析错误 */
    public static final int ERROR_RESULT = 1;
    /** 支付失败 */
    public static final int ERROR_PAY = 2;
    /** 网络连接错误 */
    public static final int ERROR_NETWORK = 3;

    private Activity mActivity;
    private String mParams;
    private AlipayResultCallBack mCallback;

    public interface AlipayResultCallBack {
        void onSuccess(); //支付成功

        void onDealing();    //正在处理中 小概率事件 此时以验证服务端异步通知结果为准

        void onError(int error_code);   //支付失败

        void onCancel();    //支付取消
    }

    public Alipay(Activity activity, String params, AlipayResultCallBack callback) {
        mActivity = activity;
        mParams = params;
        mCallback = callback;
    }

    //支付
    public void doPay() {
        // Bound to the main looper, so callbacks run on the UI thread whichever thread called
        // doPay.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // payV2 会阻塞到用户完成或离开支付页，不能放在主线程
            final Map<String, String> result = new PayTask(mActivity).payV2(mParams, true);
            // The result is carried back to the main thread, where activity callbacks can update
            // views.
            handler.post(() -> handleResult(result));
        }).start();
    }

    private void handleResult(Map<String, String> result) {
        // With no callback set, the result is dropped.
        if (mCallback == null) {
            return;
        }
        // A null map, or a missing or empty status, is reported as ERROR_RESULT rather than as a
        // failed payment.
        String resultStatus = result == null ? null : result.get("resultStatus");
        if (TextUtils.isEmpty(resultStatus)) {
            mCallback.onError(ERROR_RESULT);
            return;
        }
        switch (resultStatus) {
            case "9000":    //支付成功
                mCallback.onSuccess();
                break;
            case "8000":    //正在处理
            // 8000 and 6004 both mean the outcome is not final yet, so the caller gets onDealing
            // instead of an error.
            case "6004":    //结果未知
                mCallback.onDealing();
                break;
            case "6001":    //用户取消
                mCallback.onCancel();
                break;
            case "6002":    //网络连接出错
                mCallback.onError(ERROR_NETWORK);
                break;
            // Any status code not listed above falls through to ERROR_PAY.
            default:        //4000 等：支付失败
                mCallback.onError(ERROR_PAY);
                break;
        }
    }
}
