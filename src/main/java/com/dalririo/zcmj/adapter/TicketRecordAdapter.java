/*
 * Binds each Ticket of the constructor's list to an item_ticket_record row by position. Text
 * fields go to the views as they are, except the creation time, which is parsed and reformatted; a
 * null list counts as zero rows.
 */
package com.dalririo.zcmj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.internal.bind.util.ISO8601Utils;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.bean.Ticket;

import function.widget.adapter.viewholder.BaseViewHolder;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 券明细记录：每行显示备注、时间、状态、变动数量和变动后的剩余。
 */
public class TicketRecordAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context mContext;
    /**
     * The caller's own list: it is refilled in place and then notifyDataSetChanged is called.
     */
    private List<Ticket> mTickets;

    public TicketRecordAdapter(Context context, List<Ticket> tickets) {
        this.mContext = context;
        this.mTickets = tickets;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_ticket_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        Ticket ticket = mTickets.get(position);
        TextView remarkTv = holder.findViewById(R.id.tv_remark);
        TextView timeTv = holder.findViewById(R.id.tv_time);
        TextView statusTv = holder.findViewById(R.id.tv_status);
        TextView statusNumTv = holder.findViewById(R.id.tv_status_num);
        TextView numTv = holder.findViewById(R.id.tv_num);

        remarkTv.setText(ticket.remark);
        statusTv.setText(ticket.getDataStatus());
        // String.valueOf matters here: setText with a bare int would be read as a string resource
        // id.
        statusNumTv.setText(String.valueOf(ticket.getTicketNum()));
        // Plain concatenation, so an afterAmount of 5 shows as 剩余：5.
        numTv.setText("剩余：" + ticket.afterAmount);

        // createTime 为 ISO 8601，按本地时区显示到分钟；解析不了时原样显示
        String time = ticket.createTime;
        try {
            // Gson's ISO8601Utils accepts offsets such as Z or +08:00 and yields an absolute Date;
            // text it can't read throws ParseException, which leaves time at the raw string.
            Date date = ISO8601Utils.parse(ticket.createTime, new ParsePosition(0));
            // Formats in the device's default zone, so 08:30Z shows as 16:30 on a UTC+8 device;
            // seconds are dropped.
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        timeTv.setText(time);
    }

    @Override
    public int getItemCount() {
        return mTickets == null ? 0 : mTickets.size();
    }
}
