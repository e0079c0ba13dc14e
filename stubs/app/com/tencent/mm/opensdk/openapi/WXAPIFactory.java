// Plain stand-in for the WeChat open SDK's WXAPIFactory: makes the stand-in IWXAPI, whose WeChat app answers every payment "cancelled" on the main looper.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInWXAPI(appId);
    }

    private static class StandInWXAPI implements IWXAPI {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private String appId;
        private IWXAPIEventHandler eventHandler;

        StandInWXAPI(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            // Always true, unlike the SDK, which checks that WeChat is installed.
            return true;
        }

        @Override
        public boolean sendReq(PayReq req) {
            //替身微信：用户取消，没有付款
            mainHandler.post(() -> {
                // The answer is dropped if no handler has been set by the time this posted task
                // runs.
                if (eventHandler != null) {
                    BaseResp resp = new BaseResp();
                    resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                    resp.errStr = "用户取消";
                    eventHandler.onResp(resp);
                }
            });
            return true;
        }

        @Override
        public void setEventHandler(IWXAPIEventHandler handler) {
            this.eventHandler = handler;
        }
    }
}
