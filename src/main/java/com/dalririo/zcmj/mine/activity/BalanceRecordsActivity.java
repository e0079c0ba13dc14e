/*
 * Shared screen for one account balance. A subclass passes a title, a getter that reads the
 * balance from the saved user, and the AppApi method that pages that account's records for a
 * month. The month picker sets searchMonth and triggers a refresh. loadListData then fills the
 * spending total, the income total and the list page from the same response.
 */
package com.dalririo.zcmj.mine.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalririo.zcmj.AppContext;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.bean.QcdlMemberModel;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.method.AppApi;
import com.dalririo.zcmj.model.TouZiBean;

import function.base.RefreshActivity;
import function.utils.DateUtils;
import function.utils.JSONUtils;
import function.utils.navigationbar.NavigationBar;
import function.widget.adapter.viewholder.BaseViewHolder;
import function.widget.pickerview.builder.TimePickerBuilder;
import function.widget.pickerview.view.TimePickerView;

import java.util.Calendar;
import java.util.Date;
import java.util.function.ToDoubleFunction;

/**
 * 余额页：余额取自保存的用户，按月查看收支合计和明细（优惠券、分红、期权、token、T享币）
 */
public abstract class BalanceRecordsActivity extends RefreshActivity<TouZiBean> {

    private final String title;
    private final ToDoubleFunction<QcdlMemberModel> balance;
    private final Records records;
    private TextView tvSelectDate;
    private TextView tvZhiChu;
    private TextView tvShouRu;
    private TimePickerView timePickerView;
    /**
     * 查询的月份 yyyy-MM
     */
    private String searchMonth;

    /**
     * 按月分页查询明细的 AppApi 方法
     */
    protected interface Records {
        /**
         * Matches an unbound AppApi method reference such as AppApi::getFenHongList, where the
         * first argument becomes the receiver.
         */
        void get(AppApi appApi, String searchMonth, int page, int size);
    }

    /**
     * balance 取保存的用户在这个账户的余额，records 查这个账户的明细
     */
    protected BalanceRecordsActivity(String title, ToDoubleFunction<QcdlMemberModel> balance, Records records) {
        this.title = title;
        this.balance = balance;
        this.records = records;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance_records;
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle(title).builder();
    }

    @Override
    protected void initView() {
        // The picker is built before the date label can be clicked, and showMonth sets searchMonth
        // to the current month before super.initView runs. The balance is shown as double text, so
        // 12.5 becomes "12.5" and 0 becomes "0.0".
        tvSelectDate = findViewById(R.id.tv_selectDate);
        tvZhiChu = findViewById(R.id.tv_zhiChu);
        tvShouRu = findViewById(R.id.tv_shouRu);
        ((TextView) findViewById(R.id.tv_yuE)).setText(balance.applyAsDouble(AppContext.getInstance().getAppPref().getUserInfo()) + "");
        tvSelectDate.setOnClickListener(v -> timePickerView.show());
        selectDate();
        showMonth(new Date());
        super.initView();
    }

    @Override
    protected void initData() {

    }

    /**
     * Called for the initial month and after each picker choice, so searchMonth always matches the
     * label.
     */
    private void showMonth(Date date) {
        searchMonth = DateUtils.getTime(date, "yyyy-MM");
        tvSelectDate.setText(DateUtils.getTime(date, "yyyy年MM月"));
    }

    @Override
    public void loadListData() {
        // Uses the current kPage with 10 rows per page. Both totals fall back to "0.0" when
        // missing. When filterError returns false, nothing on screen is updated.
        records.get(new AppApi(this, api -> {
            if (ApiHelper.filterError(api)) {
                tvZhiChu.setText(JSONUtils.getString(api.responseData, "payAmount", "0.0"));
                tvShouRu.setText(JSONUtils.getString(api.responseData, "incomeAmount", "0.0"));
                setListData(JSONUtils.getObjectList(JSONUtils.getJSONArray(api.responseData, "items", null), TouZiBean.class));
            }
        }), searchMonth, kPage, 10);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new BaseViewHolder(inflateContentView(R.layout.item_txiang));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object data) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        // For example, status 0 with amount 20 shows "+20", and status 1 with the same amount
        // shows "-20".
        TouZiBean record = (TouZiBean) data;
        ((TextView) viewHolder.findViewById(R.id.tv_title)).setText(record.getRemark());
        ((TextView) viewHolder.findViewById(R.id.tv_time)).setText(record.getCreateTime());
        // status 0 收入，其他支出
        ((TextView) viewHolder.findViewById(R.id.tv_price)).setText((record.getStatus() == 0 ? "+" : "-") + record.getAmount());
    }

    /**
     * 只选年月，范围 1970年2月 到本月；选定后从第一页重新加载该月
     */
    private void selectDate() {
        Calendar startTime = Calendar.getInstance();
        // Calendar months count from 0, so the month argument 1 here is February.
        startTime.set(1970, 1, 1);
        timePickerView = new TimePickerBuilder(this, (date, v) -> {
            showMonth(date);
            onRefresh(refreshLayout);
        })
                .setRangDate(startTime, Calendar.getInstance())
                .setLayoutRes(R.layout.pickerview_select_time, v -> {
                    // The custom picker layout has its own finish and cancel views. Finish calls
                    // returnData before dismissing; cancel only dismisses.
                    v.findViewById(R.id.tv_finish).setOnClickListener(view -> {
                        timePickerView.returnData();
                        timePickerView.dismiss();
                    });
                    v.findViewById(R.id.tv_cancle).setOnClickListener(view -> timePickerView.dismiss());
                })
                .setLabel("年", "月", "", "", "", "")
                .setType(new boolean[]{true, true, false, false, false, false})
                .build();
    }
}
