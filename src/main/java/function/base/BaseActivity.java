/*
 * Builds every page through a fixed sequence of template hooks, optionally making the status bar
 * transparent first. It marks itself destroyed so that late asynchronous callbacks can check
 * isDestroy before touching views.
 */
package function.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import function.utils.statusbar.StatusBarUtil;

/**
 * Activity 基类
 * onCreate 依次：setContentView(getLayoutId())、ButterKnife 绑定、setTitleBar()、initView()、initData()
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    /**
     * onDestroy 后为 true，异步回调据此不再操作界面
     */
    protected boolean isDestroy;

    protected abstract int getLayoutId();

    /**
     * 标题栏，一般用 NavigationBar 或 StatusBarUtil
     */
    protected abstract void setTitleBar();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 返回 true 时状态栏透明、内容延伸到状态栏下
     */
    protected boolean isTransparentStatusBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Runs before setContentView, so the window is already set up for a transparent status bar
        // when the layout is attached.
        if (isTransparentStatusBar()) {
            StatusBarUtil.setImmersiveStatusBar(this, false);
        }
        setContentView(getLayoutId());
        // Must follow setContentView, because ButterKnife looks up views in the content that was
        // just set; setTitleBar, initView and initData can then use the bound fields.
        ButterKnife.bind(this);
        setTitleBar();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy, so the flag is already true while the framework tears the
        // activity down.
        isDestroy = true;
        super.onDestroy();
    }

    /**
     * 加载一个布局（不挂到父容器）
     */
    protected View inflateContentView(@LayoutRes int layoutId) {
        return LayoutInflater.from(this).inflate(layoutId, null);
    }

    /**
     * 打开页面并关闭当前页
     */
    protected void readyGoThenKill(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
        // The new activity is started first and the current one is then finished, so the current
        // page does not stay in the back stack.
        finish();
    }
}
