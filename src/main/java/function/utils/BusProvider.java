/*
 * Exposes one shared Otto Bus whose post() delivers to subscribers on the main thread. A post made
 * on the main thread dispatches at once. A post from any other thread is queued to a main-looper
 * Handler, so it returns before subscribers run.
 */
package function.utils;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

/**
 * 全局唯一的 Otto 事件总线，BaseImmersionFragment 据 needRegisterEvent() 在其上注册
 * 发事件：BusProvider.getInstance().post(event)，任意线程都可以，订阅方法在主线程执行
 */
public class BusProvider {
    private static final Bus BUS = new MainThreadBus();

    private BusProvider() {
    }

    public static Bus getInstance() {
        return BUS;
    }

    private static class MainThreadBus extends Bus {
        private Handler handler;

        @Override
        public void post(final Object event) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                super.post(event);
            } else {
                // The Handler is created on the first post that comes from a background thread.
                // The lock keeps two such threads from each creating one.
                synchronized (this) {
                    if (handler == null) {
                        handler = new Handler(Looper.getMainLooper());
                    }
                }
                handler.post(() -> super.post(event));
            }
        }
    }
}
