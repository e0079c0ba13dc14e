/*
 * Builds the entry URL of an H5 page and adds the user's phone as a query parameter when one is
 * given.
 */
package com.dalririo.zcmj.utils;

import android.net.Uri;

/**
 * 乐刷淘入口地址
 */
public class LeShuTaoUtil {
    //乐刷淘 H5 地址
    public static final String LESHUTAO_URL = "https://leshuatao.example/h5/index.html";

    /**
     * 带上用户手机号的入口地址，手机号为空时不带
     */
    public static String getUrl(String phone) {
        Uri.Builder builder = Uri.parse(LESHUTAO_URL).buildUpon();
        if (phone != null && phone.length() > 0) {
            // appendQueryParameter encodes the value; a null or empty phone adds no parameter.
            builder.appendQueryParameter("phone", phone);
        }
        return builder.build().toString();
    }
}
