/*
 * Puts a tab bar and a pager inside a fragment. After the base class has inflated the subclass's
 * layout and run initView and initData, it looks up the two views and binds them through
 * MagicIndicatorBinder.
 */
package function.base.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalririo.zcmj.R;

import function.widget.MagicIndicatorBinder;

import java.util.ArrayList;

/**
 * 标签栏 + 左右切换页面的 Fragment，布局由子类给出，里面要有 R.id.magic_indicator（ViewGroup）和 R.id.view_pager（ViewPager）
 */
public abstract class BaseMagicIndicatorPagerFragment extends BaseImmersionFragment {

    protected abstract String[] getTitles();

    protected abstract ArrayList<Fragment> fragmentClasses();

    /**
     * true 时标签平分宽度，false 时按内容宽度排开、可横向滚动
     */
    protected boolean setAdjustMode() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewGroup magicIndicator = view.findViewById(R.id.magic_indicator);
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        // The child fragment manager is used because the page fragments are nested inside this
        // fragment; titles and fragments pair up by index.
        MagicIndicatorBinder.bind(magicIndicator, viewPager, getChildFragmentManager(),
                fragmentClasses(), getTitles(), setAdjustMode());
    }
}
