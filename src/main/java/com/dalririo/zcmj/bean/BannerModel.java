package com.dalririo.zcmj.bean;

import function.model.BaseViewHolderModel;

/**
 * 首页轮播图这一行的数据
 */
public class BannerModel extends BaseViewHolderModel<QcdlAdvModel> {
}
