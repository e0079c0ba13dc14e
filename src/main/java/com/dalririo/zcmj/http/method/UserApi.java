/*
 * Issues user-account requests. Each builds a BaseRestApi, keeps it in baseRestApi and sends it
 * with the shared callback through ApiHelper.
 */
package com.dalririo.zcmj.http.method;

import android.content.Context;

import com.dalririo.zcmj.http.BaseRestApi;
import com.dalririo.zcmj.http.RestApi.HttpMethod;
import com.dalririo.zcmj.http.SeverUrl;

import function.callback.ICallback1;
import function.utils.DeviceUtils;

/**
 * 用户相关接口
 */
public class UserApi extends BaseRequestApi {

    public UserApi(Context context, ICallback1<BaseRestApi> callback) {
        super(context, callback);
    }

    /**
     * 是否设置了支付密码，data 为 1 表示已设置
     */
    public void isHasPassword() {
        // A plain GET with no parameters; the result comes back in data.
        baseRestApi = new BaseRestApi(SeverUrl.USER_USERPAYPASSSTATUS, HttpMethod.GET);
        callApi(baseRestApi, callback);
    }

    /**
     * 实名认证状态，data 为 AuthenticationType 的码
     */
    public void isAuthentication() {
        baseRestApi = new BaseRestApi(SeverUrl.USER_ISAUTHENTICATION, HttpMethod.GET);
        callApi(baseRestApi, callback);
    }

    /**
     * 绑定/解绑机器码，机器码放在地址最后一段
     *
     * @param bind true 绑定，false 解绑
     */
    public void bindDevice(boolean bind) {
        // The device id is appended to the chosen base address. Binding and unbinding are both
        // POSTs whose last path segment is that id.
        String deviceId = DeviceUtils.getIMEI(context);
        baseRestApi = new BaseRestApi((bind ? SeverUrl.BIND_DEVICE : SeverUrl.UNBIND_DEVICE) + deviceId, HttpMethod.POST);
        callApi(baseRestApi, callback);
    }
}
