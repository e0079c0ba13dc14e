/*
 * User levels with codes 1 to 4; no constant has code 0.
 */
package com.dalririo.zcmj.enums;

/**
 * 用户等级
 */
public enum UserLevelType {
    会员(1),
    商家(2),
    社区服务中心(3),
    区县代理(4);

    private int code;

    UserLevelType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
