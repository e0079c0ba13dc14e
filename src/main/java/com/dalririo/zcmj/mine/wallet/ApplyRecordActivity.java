/*
 * Base screen for application records. A subclass gives the amount sign through the constructor
 * and each row's title through getRecordTitle, loads the list itself, and passes the answer to
 * setRecords. Each row shows the title, the sign followed by the amount, and the created time
 * followed by the status name.
 */
package com.dalririo.zcmj.mine.wallet;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalririo.zcmj.R;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.BaseRestApi;

import function.base.RefreshActivity;
import function.utils.JSONUtils;
import function.widget.adapter.viewholder.BaseViewHolder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 提现、线下充值的申请记录：标题、金额、时间和审核状态
 */
public abstract class ApplyRecordActivity extends RefreshActivity<JSONObject> {
    /**
     * 列全部状态
     */
    protected static final int ALL = -1;
    /**
     * 金额前的符号
     */
    private final String sign;

    /**
     * The sign is placed directly before the amount text, e.g. "+" and "50.00" show "+50.00".
     */
    protected ApplyRecordActivity(String sign) {
        this.sign = sign;
    }

    protected abstract String getRecordTitle(JSONObject record);

    @Override
    protected void initData() {

    }

    /**
     * 列表回答的 items 交给列表
     */
    protected void setRecords(BaseRestApi api) {
        ArrayList<JSONObject> records = new ArrayList<>();
        // An error answer still reaches setListData, with an empty list.
        if (ApiHelper.filterError(api)) {
            JSONArray items = JSONUtils.getJSONArray(api.responseData, "items", new JSONArray());
            for (int i = 0; i < items.length(); i++) {
                records.add(items.optJSONObject(i));
            }
        }
        setListData(records);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        // Every record uses the item_txiang layout.
        return new BaseViewHolder(inflateContentView(R.layout.item_txiang));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object data) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        JSONObject record = (JSONObject) data;
        ((TextView) viewHolder.findViewById(R.id.tv_title)).setText(getRecordTitle(record));
        ((TextView) viewHolder.findViewById(R.id.tv_price)).setText(sign + JSONUtils.getString(record, "amount", ""));
        ((TextView) viewHolder.findViewById(R.id.tv_time)).setText(JSONUtils.getString(record, "createTime", "")
                + "  " + JSONUtils.getString(record, "statusName", ""));
    }
}
