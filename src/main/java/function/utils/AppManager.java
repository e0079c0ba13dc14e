/*
 * Keeps a process-wide list of live Activity instances behind a lazily created singleton, so any
 * code can close every page at once. Adding, removing and the snapshot taken in finishAllActivity
 * all lock the same instance.
 */
package function.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面栈：BaseAppContext 登记每个创建的 Activity，销毁时移除
 */
public class AppManager {
    private static AppManager instance;
    private final List<Activity> activityStack = new ArrayList<>();

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束所有页面
     */
    public void finishAllActivity() {
        List<Activity> activities;
        // Copies and clears the list under the lock, then finishes the pages outside it. Any
        // removeActivity call made while finishing therefore never changes the list being
        // iterated, and no Activity code runs while the lock is held.
        synchronized (this) {
            activities = new ArrayList<>(activityStack);
            activityStack.clear();
        }
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
