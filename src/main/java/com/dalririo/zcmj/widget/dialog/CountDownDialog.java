/*
 * Shows a countdown of whole seconds in a dialog and notifies a listener when it runs out. show
 * schedules tick one second later on the main looper. Each tick lowers seconds, then either
 * redraws and schedules itself again or, on reaching zero, calls onCountDownFinish without closing
 * the dialog. dismiss cancels any pending tick.
 */
package com.dalririo.zcmj.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.TextView;

import com.dalririo.zcmj.R;

/**
 * 倒计时弹窗：显示剩余秒数，每秒减一，到 0 时回调 onCountDownFinish（由调用方关闭弹窗）。
 */
public class CountDownDialog extends Dialog {

    private int seconds;
    private TextView tvCountDown;
    private CountDownListener countDownListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Example: starting at 3, the ticks show 2 and then 1; the third tick reaches 0 and
            // calls the listener without redrawing, so the text still reads 1.
            seconds--;
            if (seconds > 0) {
                showSeconds();
                handler.postDelayed(this, 1000);
            } else if (countDownListener != null) {
                countDownListener.onCountDownFinish();
            }
        }
    };

    public CountDownDialog(Context context, int seconds) {
        super(context);
        this.seconds = seconds;
        // requestWindowFeature has to be called before setContentView, because Android rejects it
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_count_down);
        tvCountDown = findViewById(R.id.tv_count_down);
        showSeconds();
    }

    public void setCountDownListener(CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    @Override
    public void show() {
        super.show();
        // The count starts when the dialog is shown; showing it again does not double the ticks.
        handler.removeCallbacks(tick);
        // seconds is not reset here, so showing the dialog again continues from the current count.
        handler.postDelayed(tick, 1000);
    }

    @Override
    public void dismiss() {
        // The pending tick is removed before dismissing, so no tick runs after the dialog is gone.
        handler.removeCallbacks(tick);
        super.dismiss();
    }

    private void showSeconds() {
        tvCountDown.setText(seconds + "秒后自动播放视频");
    }

    public interface CountDownListener {
        void onCountDownFinish();
    }
}
