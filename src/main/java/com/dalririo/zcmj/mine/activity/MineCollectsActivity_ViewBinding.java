/*
 * Connects MineCollectsActivity's annotated fields and click handler to the views under a given
 * root. The constructor looks up each required view by id and stores it in the activity's field.
 * For the four clickable views it also forwards clicks to onViewClicked. unbind later clears those
 * fields and listeners in one pass.
 */
package com.dalririo.zcmj.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalririo.zcmj.R;

public class MineCollectsActivity_ViewBinding implements Unbinder {
    /**
     * Set from construction until unbind; null marks the bindings as cleared.
     */
    private MineCollectsActivity target;

    /**
     * The four views given click listeners are kept here so unbind can remove those listeners.
     */
    private View view68cb;
    private View viewd6d8;
    private View viewf499;
    private View viewb16a;

    public MineCollectsActivity_ViewBinding(MineCollectsActivity target) {
        // Searches the window's decor view, so every bound id must exist in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    public MineCollectsActivity_ViewBinding(final MineCollectsActivity target, View source) {
        this.target = target;

        View view;
        // A missing view makes ButterKnife throw an IllegalStateException whose message includes
        // this description; the cast below fails the same way on a wrong view type.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        view68cb = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a quick
        // double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_updata, "field 'tvUpdata' and method 'onViewClicked'");
        target.tvUpdata = Utils.castView(view, R.id.tv_updata, "field 'tvUpdata'", TextView.class);
        viewd6d8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_selectAll, "field 'imgSelectAll' and method 'onViewClicked'");
        target.imgSelectAll = Utils.castView(view, R.id.img_selectAll, "field 'imgSelectAll'", ImageView.class);
        viewf499 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
        target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
        viewb16a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The bottom bar takes no clicks, so it is only looked up and cast.
        target.llCollectsBottom = Utils.findRequiredViewAsType(source, R.id.ll_collects_bottom, "field 'llCollectsBottom'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MineCollectsActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.tvUpdata = null;
        target.imgSelectAll = null;
        target.btnDelete = null;
        target.llCollectsBottom = null;

        // Listeners are removed so the views no longer call into the activity.
        view68cb.setOnClickListener(null);
        view68cb = null;
        viewd6d8.setOnClickListener(null);
        viewd6d8 = null;
        viewf499.setOnClickListener(null);
        viewf499 = null;
        viewb16a.setOnClickListener(null);
        viewb16a = null;
    }
}
