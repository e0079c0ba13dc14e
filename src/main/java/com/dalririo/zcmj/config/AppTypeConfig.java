/*
 * Defines the per-app configuration contract. An implementation supplies ad slot ids, an app
 * id/secret pair, a mine-menu manager and agreement, privacy and about settings. The interface
 * itself builds the bottom navigation tabs and their fragments. The nested classes are plain
 * mutable holders, filled through setters and read through getters. Each default method builds
 * fresh objects on every call, so no array or fragment is shared between calls. The tab arrays and
 * the fragment list line up by index, home first and mine last, with the middle video entry
 * present only in the ad-showing variant.
 */
package com.dalririo.zcmj.config;

import androidx.fragment.app.Fragment;

import com.dalririo.zcmj.Constants;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.home.HomeFragment;
import com.dalririo.zcmj.jf.JiFuFragment;
import com.dalririo.zcmj.mine.MineFragment;
import com.dalririo.zcmj.mine.viewholder.MineMenuManager;

import java.util.ArrayList;

public interface AppTypeConfig {
    /**
     * Holds ad slot ids. The first eight setters return this, so an instance can be filled in one
     * chain, and any id that is never set stays null.
     */
    class AdConfig {
        private String splashAdspotId;
        private String bannerAdspotId;
        private String nativeExpressAdspotId;
        private String rewardAdspotId;
        private String fullScreenVideoAdspotId;
        private String interstitialAdspotId;
        private String drawAdspotId;
        private String customNativeAdspotId;
        private String redAdId;
        private String appId;

        public String getSplashAdspotId() {
            return splashAdspotId;
        }

        public AdConfig setSplashAdspotId(String splashAdspotId) {
            this.splashAdspotId = splashAdspotId;
            return this;
        }

        public String getBannerAdspotId() {
            return bannerAdspotId;
        }

        public AdConfig setBannerAdspotId(String bannerAdspotId) {
            this.bannerAdspotId = bannerAdspotId;
            return this;
        }

        public String getNativeExpressAdspotId() {
            return nativeExpressAdspotId;
        }

        public AdConfig setNativeExpressAdspotId(String nativeExpressAdspotId) {
            this.nativeExpressAdspotId = nativeExpressAdspotId;
            return this;
        }

        public String getRewardAdspotId() {
            return rewardAdspotId;
        }

        public AdConfig setRewardAdspotId(String rewardAdspotId) {
            this.rewardAdspotId = rewardAdspotId;
            return this;
        }

        public String getInterstitialAdspotId() {
            return interstitialAdspotId;
        }

        public AdConfig setInterstitialAdspotId(String interstitialAdspotId) {
            this.interstitialAdspotId = interstitialAdspotId;
            return this;
        }

        public String getFullScreenVideoAdspotId() {
            return fullScreenVideoAdspotId;
        }

        public AdConfig setFullScreenVideoAdspotId(String fullScreenVideoAdspotId) {
            this.fullScreenVideoAdspotId = fullScreenVideoAdspotId;
            return this;
        }

        public String getCustomNativeAdspotId() {
            return customNativeAdspotId;
        }

        public AdConfig setCustomNativeAdspotId(String customNativeAdspotId) {
            this.customNativeAdspotId = customNativeAdspotId;
            return this;
        }

        public String getDrawAdspotId() {
            return drawAdspotId;
        }

        public AdConfig setDrawAdspotId(String drawAdspotId) {
            this.drawAdspotId = drawAdspotId;
            return this;
        }

        public String getRedAdId() {
            return redAdId;
        }

        /**
         * Returns void, unlike the slot-id setters above, so it can only end a setter chain, not
         * continue one.
         */
        public void setRedAdId(String redAdId) {
            this.redAdId = redAdId;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }
    }

    /**
     * Holds an appId and appSecret pair; both stay null until set.
     */
    class WXConfig {
        private String appId;
        private String appSecret;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAppSecret() {
            return appSecret;
        }

        public void setAppSecret(String appSecret) {
            this.appSecret = appSecret;
        }
    }

    /**
     * The defaults below fill these three arrays in parallel, so position i of each belongs to the
     * same tab and all three get the same length.
     */
    class MainActivityConfig {
        /**
         * 底部导航文字
         */
        private String[] tabText;
        /**
         * 底部默认图片
         */
        private int[] normalIcon;
        /**
         * 底部选中图片
         */
        private int[] selectIcon;

        public String[] getTabText() {
            return tabText;
        }

        public void setTabText(String[] tabText) {
            this.tabText = tabText;
        }

        public int[] getNormalIcon() {
            return normalIcon;
        }

        public void setNormalIcon(int[] normalIcon) {
            this.normalIcon = normalIcon;
        }

        public int[] getSelectIcon() {
            return selectIcon;
        }

        public void setSelectIcon(int[] selectIcon) {
            this.selectIcon = selectIcon;
        }
    }

    class AppConfig {
        private String userAgreementUrl;
        private String privacyPolicyUrl;
        private String aboutContent;

        public String getUserAgreementUrl() {
            return userAgreementUrl;
        }

        public void setUserAgreementUrl(String userAgreementUrl) {
            this.userAgreementUrl = userAgreementUrl;
        }

        public String getPrivacyPolicyUrl() {
            return privacyPolicyUrl;
        }

        public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
            this.privacyPolicyUrl = privacyPolicyUrl;
        }

        public String getAboutContent() {
            return aboutContent;
        }

        public void setAboutContent(String aboutContent) {
            this.aboutContent = aboutContent;
        }
    }

    /**
     * Two-tab layout, home then mine; both icon arrays follow the label order, so all three arrays
     * have length 2.
     */
    default MainActivityConfig getMainActivityConfig() {
        MainActivityConfig config = new MainActivityConfig();
        config.setTabText(new String[]{"首页", "我的"});
        config.setNormalIcon(new int[]{R.mipmap.icon_home, R.mipmap.ic_mine_unselect});
        config.setSelectIcon(new int[]{R.mipmap.ic_home_select, R.mipmap.ic_mine_select});
        return config;
    }

    /**
     * Three-tab layout that inserts the video entry at index 1, between home and mine, which is
     * the position where getFragments adds JiFuFragment when Constants.SHOW_AD is true.
     */
    default MainActivityConfig getMainActivityConfigShowAd() {
        MainActivityConfig config = new MainActivityConfig();
        config.setTabText(new String[]{"首页", "视频秀", "我的"});
        config.setNormalIcon(new int[]{R.mipmap.icon_home, R.mipmap.ic_nearby_unselect, R.mipmap.ic_mine_unselect});
        config.setSelectIcon(new int[]{R.mipmap.ic_home_select, R.mipmap.ic_nearby_select, R.mipmap.ic_mine_select});
        return config;
    }

    /**
     * Creates new fragment instances on each call, so a returned list never shares fragments with
     * an earlier one; the list has two entries when SHOW_AD is false and three when it is true.
     */
    default ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(new HomeFragment());
        // the video tab only exists when ads are shown
        if (Constants.SHOW_AD) {
            list.add(new JiFuFragment());
        }
        list.add(new MineFragment());
        return list;
    }

    /**
     * Implementations supply the ad slot ids; any slot they leave unset reads back as null from
     * the returned AdConfig.
     */
    AdConfig getAdConfig();

    WXConfig getWeiXingConfig();

    MineMenuManager getMineMenuManager();

    AppConfig getAppConfig();
}
