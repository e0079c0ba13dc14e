/*
 * Shows the sign-in strip in a RecyclerView, one row per SignModel. Milestone days are drawn as a
 * circle with a day label and reward text, and the other days as a plain checkbox bar. The owning
 * activity fills the shared list itself and notifies the adapter, and reward counts come from a
 * day-to-count map that can be swapped in.
 */
package com.dalririo.zcmj.signtask;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalririo.zcmj.R;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SignRewardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private Context mContext;
    private List<SignModel> mList;
    /**
     * Maps a day number to its reward count; days missing from the map show no reward text.
     */
    private Map<Integer,Integer> guangualeMap;

    //需要显示圆形的签到
    private List<Integer> showCircular = Arrays.asList(1,3,7,14,21,28);

    public SignRewardAdapter(Activity activity, Context mContext,
                            List<SignModel> mList, Map<Integer,Integer> guangualeMap) {
        this.activity = activity;
        this.mContext = mContext;
        this.mList = mList;
        this.guangualeMap = guangualeMap;
    }

    /**
     * Only swaps the reference, so rows already bound keep their old text until the adapter is
     * notified.
     */
    public void setGuangualeMap(Map<Integer, Integer> guangualeMap) {
        this.guangualeMap = guangualeMap;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sign_day_record, parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        SignModel bean = mList.get(position);
        // Milestone days 1, 3, 7, 14, 21 and 28 take the circle style, e.g. day 7 is a circle and
        // day 5 a bar.
        boolean isCir = showCircular.contains(bean.getDayNum());
        if (isCir){//圆形
            viewHolder.cbBlock.setVisibility(View.GONE);
            viewHolder.ll_sign_group1.setVisibility(View.VISIBLE);
            // getSign is unboxed here, so a null sign throws NullPointerException.
            viewHolder.cbCir.setChecked(bean.getSign());
            viewHolder.tv.setText(bean.getDayNum()+"天");
            // With the activity's map, day 14 shows "+2", and day 1, which is absent from the map,
            // shows empty text.
            Integer guaguale = guangualeMap.get(bean.getDayNum());
            if (guaguale!=null){
                viewHolder.tv_sign_guagua_le.setText("+"+guaguale);
            }else {
                viewHolder.tv_sign_guagua_le.setText("");
            }

        }else {//条状
            viewHolder.cbBlock.setVisibility(View.VISIBLE);
            viewHolder.cbBlock.setChecked(bean.getSign());
            viewHolder.ll_sign_group1.setVisibility(View.GONE);
            // Both texts are cleared because the holder may last have shown a circle day.
            viewHolder.tv.setText("");
            viewHolder.tv_sign_guagua_le.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList != null ? mList.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_sign_guagua_le;
        private final ImageView iv_sign_guaguale;
        private final CheckBox cbCir;
        private final CheckBox cbBlock;
        private final TextView tv;
        private final LinearLayout ll_sign_group1;

        private ViewHolder(View view) {
            super(view);
            ll_sign_group1 = view.findViewById(R.id.ll_sign_group1);
            tv_sign_guagua_le = view.findViewById(R.id.tv_sign_guagua_le);
            iv_sign_guaguale = view.findViewById(R.id.iv_sign_guaguale);
            cbCir = view.findViewById(R.id.cb_sign_style1);
            cbBlock = view.findViewById(R.id.cb_sign_style2);
            tv = view.findViewById(R.id.tv_sign_day_show);
        }
    }
}
