/*
 * Binds SetActivity's layout views to its fields and sends their clicks to onClick, using
 * ButterKnife helpers. The constructor looks up each required view by id, casts it to the field's
 * type where a field exists, and for clickable ids attaches a DebouncingOnClickListener that calls
 * target.onClick. Each clickable view is also kept here so unbind can later detach its listener.
 * unbind nulls the activity fields, removes every listener and marks the binding as cleared.
 */
package com.dalririo.zcmj.mine.set;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalririo.zcmj.R;

import function.widget.image.RoundedImageView;
import function.widget.switchview.SwitchView;

public class SetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and unbind uses that null to tell that the bindings are already
   * cleared.
   */
  private SetActivity target;

  /**
   * These views are kept only so unbind can remove their listeners. Five of them, from txtUserName
   * on, have no matching field in the activity.
   */
  private View ivUserHeadView;
  private View txtUpdatePayPasswordView;
  private View txtVersionView;
  private View switchButtonView;
  private View btExitView;
  private View btRemoveView;
  private View txtUserNameView;
  private View txtAddressView;
  private View layoutClearView;
  private View rlPernalInforView;
  private View llBankCardView;

  public SetActivity_ViewBinding(SetActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView fail, and its message names the field and method given
    // here.
    view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'mIvUserHead' and method 'onClick'");
    target.mIvUserHead = Utils.castView(view, R.id.iv_user_head, "field 'mIvUserHead'", RoundedImageView.class);
    ivUserHeadView = view;
    // ButterKnife's debouncing listener filters out a rapid repeat click before it reaches
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_update_pay_password, "field 'mTxtUpdatePayPassword' and method 'onClick'");
    target.mTxtUpdatePayPassword = Utils.castView(view, R.id.txt_update_pay_password, "field 'mTxtUpdatePayPassword'", TextView.class);
    txtUpdatePayPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views are bound as fields only and get no click listener.
    target.mTxtClear = Utils.findRequiredViewAsType(source, R.id.txt_clear, "field 'mTxtClear'", TextView.class);
    target.mTxtCache = Utils.findRequiredViewAsType(source, R.id.txt_cache, "field 'mTxtCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_version, "field 'mTxtVersion' and method 'onClick'");
    target.mTxtVersion = Utils.castView(view, R.id.txt_version, "field 'mTxtVersion'", TextView.class);
    txtVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txt_bank = Utils.findRequiredViewAsType(source, R.id.txt_bank, "field 'txt_bank'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switch_button, "field 'mSwitchButton' and method 'onClick'");
    target.mSwitchButton = Utils.castView(view, R.id.switch_button, "field 'mSwitchButton'", SwitchView.class);
    switchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_exit, "field 'mBtExit' and method 'onClick'");
    target.mBtExit = Utils.castView(view, R.id.bt_exit, "field 'mBtExit'", Button.class);
    btExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_remove, "field 'mBtRemove' and method 'onClick'");
    target.mBtRemove = Utils.castView(view, R.id.bt_remove, "field 'mBtRemove'", Button.class);
    btRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These ids get a click handler but no activity field. mTxtUserName is filled separately by
    // initView.
    view = Utils.findRequiredView(source, R.id.txt_user_name, "method 'onClick'");
    txtUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_address, "method 'onClick'");
    txtAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_clear, "method 'onClick'");
    layoutClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pernalInfor, "method 'onClick'");
    rlPernalInforView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bankCard, "method 'onClick'");
    llBankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the nine fields that this binding set are cleared, and mTxtUserName is left alone.
    target.mIvUserHead = null;
    target.mTxtUpdatePayPassword = null;
    target.mTxtClear = null;
    target.mTxtCache = null;
    target.mTxtVersion = null;
    target.txt_bank = null;
    target.mSwitchButton = null;
    target.mBtExit = null;
    target.mBtRemove = null;

    // Removes each stored listener so the views no longer hold a reference back to the activity.
    ivUserHeadView.setOnClickListener(null);
    ivUserHeadView = null;
    txtUpdatePayPasswordView.setOnClickListener(null);
    txtUpdatePayPasswordView = null;
    txtVersionView.setOnClickListener(null);
    txtVersionView = null;
    switchButtonView.setOnClickListener(null);
    switchButtonView = null;
    btExitView.setOnClickListener(null);
    btExitView = null;
    btRemoveView.setOnClickListener(null);
    btRemoveView = null;
    txtUserNameView.setOnClickListener(null);
    txtUserNameView = null;
    txtAddressView.setOnClickListener(null);
    txtAddressView = null;
    layoutClearView.setOnClickListener(null);
    layoutClearView = null;
    rlPernalInforView.setOnClickListener(null);
    rlPernalInforView = null;
    llBankCardView.setOnClickListener(null);
    llBankCardView = null;
  }
}
