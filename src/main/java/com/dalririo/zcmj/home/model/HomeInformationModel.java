package com.dalririo.zcmj.home.model;

import function.model.BaseViewHolderModel;

/**
 * 首页公司资讯这一行的数据
 */
public class HomeInformationModel extends BaseViewHolderModel<InfomationModle> {
}
