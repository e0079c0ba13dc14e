/*
 * Binds the exchange screen's fields to views in its layout and routes its two buttons to
 * onViewClicked, then undoes this on unbind. The one-argument constructor searches from the
 * window's decor view. Each required lookup reports the named field when an id is missing, and
 * clicks pass through DebouncingOnClickListener before reaching the activity. unbind nulls target
 * before anything else, so a second call throws, and it removes both click listeners so the views
 * stop referring to the activity.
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

public class JianMianInvestmentActivity_ViewBinding implements Unbinder {
  private JianMianInvestmentActivity target;

  /**
   * Button views kept only so unbind can detach their listeners.
   */
  private View btnConvertInvestmentView;
  private View btnConvertInvestmentRecordView;

  public JianMianInvestmentActivity_ViewBinding(JianMianInvestmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JianMianInvestmentActivity_ViewBinding(JianMianInvestmentActivity target, View source) {
    this.target = target;

    target.edDrawMoney = Utils.findRequiredViewAsType(source, R.id.ed_drawMoney, "field 'edDrawMoney'", EditText.class);
    target.tvFeiLv = Utils.findRequiredViewAsType(source, R.id.tv_feiLv, "field 'tvFeiLv'", TextView.class);
    target.tvShouXuFei = Utils.findRequiredViewAsType(source, R.id.tv_shouXuFei, "field 'tvShouXuFei'", TextView.class);
    target.tv_max_convert_count = Utils.findRequiredViewAsType(source, R.id.tv_max_convert_count, "field 'tv_max_convert_count'", TextView.class);
    View view;
    // One view serves both a field and the click method, so it is found once, cast for the field
    // and then given the listener.
    view = Utils.findRequiredView(source, R.id.btn_convert_investment, "field 'btnConvertInvestment' and method 'onViewClicked'");
    target.btnConvertInvestment = Utils.castView(view, R.id.btn_convert_investment, "field 'btnConvertInvestment'", Button.class);
    btnConvertInvestmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_convert_investment_record, "field 'btnConvertInvestmentRecord' and method 'onViewClicked'");
    target.btnConvertInvestmentRecord = Utils.castView(view, R.id.btn_convert_investment_record, "field 'btnConvertInvestmentRecord'", Button.class);
    btnConvertInvestmentRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local lets the field be cleared first while the views are still reached
    // through the copy.
    JianMianInvestmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edDrawMoney = null;
    target.tvFeiLv = null;
    target.tvShouXuFei = null;
    target.tv_max_convert_count = null;
    target.btnConvertInvestment = null;
    target.btnConvertInvestmentRecord = null;
    target.tvHint = null;

    btnConvertInvestmentView.setOnClickListener(null);
    btnConvertInvestmentView = null;
    btnConvertInvestmentRecordView.setOnClickListener(null);
    btnConvertInvestmentRecordView = null;
  }
}
