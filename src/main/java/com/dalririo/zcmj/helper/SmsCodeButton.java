/*
 * Drives a get-code button. send disables the button and requests a code. On success it runs a
 * 60-second countdown on the button text and re-enables the button afterwards. On failure it
 * re-enables the button at once.
 */
package com.dalririo.zcmj.helper;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.method.AppApi;

import function.utils.ToastUtils;

/**
 * 获取验证码按钮：发送成功后60秒内不能重发，页面销毁时调 cancel
 */
public class SmsCodeButton {
    private final Context context;
    private final Button button;
    private CountDownTimer countDownTimer;

    public SmsCodeButton(Context context, Button button) {
        this.context = context;
        this.button = button;
    }

    public void send(String phone, String smsType) {
        // The button is disabled before the request, so repeated taps cannot send again while the
        // request is pending.
        button.setEnabled(false);
        new AppApi(context, api -> {
            if (ApiHelper.filterError(api)) {
                ToastUtils.show("验证码已发送");
                startCountDown();
            } else {
                button.setEnabled(true);
            }
        }).getSMSCode(phone, smsType);
    }

    private void startCountDown() {
        // Runs for 60,000 ms and ticks once a second.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Seconds are truncated, so 59,900 ms remaining shows 59秒后重发.
                button.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText("获取验证码");
            }
        };
        countDownTimer.start();
    }

    public void cancel() {
        // countDownTimer is null until a code has been sent successfully. Cancelling stops the
        // ticks and also skips onFinish, so the button stays disabled.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
