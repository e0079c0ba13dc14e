/*
 * Binds the target activity's views to its fields and sends clicks on two buttons to
 * target.onViewClicked; unbind reverses all of it. The constructor needs the activity's layout
 * already in place, since every lookup requires its view under source, and unbind may run only
 * once.
 */
package com.dalririo.zcmj.jf;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalririo.zcmj.R;

public class JiangLiInvestmentActivity_ViewBinding implements Unbinder {
  private JiangLiInvestmentActivity target;

  /**
   * Kept only so that unbind can detach this button's click listener.
   */
  private View convertInvestmentView;

  private View convertInvestmentRecordView;

  public JiangLiInvestmentActivity_ViewBinding(JiangLiInvestmentActivity target) {
    // The window's decor view is the root of the whole window, so each id is searched across all
    // of the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public JiangLiInvestmentActivity_ViewBinding(final JiangLiInvestmentActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source or the view has another type;
    // the quoted text names the field in that error.
    target.edDrawMoney = Utils.findRequiredViewAsType(source, R.id.ed_drawMoney, "field 'edDrawMoney'", EditText.class);
    target.tvFeiLv = Utils.findRequiredViewAsType(source, R.id.tv_feiLv, "field 'tvFeiLv'", TextView.class);
    target.tvShouXuFei = Utils.findRequiredViewAsType(source, R.id.tv_shouXuFei, "field 'tvShouXuFei'", TextView.class);
    target.tv_max_convert_count = Utils.findRequiredViewAsType(source, R.id.tv_max_convert_count, "field 'tv_max_convert_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_convert_investment, "field 'btnConvertInvestment' and method 'onViewClicked'");
    target.btnConvertInvestment = Utils.castView(view, R.id.btn_convert_investment, "field 'btnConvertInvestment'", Button.class);
    convertInvestmentView = view;
    // The debouncing listener drops a click that comes right after another; both buttons call the
    // same method, which has to tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_convert_investment_record, "field 'btnConvertInvestmentRecord' and method 'onViewClicked'");
    target.btnConvertInvestmentRecord = Utils.castView(view, R.id.btn_convert_investment_record, "field 'btnConvertInvestmentRecord'", Button.class);
    convertInvestmentRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.rgConvertInvestment = Utils.findRequiredViewAsType(source, R.id.rg_convert_investment, "field 'rgConvertInvestment'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    JiangLiInvestmentActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edDrawMoney = null;
    target.tvFeiLv = null;
    target.tvShouXuFei = null;
    target.tv_max_convert_count = null;
    target.btnConvertInvestment = null;
    target.btnConvertInvestmentRecord = null;
    target.tvHint = null;
    target.rgConvertInvestment = null;

    // Removing the listeners drops the references that the anonymous classes hold to the activity.
    convertInvestmentView.setOnClickListener(null);
    convertInvestmentView = null;
    convertInvestmentRecordView.setOnClickListener(null);
    convertInvestmentRecordView = null;
  }
}
