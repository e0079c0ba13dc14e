/*
 * Backs a product recommendation list whose rows use the shopping-cart item layout. Binding reads
 * each model but fills no views, so rows show only the layout's own content. The only per-row
 * behaviour is a click callback to an optional listener.
 */
package com.dalririo.zcmj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalririo.zcmj.R;
import com.dalririo.zcmj.bean.TuiJianGoodsModel;

import java.util.List;

/**
 * 商品推荐列表适配器
 **/
public class TuiJianGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<TuiJianGoodsModel> mList;

    private OnItemClickListener mOnItemClickListener;


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public TuiJianGoodsAdapter(Context mContext, List<TuiJianGoodsModel> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shopcar, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final TuiJianGoodsModel model = mList.get(position);

        // The listener reports the position given at bind time, which can differ from the current
        // adapter position if items move without a rebind; nothing happens while no listener is
        // set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;

    }


    /**
     * Keeps no view references, since nothing in the row is bound.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private ViewHolder(View view) {
            super(view);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
