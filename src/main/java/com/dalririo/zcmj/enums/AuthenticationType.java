/*
 * Verification states with int codes 0 to 3, the values QcdlMemberModel.isAuthentication returns.
 */
package com.dalririo.zcmj.enums;

/**
 * 实名认证状态
 */
public enum AuthenticationType {
    未实名(0),
    已实名(1),
    待审核(2),
    未通过(3);

    private int code;

    AuthenticationType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
