/*
 * Fills PublicPayActivity's view fields from a view tree and routes clicks on the four payment
 * icons and the pay button to onViewClicked; unbind reverses both. The binding keeps its own
 * reference to each of the five clickable views so it can detach their listeners. It must be
 * constructed before unbind, which may run only once because target is nulled on the first call.
 */
package com.dalririo.zcmj.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalririo.zcmj.R;

public class PublicPayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call is detected.
   */
  private PublicPayActivity target;

  /**
   * These five fields exist only so unbind can remove the listeners and drop the views.
   */
  private View view7f0901d9;

  private View view7f0901f1;

  private View view7f0901f7;

  private View view7f0901ca;

  private View view7f0909ba;

  /**
   * Searches from the window's decor view, so the layout must already be in the activity's window.
   */
  public PublicPayActivity_ViewBinding(PublicPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup throws if the id is absent or the view is of another class. The four row layouts
   * are bound as fields only and get no listener here; clicks reach onViewClicked from the icons
   * and tv_pay.
   */
  public PublicPayActivity_ViewBinding(final PublicPayActivity target, View source) {
    this.target = target;

    View view;
    target.tvPayNum = Utils.findRequiredViewAsType(source, R.id.tv_payNum, "field 'tvPayNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_fenHongPay, "field 'imgFenHongPay' and method 'onViewClicked'");
    target.imgFenHongPay = Utils.castView(view, R.id.img_fenHongPay, "field 'imgFenHongPay'", ImageView.class);
    view7f0901d9 = view;
    // All five listeners call the same onViewClicked, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llFenHong = Utils.findRequiredViewAsType(source, R.id.ll_fenHong, "field 'llFenHong'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_touZiPay, "field 'imgTouZiPay' and method 'onViewClicked'");
    target.imgTouZiPay = Utils.castView(view, R.id.img_touZiPay, "field 'imgTouZiPay'", ImageView.class);
    view7f0901f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTouZi = Utils.findRequiredViewAsType(source, R.id.ll_touZi, "field 'llTouZi'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_wechatPay, "field 'imgWechatPay' and method 'onViewClicked'");
    target.imgWechatPay = Utils.castView(view, R.id.img_wechatPay, "field 'imgWechatPay'", ImageView.class);
    view7f0901f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llWeChat = Utils.findRequiredViewAsType(source, R.id.ll_weChat, "field 'llWeChat'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_aliPay, "field 'imgAliPay' and method 'onViewClicked'");
    target.imgAliPay = Utils.castView(view, R.id.img_aliPay, "field 'imgAliPay'", ImageView.class);
    view7f0901ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAliPay = Utils.findRequiredViewAsType(source, R.id.ll_aliPay, "field 'llAliPay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    view7f0909ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublicPayActivity target = this.target;
    // Failing here stops a second call from touching already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayNum = null;
    target.imgFenHongPay = null;
    target.llFenHong = null;
    target.imgTouZiPay = null;
    target.llTouZi = null;
    target.imgWechatPay = null;
    target.llWeChat = null;
    target.imgAliPay = null;
    target.llAliPay = null;
    target.tvPay = null;

    // The listeners capture target, so removing them stops the views from keeping the activity
    // reachable.
    view7f0901d9.setOnClickListener(null);
    view7f0901d9 = null;
    view7f0901f1.setOnClickListener(null);
    view7f0901f1 = null;
    view7f0901f7.setOnClickListener(null);
    view7f0901f7 = null;
    view7f0901ca.setOnClickListener(null);
    view7f0901ca = null;
    view7f0909ba.setOnClickListener(null);
    view7f0909ba = null;
  }
}
