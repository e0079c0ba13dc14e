/*
 * Carries the navigation template for the home category-entry row. The base model is typed with
 * the entry-button bean, and the whole template sits in its own field.
 */
package com.dalririo.zcmj.home.model;

import function.model.BaseViewHolderModel;

/**
 * 首页分类入口这一行的数据
 */
public class HomeFirstItemModel extends BaseViewHolderModel<HomeBean.NavigationTemplateDtosBean.ModuleDtosBean> {
    private HomeBean.NavigationTemplateDtosBean navigationMenuBean;

    public HomeBean.NavigationTemplateDtosBean getNavigationMenuBean() {
        return navigationMenuBean;
    }

    public void setNavigationMenuBean(HomeBean.NavigationTemplateDtosBean navigationMenuBean) {
        this.navigationMenuBean = navigationMenuBean;
    }
}
