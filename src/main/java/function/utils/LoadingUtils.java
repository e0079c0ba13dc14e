/*
 * Shows and hides one reusable loading dialog per instance. The dialog is created on the first
 * show() with a fixed loading text.
 */
package function.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * 加载框
 */
public class LoadingUtils {
    private final Context mContext;
    private Dialog dialog;

    public LoadingUtils(Context context) {
        mContext = context;
    }

    public void show() {
        // Does nothing once the owning Activity is finishing, so no dialog window is attached to a
        // page that is closing.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) return;
        if (dialog == null) {
            dialog = DialogUitl.loadingDialog(mContext, "加载中...");
        }
        // Repeated show() calls keep the same dialog instead of stacking new ones.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
