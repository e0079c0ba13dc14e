/*
 * Shows a list of devices ordered by distance from the user's stored location. initView builds an
 * AppApi tied to the deviceList callback, sends one device request with the current latitude and
 * longitude, then wires the RecyclerView to an adapter over fuDaoJiaDeviceModels. When the
 * response arrives, deviceList refills that shared list and tells the adapter to redraw.
 */
package com.dalririo.zcmj.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalririo.zcmj.AppContext;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.adapter.FuDaoJiaDeviceRecordAdapter;
import com.dalririo.zcmj.bean.FuDaoJiaDeviceModel;
import com.dalririo.zcmj.classify.bean.LocationData;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.BaseRestApi;
import com.dalririo.zcmj.http.method.AppApi;

import function.base.BaseActivity;
import function.callback.ICallback1;
import function.utils.JSONUtils;
import function.utils.LogUtil;
import function.utils.ToastUtils;
import function.utils.navigationbar.NavigationBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class FuDaoJiaDeviceRecordActivity extends BaseActivity {

    /**
     * Tag for the raw response dump that deviceList writes to the debug log.
     */
    private static final String TAG = FuDaoJiaDeviceRecordActivity.class.getSimpleName();
    private RecyclerView mRecyclerView;
    private FuDaoJiaDeviceRecordAdapter mAdapter;

    /**
     * Created once and never reassigned, since the adapter keeps a reference to this exact
     * instance; a new list here would leave the adapter drawing the old one.
     */
    private List<FuDaoJiaDeviceModel> fuDaoJiaDeviceModels = new ArrayList<>();
    private LinearLayout ll_convert;
    private TextView tv_convert;
    private AppApi appApi;

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this)
                .setTitle("设备")
                .builder();
    }

    @Override
    protected void initData() {

    }

    /**
     * The list is refilled in place because the adapter holds this same list instance. If the
     * request fails, or "result" is missing or not an array, the old contents stay shown and the
     * error is only printed.
     */
    ICallback1<BaseRestApi> deviceList = new ICallback1<BaseRestApi>() {
        @Override
        public void callback(BaseRestApi api) {
            if (!ApiHelper.filterError(api)) {
                return;
            }
            LogUtil.d(TAG, "====" + api.responseData.toString());
            JSONArray list = null;
            try {
                list = (JSONArray) api.responseData.get("result");
                if (list != null) {
                    // Clearing before adding makes each successful response replace the rows
                    // instead of appending to them.
                    fuDaoJiaDeviceModels.clear();
                    fuDaoJiaDeviceModels.addAll(JSONUtils.getObjectList(list, FuDaoJiaDeviceModel.class));
                    // nearest devices first
                    Collections.sort(fuDaoJiaDeviceModels, (model, model1) -> {
                        // Fractional distances compare as they are, so 1.9 comes before 2.4.
                        return Double.compare(model.getDistance(), model1.getDistance());
                    });
                    // Notified only after sorting, so the redraw already shows the nearest device
                    // on top.
                    mAdapter.notifyDataSetChanged();

                }
            } catch (JSONException | ClassCastException e) {
                e.printStackTrace();
            }

        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_fudaojia_device_record;
    }

    @Override
    protected void initView() {
        // Every response from this AppApi is delivered to deviceList.
        appApi = new AppApi(this, deviceList);
        try {
            // Any exception here skips the request and shows a toast, and the list then stays
            // empty. This includes the NullPointerException thrown when no stored location comes
            // back and latitude is read.
            LocationData currentLatLng = AppContext.getInstance().getAppPref().getCurrentLatLng();
            // Latitude goes before longitude; 30000 and 100 are passed to the request as they
            // stand.
            appApi.getFuDaoJiaDevice(currentLatLng.latitude, currentLatLng.longitude, 30000, 100);
        } catch (Exception e) {
            ToastUtils.show("位置信息获取失败");
        }
        ll_convert = findViewById(R.id.ll_convert);
        tv_convert = findViewById(R.id.tv_convert);

        mRecyclerView = findViewById(R.id.rv_fudaojia_device);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(FuDaoJiaDeviceRecordActivity.this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Given the field list itself, so deviceList's in-place changes appear after
        // notifyDataSetChanged.
        mAdapter = new FuDaoJiaDeviceRecordAdapter(FuDaoJiaDeviceRecordActivity.this, fuDaoJiaDeviceModels);

        mRecyclerView.setAdapter(mAdapter);

        // The convert bar is hidden unconditionally on this screen.
        ll_convert.setVisibility(View.GONE);
    }


}
