/*
 * Inflates getLayoutId without attaching it to the container, binds ButterKnife to the created
 * view, then runs initData before initView. The host activity is cached in mContext on attach, and
 * isDestroy is set on destroy.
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

/**
 * Fragment 基类：加载 getLayoutId()，视图建好后 ButterKnife 绑定，再依次 initData()、initView()
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Null until onAttach, so it cannot be used from a constructor or field initializer.
     */
    protected Activity mContext;
    /**
     * onDestroy 后为 true，异步回调据此不再操作界面
     */
    protected boolean isDestroy;

    public abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot must be false because the fragment manager adds the returned view to
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        //initData 先于 initView：子类在 initData 里查找视图，initView 再使用
        initData();
        initView();
    }

    @Override
    public void onDestroy() {
        isDestroy = true;
        super.onDestroy();
    }

    /**
     * 加载一个布局（不挂到父容器）
     */
    protected View inflateContentView(@LayoutRes int layoutId) {
        // A null parent drops the root's layout_width and layout_height; callers that need them
        // must set layout params themselves.
        return LayoutInflater.from(mContext).inflate(layoutId, null);
    }
}
