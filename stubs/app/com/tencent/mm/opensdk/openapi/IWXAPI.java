// Plain stand-in for the WeChat open SDK's IWXAPI (billing): the stand-in WeChat app answers every payment with errCode -2 (cancelled, unpaid) to the handler set with setEventHandler.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /**
     * 把请求交给微信
     */
    boolean sendReq(PayReq req);

    /**
     * 微信的回答交给这里（真正的 SDK 经由应用的 wxapi 回调页，本应用没有那个页面）
     */
    void setEventHandler(IWXAPIEventHandler handler);
}
