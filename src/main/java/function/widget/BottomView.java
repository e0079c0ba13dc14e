/*
 * Shows an inflated layout in a Dialog pinned to the bottom of the screen at full width. The
 * constructor inflates the layout once. Each showBottomView() call builds a new Dialog with the
 * stored theme and animation. show() and dismissBottomView() act on the latest Dialog and do
 * nothing before one exists.
 */
package function.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 从屏幕底部弹出的面板，内容是传入的布局
 */
public class BottomView {

    private final Context context;
    private final int theme;
    private final View convertView;
    private int animationStyle;
    private Dialog bv;

    public BottomView(Context context, int theme, int resource) {
        this.context = context;
        this.theme = theme;
        // Inflating with a null root drops the root's layout_* attributes, so the Dialog window
        // settings control width and height instead.
        this.convertView = LayoutInflater.from(context).inflate(resource, null);
    }

    /**
     * 设置进出动画
     */
    public void setAnimation(int animationStyle) {
        // This is only read by showBottomView(), so it must be set before that call to take
        // effect.
        this.animationStyle = animationStyle;
    }

    /**
     * 显示面板
     *
     * @param canceledOnTouchOutside 点外面是否关闭
     */
    public void showBottomView(boolean canceledOnTouchOutside) {
        // A theme of 0 means the Dialog uses the Context's default dialog theme.
        if (theme == 0) {
            bv = new Dialog(context);
        } else {
            bv = new Dialog(context, theme);
        }
        // requestWindowFeature must come before setContentView, or Android throws.
        bv.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bv.setContentView(convertView);
        bv.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = bv.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            if (animationStyle != 0) {
                window.setWindowAnimations(animationStyle);
            }
        }
        bv.show();
    }

    /**
     * 再次显示（已创建过的面板）
     */
    public void show() {
        if (bv != null && !bv.isShowing()) {
            bv.show();
        }
    }

    public View getView() {
        return convertView;
    }

    public void dismissBottomView() {
        if (bv != null) {
            bv.dismiss();
        }
    }
}
