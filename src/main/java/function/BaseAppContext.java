/*
 * Keeps the running Application reachable through a static accessor and mirrors the live
 * activities into AppManager. Each activity is added when it is created and removed when it is
 * destroyed; the other lifecycle callbacks are left empty.
 */
package function;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import function.utils.AppManager;

/**
 * Application 基类，持有全局实例，并把每个打开的页面登记到 AppManager
 */
public class BaseAppContext extends Application {
    /**
     * Set in onCreate, so getInstance returns null for any call made before the Application has
     * been created.
     */
    private static BaseAppContext instance;

    public static BaseAppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Runs for every activity in the process, including activities that do not extend
                // BaseActivity.
                AppManager.getAppManager().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AppManager.getAppManager().removeActivity(activity);
            }
        });
    }
}
