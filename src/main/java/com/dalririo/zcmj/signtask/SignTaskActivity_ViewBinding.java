/*
 * Binds SignTaskActivity's annotated view fields for ButterKnife. The constructor looks up each
 * required view by ID in the given root and stores it, typed, in the matching field, and unbind
 * clears them all. Lookups run at once, so the layout must already be set when the binding is
 * built.
 */
package com.dalririo.zcmj.signtask;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalririo.zcmj.R;

public class SignTaskActivity_ViewBinding implements Unbinder {
  private SignTaskActivity target;

  public SignTaskActivity_ViewBinding(SignTaskActivity target) {
    // Without an explicit root, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SignTaskActivity_ViewBinding(SignTaskActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or of another type, and the quoted field name goes
    // into that error.
    target.btnSign = Utils.findRequiredViewAsType(source, R.id.btn_sign, "field 'btnSign'", Button.class);
    target.btnSignReceive = Utils.findRequiredViewAsType(source, R.id.btn_sign_receive, "field 'btnSignReceive'", Button.class);
    target.iv_sign_prod_img = Utils.findRequiredViewAsType(source, R.id.iv_sign_prod_img, "field 'iv_sign_prod_img'", ImageView.class);
    target.tv_sign_prod_name = Utils.findRequiredViewAsType(source, R.id.tv_sign_prod_name, "field 'tv_sign_prod_name'", TextView.class);
    target.tv_sign_prod_price = Utils.findRequiredViewAsType(source, R.id.tv_sign_prod_price, "field 'tv_sign_prod_price'", TextView.class);
    target.tv_sign_prod_org_price = Utils.findRequiredViewAsType(source, R.id.tv_sign_prod_org_price, "field 'tv_sign_prod_org_price'", TextView.class);
    target.tv_sign_count = Utils.findRequiredViewAsType(source, R.id.tv_sign_count, "field 'tv_sign_count'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_sign_list, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_sign_prod_all = Utils.findRequiredViewAsType(source, R.id.ll_sign_prod_all, "field 'll_sign_prod_all'", LinearLayout.class);
    target.btn_test = Utils.findRequiredViewAsType(source, R.id.btn_test, "field 'btn_test'", Button.class);
  }

  @Override
  public void unbind() {
    SignTaskActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the binding no longer holds the activity.
    this.target = null;

    target.btnSign = null;
    target.btnSignReceive = null;
    target.iv_sign_prod_img = null;
    target.tv_sign_prod_name = null;
    target.tv_sign_prod_price = null;
    target.tv_sign_prod_org_price = null;
    target.tv_sign_count = null;
    target.mRecyclerView = null;
    target.ll_sign_prod_all = null;
    target.btn_test = null;
  }
}
