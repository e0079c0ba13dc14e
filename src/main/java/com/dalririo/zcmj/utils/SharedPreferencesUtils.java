/*
 * Wraps the private "app_config" SharedPreferences file in a singleton that is created on first
 * use from the AppContext instance. Only the stored version code is read through it.
 */
package com.dalririo.zcmj.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalririo.zcmj.AppContext;

/**
 * 应用级的本地配置
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "app_config";
    private static final String VERSION_CODE = "version_code";

    private static SharedPreferencesUtils instance;

    private SharedPreferences sharedPreferences;

    private SharedPreferencesUtils(Context context) {
        sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized, so two threads cannot both see null and each build an instance.
     */
    public static synchronized SharedPreferencesUtils getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesUtils(AppContext.getInstance());
        }
        return instance;
    }

    /**
     * 记录的版本号，没有记录时为 0
     */
    public int getVersionCode() {
        // Returns 0 for any install where version_code was never written.
        return sharedPreferences.getInt(VERSION_CODE, 0);
    }
}
