/*
 * Shows a real-name verification alert with a single confirm button.
 */
package com.dalririo.zcmj.helper;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * 公用弹窗
 */
public class DialogManage {

    /**
     * 实名认证提示弹窗
     *
     * @param cancelable 能否点外部/返回键关闭
     * @param msg        提示内容
     * @param listener   点“确定”后的处理，null 时只关闭弹窗
     */
    public static void showAuthenticationDialog(Activity activity, boolean cancelable, String msg, DialogInterface.OnClickListener listener) {
        // Nothing is shown for a finishing activity, so in that case the listener is never called.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("实名认证")
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton("确定", (dialog, which) -> {
                    // The dialog is dismissed before the listener runs, so the listener gets a
                    // dialog that is already dismissed.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                })
                .show();
    }
}
