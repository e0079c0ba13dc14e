/*
 * Receives the inflated content view so custom buttons can be wired.
 */
package function.widget.pickerview.listener;

import android.view.View;

/**
 * 自定义布局加载后回调，在这里找自定义布局里的按钮
 */
public interface CustomListener {
    void customLayout(View v);
}
