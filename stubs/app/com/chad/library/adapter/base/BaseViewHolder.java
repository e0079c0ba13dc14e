// Small working replacement of BaseRecyclerViewAdapterHelper 2.x's BaseViewHolder (convert view and child click registration).
package com.chad.library.adapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * This stub has only the convert view and child-click registration, whereas BRVAH's BaseViewHolder
 * also offers getView, setText and other view setters.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /** 所属的适配器，子控件点击时回调它的监听器 */
    private BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    public View getConvertView() {
        return itemView;
    }

    /**
     * 登记一个子控件，点击它时回调 OnItemChildClickListener，位置是数据下标
     */
    public BaseViewHolder addOnClickListener(int viewId) {
        View view = itemView.findViewById(viewId);
        if (view != null) {
            if (!view.isClickable()) {
                view.setClickable(true);
            }
            view.setOnClickListener(v -> {
                if (adapter == null || adapter.getOnItemChildClickListener() == null) {
                    return;
                }
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, position - adapter.getHeaderLayoutCount());
            });
        }
        return this;
    }
}
