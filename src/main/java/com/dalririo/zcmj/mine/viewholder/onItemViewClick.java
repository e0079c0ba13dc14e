/*
 * Reports a tap on a mine-page menu row; position is the index into the name list bound by
 * MineMenuViewHolder.
 */
package com.dalririo.zcmj.mine.viewholder;

import android.view.View;

/**
 * 我的页面菜单行的点击回调，view 为被点的整行。
 */
public interface onItemViewClick {
    void onClick(int position, View view);
}
