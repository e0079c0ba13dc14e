/*
 * Puts nine views of the SettlementReceiveActivity layout into that activity's fields and sends
 * clicks on the add-address text, the address row and the commit view to its onViewClicked. Every
 * lookup happens in the constructor, and the three clickable views are kept here. Unbind, allowed
 * only once, nulls the bound fields and removes those three listeners.
 */
package com.dalririo.zcmj.goods;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalririo.zcmj.R;

public class SettlementReceiveActivity_ViewBinding implements Unbinder {
  private SettlementReceiveActivity target;

  /**
   * Keeps the commit view for unbind; the next two fields keep the add-address text and the
   * address row the same way.
   */
  private View view7f09093b;

  private View view7f090909;

  private View view7f090657;

  /**
   * Uses the decor view as search root, so the layout must already be set before this runs.
   */
  public SettlementReceiveActivity_ViewBinding(SettlementReceiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettlementReceiveActivity_ViewBinding(final SettlementReceiveActivity target,
      View source) {
    this.target = target;

    // A required lookup throws if source has no view with that id or the view has another class;
    // the quoted text names the field in the error.
    target.tvSettlementUserName = Utils.findRequiredViewAsType(source, R.id.tv_settlement_userName, "field 'tvSettlementUserName'", TextView.class);
    target.tvSettlementUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_settlement_userPhone, "field 'tvSettlementUserPhone'", TextView.class);
    target.tvSettlementAddress = Utils.findRequiredViewAsType(source, R.id.tv_settlement_address, "field 'tvSettlementAddress'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_add_address, "field 'tvAddAddress' and method 'onViewClicked'");
    target.tvAddAddress = Utils.castView(view, R.id.tv_add_address, "field 'tvAddAddress'", TextView.class);
    view7f090909 = view;
    // The listener captures target, keeping the activity reachable through the view until unbind
    // removes it; the debouncing base class ignores a click that comes right after one it just
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'll_address' and method 'onViewClicked'");
    target.ll_address = Utils.castView(view, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    view7f090657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycleSettlement = Utils.findRequiredViewAsType(source, R.id.recycle_settlement, "field 'recycleSettlement'", RecyclerView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_orderNum, "field 'tvOrderNum'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_orderPrice, "field 'tvOrderPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    view7f09093b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettlementReceiveActivity target = this.target;
    // A second call throws here instead of using the target that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSettlementUserName = null;
    target.tvSettlementUserPhone = null;
    target.tvSettlementAddress = null;
    target.tvAddAddress = null;
    target.ll_address = null;
    target.recycleSettlement = null;
    target.tvOrderNum = null;
    target.tvOrderPrice = null;
    target.tvCommit = null;

    // The three view fields are assigned unconditionally in the constructor, so none is null here
    // on the first unbind.
    view7f090909.setOnClickListener(null);
    view7f090909 = null;
    view7f090657.setOnClickListener(null);
    view7f090657 = null;
    view7f09093b.setOnClickListener(null);
    view7f09093b = null;
  }
}
