// Plain stand-in for the ZJ ad SDK's ZjAdError (code and message of a failed ad).
package com.zj.zjsdk.ad;

public class ZjAdError {
    private int errorCode;
    private String errorMsg;

    public ZjAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
