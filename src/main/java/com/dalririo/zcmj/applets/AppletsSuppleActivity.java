/*
 * Shows all mini-programs as one paged grid. initData wires a vertical list to a multi-type
 * adapter with the grid binder registered, then requests the applet list. When that response
 * passes the shared error filter, its list array is parsed into entries and put on the single main
 * model. The model is then appended to the adapter's items before a full refresh.
 */
package com.dalririo.zcmj.applets;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalririo.zcmj.R;
import com.dalririo.zcmj.home.model.AppletSuppleItemModel;
import com.dalririo.zcmj.home.model.AppletSuppleMainModel;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.BaseRestApi;
import com.dalririo.zcmj.http.method.AppApi;
import com.dalririo.zcmj.http.SeverUrl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import function.base.BaseActivity;
import function.callback.ICallback1;
import function.utils.JSONUtils;
import function.utils.statusbar.StatusBarUtil;

import java.util.ArrayList;

import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONArray;

/**
 * 小程序展示
 */
public class AppletsSuppleActivity extends BaseActivity implements ICallback1<BaseRestApi> {

    RecyclerView mRecyclerView;
    MultiTypeAdapter multiTypeAdapter;
    SmartRefreshLayout smartRefreshLayout;

    LinearLayout search;

    private AppApi appApi = null;

    /**
     * The same list object is given to the adapter by setItems, so adding to it and notifying is
     * how the grid appears.
     */
    private ArrayList objectArrayList = new ArrayList<>();

    ArrayList<AppletSuppleItemModel> parentList = new ArrayList<>();
    private AppletSuppleMainModel appletSuppleMainModel = null;

    @Override
    protected void setTitleBar() {
        StatusBarUtil.setImmersiveStatusBar(this, true);
    }

    @Override
    protected void initView() {
        // Refreshes only once initData has created the adapter; before that it does nothing.
        if (multiTypeAdapter != null) {
            multiTypeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {

        appletSuppleMainModel = new AppletSuppleMainModel();
        appApi = new AppApi(this, this);
        mRecyclerView = findViewById(R.id.rv_applet);
        smartRefreshLayout =findViewById(R.id.refreshLayout);
        search = findViewById(R.id.search_applet);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        multiTypeAdapter = new MultiTypeAdapter();
        mRecyclerView.setAdapter(multiTypeAdapter);
        // Registered before the request below is sent, so the model that the response adds has a
        // binder to render it.
        multiTypeAdapter.register(AppletSuppleMainModel.class, new AppletSuppleViewHolder(this, appApi));
        multiTypeAdapter.setItems(objectArrayList);

        appApi.getAllAppletList(1, 100, null);
    }

    @Override
    public void callback(BaseRestApi baseRestApi) {
        // Responses that fail the shared error check are dropped, and nothing changes on screen.
        if (ApiHelper.filterError(baseRestApi)) {
            // The URL check picks out the applet list response, because this activity is the
            // callback for the requests made through its API object.
            if (baseRestApi._url.contains(SeverUrl.APPLETS_GET_ALL_APPLET_LIST)) {
                JSONArray list = JSONUtils.getJSONArray(baseRestApi.responseData, "list", null);
                // A missing list array leaves the screen unchanged.
                if (list != null) {
                    // 开始解析列表数据
                    parentList = JSONUtils.getObjectList(list, AppletSuppleItemModel.class);
                    appletSuppleMainModel.setData(parentList);
                    // The same model instance is appended on each successful response, so every
                    // such response adds another grid entry backed by that one model.
                    objectArrayList.add(appletSuppleMainModel);
                    multiTypeAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_applet_supple;
    }

}
