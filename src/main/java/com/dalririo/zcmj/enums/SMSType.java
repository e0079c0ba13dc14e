/*
 * SMS code purposes whose codes are the strings "3", "4" and "5", not ints.
 */
package com.dalririo.zcmj.enums;

/**
 * 短信验证码类型
 */
public enum SMSType {
    修改手机号("3"),
    修改支付密码("4"),
    绑定银行卡("5");

    private String code;

    SMSType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
