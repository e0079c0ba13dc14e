/*
 * Links a ViewPager of fragments to a Material TabLayout created inside the given container.
 * bind() installs an adapter over the supplied lists, replaces whatever the container held with
 * the tab layout, and then connects the two. After that, tab titles come from getPageTitle().
 */
package function.widget;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalririo.zcmj.R;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * 标签栏 + ViewPager：在 indicator 容器里放一排标签，和 ViewPager 的页面一一对应、联动
 */
public final class MagicIndicatorBinder {

    private MagicIndicatorBinder() {
    }

    /**
     * @param adjustMode true 时标签平分宽度，false 时标签按内容宽度排开、可以横向滚动
     */
    public static void bind(ViewGroup indicatorContainer, ViewPager viewPager, FragmentManager fragmentManager,
                            final List<Fragment> fragments, final String[] titles, boolean adjustMode) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page's fragment RESUMED;
        // the others stop at STARTED.
        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // The lists are read through the captured references. titles needs at least as
                // many entries as fragments, or getPageTitle indexes past its end.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });

        TabLayout tabLayout = new TabLayout(indicatorContainer.getContext());
        // MODE_FIXED with GRAVITY_FILL gives tabs of equal width; MODE_SCROLLABLE with
        // GRAVITY_CENTER sizes tabs to their text and lets them scroll.
        tabLayout.setTabMode(adjustMode ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabGravity(adjustMode ? TabLayout.GRAVITY_FILL : TabLayout.GRAVITY_CENTER);
        int normalColor = ContextCompat.getColor(indicatorContainer.getContext(), R.color.function_tab_normal);
        int selectedColor = ContextCompat.getColor(indicatorContainer.getContext(), R.color.function_tab_selected);
        tabLayout.setTabTextColors(normalColor, selectedColor);
        tabLayout.setSelectedTabIndicatorColor(selectedColor);
        indicatorContainer.removeAllViews();
        indicatorContainer.addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // This runs last, after the adapter is set, so setupWithViewPager can build the tabs from
        // the adapter's titles. From then on, tab selection and page swipes stay in sync.
        tabLayout.setupWithViewPager(viewPager);
    }
}
