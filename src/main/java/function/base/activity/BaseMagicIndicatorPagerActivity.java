/*
 * Tab bar over a swipeable pager on a fixed layout. After BaseActivity's onCreate has set the
 * content and run the hooks, it finds the indicator and the pager and hands them to
 * MagicIndicatorBinder together with the subclass's fragments and titles.
 */
package function.base.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalririo.zcmj.R;

import function.base.BaseActivity;
import function.widget.MagicIndicatorBinder;

import java.util.ArrayList;

/**
 * 顶部标签栏 + 下面左右切换的页面，标签和页面由子类给出（按下标一一对应）
 */
public abstract class BaseMagicIndicatorPagerActivity extends BaseActivity {

    protected abstract String[] getTitles();

    protected abstract ArrayList<Fragment> fragmentClasses();

    /**
     * true 时标签平分宽度，false 时按内容宽度排开、可横向滚动
     */
    protected boolean setAdjustMode() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.function_magic_indicator_pager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //子类的 initView 不调 super，这里在页面建好后装标签和页面
        ViewGroup magicIndicator = findViewById(R.id.magic_indicator);
        ViewPager viewPager = findViewById(R.id.view_pager);
        // Uses the activity's fragment manager; title i labels fragment i, so both lists must have
        // the same length.
        MagicIndicatorBinder.bind(magicIndicator, viewPager, getSupportFragmentManager(),
                fragmentClasses(), getTitles(), setAdjustMode());
    }
}
