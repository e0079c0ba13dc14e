/*
 * Starts activities. The class-based overloads build an explicit Intent, optionally with one
 * string extra, and every route ends in startActivity(Context, Intent), which adds the new-task
 * flag when the context is not an activity.
 */
package com.dalririo.zcmj.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 页面跳转
 */
public class IntentHelper {
    /**
     * startActivity(Context, Class, String) 带的字符串参数的键，接收页面用它读取
     */
    public static final String EXTRA_STRING = "extra_string";

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, new Intent(context, cls));
    }

    public static void startActivity(Context context, Class<?> cls, String value) {
        Intent intent = new Intent(context, cls);
        // The receiving page reads the value back with getStringExtra(EXTRA_STRING).
        intent.putExtra(EXTRA_STRING, value);
        startActivity(context, intent);
    }

    /**
     * 非 Activity 的 Context 启动页面需要 FLAG_ACTIVITY_NEW_TASK
     */
    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
