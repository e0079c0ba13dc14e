/*
 * Fills the view fields of a GoodsReceiveActivity from a view tree and routes clicks on five views
 * to the activity's onClick, then undoes all of it in unbind. The constructor looks up every view
 * by resource id and stores a typed reference in the activity's fields. For the clickable views it
 * also keeps its own reference so it can detach their listeners later. The binding itself holds
 * only target and those five listener views. Construction must come before unbind, and unbind may
 * run only once, because a second call finds target null and throws.
 */
package com.dalririo.zcmj.goods;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dalririo.zcmj.R;

import function.widget.RatingBar;
import function.widget.SimpleWebView;
import function.widget.banner.ConvenientBanner;
import function.widget.image.RoundedImageView;

public class GoodsReceiveActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private GoodsReceiveActivity target;

  /**
   * Each of the five view7f... fields holds a view that got a click listener, kept only so unbind
   * can remove that listener and drop the reference.
   */
  private View view7f090a66;

  private View view7f090a43;

  private View view7f090a35;

  private View view7f090a36;

  private View view7f090686;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be in
   * its window or the required lookups fail.
   */
  public GoodsReceiveActivity_ViewBinding(GoodsReceiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each Utils lookup throws if the id is missing from source or the view is not of the given
   * class; the quoted string names the field or method in that error.
   */
  public GoodsReceiveActivity_ViewBinding(final GoodsReceiveActivity target, View source) {
    this.target = target;

    View view;
    target.mConvenientBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mConvenientBanner'", ConvenientBanner.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
    target.mTxtGoodsName = Utils.findRequiredViewAsType(source, R.id.txt_goods_name, "field 'mTxtGoodsName'", TextView.class);
    // For clickable views the view is found once, cast into the field, kept in a listener field,
    // then given a listener; the same instance serves all three uses.
    view = Utils.findRequiredView(source, R.id.txt_specification, "field 'mTxtSpecification' and method 'onClick'");
    target.mTxtSpecification = Utils.castView(view, R.id.txt_specification, "field 'mTxtSpecification'", TextView.class);
    view7f090a66 = view;
    // Every listener here forwards to the single target.onClick, so that method must tell the
    // views apart by id; ButterKnife's debouncing base class suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_evaluate_all, "field 'mTxtEvaluateAll' and method 'onClick'");
    target.mTxtEvaluateAll = Utils.castView(view, R.id.txt_evaluate_all, "field 'mTxtEvaluateAll'", TextView.class);
    view7f090a43 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTxtService = Utils.findRequiredViewAsType(source, R.id.txt_service, "field 'mTxtService'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_buy, "field 'mTxtBuy' and method 'onClick'");
    target.mTxtBuy = Utils.castView(view, R.id.txt_buy, "field 'mTxtBuy'", TextView.class);
    view7f090a35 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", SimpleWebView.class);
    target.llShopBuy = Utils.findRequiredViewAsType(source, R.id.ll_shop_buy, "field 'llShopBuy'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_buyVirtual, "field 'txtBuyVirtual' and method 'onClick'");
    target.txtBuyVirtual = Utils.castView(view, R.id.txt_buyVirtual, "field 'txtBuyVirtual'", TextView.class);
    view7f090a36 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtGoodsOldPrice = Utils.findRequiredViewAsType(source, R.id.txt_goods_oldPrice, "field 'txtGoodsOldPrice'", TextView.class);
    target.txtGoodsKuCun = Utils.findRequiredViewAsType(source, R.id.txt_goods_kuCun, "field 'txtGoodsKuCun'", TextView.class);
    target.txtGoodsYiShou = Utils.findRequiredViewAsType(source, R.id.txt_goods_yiShou, "field 'txtGoodsYiShou'", TextView.class);
    target.txtGoodsNewPrice = Utils.findRequiredViewAsType(source, R.id.txt_goods_newPrice, "field 'txtGoodsNewPrice'", TextView.class);
    target.llSelectSpecification = Utils.findRequiredViewAsType(source, R.id.ll_select_specification, "field 'llSelectSpecification'", LinearLayout.class);
    target.txtEvaluate = Utils.findRequiredViewAsType(source, R.id.txt_evaluate, "field 'txtEvaluate'", TextView.class);
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", RoundedImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUserName'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txtScore'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    target.recycleImage = Utils.findRequiredViewAsType(source, R.id.recycle_image, "field 'recycleImage'", RecyclerView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    // ll_service is bound for its click only; the activity gets no field for it, so view7f090686
    // is the only reference kept.
    view = Utils.findRequiredView(source, R.id.ll_service, "method 'onClick'");
    view7f090686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsReceiveActivity target = this.target;
    // Checking and clearing target before anything else makes a second unbind fail at once instead
    // of clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, activity code that reads any of these fields gets null.
    target.mConvenientBanner = null;
    target.mToolbarLayout = null;
    target.mTxtGoodsName = null;
    target.mTxtSpecification = null;
    target.mTxtEvaluateAll = null;
    target.mTxtService = null;
    target.mTxtBuy = null;
    target.mWebView = null;
    target.llShopBuy = null;
    target.txtBuyVirtual = null;
    target.txtGoodsOldPrice = null;
    target.txtGoodsKuCun = null;
    target.txtGoodsYiShou = null;
    target.txtGoodsNewPrice = null;
    target.llSelectSpecification = null;
    target.txtEvaluate = null;
    target.ivUserHead = null;
    target.txtUserName = null;
    target.txtTime = null;
    target.ratingBar = null;
    target.txtScore = null;
    target.txtContent = null;
    target.recycleImage = null;
    target.tvFee = null;

    // The anonymous listeners capture target, so detaching them stops the views from keeping the
    // activity reachable.
    view7f090a66.setOnClickListener(null);
    view7f090a66 = null;
    view7f090a43.setOnClickListener(null);
    view7f090a43 = null;
    view7f090a35.setOnClickListener(null);
    view7f090a35 = null;
    view7f090a36.setOnClickListener(null);
    view7f090a36 = null;
    view7f090686.setOnClickListener(null);
    view7f090686 = null;
  }
}
