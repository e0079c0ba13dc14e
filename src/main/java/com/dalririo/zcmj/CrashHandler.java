/*
 * Installs itself as the process-wide default uncaught-exception handler, logs each crash with
 * thread name, package, app version, OS release and device model, then hands the exception to the
 * handler that was installed before. init is the only place that sets the context and installs the
 * handler, so the context exists whenever the handler runs.
 */
package com.dalririo.zcmj;

import android.content.Context;
import android.os.Build;
import android.util.Log;

/**
 * 全局未捕获异常处理：记录日志后交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";

    private static CrashHandler instance;

    private Context mContext;

    //系统默认的处理器
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        //重复 init 时不把自己当成原来的处理器
        if (current != this) {
            mDefaultHandler = current;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "崩溃 线程:" + thread.getName()
                + " 包名:" + mContext.getPackageName()
                + " 版本:" + BuildConfig.VERSION_NAME
                + " 系统:" + Build.VERSION.RELEASE
                + " 机型:" + Build.MODEL, ex);
        // With no earlier handler the crash is only logged; nothing else is called.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
