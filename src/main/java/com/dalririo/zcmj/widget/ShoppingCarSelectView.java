/*
 * An image view that swaps between the selected and unselected cart icons each time it is clicked.
 */
package com.dalririo.zcmj.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalririo.zcmj.R;

/**
 * 购物车的勾选标记：点击在选中和未选中之间切换。
 */
public class ShoppingCarSelectView extends AppCompatImageView {

    public ShoppingCarSelectView(Context context) {
        this(context, null);
    }

    public ShoppingCarSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.mipmap.ic_car_unselect);
        setOnClickListener(v -> {
            // The state flips first and the icon is then picked from the new state; calling
            // setSelected outside this click leaves the icon unchanged.
            setSelected(!isSelected());
            setImageResource(isSelected() ? R.mipmap.ic_car_select : R.mipmap.ic_car_unselect);
        });
    }
}
