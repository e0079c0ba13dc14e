/*
 * Version check data: version text, notes, download URL and an int versionCode. updateStatus has a
 * setter but no getter here, so it can be written but not read through this class.
 */
package com.dalririo.zcmj.custom;

/**
 * 版本信息
 */
public class AppVersionInfo {
    //版本号
    private String versionNum;
    //更新内容
    private String versionContent;
    //下载地址
    private String versionUrl;
    private int versionCode;
    //0 不需要更新
    private int updateStatus;

    public String getVersionNum() {
        return versionNum;
    }

    public String getVersionContent() {
        return versionContent;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }
}
