package com.dalririo.zcmj;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalririo.zcmj.enums.AppType;
import com.dalririo.zcmj.user.LoginActivity;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;

import function.widget.pickerview.view.WheelView;

import host.AppRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import shop.server.ShopServer;

/**
 * The host's part for the tests and the start: lets the server's answers reach the main thread,
 * opens the activities the app asks for, and reads what is on screen.
 */
public final class Host {
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";

    private Host() {
    }

    /**
     * Before each test: ButterKnife drops clicks until the main looper re-enables them, and a
     * test that ends right after a tap leaves them dropped for the next one.
     */
    public static class Lifecycle extends DefaultTestLifecycle {
        @Override
        public void beforeTest(Method method) {
            super.beforeTest(method);
            try {
                Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
                enabled.setAccessible(true);
                enabled.setBoolean(null, true);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static ShopServer server() {
        return AppRunner.SERVER;
    }

    /**
     * Runs the main looper until the app's requests have answered and nothing is left to run.
     */
    public static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 30_000;
        int quiet = 0;
        while (quiet < 8 && System.currentTimeMillis() < deadline) {
            looper.idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            boolean answered = OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0;
            quiet = looper.isIdle() && answered ? quiet + 1 : 0;
        }
    }

    /**
     * Until the test ends, the app's requests whose address holds the path get this body back.
     */
    public static void answer(String path, String body) {
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> chain.request().url().toString().contains(path)
                ? new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(MediaType.parse("application/json"), body)).build()
                : chain.proceed(chain.request())).build());
    }

    /** Until the test ends, the server answers the path with an error. */
    public static void fail(String path) {
        answer(path, "{\"code\":500,\"msg\":\"服务器繁忙\"}");
    }

    /**
     * Opens the last activity of the given class that the app started, as Android would.
     */
    public static <T extends Activity> T open(Class<T> type) {
        return launch(type).get();
    }

    /**
     * open's activity with its controller, for a test that sends it to the background and back.
     */
    public static <T extends Activity> ActivityController<T> launch(Class<T> type) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull(type.getSimpleName() + " was not started", intent);
        } while (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName()));
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        return controller;
    }

    /**
     * Logs in on the login screen, which goes on to MainActivity as after a sign-out.
     */
    public static ActivityController<MainActivity> start(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(login, phone, PASSWORD);
        await(login::isFinishing);
        return launch(MainActivity.class);
    }

    public static MainActivity startLoggedIn(String phone) {
        return start(phone).get();
    }

    public static void login(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        settle();
    }

    /**
     * Picks the brand as Constants.APP_TYPE does, with the settings Constants reads from it.
     */
    public static void brand(AppType type) {
        Constants.APP_TYPE = type;
        Constants.WX_CONFIG = type.getAppTypeConfig().getWeiXingConfig();
        Constants.AD_CONFIG = type.getAppTypeConfig().getAdConfig();
        Constants.APP_CONFIG = type.getAppTypeConfig().getAppConfig();
        Constants.MINE_MENU_MANAGER_CONFIG = type.getAppTypeConfig().getMineMenuManager();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Every text shown under the view, in order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    public static String text(View view) {
        return String.join("\n", texts(view));
    }

    /**
     * Everything the activity's window shows, one text a line.
     */
    public static String screen(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    public static String screen(Dialog dialog) {
        return text(dialog.getWindow().getDecorView());
    }

    /**
     * The text of the TextView with the id under the root.
     */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Types the text into the EditText with the id, as the keyboard would.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /**
     * Runs settle until done holds: on a busy machine an answer may come later than settle waits.
     * Fails after 30 seconds; done is not asked again once it holds.
     */
    public static void await(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            settle();
        }
    }

    /**
     * Pulls the list down as a finger would, then lets the layout's animations and the requests
     * they start run out: a spinner still turning after that is left turning.
     */
    public static void pull(SmartRefreshLayout layout) {
        assertTrue(layout.autoRefresh());
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            settle();
        }
    }

    /**
     * The first shown TextView under the root whose text is the given one, or null.
     */
    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static long lastTap;

    /**
     * Taps the view as a finger would (its nearest clickable parent) and settles. Taps are 600 ms
     * apart, as a user's are: the app's CheckDoubleClick drops a second tap within 500 ms.
     */
    public static void tap(View view) {
        assertTrue("nothing to tap", view != null);
        while (!view.isClickable()) view = (View) view.getParent();
        long wait = lastTap + 600 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        view.performClick();
        lastTap = System.currentTimeMillis();
        settle();
    }

    /**
     * Taps the view showing the text under the root.
     */
    public static void click(View root, String text) {
        View view = find(root, text);
        assertTrue(text + " is not on screen: " + texts(root), view != null);
        tap(view);
    }

    /**
     * A rule that keeps the phone in the shop's time zone during a test, so "this month" is the
     * server's month.
     */
    public static TestRule shopTime() {
        return new ExternalResource() {
            private TimeZone zone;

            @Override
            protected void before() {
                zone = TimeZone.getDefault();
                TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
            }

            @Override
            protected void after() {
                TimeZone.setDefault(zone);
            }
        };
    }

    /**
     * Picks the month of the date on the screen's year/month picker (tv_selectDate) and confirms it.
     */
    public static void pickMonth(Activity balance, Calendar date) {
        balance.findViewById(R.id.tv_selectDate).performClick();
        settle();
        Calendar now = Calendar.getInstance();
        drag(balance.findViewById(R.id.function_year), now.get(Calendar.YEAR) - date.get(Calendar.YEAR));
        drag(balance.findViewById(R.id.function_month), now.get(Calendar.MONTH) - date.get(Calendar.MONTH));
        balance.findViewById(R.id.tv_finish).performClick();
    }

    /** Drags the wheel down by whole rows (up when negative) and lets go without a fling */
    private static void drag(WheelView wheel, int rows) {
        if (rows == 0) return;
        float y = wheel.getHeight() / 2f;
        float to = y + rows * wheel.getHeight() / 5f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 10, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 5_000, MotionEvent.ACTION_MOVE, 10, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10_000, MotionEvent.ACTION_UP, 10, to, 0));
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
