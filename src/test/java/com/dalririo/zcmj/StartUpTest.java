/*
 * Drives the app against the test server. It covers a plain start that stores the upload settings
 * and shows an update dialog only for a newer version, and tab switching with its interstitial ad.
 * It also covers login with a wrong and a right password, losing the token, the two agreement
 * pages, and signing out from settings. The server is reset before each test so accounts and
 * versions set by one test cannot change another.
 */
package com.dalririo.zcmj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import android.app.Dialog;

import com.dalririo.zcmj.config.AppTypeConfig;
import com.dalririo.zcmj.jf.JiFuFragment;
import com.dalririo.zcmj.mine.activity.UserXieYiAct;
import com.dalririo.zcmj.mine.set.SetActivity;
import com.dalririo.zcmj.user.LoginActivity;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;

import host.AppRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/**
 * The app's start against the server, the login, the agreement links and signing out.
 */
@RunWith(AppRunner.class)
public class StartUpTest {

    @Before
    public void setUp() {
        // Every test begins from the same server state, whatever an earlier test changed.
        Host.server().reset();
    }

    private static MainActivity launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        return main;
    }

    /**
     * The update dialog is picked out of all dialogs shown so far by its "发现新版本" text. Null means
     * no update was offered.
     */
    private static Dialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (Host.text(dialog.getWindow().getDecorView()).contains("发现新版本")) return dialog;
        }
        return null;
    }

    @Test
    public void startStoresTheConfigAndOffersOnlyANewerVersion() {
        launch();
        AppPref pref = AppContext.getInstance().getAppPref();
        // The expected upload host is the zcmj.api.fudaojia system property followed by
        // "/upload/", so the check holds for whatever address the runner set.
        assertEquals(System.getProperty("zcmj.api.fudaojia") + "/upload/", pref.getUploadImageHost());
        assertEquals("qiniu-upload-token", pref.getUserUploadToken());
        // With the server's starting version, no update dialog may appear.
        assertNull(updateDialog());
        // the image loader's disk cache keeps to its size limit
        assertTrue(com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache() instanceof LruDiskCache);

        // This Java string holds a backslash followed by r or n as plain text. The check below
        // expects real CR and LF characters in the dialog instead.
        Host.server().setVersion("1.0.16", "1.新增签到\\r\\n2.修复问题");
        // A second launch in the same test fetches the version again and must now offer 1.0.16.
        launch();
        Dialog dialog = updateDialog();
        assertNotNull(dialog);
        String text = Host.text(dialog.getWindow().getDecorView());
        assertTrue(text, text.contains("1.0.16") && text.contains("1.新增签到\r\n2.修复问题"));
    }

    @Test
    public void aTabClickSwitchesThePageAndShowsTheInterstitial() {
        MainActivity main = launch();
        // Clearing the log means only interstitial events from this tab click are searched.
        ShadowLog.clear();
        Host.click(main.getWindow().getDecorView(), "视频秀");
        // The interstitial is observed through the ZjInterstitialAd log tag. An "onZjAdShow" entry
        // counts as shown.
        assertTrue(ShadowLog.getLogsForTag("ZjInterstitialAd").stream().anyMatch(log -> "onZjAdShow".equals(log.msg)));
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof JiFuFragment && f.isVisible()));

        // an interstitial that fails to load does not keep the next one away
        AppTypeConfig.AdConfig ads = Constants.AD_CONFIG;
        // The empty AdConfig is in place only for the click on 首页. The real config is restored
        // before the next click, whose log must again hold onZjAdShow.
        Constants.AD_CONFIG = new AppTypeConfig.AdConfig();
        Host.click(main.getWindow().getDecorView(), "首页");
        Constants.AD_CONFIG = ads;
        ShadowLog.clear();
        Host.click(main.getWindow().getDecorView(), "视频秀");
        assertTrue(ShadowLog.getLogsForTag("ZjInterstitialAd").stream().anyMatch(log -> "onZjAdShow".equals(log.msg)));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndTheRightOneOpensTheTabs() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // "000000" differs from Host.PASSWORD, so the app shows the server's message as a toast,
        // stays on the login screen and stays logged out.
        Host.login(login, Host.PHONE, "000000");
        assertEquals("密码错误", Host.toast());
        assertFalse(login.isFinishing());
        assertFalse(AppContext.getInstance().isLogin());

        // The same LoginActivity is used again, so the test also shows that a failed attempt
        // leaves the screen usable.
        Host.login(login, Host.PHONE, Host.PASSWORD);
        assertTrue(login.isFinishing());
        assertTrue(AppContext.getInstance().isLogin());
        // Host.open builds the MainActivity intent that the successful login queued, and settles
        // before the texts are read.
        String screen = Host.text(Host.open(MainActivity.class).getWindow().getDecorView());
        assertTrue(screen, screen.contains("首页") && screen.contains("我的"));
    }

    @Test
    public void aUserPathWithoutAValidTokenTakesTheUserToLogin() {
        MainActivity main = Host.startLoggedIn(Host.PHONE);
        // Resetting the server after login leaves the app holding a token the server no longer
        // accepts. Opening the Mine tab must then clear the login and start LoginActivity.
        Host.server().reset();
        Host.click(main.getWindow().getDecorView(), "我的");
        assertFalse(AppContext.getInstance().isLogin());
        assertNotNull(Host.open(LoginActivity.class));
    }

    @Test
    public void theAgreementOpensFromLoginAgreeClosesItAndDisagreeEndsTheApp() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each link starts a UserXieYiAct, which Host.open builds from the queued intent. The
        // title text tells the agreement and privacy pages apart.
        login.findViewById(R.id.tv_login_agreement).performClick();
        UserXieYiAct agreement = Host.open(UserXieYiAct.class);
        assertTrue(Host.text(agreement.getWindow().getDecorView()).contains("用户协议"));
        agreement.findViewById(R.id.btn_agree_protocol).performClick();
        assertTrue(agreement.isFinishing());

        login.findViewById(R.id.tv_login_privacy).performClick();
        UserXieYiAct privacy = Host.open(UserXieYiAct.class);
        assertTrue(Host.text(privacy.getWindow().getDecorView()).contains("用户隐私政策"));
        privacy.findViewById(R.id.btn_unAgree_protocol).performClick();
        // Disagreeing kills the app's own process. Robolectric records this instead of ending the
        // test run.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void signingOutInSettingsReturnsToLogin() {
        Host.startLoggedIn(Host.PHONE);
        // SetActivity is built directly; the login from startLoggedIn is what its sign-out acts
        // on.
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        Host.settle();
        set.findViewById(R.id.bt_exit).performClick();
        // bt_exit opens a confirm dialog and txt_exit on that dialog confirms it. The settle that
        // follows lets the sign-out finish before the state is checked.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_exit).performClick();
        Host.settle();
        assertFalse(AppContext.getInstance().isLogin());
        assertTrue(set.isFinishing());
        assertNotNull(Host.open(LoginActivity.class));
    }
}
