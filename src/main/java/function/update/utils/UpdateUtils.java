/*
 * Reads the installed app's integer version code from PackageManager.
 */
package function.update.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 版本更新用到的工具方法
 */
public final class UpdateUtils {

    private UpdateUtils() {
    }

    /**
     * 当前安装的版本号（versionCode），取不到时为 -1
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns -1 instead of throwing; AppUtils.getVersionCode returns 0 for the same case.
            e.printStackTrace();
            return -1;
        }
    }
}
