/*
 * Reads the installed version name and compares dotted version names segment by segment.
 * versionComparison splits both strings with split, pads the shorter list with "0" segments, and
 * returns at the first segment where comparePart finds a difference.
 */
package function.update.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 版本名的读取和比较
 */
public final class VersionManagementUtil {

    private VersionManagementUtil() {
    }

    /**
     * 当前安装的版本名（versionName），取不到时为空串
     */
    public static String getVersion(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 比较两个版本名，如 "1.2.10" 和 "1.2.9"，逐段按数字比较，缺的段当 0
     *
     * @return 1：version1 比 version2 新；-1：version1 较旧；0：相同
     */
    public static int versionComparison(String version1, String version2) {
        // Example: "1.2.10" and "v1.2.9" split into [1,2,10] and [1,2,9]; the first two segments
        // tie and 10 > 9, so the result is 1. "1.2" against "1.2.0" pads the missing segment with
        // "0", so the result is 0.
        String[] parts1 = split(version1);
        String[] parts2 = split(version2);
        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            String part1 = i < parts1.length ? parts1[i] : "0";
            String part2 = i < parts2.length ? parts2[i] : "0";
            int result = comparePart(part1, part2);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    private static String[] split(String version) {
        // Null or blank input becomes no segments at all, so it compares equal to "0" or "0.0" and
        // older than "1".
        if (version == null || version.trim().isEmpty()) {
            return new String[0];
        }
        //去掉前面的 v/V
        String v = version.trim();
        if (v.startsWith("v") || v.startsWith("V")) {
            v = v.substring(1);
        }
        return v.split("\\.");
    }

    /**
     * Numeric segments compare by value, so "10" beats "9". If either segment fails to parse as a
     * long, both fall back to String.compareTo, where "10" sorts before "9a".
     */
    private static int comparePart(String part1, String part2) {
        try {
            long n1 = Long.parseLong(part1.trim());
            long n2 = Long.parseLong(part2.trim());
            // Normalises the comparison to exactly -1, 0 or 1.
            return Long.compare(n1, n2) > 0 ? 1 : (n1 == n2 ? 0 : -1);
        } catch (NumberFormatException e) {
            int result = part1.compareTo(part2);
            return result > 0 ? 1 : (result == 0 ? 0 : -1);
        }
    }
}
