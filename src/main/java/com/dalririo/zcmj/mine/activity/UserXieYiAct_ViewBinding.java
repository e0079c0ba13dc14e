/*
 * Connects UserXieYiAct's three text fields and routes three clickable views to onViewClicked,
 * onUnAgreeClicked and onAgreeClicked. The clickable views are not stored on the activity; they
 * are kept here only so unbind can detach their listeners.
 */
package com.dalririo.zcmj.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalririo.zcmj.R;

public class UserXieYiAct_ViewBinding implements Unbinder {
    private UserXieYiAct target;

    private View backlayView;
    private View btnUnAgreeProtocolView;
    private View btnAgreeProtocolView;

    public UserXieYiAct_ViewBinding(UserXieYiAct target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserXieYiAct_ViewBinding(final UserXieYiAct target, View source) {
        this.target = target;

        View view;
        target.toptitle = Utils.findRequiredViewAsType(source, R.id.toptitle, "field 'toptitle'", TextView.class);
        target.wenben = Utils.findRequiredViewAsType(source, R.id.wenben, "field 'wenben'", TextView.class);
        target.itemtitle = Utils.findRequiredViewAsType(source, R.id.itemtitle, "field 'itemtitle'", TextView.class);
        // The back area is bound only to a method, so no activity field receives it.
        view = Utils.findRequiredView(source, R.id.backlay, "method 'onViewClicked'");
        backlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_unAgree_protocol, "method 'onUnAgreeClicked'");
        btnUnAgreeProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUnAgreeClicked(p0);
            }
        });
        // The agree and disagree buttons each have their own handler instead of sharing one switch
        // method.
        view = Utils.findRequiredView(source, R.id.btn_agree_protocol, "method 'onAgreeClicked'");
        btnAgreeProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAgreeClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UserXieYiAct target = this.target;
        // A second unbind throws because the target was cleared to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toptitle = null;
        target.wenben = null;
        target.itemtitle = null;

        // Detaching the listeners stops the views from calling into an unbound activity.
        backlayView.setOnClickListener(null);
        backlayView = null;
        btnUnAgreeProtocolView.setOnClickListener(null);
        btnUnAgreeProtocolView = null;
        btnAgreeProtocolView.setOnClickListener(null);
        btnAgreeProtocolView = null;
    }
}
