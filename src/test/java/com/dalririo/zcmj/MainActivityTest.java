/*
 * Launches MainActivity directly and lets its requests settle. It then checks that the window's
 * visible texts include the three tab labels "首页", "视频秀" and "我的".
 */
package com.dalririo.zcmj;

import static org.junit.Assert.assertTrue;

import host.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithTheBrandsTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        String screen = Host.text(main.getWindow().getDecorView());
        assertTrue(screen, screen.contains("首页") && screen.contains("视频秀") && screen.contains("我的"));
    }
}
