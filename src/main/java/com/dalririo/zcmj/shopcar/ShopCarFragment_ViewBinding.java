/*
 * Connects ShopCarFragment to its layout through ButterKnife's Unbinder contract. The constructor
 * looks up each view in source, casts it to its field type and assigns it, and routes the six
 * clickable views to onViewClicked through a debouncing click listener. Those clickable views are
 * also kept in this class's own View fields, so unbind can detach their listeners after clearing
 * the fragment's fields. unbind may run only once, because a second call finds target null and
 * throws.
 */
package com.dalririo.zcmj.shopcar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalririo.zcmj.R;

public class ShopCarFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; unbind uses the null to detect a repeated call.
   */
  private ShopCarFragment target;

  private View view7f0800f0;

  private View view7f08015b;

  private View view7f080179;

  private View view7f080187;

  private View view7f0800d5;

  private View view7f080150;

  public ShopCarFragment_ViewBinding(final ShopCarFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source or the view has the wrong type; the quoted text
    // names the field in that error.
    target.recyclerViewNearby = Utils.findRequiredViewAsType(source, R.id.recyclerView_nearby, "field 'recyclerViewNearby'", RecyclerView.class);
    // Looked up once and then cast, so the same view object becomes both the field and the click
    // source.
    view = Utils.findRequiredView(source, R.id.img_selectAll, "field 'img_selectAll' and method 'onViewClicked'");
    target.img_selectAll = Utils.castView(view, R.id.img_selectAll, "field 'img_selectAll'", ImageView.class);
    view7f0800f0 = view;
    // ButterKnife's debouncing listener drops a click that comes too soon after the last one, so
    // quick double taps do not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goPay, "field 'tvGoPay' and method 'onViewClicked'");
    target.tvGoPay = Utils.castView(view, R.id.tv_goPay, "field 'tvGoPay'", TextView.class);
    view7f08015b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shopCarDelete, "field 'tvShopCarDelete' and method 'onViewClicked'");
    target.tvShopCarDelete = Utils.castView(view, R.id.tv_shopCarDelete, "field 'tvShopCarDelete'", TextView.class);
    view7f080179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_selectAll, "field 'tvSelectAll' and method 'onViewClicked'");
    target.tvSelectAll = Utils.castView(view, R.id.tv_selectAll, "field 'tvSelectAll'", TextView.class);
    view7f080187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addCollect, "field 'tvAddCollect' and method 'onViewClicked'");
    target.tvAddCollect = Utils.castView(view, R.id.tv_addCollect, "field 'tvAddCollect'", TextView.class);
    view7f0800d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    view7f080150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views have no click handler, so they are assigned directly without being kept here.
    target.llDelect = Utils.findRequiredViewAsType(source, R.id.ll_delect, "field 'llDelect'", LinearLayout.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    target.tvShopCarPrice = Utils.findRequiredViewAsType(source, R.id.tv_shopCarPrice, "field 'tvShopCarPrice'", TextView.class);
    target.tvShopCarCounpon = Utils.findRequiredViewAsType(source, R.id.tv_shopCarCounpon, "field 'tvShopCarCounpon'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopCarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so a later call hits the exception above.
    this.target = null;

    // Drops the fragment's references to its views.
    target.recyclerViewNearby = null;
    target.img_selectAll = null;
    target.tvGoPay = null;
    target.tvShopCarDelete = null;
    target.tvSelectAll = null;
    target.tvAddCollect = null;
    target.tvDelete = null;
    target.llDelect = null;
    target.llPrice = null;
    target.tvShopCarPrice = null;
    target.tvShopCarCounpon = null;

    // Detaching the listeners stops these views from holding the fragment through their click
    // handlers.
    view7f0800f0.setOnClickListener(null);
    view7f0800f0 = null;
    view7f08015b.setOnClickListener(null);
    view7f08015b = null;
    view7f080179.setOnClickListener(null);
    view7f080179 = null;
    view7f080187.setOnClickListener(null);
    view7f080187 = null;
    view7f0800d5.setOnClickListener(null);
    view7f0800d5 = null;
    view7f080150.setOnClickListener(null);
    view7f080150 = null;
  }
}
