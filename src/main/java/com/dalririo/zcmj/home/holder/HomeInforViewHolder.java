/*
 * Binds the home news row, whose layout holds a vertical RecyclerView. The binder keeps one
 * InformationAdapter, created on the first bind. That same first bind starts a recommend request
 * with this binder as the callback. callback puts the parsed "list" into the adapter, so later
 * binds only reattach it.
 */
package com.dalririo.zcmj.home.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalririo.zcmj.R;
import com.dalririo.zcmj.home.adapter.InformationAdapter;
import com.dalririo.zcmj.home.model.HomeInformationModel;
import com.dalririo.zcmj.home.model.InfomationModle;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.BaseRestApi;
import com.dalririo.zcmj.http.method.AppApi;

import function.callback.ICallback1;
import function.utils.JSONUtils;
import function.widget.adapter.viewholder.BaseViewHolder;

import org.json.JSONArray;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 首页“公司资讯”：显示推荐资讯列表（标题、时间、图片）。
 */
public class HomeInforViewHolder extends ItemViewBinder<HomeInformationModel, BaseViewHolder> implements ICallback1<BaseRestApi> {

    /**
     * The news is asked for once per binder; HomeFragment registers a new binder on each refresh,
     * which then binds the row's existing view.
     */
    private InformationAdapter informationAdapter;

    @NonNull
    @Override
    protected BaseViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        BaseViewHolder holder = new BaseViewHolder(inflater.inflate(R.layout.item_home_infor, parent, false));
        RecyclerView recyclerView = holder.findViewById(R.id.rv_information);
        recyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        // Nested scrolling is off so the inner list moves with the outer page instead of scrolling
        // by itself.
        recyclerView.setNestedScrollingEnabled(false);
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder holder, @NonNull HomeInformationModel item) {
        if (informationAdapter == null) {
            // The adapter starts with no data; rows appear only when callback receives the
            // response.
            informationAdapter = new InformationAdapter(R.layout.item_information, null);
            new AppApi(holder.itemView.getContext(), this).getRecommend(1, 5);
        }
        RecyclerView recyclerView = holder.findViewById(R.id.rv_information);
        // The adapter is assigned only when the holder shows a different one, so a rebind does not
        // reset the inner list.
        if (recyclerView.getAdapter() != informationAdapter) {
            recyclerView.setAdapter(informationAdapter);
        }
    }

    @Override
    public void callback(BaseRestApi api) {
        // On an error nothing changes and the list stays empty; a missing "list" is ignored the
        // same way.
        if (!ApiHelper.filterError(api)) {
            return;
        }
        JSONArray list = JSONUtils.getJSONArray(api.responseData, "list", null);
        if (list != null) {
            informationAdapter.setNewData(JSONUtils.getObjectList(list, InfomationModle.class));
        }
    }
}
