/*
 * One merchant application: name, category and a review status code from 0 to 2, all read-only.
 */
package com.dalririo.zcmj.bean;

/**
 * 商家入驻申请
 */
public class MerchantApplyBean {
    private String mchName;
    //商家分类
    private String sortName;
    //0 审核中，1 已通过，2 未通过
    private int status;

    public String getMchName() {
        return mchName;
    }

    public String getSortName() {
        return sortName;
    }

    public int getStatus() {
        return status;
    }
}
