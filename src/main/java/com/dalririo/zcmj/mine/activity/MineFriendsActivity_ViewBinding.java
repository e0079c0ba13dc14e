/*
 * The one-argument constructor uses the window's decor view as the search root. unbind clears both
 * the stored target and the bound field, and a second unbind throws.
 */
package com.dalririo.zcmj.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalririo.zcmj.R;

/**
 * ButterKnife binding for MineFriendsActivity: fills the team-size label, and clears it in unbind.
 */
public class MineFriendsActivity_ViewBinding implements Unbinder {
    private MineFriendsActivity target;

    public MineFriendsActivity_ViewBinding(MineFriendsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MineFriendsActivity_ViewBinding(MineFriendsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when tv_teamNum is absent or not a TextView, and names the
        // field in the message.
        target.tvTeamNum = Utils.findRequiredViewAsType(source, R.id.tv_teamNum, "field 'tvTeamNum'", TextView.class);
    }

    @Override
    public void unbind() {
        MineFriendsActivity target = this.target;
        // target is nulled before the field, so any second call hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTeamNum = null;
    }
}
