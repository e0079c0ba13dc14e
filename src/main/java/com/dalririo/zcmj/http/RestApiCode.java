/*
 * Maps numeric server result codes to named constants, with RestApi_Unknown as the catch-all.
 */
package com.dalririo.zcmj.http;

/**
 * 接口返回码
 */
public enum RestApiCode {

    //小程序接口的成功码
    RestApi_Success(1),
    //成功
    RestApi_OK(200),
    //未登录或登录已失效
    RestApi_NotLogin(401),
    //服务器处理失败
    RestApi_ServerError(500),
    //其他未知的返回码
    RestApi_Unknown(-1);

    private int code;

    RestApiCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * 由服务器返回的数字码取得对应的枚举，未列出的码为 RestApi_Unknown
     */
    public static RestApiCode fromCode(int code) {
        // Scans values() in declaration order. For example, 401 gives RestApi_NotLogin, 404
        // matches nothing and falls to RestApi_Unknown, and -1 matches RestApi_Unknown directly.
        for (RestApiCode apiCode : values()) {
            if (apiCode.code == code) {
                return apiCode;
            }
        }
        return RestApi_Unknown;
    }
}
