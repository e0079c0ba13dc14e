/*
 * Main screen that hosts the bottom tab bar and its fragments, and starts app-wide tasks when
 * created. onCreate loads a splash ad into the bound container, requests storage permissions,
 * configures and runs the update check, fetches the image upload configuration and reports the
 * policy grant. The tabs come from the AppTypeConfig for the current AppType, with the ad or
 * non-ad variant chosen by Constants.SHOW_AD. While ads are on, clicks on certain tabs open ad
 * dialogs up to a cap. Back presses go through DoubleClickExitUtils.
 */
package com.dalririo.zcmj;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.dalririo.zcmj.config.AppTypeConfig;
import com.dalririo.zcmj.custom.XUpdateServiceParser;
import com.dalririo.zcmj.http.SeverUrl;
import com.dalririo.zcmj.http.method.OKHttpUpdateHttpService;
import com.dalririo.zcmj.http.method.UserApi;
import com.mob.MobSDK;
import com.next.easynavigation.view.EasyNavigationBar;
import com.tbruyelle.rxpermissions2.RxPermissions;

import function.base.BaseActivity;
import function.update.Update;
import function.update.entity.UpdateError;
import function.utils.DoubleClickExitUtils;
import function.utils.ToastUtils;
import function.utils.statusbar.StatusBarUtil;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {
    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Passed to loadAdSplash in onCreate right after super.onCreate, so it has to be bound by
     * then.
     */
    @BindView(R.id.fl_ad_container)
    FrameLayout adContainerRl;

    private DoubleClickExitUtils doubleClickExitUtils;



    private EasyNavigationBar navigationBar;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public AppTypeConfig.MainActivityConfig MAIN_ACTIVITY_CONFIG ;

    /**
     * Counts ad dialogs opened by tab clicks; these fields start at 0 for each new activity
     * instance, so the cap of 100 applies per instance.
     */
    private int jfShowAd=0;
    private int classShowAd=0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    protected void setTitleBar() {
        StatusBarUtil.setImmersiveStatusBar(this, true);
    }




    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.AD_SERVICE.loadAdSplash(this, adContainerRl);
        RxPermissions permissions=new RxPermissions(this);
        // Denial only shows a toast; nothing else in onCreate waits for or depends on the result.
        permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (!granted){
                ToastUtils.show("未授权权限，部分功能不能使用");
            }
        });
        // Created in onCreate because onKeyDown dereferences it whenever the back key is pressed.
        doubleClickExitUtils = new DoubleClickExitUtils(this);
        setBottomNavigation();
        //版本更新
        initUpdate();
        // initUpdate runs first so the settings it applies through Update.get() are in place when
        // this check is built; the request goes to SeverUrl.CHECK_VERSION + "/" + the AppType
        // name, which for the current ZhongDe type ends in "/ZhongDe".
        checkUpdate();

        //获取图片上传配置
        AppContext.getInstance().getConfig(this);
        // Reports a grant result of true to MobSDK each time this activity is created, without any
        // prompt here.
        MobSDK.submitPolicyGrantResult(true, null);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled entirely by DoubleClickExitUtils, and its return value is passed back;
        // other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) return doubleClickExitUtils.onKeyDown(keyCode, event);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts this activity with no extras.
     */
    public static void forward(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    private void setBottomNavigation() {
        navigationBar = findViewById(R.id.navigationBar);
        // SHOW_AD picks the tab text and icon set, while the fragment list below is the same in
        // both cases.
        if (Constants.SHOW_AD){
            MAIN_ACTIVITY_CONFIG = Constants.APP_TYPE.getAppTypeConfig().getMainActivityConfigShowAd();
        }else{
            MAIN_ACTIVITY_CONFIG = Constants.APP_TYPE.getAppTypeConfig().getMainActivityConfig();
        }
        // tabText is also read by the click listener to turn a position into a tab label.
        String[] tabText = MAIN_ACTIVITY_CONFIG.getTabText();
        int[] normalIcon = MAIN_ACTIVITY_CONFIG.getNormalIcon();
        int[] selectIcon = MAIN_ACTIVITY_CONFIG.getSelectIcon();
        fragments = Constants.APP_TYPE.getAppTypeConfig().getFragments();
        navigationBar
                .titleItems(tabText)
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .fragmentList(fragments)
                .anim(null)
                .addLayoutRule(1)
                .addLayoutBottom(0)
                .addIconSize(200)
                .addAlignBottom(true)
                .fragmentManager(getSupportFragmentManager())
                .mode(0)
                .onTabClickListener(new EasyNavigationBar.OnTabClickListener() {
                    @Override
                    public boolean onTabClickEvent(View view, int position) {
                        // With ads off, no dialog opens; on every path the listener returns false.
                        if (!Constants.SHOW_AD) return false;
                        String tabName = tabText[position];
                        if ("视频秀".equals(tabName)){
                            // At most 100 dialogs for this tab per activity instance; after that,
                            // clicks on it open nothing extra.
                            if (jfShowAd < 100){
                                Constants.AD_SERVICE.loadAdSdkDialog(MainActivity.this);
                                jfShowAd++;
                            }
                        }
                        if ("分类".equals(tabName)){
                            if (classShowAd < 100){
                                Constants.AD_SERVICE.loadAdSdkDialog(MainActivity.this);
                                classShowAd++;
                            }
                        }
                        if ("首页".equals(tabName)){
                            if (classShowAd< 100){
                                Constants.AD_SERVICE.loadAdSdkDialog(MainActivity.this);
                                classShowAd++;
                            }
                        }
                        return false;
                    }
                })
                .build();

    }


    /**
     * 检查版本更新
     */
    private void checkUpdate() {
        //设置那个地址请求最新版本信息
        Update.newBuild(this).updateUrl(SeverUrl.CHECK_VERSION + "/" + Constants.APP_TYPE.name())
                .updateParser(new XUpdateServiceParser())
                .update();
    }


    private void bindDevice() {
        UserApi userApi = new UserApi(this, apiService -> {
        });
        userApi.bindDevice(true);
    }


    /**
     * Sets global update options: checks on any network, no automatic mode, silent install support
     * and the OkHttp-based service, with debug output following BuildConfig.DEBUG.
     */
    private void initUpdate() {
        //初始化线上还是线下
        //初始化请求方式 get
        Update.get()
                .debug(BuildConfig.DEBUG)
                .isWifiOnly(false)
                .isGet(true)
                .isAutoMode(false)
                .setOnUpdateFailureListener(error -> {
                    // The no-new-version failure is not shown to the user; every other failure is
                    // shown as a toast.
                    if (error.getCode() != UpdateError.CHECK_NO_NEW_VERSION) {
                        ToastUtils.show(error.toString());
                    }
                })
                .supportSilentInstall(true)
                .setIUpdateHttpService(new OKHttpUpdateHttpService())
                .init(getApplication());
    }



}
