// Plain stand-in for the WeChat open SDK's IWXAPIEventHandler (receives the WeChat app's answers).
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
