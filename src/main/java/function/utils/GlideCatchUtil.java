/*
 * Reports and clears Glide's image caches through a lazily created singleton that uses
 * BaseAppContext.getInstance() as its context. getCacheSize walks the photo cache directory with
 * getFolderSize and turns the byte count into text with formatSize. clearImageAllCache clears the
 * memory cache and the disk cache, each on the thread Glide requires.
 */
package function.utils;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

import function.BaseAppContext;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Glide 图片缓存：大小与清除
 */
public class GlideCatchUtil {
    private static GlideCatchUtil instance;

    private GlideCatchUtil() {
    }

    public static synchronized GlideCatchUtil getInstance() {
        if (instance == null) {
            instance = new GlideCatchUtil();
        }
        return instance;
    }

    private Context getContext() {
        return BaseAppContext.getInstance();
    }

    /**
     * 磁盘缓存大小，如 "1.25MB"
     */
    public String getCacheSize() {
        File cacheDir = Glide.getPhotoCacheDir(getContext());
        return formatSize(cacheDir == null ? 0 : getFolderSize(cacheDir));
    }

    /**
     * 清除内存缓存和磁盘缓存
     */
    public void clearImageAllCache() {
        // When called on the main thread, this returns before the disk cache is cleared, because
        // that clear runs on a new thread, so a getCacheSize call right afterwards may still
        // report the old size. When called on any other thread, the disk clear finishes before
        // return and the memory clear is posted to the main thread.
        clearImageMemoryCache();
        clearImageDiskCache();
    }

    //内存缓存只能在主线程清
    private void clearImageMemoryCache() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(getContext()).clearMemory();
        } else {
            ThreadUtils.runOnUiThread(() -> Glide.get(getContext()).clearMemory());
        }
    }

    //磁盘缓存只能在子线程清
    private void clearImageDiskCache() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(() -> Glide.get(getContext()).clearDiskCache()).start();
        } else {
            Glide.get(getContext()).clearDiskCache();
        }
    }

    private long getFolderSize(File file) {
        long size = 0;
        // listFiles returns null for a plain file or an unreadable directory. In that case a plain
        // file counts its length and anything else counts 0.
        File[] files = file.listFiles();
        if (files == null) {
            return file.isFile() ? file.length() : 0;
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    private static String formatSize(long size) {
        // Each unit divides by 1024, and the first unit whose value is at least 1 is used. For
        // example, 1310720 bytes is 1280 KB, then 1.25 MB, giving "1.25MB"; 512 bytes gives
        // "512B".
        double kiloByte = size / 1024d;
        if (kiloByte < 1) {
            return size + "B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // new BigDecimal(double) starts from the exact binary value and then rounds it HALF_UP
            // to two places.
            return new BigDecimal(kiloByte).setScale(2, RoundingMode.HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, RoundingMode.HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gigaByte).setScale(2, RoundingMode.HALF_UP).toPlainString() + "GB";
    }
}
