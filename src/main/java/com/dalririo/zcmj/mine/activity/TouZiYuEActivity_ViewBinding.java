/*
 * Connects the nine views that TouZiYuEActivity uses to the activity's fields, and routes four of
 * them (date, top-up, transfer and withdraw) to onViewClicked. Each clickable view is also kept in
 * a field here so that unbind can remove its listener. unbind clears every binding and can run
 * only once per instance.
 */
package com.dalririo.zcmj.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalririo.zcmj.R;

public class TouZiYuEActivity_ViewBinding implements Unbinder {
    private TouZiYuEActivity target;

    /**
     * References to the four clickable views, held only so unbind can detach their listeners.
     */
    private View tvSelectDateView;
    private View tvChongZhiView;
    private View tvZhuanZhangView;
    private View tvTixianView;

    public TouZiYuEActivity_ViewBinding(TouZiYuEActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set or the lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public TouZiYuEActivity_ViewBinding(final TouZiYuEActivity target, View source) {
        this.target = target;

        View view;
        // Throws with this description if the layout has no such id. castView then checks that the
        // view is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_selectDate, "field \'tvSelectDate\' and method \'onViewClicked\'");
        target.tvSelectDate = Utils.castView(view, R.id.tv_selectDate, "field \'tvSelectDate\'", TextView.class);
        tvSelectDateView = view;
        // ButterKnife's debouncing listener drops repeated clicks that arrive together, so one tap
        // starts one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only fields that get no listener.
        target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field \'tvMonth\'", TextView.class);
        target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field \'tvYear\'", TextView.class);
        target.tvYuE = Utils.findRequiredViewAsType(source, R.id.tv_yuE, "field \'tvYuE\'", TextView.class);
        target.tvZhiChu = Utils.findRequiredViewAsType(source, R.id.tv_zhiChu, "field \'tvZhiChu\'", TextView.class);
        target.tvShouRu = Utils.findRequiredViewAsType(source, R.id.tv_shouRu, "field \'tvShouRu\'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_chongZhi, "field \'tv_chongZhi\' and method \'onViewClicked\'");
        target.tv_chongZhi = Utils.castView(view, R.id.tv_chongZhi, "field \'tv_chongZhi\'", TextView.class);
        tvChongZhiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_zhuanZhang, "field \'tvZhuanZhang\' and method \'onViewClicked\'");
        target.tvZhuanZhang = Utils.castView(view, R.id.tv_zhuanZhang, "field \'tvZhuanZhang\'", TextView.class);
        tvZhuanZhangView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tixian, "field \'tvTixian\' and method \'onViewClicked\'");
        target.tvTixian = Utils.castView(view, R.id.tv_tixian, "field \'tvTixian\'", TextView.class);
        tvTixianView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TouZiYuEActivity target = this.target;
        // A second unbind on the same instance throws instead of failing later on null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSelectDate = null;
        target.tvMonth = null;
        target.tvYear = null;
        target.tvYuE = null;
        target.tvZhiChu = null;
        target.tvShouRu = null;
        target.tv_chongZhi = null;
        target.tvZhuanZhang = null;
        target.tvTixian = null;

        // Removes each listener before dropping the view, so the views no longer call into the
        // activity.
        tvSelectDateView.setOnClickListener(null);
        tvSelectDateView = null;
        tvChongZhiView.setOnClickListener(null);
        tvChongZhiView = null;
        tvZhuanZhangView.setOnClickListener(null);
        tvZhuanZhangView = null;
        tvTixianView.setOnClickListener(null);
        tvTixianView = null;
    }
}
