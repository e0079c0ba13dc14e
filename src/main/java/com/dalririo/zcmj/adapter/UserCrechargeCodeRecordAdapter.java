/*
 * Lists a user's recharge codes with their creation time, and copies a row's code to the system
 * clipboard when its copy icon is tapped, confirming with a toast. The clipboard service is
 * fetched once in the constructor and shared by every row's click listener. The list is read on
 * each bind and is not changed.
 */
package com.dalririo.zcmj.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalririo.zcmj.R;
import com.dalririo.zcmj.bean.UserCrechargeCode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UserCrechargeCodeRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ClipboardManager cm;
    private Context mContext;

    private List<UserCrechargeCode> mList;


    public UserCrechargeCodeRecordAdapter(Context context, List<UserCrechargeCode> modalList) {
        this.mContext = context;
        this.mList = modalList;
        // The context must not be null, since the constructor uses it directly; fetching the
        // service here means a copy tap needs no lookup.
        cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_crecharge_code_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final UserCrechargeCode ucc = mList.get(position);
        viewHolder.remarkTv.setText(ucc.getCrechargeCode());
        // Runs on every bind, so a recycled row never keeps the previous record's time, including
        // when the new record has none.
        setTicketChangeTime(viewHolder, ucc);
        // The listener captures the record bound now; the next bind replaces it, so a reused row
        // always copies the code it currently shows.
        viewHolder.iv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //创建ClipData对象
                //第一个参数只是一个标记，随便传入
                //第二个参数是要复制到剪贴板的数据
                ClipData clipData = ClipData.newPlainText("CrechargeCode", ucc.getCrechargeCode());
                //传入clipdata对象.
                cm.setPrimaryClip(clipData);
                // The toast repeats the copied code so the user sees exactly what went to the
                // clipboard.
                Toast.makeText(mContext, "已复制充值码:" + ucc.getCrechargeCode(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Formats the creation time to minute precision as yyyy-MM-dd HH:mm in the device's default
     * time zone. When the time is null, the time view is cleared.
     */
    private void setTicketChangeTime(ViewHolder item, UserCrechargeCode userCrechargeCode) {
        Date beginTime = userCrechargeCode.getCreateTime();
        // HH is a 24-hour clock, so nine in the evening shows as 21, and seconds are dropped.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        if (beginTime != null) {
            String time = format.format(beginTime);
            item.timeTv.setText(time);
        } else {
            item.timeTv.setText("");
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return mList != null ? mList.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView remarkTv;
        private final TextView timeTv;
        private final ImageView iv_copy;
        private ViewHolder(View view) {
            super(view);
            remarkTv = view.findViewById(R.id.tv_remark);
            timeTv = view.findViewById(R.id.tv_time);
            iv_copy = view.findViewById(R.id.iv_copy);
        }
    }

}
