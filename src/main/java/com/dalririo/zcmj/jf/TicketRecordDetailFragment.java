/*
 * Paged list of ticket records on top of RefreshFragment. loadListData asks for page kPage, 10
 * rows a page, of one fixed ticket code filtered by convertType, parses the answer's "list" into
 * Ticket objects and hands them to setListData. getViewHolder inflates a row and BindViewHolder
 * fills it from one Ticket. convertType comes from the arguments that newInstance sets and
 * onAttach reads.
 */
package com.dalririo.zcmj.jf;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.internal.bind.util.ISO8601Utils;
import com.dalririo.zcmj.Constants;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.bean.Ticket;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.method.AppApi;

import function.base.RefreshFragment;
import function.utils.JSONUtils;
import function.widget.adapter.viewholder.BaseViewHolder;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class TicketRecordDetailFragment extends RefreshFragment<Ticket> {

    private ArrayList<Ticket> arrayList = null;
    private String convertType;
    /**
     * These row views are overwritten on every bind, so they point at the last bound row only.
     */
    private TextView remarkTv;
    private TextView timeTv;
    private TextView numTv;
    private TextView statusTv;
    private TextView statusNumTv;

    public static TicketRecordDetailFragment newInstance(String convertType) {

        Bundle args = new Bundle();
        args.putString("convertType", convertType);

        TicketRecordDetailFragment fragment = new TicketRecordDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without arguments, as when the fragment is made without newInstance, convertType stays
        // null and null is sent as the type.
        if (getArguments() != null) {

            convertType = getArguments().getString("convertType");
        }
    }

    @Override
    public void loadListData() {

        new AppApi(getActivity(),api -> {
            // A failed answer returns here without calling setListData.
            if (!ApiHelper.filterError(api)) {
                return;
            }
            // The answer can arrive after the fragment is gone, and its views must not be touched
            // then.
            if (isDestroy) {
                return;
            }
            try {
                JSONArray jsonArray = (JSONArray) api.responseData.get("list");
                if (null != jsonArray) {
                    arrayList = JSONUtils.getObjectList(jsonArray , Ticket.class);
                }
                setListData(arrayList);

            } catch (JSONException e) {
                e.printStackTrace();
                // An answer without a list still ends the load.
                setListData(null);
            }

        }).getUserTicketRecordPage(Constants.TICKET_USE_CODE_JIANG_LI,kPage,10,convertType);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int index) {


        // With a null parent, the layout params on the row's root in XML are not applied against
        // any parent here.
        return new BaseViewHolder(getLayoutInflater().inflate(R.layout.item_ticket_record, null, false));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int itemType, Object data) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        Ticket ticket = (Ticket) data;
        remarkTv = viewHolder.findViewById(R.id.tv_remark);
        timeTv = viewHolder.findViewById(R.id.tv_time);
        statusTv = viewHolder.findViewById(R.id.tv_status);
        statusNumTv = viewHolder.findViewById(R.id.tv_status_num);
        numTv = viewHolder.findViewById(R.id.tv_num);

        remarkTv.setText(ticket.remark);
        // Must follow the lookup of timeTv above, because setTicketChangeTime writes to that
        // field, not to the holder passed in.
        setTicketChangeTime(holder, ticket);
        statusTv.setText(ticket.getDataStatus());
        // String.valueOf keeps a numeric count from being taken by setText as a string resource
        // id.
        statusNumTv.setText(String.valueOf(ticket.getTicketNum()));

        // A null afterAmount shows as the word null after the label.
        numTv.setText("剩余："+ticket.afterAmount);



    }

    private void setTicketChangeTime(RecyclerView.ViewHolder viewHolder, Ticket ticket) {
        Date date = null;
        try {
            // createTime is parsed as ISO 8601. If parsing fails, date stays null and the time
            // view is cleared.
            date = ISO8601Utils.parse(ticket.createTime,new ParsePosition(0));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Formats in the device's default time zone as year-month-day, then hour (24-hour clock)
        // and minute.
        SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        if (date != null){
            String time = sfd.format(date);
            timeTv.setText(time);
        } else {
            timeTv.setText("");
        }
    }

    @Override
    protected void initData() {

    }
}
