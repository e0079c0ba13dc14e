/*
 * Turns two back presses within two seconds into closing every registered page. The first press
 * sets a flag, shows a toast and schedules a reset. A second press while the flag is still set
 * cancels that reset and finishes all activities.
 */
package function.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

/**
 * 再按一次退出程序
 */
public class DoubleClickExitUtils {
    private static final long EXIT_WINDOW = 2000;

    private final Activity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean isOnKeyBacking;

    private final Runnable onBackTimeRunnable = () -> isOnKeyBacking = false;

    public DoubleClickExitUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * 第一次按返回键提示，2 秒内再按则关闭所有页面
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Non-back keys return false so the caller can pass them on; every back press is consumed.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (isOnKeyBacking) {
            // Removes the pending reset so it cannot clear the flag after the exit has started.
            mHandler.removeCallbacks(onBackTimeRunnable);
            isOnKeyBacking = false;
            AppManager.getAppManager().finishAllActivity();
            mActivity.finish();
        } else {
            isOnKeyBacking = true;
            ToastUtils.show("再按一次退出程序");
            mHandler.postDelayed(onBackTimeRunnable, EXIT_WINDOW);
        }
        return true;
    }
}
