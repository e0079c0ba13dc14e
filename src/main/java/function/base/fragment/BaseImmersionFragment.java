/*
 * Base for tab fragments: keeps the inflated root in mRootView, binds ButterKnife, then runs
 * initView followed by initData. Otto bus registration is tied to the view's lifetime: it
 * registers in onViewCreated and unregisters in onDestroyView, and eventRegistered keeps the two
 * calls paired.
 */
package function.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import function.utils.BusProvider;

/**
 * 首页各 tab 的 Fragment 基类：加载 getLayoutId() 到 mRootView，ButterKnife 绑定，再依次 initView()、initData()
 * needRegisterEvent() 返回 true 时，视图存在期间注册在 BusProvider 的 Otto 总线上
 */
public abstract class BaseImmersionFragment extends Fragment {
    protected Activity mContext;
    protected View mRootView;
    /**
     * True only while this fragment is registered on the bus, so a view recreated from the back
     * stack or a pager does not register twice.
     */
    private boolean eventRegistered;

    public abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 需要接收 Otto 事件（@Subscribe）时返回 true
     */
    protected boolean needRegisterEvent() {
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initView();
        initData();
        // Registration comes after initView and initData, so events are only delivered once views
        // and data setup have run.
        if (needRegisterEvent() && !eventRegistered) {
            BusProvider.getInstance().register(this);
            eventRegistered = true;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering here rather than in onDestroy keeps events from reaching the fragment
        // while it has no view, such as while it sits in the back stack.
        if (eventRegistered) {
            BusProvider.getInstance().unregister(this);
            eventRegistered = false;
        }
        super.onDestroyView();
    }

    /**
     * 加载一个布局（不挂到父容器）
     */
    protected View inflateContentView(@LayoutRes int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, null);
    }
}
