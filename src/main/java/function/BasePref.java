/*
 * Wraps one private SharedPreferences file, named by the caller, with string read and write
 * helpers for subclasses.
 */
package function;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 封装
 */
public class BasePref {
    private final SharedPreferences preferences;

    public BasePref(Context context, String prefName) {
        preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    /**
     * value 为 null 时删除该项
     */
    protected void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, without reporting a
        // failed write.
        preferences.edit().putString(key, value).apply();
    }

    protected String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }
}
