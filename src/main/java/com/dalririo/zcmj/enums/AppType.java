/*
 * Lists the supported app variants. Each constant pairs a numeric code, a display name, an Android
 * package name and its own AppTypeConfig. The codes 0, 1 and 2 match declaration order.
 */
package com.dalririo.zcmj.enums;

import com.dalririo.zcmj.config.AppTypeConfig;
import com.dalririo.zcmj.config.ShunTaiConfig;
import com.dalririo.zcmj.config.ZcmjConfig;
import com.dalririo.zcmj.config.ZhongDeConfig;

/**
 * @Description app类型枚举
 */

public enum AppType {



    ZCMJ(0,"示例应用甲","com.dalririo.zcmj",new ZcmjConfig()),

    ZhongDe(1,"示例应用乙","com.dalririo.zhongde",new ZhongDeConfig()),

    ShunTai(2,"示例应用丙","com.dalririo.shuntai",new ShunTaiConfig());

    private int code;

    private String name;

    private String packageName;

    /**
     * One config object is built per constant when the enum class is first loaded, so every
     * getAppTypeConfig call on a constant returns that same shared instance.
     */
    private AppTypeConfig appTypeConfig;

    AppType(int code,String name,String packageName,AppTypeConfig appTypeConfig){
        this.code = code;
        this.name = name;
        this.packageName = packageName;
        this.appTypeConfig = appTypeConfig;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public AppTypeConfig getAppTypeConfig() {
        return appTypeConfig;
    }
}
