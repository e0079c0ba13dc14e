package com.dalririo.zcmj.mine.order;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalririo.zcmj.R;
import com.dalririo.zcmj.enums.OrderType;
import com.dalririo.zcmj.helper.IntentHelper;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.method.AppApi;

import function.base.RefreshActivity;
import function.utils.JSONUtils;
import function.utils.StringUtil;
import function.utils.imageloader.ImageLoader;
import function.utils.navigationbar.NavigationBar;
import function.widget.adapter.viewholder.BaseViewHolder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的订单：IntentHelper.EXTRA_STRING 传入 OrderType 的 code，只列这个状态的订单
 */
public class OrderActivity extends RefreshActivity<JSONObject> {

    private int orderStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void setTitleBar() {
        String type = getIntent().getStringExtra(IntentHelper.EXTRA_STRING);
        orderStatus = StringUtil.isNotEmpty(type) ? Integer.parseInt(type) : OrderType.ORDER_ALL.getCode();
        NavigationBar.getInstance(this).setTitle(orderStatus == OrderType.ORDER_ALL.getCode() ? "我的订单" : getStatusName(orderStatus)).builder();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void loadListData() {
        new AppApi(this, api -> {
            if (ApiHelper.filterError(api)) {
                JSONArray items = JSONUtils.getJSONArray(api.responseData, "items", null);
                ArrayList<JSONObject> orders = new ArrayList<>();
                if (items != null) {
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject order = items.optJSONObject(i);
                        if (order != null) {
                            orders.add(order);
                        }
                    }
                }
                setListData(orders);
            } else {
                setListData(null);
            }
        }).getOrderList(kPage, 10, orderStatus);
    }

    /**
     * 订单状态名
     */
    private String getStatusName(int status) {
        if (status == OrderType.ORDER_DFK.getCode()) {
            return "待付款";
        } else if (status == OrderType.ORDER_DFH.getCode()) {
            return "待发货";
        } else if (status == OrderType.ORDER_DSH.getCode()) {
            return "待收货";
        } else if (status == OrderType.ORDER_YWC.getCode()) {
            return "已完成";
        }
        return "";
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new BaseViewHolder(inflateContentView(R.layout.item_order));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object data) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        JSONObject order = (JSONObject) data;
        ((TextView) viewHolder.findViewById(R.id.tv_order_no)).setText("订单号：" + JSONUtils.getString(order, "orderNo", ""));
        // 不在 OrderType 里的状态（如售后）用服务器给的状态名
        String statusName = getStatusName(JSONUtils.getInt(order, "orderStatus", -1));
        ((TextView) viewHolder.findViewById(R.id.tv_order_status)).setText(StringUtil.isNotEmpty(statusName) ? statusName : JSONUtils.getString(order, "statusName", ""));
        // mainImg 可能是逗号分隔的多张图，只显示第一张
        String mainImg = JSONUtils.getString(order, "mainImg", "");
        ImageView ivGoods = viewHolder.findViewById(R.id.iv_order_goods);
        ImageLoader.loadRoundImage(ivGoods, mainImg.split(",")[0], 5);
        ((TextView) viewHolder.findViewById(R.id.tv_order_goods_name)).setText(JSONUtils.getString(order, "goodsName", ""));
        String specification = JSONUtils.getString(order, "specification", "");
        ((TextView) viewHolder.findViewById(R.id.tv_order_spec)).setText(StringUtil.isNotEmpty(specification) ? "规格：" + specification : "");
        ((TextView) viewHolder.findViewById(R.id.tv_order_count)).setText("x" + JSONUtils.getInt(order, "count", 0));
        ((TextView) viewHolder.findViewById(R.id.tv_order_amount)).setText("实付：¥" + JSONUtils.getDouble(order, "amount", 0));
        ((TextView) viewHolder.findViewById(R.id.tv_order_time)).setText(JSONUtils.getString(order, "createTime", ""));
    }
}
