/*
 * Typed accessors over BasePref string storage for the user token, the upload host and token, the
 * user profile and the last location. Objects are stored as JSON text through JSONUtils and parsed
 * back into new instances. Each getter falls back to a default when nothing is stored: an empty
 * string for the strings, and a fresh object for the profile and the location.
 */
package com.dalririo.zcmj;

import android.content.Context;

import com.dalririo.zcmj.bean.QcdlMemberModel;
import com.dalririo.zcmj.classify.bean.LocationData;

import function.BasePref;
import function.utils.JSONUtils;

/**
 * app 配置
 */
public class AppPref extends BasePref {

    //user
    private static final String APP_TOKEN = "app_token";
    private static final String UP_TOKEN = "up_token";
    private static final String IMAGE_HOST = "up_image_host";
    private static final String USERINFO = "user_info";
    /**
     * Package-private, unlike the other keys, so other classes in this package can use the key
     * directly.
     */
    static final String CUR_LATLNG_FLAG = "curLatLng";

    public AppPref(Context context) {
        // Passes the package name as the second BasePref argument, so every AppPref instance uses
        // the same value.
        super(context, context.getPackageName());
    }

    /**
     * 保存用户token
     */
    public void saveUserToken(String token) {
        putString(APP_TOKEN, token);
    }

    public String getUserToken() {
        // Empty string when no token is stored, which isLogin treats as logged out.
        return getString(APP_TOKEN, "");
    }



    /**
     * 保存用户信息
     */
    public void saveUserInfo(QcdlMemberModel user) {
        // A null user is passed on as a null value rather than as JSON text.
        putString(USERINFO, user != null ? JSONUtils.toJson(user, false) : null);
    }
    /**
     * 保存上传token
     */
    public void saveUserUploadToken(String token) {
        putString(UP_TOKEN, token);
    }


    /**
     * 获取上传图片地址
     */

    public String getUploadImageHost() {
        return getString(IMAGE_HOST, "");
    }
    /**
     * 保存上传图片地址
     */
    public void saveUploadImageHost(String host) {
        putString(IMAGE_HOST, host);
    }

    /**
     * 获取上传token
     */
    public String getUserUploadToken() {
        return getString(UP_TOKEN, "");
    }


    /**
     * 获取用户信息
     */
    public QcdlMemberModel getUserInfo() {
        // When no value is stored this returns an empty QcdlMemberModel instead of null.
        String json = getString(USERINFO, null);
        if (json != null) {
            return JSONUtils.fromJson(json, QcdlMemberModel.class);
        } else {
            return new QcdlMemberModel();
        }
    }

    /**
     * 设置当前位置信息
     */
    public void setCurrentLatLng(LocationData location) {
        putString(CUR_LATLNG_FLAG, location != null ? JSONUtils.toJson(location, false) : null);
    }


    public LocationData getCurrentLatLng() {
        String json = getString(CUR_LATLNG_FLAG, null);
        if (json != null) {
            return JSONUtils.fromJson(json, LocationData.class);
        } else {
            // Default when nothing is stored: built from 0.0, 0.0, an empty string and "武汉".
            return new LocationData(0.0, 0.0,"","武汉");
        }
    }
}
