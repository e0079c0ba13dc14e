/*
 * Reads a whole asset file into a UTF-8 string by copying it through a 4096-byte buffer.
 */
package com.dalririo.zcmj.utils;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * assets 文件读取
 */
public class AssetsUtils {

    /**
     * 读取 assets 下的文本文件（UTF-8），读不到时返回空字符串
     */
    public static String getJson(Context context, String fileName) {
        // try-with-resources closes both streams, even when reading throws.
        try (InputStream in = context.getAssets().open(fileName);
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.e("AssetsUtils", "读取 " + fileName + " 失败", e);
            return "";
        }
    }
}
