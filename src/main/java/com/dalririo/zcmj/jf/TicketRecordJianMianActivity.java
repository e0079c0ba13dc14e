/*
 * Shows a user's JianMian ticket records in one list. initView asks for page 1 with up to 100
 * records of a fixed ticket code. callback, which this activity receives for every request sent
 * through appApi, refills mTickets, sorts it newest first and redraws. Pull-to-refresh sends the
 * same request again. The ticket value from the intent is appended to a label, and a button opens
 * JianMianInvestmentActivity.
 */
package com.dalririo.zcmj.jf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalririo.zcmj.Constants;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.adapter.TicketRecordAdapter;
import com.dalririo.zcmj.bean.Ticket;
import com.dalririo.zcmj.helper.IntentHelper;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.BaseRestApi;
import com.dalririo.zcmj.http.SeverUrl;
import com.dalririo.zcmj.http.method.AppApi;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import function.base.BaseActivity;
import function.callback.ICallback1;
import function.utils.JSONUtils;
import function.utils.LogUtil;
import function.utils.navigationbar.NavigationBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 减免记录
 *
 */
public class TicketRecordJianMianActivity extends BaseActivity implements ICallback1<BaseRestApi>, OnRefreshListener {

    public static final String EXTRA_TICKET_CODE = "extra_ticket_code";
    public static final String EXTRA_TICKET_VALUE = "extra_ticket_value";

    private RecyclerView mRecyclerView;
    private TicketRecordAdapter mAdapter;
    /**
     * Handed to the adapter in initView; after that it is only cleared and refilled in place,
     * never reassigned.
     */
    private List<Ticket> mTickets = new ArrayList<>();
    private AppApi appApi;
    private static final String TAG = "TicketRecordJianMianActivity";
    private LinearLayout ll_convert;
    private TextView tv_convert;
    private TextView tv_btn_convert;
    private String ticketNum;
    public SmartRefreshLayout smartRefreshLayout;
    View.OnClickListener gotoConvertActivity= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            IntentHelper.startActivity(mContext, JianMianInvestmentActivity.class);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ticket_record_jianmian;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setTitleBar() {
        // getExtras() returns null when the intent carries no extras, so the activity must be
        // started with an intent from getLauncher.
        ticketNum = getIntent().getExtras().getString(EXTRA_TICKET_VALUE);
        NavigationBar.getInstance(this).setTitle("减免").builder();
    }
    @Override
    protected void initView() {
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        smartRefreshLayout.setOnRefreshListener(this);

        appApi = new AppApi(this, this);
        // Only the first 100 records are fetched; nothing here asks for a second page.
        appApi.getUserTicketRecordPage(Constants.TICKET_DEDUCT_CODE_JIAN_MIAN, 1, 100,null);

        ll_convert = this.findViewById(R.id.ll_convert);
        tv_convert = this.findViewById(R.id.tv_convert);
        tv_btn_convert = this.findViewById(R.id.tv_btn_convert);

        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TicketRecordAdapter(this,  mTickets);
        mRecyclerView.setAdapter(mAdapter);

        // Appends to the text the layout gives the label; this needs ticketNum from setTitleBar,
        // otherwise the word null is appended.
        tv_convert.setText(tv_convert.getText()+ticketNum);

        tv_btn_convert.setOnClickListener(gotoConvertActivity);
    }

    @Override
    public void callback(BaseRestApi api) {

        if (ApiHelper.filterError(api)) {

            // The same callback serves every request sent through appApi, so the URL decides
            // whether the answer holds the ticket list.
            if (api._url.contains(SeverUrl.USER_TICKET_GET)) {
                LogUtil.d(TAG,"===="+api.responseData.toString());
                try {
                    // If this read fails with JSONException, it is caught below before clear runs,
                    // and the earlier rows stay.
                    JSONArray jsonArray = (JSONArray) api.responseData.get("list");
                    if (null != jsonArray) {
                        mTickets.clear();

                        mTickets.addAll(JSONUtils.getObjectList(jsonArray , Ticket.class));

                        // newest first
                        Collections.sort(mTickets,  (o1, o2) -> {
                            // Negating reverses the natural order: when o1 is older, compareTo is
                            // negative, the result is positive, and o1 goes after o2.
                            return -o1.getCreateTime().compareTo(o2.getCreateTime());
                        });


                        mAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Runs for every successful answer, including answers for other URLs.
            refreshAdapter();
        }
        // Every answer, failed or not, ends the refresh.
        smartRefreshLayout.finishRefresh();
    }



    /**
     * Builds the intent this activity expects; setTitleBar reads the value extra.
     */
    public static Intent getLauncher(Context context, String ticketCode, String ticketValue) {
        Intent intent = new Intent(context, TicketRecordJianMianActivity.class);
        intent.putExtra(EXTRA_TICKET_CODE, ticketCode);
        intent.putExtra(EXTRA_TICKET_VALUE, ticketValue);
        return intent;
    }

    private void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        appApi.getUserTicketRecordPage(Constants.TICKET_DEDUCT_CODE_JIAN_MIAN, 1, 100,null);
        // Redraws the rows already held; new rows appear only when callback handles the answer.
        refreshAdapter();

    }
}
