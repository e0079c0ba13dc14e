/*
 * Connects GuaGuaLeActivity to its layout. It looks up the required views in the source view,
 * assigns the three view fields, and routes clicks on the sign and scratch buttons to
 * onViewClicked through debouncing listeners. It keeps the two clicked views so unbind can remove
 * their listeners and null the fields. A second unbind throws.
 */
package com.dalririo.zcmj.guaguale;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalririo.zcmj.R;

public class GuaGuaLeActivity_ViewBinding implements Unbinder {
  private GuaGuaLeActivity target;

  private View gotoSignView;

  private View scrapingCardView;

  public GuaGuaLeActivity_ViewBinding(GuaGuaLeActivity target) {
    // Using the window's decor view as the source lets the lookups reach any view in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public GuaGuaLeActivity_ViewBinding(final GuaGuaLeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_goto_sign, "field 'btn_goto_sign' and method 'onViewClicked'");
    target.btn_goto_sign = Utils.castView(view, R.id.btn_goto_sign, "field 'btn_goto_sign'", Button.class);
    gotoSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_lottery_num = Utils.findRequiredViewAsType(source, R.id.tv_lottery_num, "field 'tv_lottery_num'", TextView.class);
    target.tv_scraping_value = Utils.findRequiredViewAsType(source, R.id.tv_scraping_value, "field 'tv_scraping_value'", TextView.class);
    // The scratch button has no field on the activity, and only its click listener is bound, so
    // its view is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.btn_scraping_card, "method 'onViewClicked'");
    scrapingCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    GuaGuaLeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_goto_sign = null;
    target.tv_lottery_num = null;
    target.tv_scraping_value = null;

    gotoSignView.setOnClickListener(null);
    gotoSignView = null;
    scrapingCardView.setOnClickListener(null);
    scrapingCardView = null;
  }
}
