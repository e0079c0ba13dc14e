/*
 * WeChat Pay wrapper kept as one static instance. init creates it on first use and later only
 * registers the app id again; getInstance hands it out. doPay stores the caller's callback and
 * checks that WeChat is installed. It then builds a PayReq from the server's JSON on a worker
 * thread and sends it. The SDK's answer arrives through onResp, because the constructor set this
 * object as the event handler. onResp posts the result to the main thread, maps it to success,
 * cancel or error, and clears the stored callback, so each payment gets one answer.
 */
package com.dalririo.zcmj.pay.weixin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付：后台给的支付参数（JSON）组成 PayReq 交给微信，结果在主线程回调
 */
public class WXPay implements IWXAPIEventHandler {

    /** 未安装微信或微信版本过低 */
    public static final int NO_OR_LOW_WX = 1;
    /** 支付参数错误 */
    public static final int ERROR_PAY_PARAM = 2;
    /** 支付失败 */
    public static final int ERROR_PAY = 3;

    /**
     * Shared singleton; null until init is first called.
     */
    private static WXPay mWXPay;
    private IWXAPI mWXApi;
    /**
     * Callback for the payment in progress. Each doPay replaces it, and onResp clears it after
     * delivering a result.
     */
    private WXPayResultCallBack mCallback;
    /**
     * Lets both parameter errors from the worker thread and SDK responses reach callbacks on the
     * UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface WXPayResultCallBack {
        void onSuccess(); //支付成功

        void onError(int error_code);   //支付失败

        void onCancel();    //支付取消
    }

    private WXPay(Context context, String wxAppId) {
        // Created with a null app id; the real id is supplied by registerApp on the next line.
        mWXApi = WXAPIFactory.createWXAPI(context, null);
        mWXApi.registerApp(wxAppId);
        mWXApi.setEventHandler(this);
    }

    public static void init(Context context, String wxAppId) {
        if (mWXPay == null) {
            mWXPay = new WXPay(context, wxAppId);
        } else {
            // Later calls keep the existing API object. The new context is not used; only the app
            // id is registered again.
            mWXPay.mWXApi.registerApp(wxAppId);
        }
    }

    /**
     * Returns null if init has not been called yet.
     */
    public static WXPay getInstance() {
        return mWXPay;
    }

    /**
     * 发起微信支付
     *
     * @param payParam 后台返回的支付参数：appid、partnerid、prepayid、package、noncestr、timestamp、sign
     */
    public void doPay(final String payParam, WXPayResultCallBack callback) {
        // Stored before any check, so a later onResp goes to this caller.
        mCallback = callback;
        if (!mWXApi.isWXAppInstalled()) {
            // Reported at once on the caller's thread, unlike the parameter error below, which is
            // posted.
            callback.onError(NO_OR_LOW_WX);
            return;
        }
        // JSON parsing and sendReq run on a new thread. The payment outcome comes back later
        // through onResp, not from this method.
        new Thread(() -> {
            PayReq req = buildReq(payParam);
            // Bad parameters are reported as ERROR_PAY_PARAM on the main thread. The null check
            // there covers a callback that onResp cleared in the meantime.
            if (req == null) {
                mainHandler.post(() -> {
                    if (mCallback != null) {
                        mCallback.onError(ERROR_PAY_PARAM);
                    }
                });
                return;
            }
            mWXApi.sendReq(req);
        }).start();
    }

    /**
     * 参数不是 JSON 或缺少字段时返回 null
     */
    private static PayReq buildReq(String payParam) {
        // Fields are copied one by one. The first missing key throws JSONException, and the method
        // returns null.
        PayReq req = new PayReq();
        try {
            JSONObject param = new JSONObject(payParam);
            req.appId = param.getString("appid");
            req.partnerId = param.getString("partnerid");
            req.prepayId = param.getString("prepayid");
            req.packageValue = param.getString("package");
            req.nonceStr = param.getString("noncestr");
            req.timeStamp = param.getString("timestamp");
            req.sign = param.getString("sign");
        } catch (JSONException | NullPointerException e) {
            return null;
        }
        // Keys that exist but hold empty strings are rejected too; for example, "sign":"" gives
        // null.
        if (TextUtils.isEmpty(req.appId) || TextUtils.isEmpty(req.partnerId) || TextUtils.isEmpty(req.prepayId)
                || TextUtils.isEmpty(req.packageValue) || TextUtils.isEmpty(req.nonceStr)
                || TextUtils.isEmpty(req.timeStamp) || TextUtils.isEmpty(req.sign)) {
            return null;
        }
        return req;
    }

    //微信的支付结果
    @Override
    public void onResp(final BaseResp resp) {
        // Posted to the main looper so callbacks always run on the UI thread, whatever thread
        // delivers the response.
        mainHandler.post(() -> {
            if (mCallback == null) {
                return;
            }
            // Only ERR_OK counts as success and only ERR_USER_CANCEL counts as cancel. Every other
            // code becomes ERROR_PAY.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                mCallback.onSuccess();
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                mCallback.onCancel();
            } else {
                mCallback.onError(ERROR_PAY);
            }
            // Cleared after delivery, so a repeated response for the same payment reaches no
            // callback.
            mCallback = null;
        });
    }
}
