/*
 * Shows a paged, pull-to-refresh list of the user's orders filtered by one status, and lets each
 * row act on its order. setTitleBar reads the status from the intent before the list loads.
 * loadListData wraps a callback that turns the "items" array into list data, and loadList picks
 * the request, so a subclass such as AfterSaleActivity changes only the request and the buttons.
 * BindViewHolder fills each row and rebuilds its button strip through addActions. The buttons use
 * actionApi or choiceApi, whose callbacks show a toast and refresh the list on success.
 */
package com.dalririo.zcmj.mine.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalririo.zcmj.R;
import com.dalririo.zcmj.enums.OrderType;
import com.dalririo.zcmj.goods.PublicPayActivity;
import com.dalririo.zcmj.helper.IntentHelper;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.method.AppApi;

import function.base.RefreshActivity;
import function.utils.JSONUtils;
import function.utils.StringUtil;
import function.utils.ToastUtils;
import function.utils.imageloader.ImageLoader;
import function.utils.navigationbar.NavigationBar;
import function.widget.adapter.viewholder.BaseViewHolder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的订单：IntentHelper.EXTRA_STRING 传入 OrderType 的 code，只列这个状态的订单；每单下面是它的状态能做的操作
 */
public class OrderActivity extends RefreshActivity<JSONObject> {

    /**
     * Filter sent by loadList; it holds ORDER_ALL's code when the intent carries no status.
     */
    private int orderStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void setTitleBar() {
        String type = getIntent().getStringExtra(IntentHelper.EXTRA_STRING);
        // A missing or empty extra falls back to ORDER_ALL. Otherwise the extra must be a decimal
        // integer string, e.g. "1" becomes 1, or parseInt throws.
        orderStatus = StringUtil.isNotEmpty(type) ? Integer.parseInt(type) : OrderType.ORDER_ALL.getCode();
        // A code that getStatusName does not handle gives an empty title.
        NavigationBar.getInstance(this).setTitle(orderStatus == OrderType.ORDER_ALL.getCode() ? "我的订单" : getStatusName(orderStatus)).builder();
    }

    @Override
    protected void initData() {

    }

    /**
     * 从支付等页面回来时重新加载，列表显示订单现在的状态
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads from the first page, so the rows show each order's current status after
        // returning from another screen.
        onRefresh(refreshLayout);
    }

    @Override
    public void loadListData() {
        // The callback runs when the request answers. On an error response, null goes to
        // setListData instead of a list.
        loadList(new AppApi(this, api -> {
            if (ApiHelper.filterError(api)) {
                JSONArray items = JSONUtils.getJSONArray(api.responseData, "items", null);
                ArrayList<JSONObject> orders = new ArrayList<>();
                // A missing "items" gives an empty list, and non-object entries are dropped, so
                // [{...}, null] yields one order.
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
        }));
    }

    /**
     * 请求第 kPage 页
     */
    protected void loadList(AppApi appApi) {
        // kPage is the page counter inherited from RefreshActivity; each page asks for 10 orders.
        appApi.getOrderList(kPage, 10, orderStatus);
    }

    /**
     * 订单状态名
     */
    private String getStatusName(int status) {
        // Only these four codes have names. Any other code returns "", which BindViewHolder takes
        // as a signal to use the server's statusName.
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
        // split keeps only the first image, e.g. "a.jpg,b.jpg" loads "a.jpg"; an empty mainImg
        // yields an empty URL rather than an error.
        ImageLoader.loadRoundImage(ivGoods, mainImg.split(",")[0], 5);
        ((TextView) viewHolder.findViewById(R.id.tv_order_goods_name)).setText(JSONUtils.getString(order, "goodsName", ""));
        String specification = JSONUtils.getString(order, "specification", "");
        ((TextView) viewHolder.findViewById(R.id.tv_order_spec)).setText(StringUtil.isNotEmpty(specification) ? "规格：" + specification : "");
        ((TextView) viewHolder.findViewById(R.id.tv_order_count)).setText("x" + JSONUtils.getInt(order, "count", 0));
        ((TextView) viewHolder.findViewById(R.id.tv_order_amount)).setText("实付：¥" + JSONUtils.getDouble(order, "amount", 0));
        ((TextView) viewHolder.findViewById(R.id.tv_order_time)).setText(JSONUtils.getString(order, "createTime", ""));
        LinearLayout llActions = viewHolder.findViewById(R.id.ll_order_actions);
        // Rows are recycled, so the previous order's buttons must be cleared first, or they would
        // pile up beside this order's buttons.
        llActions.removeAllViews();
        addActions(llActions, order);
    }

