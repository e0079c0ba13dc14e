/*
 * A Handler bound to the main Looper, so posted work runs on the UI thread whichever thread
 * creates it.
 */
package function.widget;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程上的 Handler，用来切换加载中界面
 */
public class LoadingHandler extends Handler {

    public LoadingHandler() {
        super(Looper.getMainLooper());
    }
}
