/*
 * Connects the annotated fields of ConvertInvestmentActivity to views found by id in a source
 * view, which is the window's decor view by default. Button clicks go to onViewClicked through a
 * debouncing listener. unbind reverses this by clearing the fields and the listener; a second
 * unbind throws because the target is already null.
 */
package com.dalririo.zcmj.jf;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalririo.zcmj.R;

public class ConvertInvestmentActivity_ViewBinding implements Unbinder {
  private ConvertInvestmentActivity target;

  private View btnConvertInvestmentView;

  public ConvertInvestmentActivity_ViewBinding(ConvertInvestmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConvertInvestmentActivity_ViewBinding(final ConvertInvestmentActivity target, View source) {
    this.target = target;

    View view;
    target.edDrawMoney = Utils.findRequiredViewAsType(source, R.id.ed_drawMoney, "field 'edDrawMoney'", EditText.class);
    target.tvFeiLv = Utils.findRequiredViewAsType(source, R.id.tv_feiLv, "field 'tvFeiLv'", TextView.class);
    target.tvShouXuFei = Utils.findRequiredViewAsType(source, R.id.tv_shouXuFei, "field 'tvShouXuFei'", TextView.class);
    target.tv_max_convert_count = Utils.findRequiredViewAsType(source, R.id.tv_max_convert_count, "field 'tv_max_convert_count'", TextView.class);
    // The description text goes into the error that findRequiredView throws when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.btn_convert_investment, "field 'btnConvertInvestment' and method 'onViewClicked'");
    target.btnConvertInvestment = Utils.castView(view, R.id.btn_convert_investment, "field 'btnConvertInvestment'", Button.class);
    // Kept so that unbind can remove the click listener after the target's fields are cleared.
    btnConvertInvestmentView = view;
    // DebouncingOnClickListener drops a click that comes right after another one; the activity's
    // own double-click check still applies on top of it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  public void unbind() {
    ConvertInvestmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edDrawMoney = null;
    target.tvFeiLv = null;
    target.tvShouXuFei = null;
    target.tv_max_convert_count = null;
    target.btnConvertInvestment = null;
    target.tvHint = null;

    btnConvertInvestmentView.setOnClickListener(null);
    btnConvertInvestmentView = null;
  }
}
