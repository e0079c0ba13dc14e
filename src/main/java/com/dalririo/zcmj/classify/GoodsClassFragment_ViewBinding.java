/*
 * Finds the five views that GoodsClassFragment marks with @BindView in the inflated layout and
 * stores them in its fields, and unbind clears those fields again.
 */
package com.dalririo.zcmj.classify;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.widget.HomeNavBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GoodsClassFragment_ViewBinding implements Unbinder {
    private GoodsClassFragment target;

    public GoodsClassFragment_ViewBinding(GoodsClassFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or its view has another type, and the
        // quoted field name goes into that error.
        target.homeBar = Utils.findRequiredViewAsType(source, R.id.home_bar, "field 'homeBar'", HomeNavBar.class);
        target.recyclerViewParent = Utils.findRequiredViewAsType(source, R.id.recyclerView_parent, "field 'recyclerViewParent'", RecyclerView.class);
        target.recyclerViewChild = Utils.findRequiredViewAsType(source, R.id.recyclerView_child, "field 'recyclerViewChild'", RecyclerView.class);
        target.classFySmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.classFy_SmartRefreshLayout, "field 'classFySmartRefreshLayout'", SmartRefreshLayout.class);
        target.btnReceive = Utils.findRequiredViewAsType(source, R.id.btn_receive, "field 'btnReceive'", FloatingActionButton.class);

    }

    @Override
    public void unbind() {
        GoodsClassFragment target = this.target;
        // A second unbind throws instead of silently clearing; target is set to null first, which
        // is what lets this check catch a repeat call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.homeBar = null;
        target.recyclerViewParent = null;
        target.recyclerViewChild = null;
        target.classFySmartRefreshLayout = null;
        target.btnReceive = null;

    }
}
