/*
 * Boots the app from its launcher MainActivity for the brand named by the brand system property,
 * ZhongDe by default. It then builds each activity the app starts, in turn. The last one built is
 * treated as the screen: its visible texts are printed, and its decor view is drawn into start.png
 * under the buildDir property, or under target by default.
 */
package com.dalririo.zcmj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dalririo.zcmj.enums.AppType;

import host.AppRunner;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches the app as Android does (AppContext, then the launcher MainActivity) against
 * the replacement server, opens what the app asks for, prints the texts on screen and writes
 * target/start.png. Run with: mvn -q test -Dtest=Start (-Dbrand=ZCMJ for another brand).
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // AppType.valueOf throws for a name that is not one of its constants. A mistyped brand
        // therefore ends the run before anything launches.
        Host.brand(AppType.valueOf(System.getProperty("brand", "ZhongDe")));
        Activity top = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        Intent next;
        // getNextStartedActivity removes the intent it returns, so the loop also follows
        // activities started by each newly built one, until none are left. Intents without a
        // component are skipped.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) continue;
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            top = Robolectric.buildActivity(type, next).setup().get();
            Host.settle();
        }
        View screen = top.getWindow().getDecorView();
        System.out.println("== " + top.getClass().getSimpleName());
        for (String text : Host.texts(screen)) System.out.println(text);
        // The decor view already has its laid-out size from setup. The qualifiers fix that at 360
        // by 720 dp at xhdpi, which is 720 by 1440 px.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("buildDir", "target"), "start.png");
        // mkdirs creates the output folder if it is missing. PNG is lossless, so the quality value
        // of 100 has no effect on the result.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }
}
