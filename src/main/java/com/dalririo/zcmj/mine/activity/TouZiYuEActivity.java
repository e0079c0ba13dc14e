/*
 * Shows the signed-in user's investment balance, the spending and income totals for one chosen
 * month, and a paged list of that month's records. The selected month is kept in yearNow and
 * monthNow. initView seeds it with the current month, and the month picker built by selectDate
 * replaces it and calls onRefresh. loadListData reads it to build the request, and getAcount sends
 * the totals to initMoney and the records to setListData. The top-up, withdraw and transfer
 * buttons go through isAuthentication, which asks the server for the real-name status; the chosen
 * action runs only when initStatus accepts that status.
 */
package com.dalririo.zcmj.mine.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalririo.zcmj.AppContext;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.enums.AuthenticationType;
import com.dalririo.zcmj.helper.DialogManage;
import com.dalririo.zcmj.helper.IntentHelper;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.method.AppApi;
import com.dalririo.zcmj.http.method.UserApi;
import com.dalririo.zcmj.mine.wallet.AddBankCardActivity;
import com.dalririo.zcmj.mine.wallet.OnLineRechargeActivity;
import com.dalririo.zcmj.mine.wallet.TransferActivity;
import com.dalririo.zcmj.mine.wallet.UnderLineRechargeActivity;
import com.dalririo.zcmj.mine.wallet.WithDrawActivity;
import com.dalririo.zcmj.model.TouZiBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import function.base.RefreshActivity;
import function.utils.DateUtils;
import function.utils.JSONUtils;
import function.utils.StringUtil;
import function.utils.ToastUtils;
import function.utils.navigationbar.NavigationBar;
import function.widget.BottomView;
import function.widget.ListRefreshState;
import function.widget.RecyclerViewEmptySupport;
import function.widget.adapter.viewholder.BaseViewHolder;
import function.widget.decortion.FixLinearLayoutManager;
import function.widget.decortion.GridSpaceItemDecoration;
import function.widget.decortion.SpaceItemDecoration;
import function.widget.pickerview.builder.TimePickerBuilder;
import function.widget.pickerview.listener.CustomListener;
import function.widget.pickerview.listener.OnTimeSelectListener;
import function.widget.pickerview.view.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 投资余额
 */
public class TouZiYuEActivity extends RefreshActivity<TouZiBean> {


