/*
 * Lists a user's JiangLi ticket records. initView requests page 1 of up to 100 records for a fixed
 * ticket code. callback handles every answer to appApi, replaces mTickets with the parsed rows
 * sorted newest first and redraws. Pull-to-refresh repeats that request. The intent's ticket value
 * is appended to a label, and a button opens JiangLiInvestmentActivity.
 */
package com.dalririo.zcmj.jf;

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
 * 奖券记录
 *
 */
public class TicketRecordJiangLiActivity extends BaseActivity implements ICallback1<BaseRestApi>, OnRefreshListener {

    public static final String EXTRA_TICKET_VALUE = "extra_ticket_value";

    private RecyclerView mRecyclerView;
    private TicketRecordAdapter mAdapter;
    /**
     * Given to the adapter in initView; after that it is only cleared and refilled, never
     * reassigned.
     */
    private List<Ticket> mTickets = new ArrayList<>();
    private AppApi appApi;
    private static final String TAG = "TicketRecordJiangLiActivity";
    private LinearLayout ll_convert;
    private TextView tv_convert;
    private TextView tv_btn_convert;
    public SmartRefreshLayout smartRefreshLayout;

    private String ticketNum;

    View.OnClickListener gotoConvertActivity= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            IntentHelper.startActivity(mContext, JiangLiInvestmentActivity.class);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ticket_record_jiangli;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setTitleBar() {
        // Throws a NullPointerException if the intent has no extras; initView later appends
        // ticketNum to a label.
        ticketNum = getIntent().getExtras().getString(EXTRA_TICKET_VALUE);
        NavigationBar.getInstance(this).setTitle("奖励").builder();
    }
    @Override
    protected void initView() {
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        smartRefreshLayout.setOnRefreshListener(this);

        appApi = new AppApi(this, this);
        // Sends a null convert type and a page size of 100, so only the first 100 records come
        // back.
        appApi.getUserTicketRecordPage(Constants.TICKET_USE_CODE_JIANG_LI, 1, 100,null);

        ll_convert = this.findViewById(R.id.ll_convert);
        tv_convert = this.findViewById(R.id.tv_convert);
        tv_btn_convert = this.findViewById(R.id.tv_btn_convert);

        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TicketRecordAdapter(this,  mTickets);
        mRecyclerView.setAdapter(mAdapter);

        // Appends to the text the layout gives the label; a missing extra appends the word null.
        tv_convert.setText(tv_convert.getText()+ticketNum);

        tv_btn_convert.setOnClickListener(gotoConvertActivity);
    }

    @Override
    public void callback(BaseRestApi api) {

        if (ApiHelper.filterError(api)) {

            // Answers for other URLs skip parsing but are still redrawn below.
            if (api._url.contains(SeverUrl.USER_TICKET_GET)) {
                LogUtil.d(TAG,"===="+api.responseData.toString());
                try {
                    // If this read fails with JSONException, nothing is cleared and the old rows
                    // stay.
                    JSONArray jsonArray = (JSONArray) api.responseData.get("list");
                    if (null != jsonArray) {
                        mTickets.clear();

                        mTickets.addAll(JSONUtils.getObjectList(jsonArray , Ticket.class));

                        // newest first
                        Collections.sort(mTickets,  (o1, o2) -> {
                            // Reverses natural order: an older o1 gives a negative compareTo,
                            // which is negated to positive, so o1 goes after o2.
                            return -o1.getCreateTime().compareTo(o2.getCreateTime());
                        });
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            refreshAdapter();
        }
        // Every answer, failed or not, ends the refresh.
        smartRefreshLayout.finishRefresh();
    }

    private void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        appApi.getUserTicketRecordPage(Constants.TICKET_USE_CODE_JIANG_LI, 1, 100,null);
        // Only redraws the rows already held; the refreshed rows arrive through callback.
        refreshAdapter();
    }
}
