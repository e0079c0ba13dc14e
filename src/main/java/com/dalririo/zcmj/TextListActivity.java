/*
 * Base for paged two-line list screens. A subclass passes the title and element class and supplies
 * the two row texts, while RefreshActivity drives the list. listApi builds the request whose
 * callback parses the response's list array into T objects and hands them to setListData.
 */
package com.dalririo.zcmj;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.method.AppApi;

import function.base.RefreshActivity;
import function.utils.JSONUtils;
import function.utils.navigationbar.NavigationBar;
import function.widget.adapter.viewholder.BaseViewHolder;

/**
 * 两行文字的分页列表：应答 list 下的数组按 T 解析，每行显示 text1、text2
 */
public abstract class TextListActivity<T> extends RefreshActivity<T> {
    private final String title;
    private final Class<T> type;

    protected TextListActivity(String title, Class<T> type) {
        this.title = title;
        this.type = type;
    }

    protected abstract String text1(T item);

    protected abstract String text2(T item);

    /**
     * 点击一行，默认不处理
     */
    protected void onItemClick(T item, int position) {
    }

    /**
     * 请求第 kPage 页用的 AppApi，结果交给 setListData
     */
    protected AppApi listApi() {
        return new AppApi(this, api -> {
            if (ApiHelper.filterError(api)) {
                // The element class given to the constructor decides what each array entry is
                // parsed into.
                setListData(JSONUtils.getObjectList(JSONUtils.getJSONArray(api.responseData, "list", null), type));
            } else {
                // A failed response gives setListData null rather than an empty list.
                setListData(null);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.function_refresh_list;
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle(title).builder();
    }

    @Override
    protected void initData() {
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        // Rows use the platform two-line item layout, whose text1 and text2 ids BindViewHolder
        // fills.
        return new BaseViewHolder(inflateContentView(android.R.layout.simple_list_item_2));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object data) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        // Erased cast: a wrong element type surfaces only when text1 or text2 uses it.
        T item = (T) data;
        ((TextView) viewHolder.findViewById(android.R.id.text1)).setText(text1(item));
        ((TextView) viewHolder.findViewById(android.R.id.text2)).setText(text2(item));
        viewHolder.itemView.setOnClickListener(v -> onItemClick(item, position));
    }
}