    @BindView(R.id.tv_selectDate)
    TextView tvSelectDate;
    @BindView(R.id.tv_chongZhi)
    TextView tv_chongZhi;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_yuE)
    TextView tvYuE;
    @BindView(R.id.tv_zhiChu)
    TextView tvZhiChu;
    @BindView(R.id.tv_shouRu)
    TextView tvShouRu;
    @BindView(R.id.tv_zhuanZhang)
    TextView tvZhuanZhang;
    @BindView(R.id.tv_tixian)
    TextView tvTixian;

    /**
     * Bottom sheet from the most recent top-up click; selectType replaces it with a new sheet on
     * each click.
     */
    private BottomView bottomView;
    private TimePickerView timePickerView;
    private LinearLayout mEmptyLayout;
    /**
     * Last parsed page of records, or null when the response had no "items" array.
     */
    private ArrayList<TouZiBean> arrayList = null;
    /**
     * Year and month of the listed records as strings; the "MM" pattern keeps the leading zero, so
     * March is "03".
     */
    private String yearNow = "", monthNow = "";
    /**
     * Record type codes that BindViewHolder compares with TouZiBean.getType(). Code 5 has no
     * constant, and a type with no branch sets neither icon nor price, so that row keeps whatever
     * the reused holder last showed.
     */
    private int BUY = 0;//购买
    private int XIANXIA = 1;//线下充值
    private int ZHUANZHANG = 2;//三方转账
    private int XITONG = 3;//系统赠送
    private int ONLINE = 4;//线上充值
    private int TUIJIAN = 6;//推荐奖
    private int FENXIANG = 7;//股权分享收益
    /**
     * Overwritten by each isAuthentication call.
     */
    private UserApi userApi;

    /**
     * 初始化View
     */
    @Override
    protected void initView() {
        // The refresh layout, list, adapter, paging and state fields come from RefreshActivity.
        // This activity registers itself as both the pull-to-refresh listener and the load-more
        // listener.
        refreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerView = findViewById(R.id.base_recycle_view);
        mEmptyLayout = findViewById(R.id.layout_content);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        spacingInPixels = getSpacingInPixels();
        orientation = getOrientation();

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        // When getSortType is false the list is linear; when it is true it is a grid with
        // getSpanCount columns in the chosen orientation.
        if (!getSortType())
        {
            // A spacing decoration is added only when showDivider returns false.
            if (!showDivider())
            {
                mRecyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
            }
            FixLinearLayoutManager manager = new FixLinearLayoutManager(this);
            mRecyclerView.setLayoutManager(manager);
        }
        else
        {
            if (!showDivider())
            {
                mRecyclerView.addItemDecoration(new GridSpaceItemDecoration(getSpanCount(), spacingInPixels, false));
            }
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, getSpanCount(), orientation, false));

        }
        mEmptyLayout.addView(emptyView());
        _adapter = new RefreshActivity.ListViewAdapter(this, _dataSource);
        mRecyclerView.setAdapter(_adapter);
        mRecyclerView.setEmptyView(emptyView());


        // Starts at page 1 in the initial state, so the first load is treated as a fresh list.
        _RefreshState = ListRefreshState.LS_INIT;
        kPage = 1;
        // The current date seeds the month, so the screen opens on this month's records.
        Date date = new Date();
        yearNow = DateUtils.getTime(date, "yyyy");
        monthNow = DateUtils.getTime(date, "MM");
        tvSelectDate.setText(yearNow + "年" + monthNow + "月");
        // The balance comes from the cached user info, not from the month request, and is set only
        // here. Picking another month leaves it unchanged.
        tvYuE.setText(AppContext.getInstance().getAppPref().getUserInfo().getInvestmentb() + "");
        tvMonth.setText(monthNow);
        tvYear.setText(yearNow);
        // Runs after yearNow and monthNow are set, because the request key in loadListData is
        // built from them.
        updateData();


    }

    @Override
    public void loadListData() {
        // The key joins the year, a dash and the two-digit month, for example YYYY-07 for July.
        getAcount(yearNow + "-" + monthNow);
    }

    /**
     * The argument is the yyyy-MM key. It requests page kPage with 10 records
     * per page, and a failed response changes nothing on screen.
     */
    private void getAcount(String searchMonth) {
        new AppApi(this, api -> {
            if (ApiHelper.filterError(api))
            {
                // Missing totals fall back to "0.0" and are shown as text, without any number
                // formatting.
                String payAmount = JSONUtils.getString(api.responseData, "payAmount", "0.0");
                String incomeAmount = JSONUtils.getString(api.responseData, "incomeAmount", "0.0");
                // The totals are updated before the list, on every successful page, including
                // load-more pages.
                initMoney(payAmount, incomeAmount);
                JSONArray jsonArray = JSONUtils.getJSONArray(api.responseData, "items", null);
                // When "items" is absent, setListData receives null, not the previous page again.
                if (jsonArray != null)
                {
                    arrayList = JSONUtils.getObjectList(jsonArray, TouZiBean.class);
                }
                else
                {
                    arrayList = null;
                }
                setListData(arrayList);
            }
        }).getTouZiList(searchMonth, kPage, 10);
    }

    /**
     * Also covers a key that is present but empty, which the JSON default does not catch. For
     * example, payAmount "" is shown as 0.0.
     */
    private void initMoney(String payAmount, String incomeAmount) {
        if (!StringUtil.isNotEmpty(payAmount)) payAmount = "0.0";
        if (!StringUtil.isNotEmpty(incomeAmount)) incomeAmount = "0.0";
        this.tvZhiChu.setText(payAmount);
        this.tvShouRu.setText(incomeAmount);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        // Every row uses the same item layout; viewType is ignored.
        return new BaseViewHolder(inflateContentView(R.layout.item_txiang));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object obj) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        TouZiBean touZiBean = (TouZiBean) obj;
        ImageView img_type = baseViewHolder.findViewById(R.id.img_type);
        TextView tv_title = baseViewHolder.findViewById(R.id.tv_title);
        TextView tv_price = baseViewHolder.findViewById(R.id.tv_price);
        TextView tv_time = baseViewHolder.findViewById(R.id.tv_time);
        // A null or empty time or remark is shown as blank text, so a reused row never keeps an
        // old value.
        String createTime = StringUtil.isNotEmpty(touZiBean.getCreateTime()) ? touZiBean.getCreateTime() : "";
        tv_time.setText(createTime);
        int type = touZiBean.getType();
        int status = touZiBean.getStatus();
        // The amount is turned into a double and then joined to a sign. The text therefore follows
        // Java's double formatting; for example, 12.5 is shown as -12.5 or +12.5.
        double amount = StringUtil.getDoubleFor4(touZiBean.getAmount());
        String remark = StringUtil.isNotEmpty(touZiBean.getRemark()) ? touZiBean.getRemark() : "";
        tv_title.setText(remark);

        // The sign comes from the type, not from the amount. BUY and ZHUANZHANG get "-". XITONG
        // gets "+" only for status 0 and "-" for any other status. All other handled types get
        // "+". Every branch except XIANXIA and XITONG with status 0 also colours the price with
        // colorAccent; those two set the layout's plain colour back on a recycled row.
        if (type == BUY)
        {
            img_type.setImageResource(R.mipmap.ic_acount_buy);
            tv_price.setText("-" + amount);
            tv_price.setTextColor(getResources().getColor(R.color.colorAccent));
        }
        else if (type == XIANXIA)
        {
            img_type.setImageResource(R.mipmap.ic_acount_buy);
            tv_price.setText("+" + amount);
            tv_price.setTextColor(getResources().getColor(R.color.color_333));
        }
        else if (type == ZHUANZHANG)
        {
            img_type.setImageResource(R.mipmap.ic_acount_buy);
            tv_price.setText("-" + amount);
            tv_price.setTextColor(getResources().getColor(R.color.colorAccent));
        }
        else if (type == XITONG)
        {

            if (status == 0)
            {
                tv_price.setText("+" + amount);
                tv_price.setTextColor(getResources().getColor(R.color.color_333));
            }
            else
            {
                tv_price.setText("-" + amount);
                tv_price.setTextColor(getResources().getColor(R.color.colorAccent));
            }
            // System-type rows take their own icon whatever their status; the icon is set after
            // the price.
            img_type.setImageResource(R.mipmap.ic_acount_system);
        }
        else if (type == ONLINE)
        {
            img_type.setImageResource(R.mipmap.ic_acount_buy);
            tv_price.setText("+" + amount);
            tv_price.setTextColor(getResources().getColor(R.color.colorAccent));
        }
        else if (type == TUIJIAN)
        {
            img_type.setImageResource(R.mipmap.ic_acount_buy);
            tv_price.setText("+" + amount);
            tv_price.setTextColor(getResources().getColor(R.color.colorAccent));
        }
        else if (type == FENXIANG)
        {
            img_type.setImageResource(R.mipmap.ic_acount_buy);
            tv_price.setText("+" + amount);
            tv_price.setTextColor(getResources().getColor(R.color.colorAccent));
        }
    }

    /**
     * 设置标题栏
     */
    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("余额").builder();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_touziyue;
    }

    /**
     * Left empty; loading starts in initView.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //绑定
        ButterKnife.bind(this);
        //日期选择器
        selectDate();
    }


    /**
     * Only the date click acts at once. The three money actions each start a fresh authentication
     * request and run only from its callback.
     */
    @OnClick({R.id.tv_selectDate, R.id.tv_chongZhi, R.id.tv_tixian, R.id.tv_zhuanZhang})
    public void onViewClicked(View view) {
        switch (view.getId())
        {
            case R.id.tv_selectDate:
                timePickerView.show();
                break;
            case R.id.tv_chongZhi:
                // The Integer passed to these lambdas is always 1 and is ignored.
                isAuthentication(integer -> selectType());
                break;
            case R.id.tv_tixian:
                isAuthentication(integer -> getBankCar());
                break;
            case R.id.tv_zhuanZhang:
                isAuthentication(integer -> IntentHelper.startActivity(mContext, TransferActivity.class, "2"));
                break;
        }
    }

    /**
     * Sends the user to withdraw when a bank card is on record, and otherwise to add a card.
     */
    private void getBankCar() {
        new AppApi(this, api -> {
            if (ApiHelper.filterError(api))
            {
                JSONObject jsonObject = api.responseData;
                // A card counts as missing when the serialized response is "{}" or empty. Any
                // other content counts as a card and opens the withdraw screen.
                if (!"{}".equals(jsonObject.toString()) && !StringUtil.isEmpty(jsonObject.toString()))
                {
                    IntentHelper.startActivity(mContext, WithDrawActivity.class);
                }
                else
                {
                    ToastUtils.show("请先绑定银行卡");
                    IntentHelper.startActivity(mContext, AddBankCardActivity.class);
                }
            }
        }).getBankInfo();
    }

    /**
     * The action runs only if the request succeeds and initStatus accepts the status. A failed
     * request does nothing, and a rejected status shows its own prompt instead.
     */
    private void isAuthentication(Consumer<Integer> action) {
        userApi = new UserApi(this, api -> {
            if (ApiHelper.filterError(api))
            {
                // A missing "data" field is read as -1.
                int status = JSONUtils.getInt(api.responseData, "data", -1);
                if (initStatus(status))
                {
                    action.accept(1);
                }
            }
        });
        userApi.isAuthentication();
    }

    /**
     * Blocks three statuses and returns true for every other value, so any status that is not one
     * of these three codes lets the action run.
     */
    private boolean initStatus(int status) {
        if (status == AuthenticationType.待审核.getCode())
        {
            DialogManage.showAuthenticationDialog(this, false, "请实名认证通过后再操作", null);
            return false;
        }
        else if (status == AuthenticationType.未实名.getCode())//未实名
        {
            // Not-yet-verified users get the same dialog as users whose check is pending. Only a
            // rejected user is sent on to the certification screen.
            DialogManage.showAuthenticationDialog(this, false, "请实名认证通过后再操作", null);
            return false;
        }
        else if (status == AuthenticationType.未通过.getCode())
        {
            ToastUtils.show("实名认证信息被拒，请重新提交！");
            CertificationActivity.showCertificationActivity(this, AuthenticationType.未通过);
            return false;
        }

        return true;
    }

    private void selectType() {
        // Builds and shows a new sheet on each call, then wires three taps on it: close, online
        // top-up and offline top-up.
        bottomView = new BottomView(mContext, R.style.BottomScheme, R.layout.chongzhi_type_layout);
        bottomView.setAnimation(R.style.AnimationBottomFade);
        bottomView.showBottomView(true);
        ImageView img_line = bottomView.getView().findViewById(R.id.img_line);
        ImageView img_underLine = bottomView.getView().findViewById(R.id.img_underLine);
        bottomView.getView().findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });
        bottomView.getView().findViewById(R.id.img_line).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two choice icons are swapped just before the sheet opens the chosen screen
                // and closes, so the swap is visible only briefly.
                img_line.setImageResource(R.mipmap.ic_pay_select);
                img_underLine.setImageResource(R.mipmap.ic_pay_unselect);
                IntentHelper.startActivity(mContext, OnLineRechargeActivity.class);
                bottomView.dismissBottomView();
            }
        });
        bottomView.getView().findViewById(R.id.img_underLine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_line.setImageResource(R.mipmap.ic_pay_unselect);
                img_underLine.setImageResource(R.mipmap.ic_pay_select);
                IntentHelper.startActivity(mContext, UnderLineRechargeActivity.class);
                bottomView.dismissBottomView();
            }
        });
    }

    private void selectDate() {
        // The picker opens on the current date, and the range ends at the current date, so months
        // after this one cannot be picked.
        Calendar calendar = Calendar.getInstance();
        Calendar startTime = Calendar.getInstance();
        startTime.set(1970, 1, 1);
        // Choosing a month refreshes the header labels and reloads totals and records for that
        // month from its first page.
        timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //根据月份更新下面数据
                yearNow = DateUtils.getTime(date, "yyyy");
                monthNow = DateUtils.getTime(date, "MM");
                tvSelectDate.setText(yearNow + "年" + monthNow + "月");
                tvMonth.setText(monthNow);
                tvYear.setText(yearNow);
                // A new month starts again at its first page and replaces the list.
                onRefresh(refreshLayout);
            }
        })
                .setDate(calendar)
                .setRangDate(startTime, calendar)
                .setLayoutRes(R.layout.pickerview_select_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = v.findViewById(R.id.tv_finish);
                        final TextView tvCancle = v.findViewById(R.id.tv_cancle);

                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //返回当前选择的值
                                timePickerView.returnData();
                                // returnData comes first so the wheel's selection reaches
                                // onTimeSelect before the picker closes. Cancel only closes it, so
                                // the month and the list stay as they were.
                                timePickerView.dismiss();
                            }
                        });
                        tvCancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePickerView.dismiss();
                            }
                        });
                    }
                })
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.GRAY)//设置分割线的颜色
                .isDialog(false)//是否显示为对话框样式
                .setType(new boolean[]{true, true, false, false, false, false})//只显示年月
                .build();

    }


}
