/*
 * Shows a list of ad-watch reward records, one row per entry, where each row's only bound view is
 * a text label chosen from the record's receive state. The caller supplies the list and may
 * register a click listener, and the adapter reads the list on each bind without changing it.
 */
package com.dalririo.zcmj.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalririo.zcmj.R;
import com.dalririo.zcmj.bean.AdRewardModel;

import java.util.List;

/**
 * The list is held by reference, so after changing it the caller must notify the adapter for rows
 * to update.
 */
public class AdRewardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<AdRewardModel.UserWatchAdRewardVO> mList;
    private Activity activity;
    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
    public AdRewardAdapter(Activity activity, Context mContext, List<AdRewardModel.UserWatchAdRewardVO> modalList) {
        this.activity = activity;
        this.mContext = mContext;
        this.mList = modalList;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ad_reward_record, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Only states 1, 2 and 3 set the label; any other value leaves whatever text the recycled
        // holder last showed, or the layout's own text.
        final int receiveState=mList.get(position).getReceiveState() ;
        if(receiveState==1) {
            viewHolder.tv.setText("去查看");
        }
        if(receiveState==2){
            viewHolder.tv.setText("待领取");
        }
        if(receiveState==3){
            viewHolder.tv.setText("已领取");
        }
        // A new listener is set on every bind and reports the position captured at bind time; taps
        // do nothing while no listener has been set.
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
        // A null list counts as empty rather than failing.
        return mList != null ? mList.size() : 0;
    }
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv;
        private ViewHolder(View view) {
            super(view);
             tv = view.findViewById(R.id.btn_ad_reword_watch);

        }
    }
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    };
}
