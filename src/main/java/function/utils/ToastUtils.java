/*
 * Shows short toasts using BaseAppContext.getInstance() as the context, and routes every call
 * through ThreadUtils.runOnUiThread.
 */
package function.utils;

import android.widget.Toast;

import androidx.annotation.StringRes;

import function.BaseAppContext;

/**
 * 用应用的 Context 弹 Toast，任意线程可调用
 */
public class ToastUtils {

    public static void show(String msg) {
        ThreadUtils.runOnUiThread(() -> Toast.makeText(BaseAppContext.getInstance(), msg, Toast.LENGTH_SHORT).show());
    }

    public static void show(@StringRes int resId) {
        // The string resource is resolved on the calling thread before the toast is handed to the
        // main thread.
        show(BaseAppContext.getInstance().getString(resId));
    }
}
