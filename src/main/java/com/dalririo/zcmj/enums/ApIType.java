/*
 * Three API environments with no codes, told apart only by constant.
 */
package com.dalririo.zcmj.enums;

/**
 * 接口环境
 */
public enum ApIType {
    开发,
    测试,
    正式
}