    /**
     * 待付款：取消、付款；待收货：确认收货；已完成：评价（一次）、删除；已关闭：删除；已付款的（待发货到已完成）：申请售后
     */
    protected void addActions(LinearLayout llActions, JSONObject order) {
        int id = JSONUtils.getInt(order, "id", 0);
        int status = JSONUtils.getInt(order, "orderStatus", -1);
        // The if/else-if adds at most one of: cancel plus pay, confirm, or evaluate. Delete and
        // after-sale are checked separately, so a completed, unreviewed order gets evaluate,
        // delete and after-sale.
        if (status == OrderType.ORDER_DFK.getCode()) {
            // Cancelling sets the order to the closed status ORDER_YGB, which then offers delete.
            addAction(llActions, "取消订单", v -> actionApi("订单已取消").upDataOrderStatus(id, OrderType.ORDER_YGB.getCode()));
            // 和结算页一样交给支付页
            addAction(llActions, "付款", v -> PublicPayActivity.goPay(this, JSONUtils.getDouble(order, "amount", 0), id + "",
                    JSONUtils.getInt(order, "goodsType", 0), 3));
        } else if (status == OrderType.ORDER_DSH.getCode()) {
            addAction(llActions, "确认收货", v -> actionApi("已确认收货").upDataOrderStatus(id, OrderType.ORDER_YWC.getCode()));
        } else if (status == OrderType.ORDER_YWC.getCode() && JSONUtils.getInt(order, "isComment", 0) == 0) {
            // Shown while isComment is 0; a missing isComment also counts as 0.
            addAction(llActions, "评价", v -> showEvaluateDialog(order));
        }
        if (status == OrderType.ORDER_YWC.getCode() || status == OrderType.ORDER_YGB.getCode()) {
            addAction(llActions, "删除订单", v -> actionApi("订单已删除").deleteOrder(id));
        }
        // The range test relies on the paid statuses having codes from ORDER_DFH through
        // ORDER_YWC.
        if (status >= OrderType.ORDER_DFH.getCode() && status <= OrderType.ORDER_YWC.getCode()) {
            // 未发货的仅退款；已发货的按收到货退货退款
            int type = status == OrderType.ORDER_DFH.getCode() ? 0 : 1;
            // afterSaleReason returns plain strings, so key is null and the picked item is the
            // reason String. The same type value fills two arguments of applyAfterSale, and the
            // first argument is an empty string.
            addAction(llActions, "申请售后", v -> choiceApi("申请售后", null, "问题描述（选填）", "请选择售后原因",
                    (reason, desc) -> actionApi("售后申请已提交").applyAfterSale("", id, type, desc, (String) reason, type)).afterSaleReason());
        }
    }

    protected void addAction(LinearLayout llActions, String text, View.OnClickListener listener) {
        // Passing the strip as parent with attachToRoot false gives the view the strip's layout
        // params without adding it, so the addView below adds it exactly once.
        TextView action = (TextView) getLayoutInflater().inflate(R.layout.item_order_action, llActions, false);
        action.setText(text);
        action.setOnClickListener(listener);
        llActions.addView(action);
    }

    /**
     * 操作成功后提示并刷新列表
     */
    protected AppApi actionApi(String success) {
        // Returns an AppApi that has not been sent; the caller chains the request method, and only
        // a successful answer shows the message and reloads the list.
        return new AppApi(this, api -> {
            if (ApiHelper.filterError(api)) {
                ToastUtils.show(success);
                onRefresh(refreshLayout);
            }
        });
    }

    /**
     * 选中的项和输入的文字
     */
    protected interface OnChoice {
        /**
         * item is the raw element from the response array (a String or a JSONObject), and text is
         * the trimmed input, possibly empty.
         */
        void onChoice(Object item, String text);
    }

    /**
     * 拿到的列表做成单选（key 为空时项就是文字，否则显示项的 key 字段），下面一行输入；没选就提交时提示 emptyTip
     */
    protected AppApi choiceApi(String title, String key, String hint, String emptyTip, OnChoice onChoice) {
        // The dialog is built only after the list request answers; on an error nothing is shown.
        return new AppApi(this, api -> {
            if (!ApiHelper.filterError(api)) {
                return;
            }
            // A missing "data" gives an empty array, so the dialog opens with no choices and can
            // only be cancelled or submitted empty.
            JSONArray array = JSONUtils.getJSONArray(api.responseData, "data", new JSONArray());
            String[] items = new String[array.length()];
            for (int i = 0; i < items.length; i++) {
                // When key is set, every element must be a JSON object, e.g.
                // {"name":"X","code":"x"} shows "X".
                items[i] = key == null ? array.optString(i) : array.optJSONObject(i).optString(key);
            }
            // A one-element array lets the click lambda store the selection; -1 means nothing has
            // been picked yet.
            int[] checked = {-1};
            EditText etInput = new EditText(this);
            etInput.setHint(hint);
            new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setSingleChoiceItems(items, -1, (dialog, which) -> checked[0] = which)
                    .setView(etInput)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("提交", (dialog, which) -> {
                        // The positive button still closes the dialog, so after this toast the
                        // user has to open it again.
                        if (checked[0] < 0) {
                            ToastUtils.show(emptyTip);
                        } else {
                            // Hands over the original array element, not its label, so callers can
                            // read other fields such as a company's code.
                            onChoice.onChoice(array.opt(checked[0]), etInput.getText().toString().trim());
                        }
                    })
                    .show();
        });
    }

    /**
     * 评价：星级和文字，图片不传
     */
    private void showEvaluateDialog(JSONObject order) {
        View view = inflateContentView(R.layout.dialog_evaluate);
        RatingBar rbEvaluate = view.findViewById(R.id.rb_evaluate);
        EditText etEvaluate = view.findViewById(R.id.et_evaluate);
        new AlertDialog.Builder(this)
                .setTitle("评价")
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("提交", (dialog, which) -> {
                    String comment = etEvaluate.getText().toString().trim();
                    if (StringUtil.isEmpty(comment)) {
                        ToastUtils.show("请输入评价内容");
                        return;
                    }
                    // The rating goes as the RatingBar reports it. The goods id and order id come
                    // from the row's JSON, missing ones become 0, and the image argument is empty.
                    actionApi("评价成功").addElva(comment, rbEvaluate.getRating(), JSONUtils.getInt(order, "goodsId", 0), "",
                            JSONUtils.getInt(order, "id", 0));
                })
                .show();
    }
}
