/*
 * Supplies one app variant's settings through the AppTypeConfig methods: ad slot ids, WX app
 * credentials, bottom-tab labels and icons, the tab fragments, profile-menu entries and agreement,
 * privacy and about-page content. Each getter builds and returns a new object per call, so no
 * state is shared between calls. The fragment list and the tab arrays line up by index, with three
 * tabs when Constants.SHOW_AD is false and a fourth, third-positioned tab when it is true.
 */
package com.dalririo.zcmj.config;

import androidx.fragment.app.Fragment;

import com.dalririo.zcmj.Constants;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.classify.GoodsClassFragment;
import com.dalririo.zcmj.home.HomeFragment;
import com.dalririo.zcmj.http.SeverUrl;
import com.dalririo.zcmj.mine.MineFragment;
import com.dalririo.zcmj.mine.viewholder.MineMenuManager;
import com.dalririo.zcmj.taskcenter.TaskCenterFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class ZcmjConfig implements AppTypeConfig {

    /**
     * Fills one AdConfig with the app id and a slot id for each ad format; a new instance per
     * call, so a caller changing it does not affect later calls.
     */
    @Override
    public AdConfig getAdConfig() {
        AdConfig adConfig = new AdConfig();
        adConfig.setSplashAdspotId("YOUR_SPLASH_ADSPOT_ID");
        adConfig.setBannerAdspotId("YOUR_BANNER_ADSPOT_ID");
        adConfig.setNativeExpressAdspotId("YOUR_NATIVE_EXPRESS_ADSPOT_ID");
        adConfig.setRewardAdspotId("YOUR_REWARD_ADSPOT_ID");
        adConfig.setInterstitialAdspotId("YOUR_INTERSTITIAL_ADSPOT_ID");
        adConfig.setFullScreenVideoAdspotId("YOUR_FULL_SCREEN_VIDEO_ADSPOT_ID");
        adConfig.setRedAdId("YOUR_RED_AD_ID");
        adConfig.setAppId("YOUR_AD_APP_ID");
        return adConfig;
    }

    @Override
    public WXConfig getWeiXingConfig() {
        WXConfig wxConfig = new WXConfig();
        wxConfig.setAppId("YOUR_WX_APP_ID");
        wxConfig.setAppSecret("YOUR_WX_APP_SECRET");
        return wxConfig;
    }

    /**
     * Three-tab layout: label, normal-icon and selected-icon arrays are parallel, so index i of
     * each describes the same tab, matching getFragments order when SHOW_AD is false.
     */
    @Override
    public MainActivityConfig getMainActivityConfig() {
        MainActivityConfig config = new MainActivityConfig();
        config.setTabText(new String[]{"首页", "分类", "我的"});
        config.setNormalIcon(new int[]{R.mipmap.icon_home, R.mipmap.ic_classfy_unselect, R.mipmap.ic_mine_unselect});
        config.setSelectIcon(new int[]{R.mipmap.ic_home_select, R.mipmap.ic_classfy_select, R.mipmap.ic_mine_select});
        return config;
    }

    /**
     * Four-tab layout whose extra entry at index 2 uses the nearby icons and lines up with
     * TaskCenterFragment in getFragments.
     */
    @Override
    public MainActivityConfig getMainActivityConfigShowAd() {
        MainActivityConfig config = new MainActivityConfig();
        config.setTabText(new String[]{"首页", "分类", "视频秀", "我的"});
        config.setNormalIcon(new int[]{R.mipmap.icon_home, R.mipmap.ic_classfy_unselect, R.mipmap.ic_nearby_unselect, R.mipmap.ic_mine_unselect});
        config.setSelectIcon(new int[]{R.mipmap.ic_home_select, R.mipmap.ic_classfy_select, R.mipmap.ic_nearby_select, R.mipmap.ic_mine_select});
        return config;
    }

    @Override
    public ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new GoodsClassFragment());
        // Inserting here, between the classify and mine fragments, keeps indices aligned with the
        // four-tab arrays; with SHOW_AD true MineFragment lands at index 3, otherwise at index 2.
        if (Constants.SHOW_AD) {
            fragments.add(new TaskCenterFragment());
        }
        fragments.add(new MineFragment());
        return fragments;
    }

    @Override
    public MineMenuManager getMineMenuManager() {
        MineMenuManager manager = new MineMenuManager();
        // Labels and images are parallel lists of nine entries each, paired by position, so adding
        // or removing a menu item means editing both lists at the same index.
        manager.setComons(Arrays.asList("设备服务","我的刮刮乐","商家入驻","我的好友","我的收藏","分享","服务协议","隐私政策", "关于我们"));
        manager.setImages(Arrays.asList(R.mipmap.bus_xueyuan,R.mipmap.bus_xueyuan,R.mipmap.bus_ruzhu,R.mipmap.ic_mine_friends,R.mipmap.ic_mine_college,R.mipmap.ic_mine_qrcode,R.mipmap.ic_mine_about, R.mipmap.ic_mine_about, R.mipmap.ic_mine_about));
        return manager;
    }

    @Override
    public AppConfig getAppConfig() {
        AppConfig appConfig = new AppConfig();
        // The agreement and privacy URLs come from SeverUrl constants, so endpoint changes belong
        // there.
        appConfig.setUserAgreementUrl(SeverUrl.TXH5_AGREEMENT);
        appConfig.setPrivacyPolicyUrl(SeverUrl.TXH5_PRIVACY);
        // The about content is an HTML fragment with inline font sizes and ql-align-center
        // classes, passed to the setter as markup rather than plain text.
        appConfig.setAboutContent("<p class=\"ql-align-center\"><strong style=\"font-size: 24px;\">示例集团</strong></p><p class=\"ql-align-center\"><strong style=\"font-size: 24px;\">公司简介</strong></p><p><span style=\"font-size: 24px;\">示例集团于2021年10月成立，公司以环保、健康、民生为企业理念，以国家环保、健康的政策大方向指导，与社会大众建立起桥梁关系，立足自身专业能力，将国策实现转化，满足社会大众需求，服务大众。目前公司主要通过线上平台与线下设备相结合，线下免费向大众发放环保袋、口罩、湿纸巾及健康胚芽米，同时释放平台领用券和抵用券，引入线上合作商户，搭建线上民生商城、线下设备运营招商合作，实现互利共赢，真正做到循环经济、共产经济、商圈创富。</span></p><p><strong style=\"font-size: 24px;\">公司文化</strong></p><p><span style=\"font-size: 24px;\">l&nbsp;态度·努力·坚持·成功</span></p><p><span style=\"font-size: 24px;\">态度：只有先改变自己的态度，才能改变人生的高度</span></p><p><span style=\"font-size: 24px;\">努力：在抱怨自己赚钱少之前，先努力，学着让自己值钱</span></p><p><span style=\"font-size: 24px;\">坚持：有些事情不是看到希望才坚持，而是坚持了才有希望</span></p><p><span style=\"font-size: 24px;\">成功：没有人为你的失败负责，只有人为你的成功喝彩</span></p><p><strong style=\"font-size: 24px;\">公司理念</strong></p><p><span style=\"font-size: 24px;\">l&nbsp;爱国爱家爱环境、利国利企利众人</span></p><p><span style=\"font-size: 24px;\">切实响应国家“禁塑令”的通知，同时在疫情大背景下，线下向大众免费发放环保袋、口罩、消毒湿纸巾，同时基于民生健康向大众提供养生胚芽米的免费领用；通过线上平台升建设结合现在设备合作，引入各方合作资源，实现互利共赢。</span></p><p><strong style=\"font-size: 24px;\">公司目标</strong></p><p><span style=\"font-size: 24px;\">l&nbsp;改善生态环境、创造美居生活</span></p><p><span style=\"font-size: 24px;\">向大众提供免费环保袋，减少塑料污染；口罩、消毒湿纸巾，在疫情大背景提供实时防护保障；健康胚芽米，保留大米的原始胚芽部分，让大众真正吃出健康。公司发挥物联科技优势，设备与线上平台紧密结合，实行万众创新创业合作模式，合作共赢，创收共享，从而实现利国利企利众的理念，共创美居生活。</span></p><p><strong style=\"font-size: 24px;\">全国招商服务热线：400-0000000</strong></p><p><br></p><p><br></p><p><br></p><p><br></p><p><br></p><p class=\"ql-align-center\">Copyright@2004-2018</p><p class=\"ql-align-center\">示例集团 版权所有</p>");
        return appConfig;
    }
}
