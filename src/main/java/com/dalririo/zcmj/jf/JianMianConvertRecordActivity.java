/*
 * Lists the user's recharge-code records, newest first. initView sends the page request and then
 * builds the RecyclerView around mTickets. The reply arrives in callback, which refills mTickets
 * in place, sorts it and notifies the adapter.
 */
package com.dalririo.zcmj.jf;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalririo.zcmj.R;
import com.dalririo.zcmj.adapter.UserCrechargeCodeRecordAdapter;
import com.dalririo.zcmj.bean.UserCrechargeCode;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.BaseRestApi;
import com.dalririo.zcmj.http.SeverUrl;
import com.dalririo.zcmj.http.method.AppApi;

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

public class JianMianConvertRecordActivity extends BaseActivity implements ICallback1<BaseRestApi> {
    private static final String TAG = "JianMianConvertRecordActivity";
    private RecyclerView mRecyclerView;
    private UserCrechargeCodeRecordAdapter mAdapter;
    private List<UserCrechargeCode> mTickets = new ArrayList<>();
    private AppApi appApi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crecharge_code_record_jianmian;
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("充值码记录").builder();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // This activity is the callback for the request sent on the next line.
        appApi = new AppApi(this, this);
        appApi.getUserCrechargeCodeRecordPage(1, 100);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given mTickets itself, so callback changes the list in place instead of
        // replacing it.
        mAdapter = new UserCrechargeCodeRecordAdapter(this, mTickets);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void callback(BaseRestApi api) {
        if (ApiHelper.filterError(api) && api._url.contains(SeverUrl.GET_USER_CRECHARGE_CODE_RECORD_PAGE)) {
            LogUtil.d(TAG, "====" + api.responseData.toString());
            try {
                // The records are read from the reply's "list" key; when it is null the previous
                // rows stay.
                JSONArray JsonArray = (JSONArray) api.responseData.get("list");
                if (JsonArray != null) {
                    mTickets.clear();
                    mTickets.addAll(JSONUtils.getObjectList(JsonArray, UserCrechargeCode.class));
                    // 按创建时间倒序
                    Collections.sort(mTickets, (ticket, t1) -> -ticket.getCreateTime().compareTo(t1.getCreateTime()));
                    mAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
