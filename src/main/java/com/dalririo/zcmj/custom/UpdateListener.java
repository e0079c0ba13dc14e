/*
 * One-method callback that reports whether a newer version exists.
 */
package com.dalririo.zcmj.custom;

/**
 * 版本检查结果
 */
public interface UpdateListener {
    void onSusccess(boolean hasUpdate);
}
