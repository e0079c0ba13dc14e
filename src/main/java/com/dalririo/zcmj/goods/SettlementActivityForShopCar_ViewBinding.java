/*
 * Puts the views of the SettlementActivityForShopCar layout into that activity's fields and sends
 * clicks on three of them to its onViewClicked. The constructor does every lookup at once from a
 * source view and keeps the three clickable views in this object's own fields. Unbind may run only
 * once, and it clears both the activity's fields and those listeners.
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

public class SettlementActivityForShopCar_ViewBinding implements Unbinder {
  private SettlementActivityForShopCar target;

  /**
   * Holds the commit view so that unbind can detach its listener; the next two fields hold the
   * add-address text and the address row in the same way.
   */
  private View view7f09093b;

  private View view7f090909;

  private View view7f090657;

  /**
   * The search root is the window's decor view, so the activity's layout must already be set or
   * the required lookups fail.
   */
  public SettlementActivityForShopCar_ViewBinding(SettlementActivityForShopCar target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettlementActivityForShopCar_ViewBinding(final SettlementActivityForShopCar target,
      View source) {
    this.target = target;

    // A required lookup throws if source has no view with that id or if the view is of another
    // class; the quoted text names the field in the error.
    target.tvSettlementUserName = Utils.findRequiredViewAsType(source, R.id.tv_settlement_userName, "field 'tvSettlementUserName'", TextView.class);
    target.tvSettlementUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_settlement_userPhone, "field 'tvSettlementUserPhone'", TextView.class);
    target.tvSettlementAddress = Utils.findRequiredViewAsType(source, R.id.tv_settlement_address, "field 'tvSettlementAddress'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_add_address, "field 'tvAddAddress' and method 'onViewClicked'");
    target.tvAddAddress = Utils.castView(view, R.id.tv_add_address, "field 'tvAddAddress'", TextView.class);
    view7f090909 = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind removes the listener; the debouncing base class ignores a click that follows right
    // after one it just handled.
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
    SettlementActivityForShopCar target = this.target;
    // A second call fails here instead of reading the cleared target.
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

    // Each of the three view fields is set unconditionally in the constructor, so none is null
    // here on the first unbind.
    view7f090909.setOnClickListener(null);
    view7f090909 = null;
    view7f090657.setOnClickListener(null);
    view7f090657 = null;
    view7f09093b.setOnClickListener(null);
    view7f09093b = null;
  }
}
