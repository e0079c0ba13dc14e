/*
 * Holds app-wide settings as static fields, most of them derived from the selected AppType. The
 * WX, ad, app and menu configs are read from APP_TYPE once, when the class is first loaded, so
 * assigning APP_TYPE later does not change them. Several fields are not final, so other code can
 * change them at run time.
 */
package com.dalririo.zcmj;

import com.dalririo.zcmj.ad.AdService;
import com.dalririo.zcmj.ad.ZJSDKAdSdkServiceImpl;
import com.dalririo.zcmj.config.AppTypeConfig;
import com.dalririo.zcmj.enums.AppType;
import com.dalririo.zcmj.mine.viewholder.MineMenuManager;

public class Constants {
    public static AppType APP_TYPE = AppType.ZhongDe;


    //咨询qq
    public static final String QQ_UIN = "123456789";
    public static final  String COPY_PREFIX      = "copy://";
    public static final String TIP="tip";
    public static final String CONTENT="content";
    public static final String URL = "url";

    /**
     * A single ad service created at class load and shared app-wide, including by
     * AppContext.onCreate and MainActivity.
     */
    public static AdService AD_SERVICE =new ZJSDKAdSdkServiceImpl();

    /**
     * Must stay below the APP_TYPE declaration: static initializers run top to bottom, and
     * APP_TYPE would still be null here otherwise.
     */
    public static AppTypeConfig.WXConfig WX_CONFIG = APP_TYPE.getAppTypeConfig().getWeiXingConfig();
    public static AppTypeConfig.AdConfig AD_CONFIG = APP_TYPE.getAppTypeConfig().getAdConfig();
    public static AppTypeConfig.AppConfig APP_CONFIG = APP_TYPE.getAppTypeConfig().getAppConfig();
    public static MineMenuManager MINE_MENU_MANAGER_CONFIG = APP_TYPE.getAppTypeConfig().getMineMenuManager();
    public static final int REWARD_ACTIVITY = 100;
    public static boolean IS_DEV =false;
    public static  String TICKET_USE_CODE_JIANG_LI="10001";
    public static  String TICKET_DEDUCT_CODE_JIAN_MIAN="10002";



    /**
     * MainActivity reads this to pick the tab configuration and to decide whether tab clicks open
     * ad dialogs.
     */
    public static boolean SHOW_AD=true;
}
