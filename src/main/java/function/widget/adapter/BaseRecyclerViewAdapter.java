/*
 * Binds a list of items to rows. Subclasses create the view holders and fill each row in
 * setUpData. When a click listener or a choice mode is set, binding attaches a click handler. The
 * handler updates per-position check states, rebinds the affected rows and then calls the
 * listener. Check state is shown through Checkable.setChecked, or through the activated state for
 * other views.
 */
package function.widget.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器：子类创建 ViewHolder，并在 setUpData 里把每条数据填到界面上
 */
public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int CHOICE_MODE_NONE = 0;
    private static final int CHOICE_MODE_SINGLE = 1;

    protected Context mContext;
    private final List mData;
    private int mChoiceMode = CHOICE_MODE_NONE;
    /**
     * Checked flags are keyed by adapter position, not by item. Missing keys read as false, and
     * setChoiceMode clears them all.
     */
    private final SparseBooleanArray mCheckStates = new SparseBooleanArray();
    private OnItemClickListener mOnItemClickListener;

    public BaseRecyclerViewAdapter(Context context, List data) {
        this.mContext = context;
        // A null list becomes an empty one. Otherwise the caller's list itself is kept, returned
        // by getData and read on every bind.
        this.mData = data == null ? new ArrayList() : data;
    }

    /**
     * 把数据填到 holder 上
     */
    public abstract void setUpData(RecyclerView.ViewHolder holder, int position, int viewType, Object data);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mOnItemClickListener != null || mChoiceMode != CHOICE_MODE_NONE) {
            // The handler looks up the position at click time through getAdapterPosition, so it
            // stays correct after items move without a rebind.
            holder.itemView.setOnClickListener(v -> onItemClick(holder));
        }
        if (mChoiceMode != CHOICE_MODE_NONE) {
            //选中状态交给条目自己显示
            boolean checked = mCheckStates.get(position);
            if (holder.itemView instanceof Checkable) {
                ((Checkable) holder.itemView).setChecked(checked);
            } else {
                holder.itemView.setActivated(checked);
            }
        }
        setUpData(holder, position, getItemViewType(position), mData.get(position));
    }

    private void onItemClick(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Single choice clears every flag first, then rebinds all rows so the previously checked
        // row loses its mark.
        if (mChoiceMode == CHOICE_MODE_SINGLE) {
            mCheckStates.clear();
            mCheckStates.put(position, true);
            notifyDataSetChanged();
        } else if (mChoiceMode != CHOICE_MODE_NONE) {
            mCheckStates.put(position, !mCheckStates.get(position));
            notifyItemChanged(position);
        }
        if (mOnItemClickListener != null) {
            // The listener runs after the check state has been updated. It receives the item at
            // the click-time position.
            mOnItemClickListener.onItemClick(holder.itemView, position, mData.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    protected View inflateItemView(@LayoutRes int layoutId, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }

    /**
     * 选择模式：0 不选，1 单选，2 多选
     */
    public void setChoiceMode(int choiceMode) {
        this.mChoiceMode = choiceMode;
        mCheckStates.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public List getData() {
        return mData;
    }

    /**
     * 条目点击
     */
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position, Object model);
    }
}
