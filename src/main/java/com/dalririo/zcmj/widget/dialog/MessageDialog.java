/*
 * A dialog without a window title that shows the given title and message, with a confirm button
 * that closes it.
 */
package com.dalririo.zcmj.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import com.dalririo.zcmj.R;

/**
 * 提示弹窗：标题、内容和一个“我知道了”按钮。
 */
public class MessageDialog extends Dialog {

    public MessageDialog(Activity activity, String title, String content) {
        super(activity);
        // This must come before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_message);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(content);
        // The only way to close it when the caller made it not cancelable.
        findViewById(R.id.tv_dialog_confirm).setOnClickListener(v -> dismiss());
    }
}
