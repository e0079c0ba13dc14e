/*
 * Builds a non-cancelable loading dialog whose content is made in code, not from a layout.
 * buildLoadingView makes the spinner-and-text panel, and loadingDialog wraps it in a title-less
 * Dialog with a transparent window. The dialog is returned unshown; LoadingUtils is one caller
 * that shows and dismisses it.
 */
package function.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 对话框
 */
public class DialogUitl {

    /**
     * 带文字的加载框（未显示），调用方 show()/dismiss()
     */
    public static Dialog loadingDialog(Context context, String text) {
        Dialog dialog = new Dialog(context);
        // Must come before setContentView, because requesting a window feature after content has
        // been added throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither a back press nor an outside tap closes the dialog, so the caller must dismiss
        // it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(buildLoadingView(context, text));
        Window window = dialog.getWindow();
        if (window != null) {
            // Removes the default dialog frame so that only the rounded panel from
            // buildLoadingView is visible.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        return dialog;
    }

    /**
     * 圆角深色底上一个转圈和一行文字，text 为空时只有转圈
     */
    static LinearLayout buildLoadingView(Context context, String text) {
        // All sizes are given in dp and converted to pixels. At density 3, the 20 dp padding
        // becomes 60 px and the 100 dp minimum width becomes 300 px.
        int padding = DimensUtils.dp2px(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth(DimensUtils.dp2px(context, 100));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(DimensUtils.dp2px(context, 8));
        layout.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar);

        // Skipped when text is null, blank or "null", which leaves only the spinner.
        if (StringUtil.isNotEmpty(text)) {
            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(14);
            textView.setPadding(0, DimensUtils.dp2px(context, 10), 0, 0);
            layout.addView(textView);
        }
        return layout;
    }
}
