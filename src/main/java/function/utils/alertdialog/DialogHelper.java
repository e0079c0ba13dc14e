/*
 * Creates an AlertDialog whose only content is a caller-supplied view, with no title or buttons.
 * setDialogWindowAttr sizes and centres the dialog's window once it is shown.
 */
package function.utils.alertdialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

/**
 * 自定义内容的对话框
 */
public class DialogHelper {

    /**
     * 以 view 为全部内容的对话框（未显示）
     */
    public static AlertDialog getViewDialog(Context context, View view) {
        return new AlertDialog.Builder(context)
                .setView(view)
                .create();
    }

    /**
     * 在 show() 之后调用：设宽度、居中
     */
    public static void setDialogWindowAttr(AlertDialog dialog, Context context, int width) {
        Window window = dialog.getWindow();
        if (window == null) return;
        // width is a pixel value or a LayoutParams constant such as MATCH_PARENT. The height
        // always wraps the content, and the window is centred.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Applies the changed attributes to the window.
        window.setAttributes(lp);
    }
}
