/*
 * Puts the views of the SettlementActivity layout into that activity's fields and routes clicks on
 * three of them to its onViewClicked. All lookups happen in the constructor against one source
 * view, and the clickable views are kept here so their listeners can be removed later. Unbind is
 * allowed once and nulls every bound field of the activity.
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

public class SettlementActivity_ViewBinding implements Unbinder {
  private SettlementActivity target;

  /**
   * Keeps the commit view for unbind; the two fields below keep the add-address text and the
   * address row for the same reason.
   */
  private View view7f09093b;

  private View view7f090909;

  private View view7f090657;

  /**
   * Searches from the decor view, which only works once the activity's layout has been set.
   */
  public SettlementActivity_ViewBinding(SettlementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettlementActivity_ViewBinding(final SettlementActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from source or the view has the wrong class, and
    // the quoted description appears in that error.
    target.tvSettlementUserName = Utils.findRequiredViewAsType(source, R.id.tv_settlement_userName, "field 'tvSettlementUserName'", TextView.class);
    target.tvSettlementUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_settlement_userPhone, "field 'tvSettlementUserPhone'", TextView.class);
    target.tvSettlementAddress = Utils.findRequiredViewAsType(source, R.id.tv_settlement_address, "field 'tvSettlementAddress'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_add_address, "field 'tvAddAddress' and method 'onViewClicked'");
    target.tvAddAddress = Utils.castView(view, R.id.tv_add_address, "field 'tvAddAddress'", TextView.class);
    view7f090909 = view;
    // The listener holds target, so the view keeps the activity reachable until unbind clears it;
    // a click that follows right after one just handled is dropped by the debouncing base class.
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
    target.tvSettlementGoodsCounpon = Utils.findRequiredViewAsType(source, R.id.tv_settlement_goodsCounpon, "field 'tvSettlementGoodsCounpon'", TextView.class);
  }

  @Override
  public void unbind() {
    SettlementActivity target = this.target;
    // A repeated unbind throws here rather than touching fields that were already cleared.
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
    target.tvSettlementGoodsCounpon = null;

    // All three view fields were assigned in the constructor, so detaching them cannot meet a null
    // on the first unbind.
    view7f090909.setOnClickListener(null);
    view7f090909 = null;
    view7f090657.setOnClickListener(null);
    view7f090657 = null;
    view7f09093b.setOnClickListener(null);
    view7f09093b = null;
  }
}
