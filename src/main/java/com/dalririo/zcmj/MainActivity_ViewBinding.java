/*
 * Fills adContainerRl from R.id.fl_ad_container: the one-argument constructor searches the
 * activity's decor view, the other searches any root passed in, and ButterKnife's
 * findRequiredViewAsType fails when the view is absent or is not a FrameLayout.
 */
package com.dalririo.zcmj;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * ButterKnife binding for MainActivity: fills the ad container field, and clears it in unbind.
 */
public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.adContainerRl = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'adContainerRl'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw.
        this.target = null;

        target.adContainerRl = null;
    }
}
