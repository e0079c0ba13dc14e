/*
 * Renders a model that holds a list of mini-program entries as one horizontally paged grid inside
 * a multi-type list. A page indicator is kept in step through the layout manager's page callbacks.
 * Each bind builds a fresh layout manager, registers this binder as its page listener and attaches
 * a snap helper. It then copies the entries into a new list and sets a fresh adapter whose cells
 * show a name and icon and open the mini-program on tap. The indicator is one field shared by all
 * bound items, so page callbacks update the indicator of whichever item was bound last.
 */
package com.dalririo.zcmj.applets;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalririo.zcmj.R;
import com.dalririo.zcmj.home.model.AppletSuppleItemModel;
import com.dalririo.zcmj.home.model.AppletSuppleMainModel;
import com.dalririo.zcmj.http.method.AppApi;
import com.dalririo.zcmj.utils.WXMiniProgramUtil;

import function.utils.imageloader.ImageLoader;
import function.widget.adapter.BaseRecyclerViewAdapter;
import function.widget.adapter.viewholder.BaseViewHolder;
import function.widget.pager.PageIndicatorView;
import function.widget.pager.PagerGridLayoutManager;
import function.widget.pager.PagerGridSnapHelper;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class AppletSuppleViewHolder extends ItemViewBinder<AppletSuppleMainModel, BaseViewHolder> implements PagerGridLayoutManager.PageListener {
    private PageIndicatorView mPageIndicator;

    private AppApi appApi = null;
    private Activity activity = null;

    public AppletSuppleViewHolder(Activity activity, AppApi appApi) {
        this.activity = activity;
        this.appApi = appApi;
    }

    @Override
    protected BaseViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflating with no parent means the root's layout attributes from XML are not applied to
        // it.
        return new BaseViewHolder(inflater.inflate(R.layout.gridlist_layout, null, false));
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder baseViewHolder, AppletSuppleMainModel appletSuppleMainModel) {
        RecyclerView pagingGridView = baseViewHolder.findViewById(R.id.pagingGridView);
        // Assigned before this binder becomes the layout manager's page listener, so page
        // callbacks, which can only come after that, find an indicator.
        mPageIndicator = baseViewHolder.findViewById(R.id.indicator);

        // A new manager on each bind replaces whatever the reused grid view had before.
        PagerGridLayoutManager layoutManager = new PagerGridLayoutManager(5, 4, PagerGridLayoutManager.HORIZONTAL);
        pagingGridView.setLayoutManager(layoutManager);
        layoutManager.setPageListener(this);

        PagerGridSnapHelper pageSnapHelper = new PagerGridSnapHelper();
        pageSnapHelper.attachToRecyclerView(pagingGridView);

        initView(pagingGridView, appletSuppleMainModel);
    }


    private void initView(RecyclerView pagingGridView, AppletSuppleMainModel appletSuppleMainModel) {

        // The entries are copied into a new list and stored back on the model, so the adapter
        // below works on this copy, not the list first given to the model.
        ArrayList<AppletSuppleItemModel> dataList = new ArrayList<>();

        List<AppletSuppleItemModel> newList = appletSuppleMainModel.getData();
        for (int i = 0; i < newList.size(); i++) {
            dataList.add(newList.get(i));
        }
        appletSuppleMainModel.setData(dataList);

        pagingGridView.setAdapter(new BaseRecyclerViewAdapter(pagingGridView.getContext(), appletSuppleMainModel.getData()) {
            @Override
            public void setUpData(RecyclerView.ViewHolder holder, int position, int viewType, Object obj) {
                BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
                AppletSuppleItemModel appletSuppleItemModel = (AppletSuppleItemModel) obj;

                TextView textView = baseViewHolder.findViewById(R.id.txt_function_text);

                textView.setText(appletSuppleItemModel.getApp_name());
                ImageView iconView = baseViewHolder.findViewById(R.id.iv_function_image);
                ImageLoader.loadImage(baseViewHolder.itemView.getContext(), iconView, appletSuppleItemModel.getImg());
                // A tap opens the mini-program by the entry's original id, with an empty string as
                // the last argument.
                baseViewHolder.itemView.setOnClickListener(v -> {
                    WXMiniProgramUtil.openMini(mContext, appletSuppleItemModel.getOriginal_id(), "");

                });
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                // Each cell uses the home function item layout, whose text and image views
                // setUpData fills.
                return new BaseViewHolder(inflateItemView(R.layout.item_home_function, parent));
            }
        });

    }

    @Override
    public void onPageSizeChanged(int pageSize) {
        // The layout manager reports the page count here so the indicator can be sized.
        mPageIndicator.initIndicator(pageSize);
    }

    @Override
    public void onPageSelect(int pageIndex) {
        mPageIndicator.setSelectedPage(pageIndex);
    }
}
