package com.dalririo.zcmj.enums;

/**
 * 短信验证码类型
 */
public enum SMSType {
    修改支付密码("4");

    private String code;

    SMSType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
