/*
 * Binds one list item, whose data is a list of menu names, into rows inside ll_mine_menu. Each
 * row's icon comes from Constants.MINE_MENU_MANAGER_CONFIG at the same index. A tap reports the
 * row's index and view to the onItemViewClick set through setOnClickListener.
 */
package com.dalririo.zcmj.mine.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalririo.zcmj.Constants;
import com.dalririo.zcmj.R;

import function.model.BaseViewHolderModel;
import function.widget.adapter.viewholder.BaseViewHolder;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 我的页面的菜单列表：每个菜单名一行，图标取自 MINE_MENU_MANAGER_CONFIG 的同位置图片。
 */
public class MineMenuViewHolder extends ItemViewBinder<BaseViewHolderModel, BaseViewHolder> {

    /**
     * May be null or set later; it is read at tap time, so a tap before any listener is set does
     * nothing.
     */
    private onItemViewClick listener;

    public void setOnClickListener(onItemViewClick listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected BaseViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new BaseViewHolder(inflater.inflate(R.layout.item_mine_menu_list, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder holder, @NonNull BaseViewHolderModel item) {
        LinearLayout llMenu = holder.findViewById(R.id.ll_mine_menu);
        // Rows are rebuilt on every bind, so a changed menu list is shown in full.
        llMenu.removeAllViews();
        List<String> names = item.getData();
        // The icons come from the global config, not from the item, so names and icons line up
        // only by position.
        List<Integer> images = Constants.MINE_MENU_MANAGER_CONFIG.getImages();
        // With no names the menu stays empty, because the old rows were already removed.
        if (names == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(llMenu.getContext());
        for (int i = 0; i < names.size(); i++) {
            View row = inflater.inflate(R.layout.item_mine_menu, llMenu, false);
            TextView txtName = row.findViewById(R.id.txt_item_name);
            txtName.setText(names.get(i));
            // A name beyond the end of the icon list keeps the layout's default icon; e.g. with 5
            // names and 4 icons, the fifth row has no config icon.
            if (images != null && i < images.size()) {
                ImageView imgIcon = row.findViewById(R.id.img_item_icon);
                imgIcon.setImageResource(images.get(i));
            }
            // Copied into a final local so each row's lambda keeps its own index.
            final int position = i;
            // The whole row goes to the listener, which reads the label from txt_item_name.
            row.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onClick(position, view);
                }
            });
            llMenu.addView(row);
        }
    }
}
