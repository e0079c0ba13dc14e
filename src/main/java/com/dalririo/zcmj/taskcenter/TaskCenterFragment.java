/*
 * Hosts the task-center screen: the ticket balances, a ranking banner, icons that open two other
 * apps, and two tab pages of reward tasks. initView binds the views and creates the AppApi, whose
 * answers all come back to callback(). It then ends with refresh(), which queries the balances and
 * the ranking and posts the notification that makes each tab reload its list. callback() tells the
 * answers apart by a substring of their URL and updates the views to match. A one-second
 * background tick drives the countdown to the next ad group, and while that countdown is above
 * zero, row taps are ignored.
 */
package com.dalririo.zcmj.taskcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.dalririo.zcmj.AppContext;
import com.dalririo.zcmj.Constants;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.adapter.AdRewardAdapter;
import com.dalririo.zcmj.bean.AdRewardModel;
import com.dalririo.zcmj.bean.QcdlMemberModel;
import com.dalririo.zcmj.bean.QcdlNoticeModel;
import com.dalririo.zcmj.bean.Ticket;
import com.dalririo.zcmj.bean.UserWatchADInvestmentBTopDTO;
import com.dalririo.zcmj.enums.AppType;
import com.dalririo.zcmj.enums.TaskType;
import com.dalririo.zcmj.helper.IntentHelper;
import com.dalririo.zcmj.home.activity.NoticeDetailActivity;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.BaseRestApi;
import com.dalririo.zcmj.http.SeverUrl;
import com.dalririo.zcmj.http.method.AppApi;
import com.dalririo.zcmj.jf.TicketRecordJianMianActivity;
import com.dalririo.zcmj.jf.TicketRecordJiangLiActivity;
import com.dalririo.zcmj.utils.TimeDateUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.superluo.textbannerlibrary.TextBannerView;

import function.base.fragment.BaseMagicIndicatorPagerFragment;
import function.callback.ICallback1;
import function.notification.NotificationCenter;
import function.utils.AppUtils;
import function.utils.DeviceUtils;
import function.utils.LoadingUtils;
import function.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 * Registered as the AppApi callback, the click listener of both balance rows and the
 * pull-to-refresh listener, so all three paths land in this one object.
 */
public class TaskCenterFragment extends BaseMagicIndicatorPagerFragment implements ICallback1<BaseRestApi>,
        View.OnClickListener, OnRefreshListener {
    public static final String TAG = TaskCenterFragment.class.getSimpleName();
    private TextView ticketUseNumTv,ticketDeductNumTv;
    private TextView tvJifuContent;
    private Button btnTest;
    private LinearLayout ll_other_app_all;
    private TextBannerView textBannerView;
    private LoadingUtils loadingUtils;
    private SmartRefreshLayout smartRefreshLayout;
    private AppApi appApi;
    QcdlMemberModel userInfo;
    FrameLayout flAdJfContainer;
    private String PHONE_IMEI;
    /**
     * One worker thread runs the one-second tick started in onCreate and stopped in onDestroy.
     */
    private ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(1);
    private TextView tvAdSecond;
    /**
     * Static, like the two fields below, so these values are shared by every instance and outlive
     * any one fragment. adSecondCount is lowered only by the background tick and stops at zero.
     */
    public static int adSecondCount = 0;
    /**
     * Seconds left until the next ad group. Each UI-thread pass of runnableAdSecond lowers it by
     * one, and while it is above zero, row taps are dropped.
     */
    public static long adNextSecondCount = 0;
    /**
     * Set while a reward ad is loading for a row, so a second tap is ignored. It is cleared by the
     * ad callback, by refresh() and by the combined watch-and-add-ticket answer.
     */
    public static boolean clickAdItem;
    /**
     * Kept aside so the ad callback claims for the row that was tapped, since the click listener
     * returns before the ad ends.
     */
    private static String clickAdItemWatchCode = "";
    // 每秒刷新下一组广告分配的倒计时
    Runnable runnableAdSecond = new Runnable() {
        @Override
        public void run() {
            // The count drops before it is shown, so a count of 3 shows 2, then 1, then 0, and the
            // label is hidden on the tick after that.
            if (adNextSecondCount > 0) {
                adNextSecondCount--;
                String second = TimeDateUtils.secondToTime(adNextSecondCount);
                tvAdSecond.setVisibility(View.VISIBLE);
                tvAdSecond.setText("下一组广告分配中：" + second);

            } else {
                tvAdSecond.setVisibility(View.GONE);
                tvAdSecond.setText("");
            }
        }
    };
    /**
     * The task tabs hand their row clicks on here, with the row's slot as the view's tag: state 1
     * plays the reward ad, then claims; state 2 claims at once. The answer arrives in callback().
     */
    AdRewardAdapter.OnItemClickListener onItemClickListener = new AdRewardAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // While the countdown runs, taps do nothing. The tapped row's model comes from the
            // view tag set in BindViewHolder, and position is not read.
            if (adNextSecondCount > 0) return;
            AdRewardModel.UserWatchAdRewardVO item = (AdRewardModel.UserWatchAdRewardVO) view.getTag();
            // State 3 and any other value match neither check, so such a tap does nothing.
            if (item.getReceiveState() == 1) {
                if (clickAdItem) return;
                clickAdItemWatchCode = item.getWatchCode();
                clickAdItem = true;
                loadingUtils.show();
                // The lambda runs once the reward ad reports back, and only then is the ticket
                // claimed, with the stored watch code.
                Constants.AD_SERVICE.loadAdSdkReward(mContext, t -> {
                    clickAdItem = false;
                    loadingUtils.dismiss();
                    appApi.addTicket(clickAdItemWatchCode, PHONE_IMEI);
                }, "看视频得奖励");
            }
            if (item.getReceiveState() == 2) {
                appApi.addTicket(item.getWatchCode(), PHONE_IMEI);
            }
        }
    };
    private ImageView ivToShuntai;
    private ImageView ivToZhongde;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Scheduled before super.onCreate with no initial delay, so the first ticks can come
        // before any view exists. The null check inside covers that case.
        scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                if (adSecondCount > 0) {
                    adSecondCount--;
                }
                // tvAdSecond is assigned in initView. Ticks before then, or after the fragment is
                // detached, only lower adSecondCount.
                Activity activity = getActivity();
                if (tvAdSecond != null && activity != null) {
                    activity.runOnUiThread(runnableAdSecond);
                }
            }
        }, 0, 1, TimeUnit.SECONDS);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // shutdownNow stops further ticks, and an executor cannot be restarted, so this instance
        // never ticks again.
        scheduledExecutorService.shutdownNow();
        super.onDestroy();
    }

    /**
     * Clears clickAdItem and asks for the ticket balances and the ranking banner. Both answers
     * arrive in callback(). The task tabs reload their reward lists on "notify_refreshOrderList".
     */
    private void refresh() {
        // Cleared here as well, so a refresh lets a row be tapped again even while an earlier ad
        // request is still marked as pending.
        clickAdItem = false;
        // Needs both userInfo and appApi, which initView sets before it calls refresh().
        appApi.getUserTicketNum(userInfo.getPhone());
        appApi.getWatchAdInvestmentbTop();
        NotificationCenter.defaultCenter.postNotification("notify_refreshOrderList");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Read once and sent with every ticket claim from onItemClickListener.
        PHONE_IMEI = DeviceUtils.getIMEI(getContext());
        if (Constants.SHOW_AD) {
            flAdJfContainer = getView().findViewById(R.id.fl_ad_jf_container);
            Constants.AD_SERVICE.loadAdSdkFeed(mContext, flAdJfContainer);
        }
        // 非 ZCMJ 应用时隐藏其他应用入口
        if (Constants.APP_TYPE != AppType.ZCMJ) {
            ll_other_app_all = getView().findViewById(R.id.ll_other_app_all);
            ll_other_app_all.setVisibility(View.GONE);
        }

        textBannerView = getView().findViewById(R.id.tv_banner_investmentb_top);
        loadingUtils = new LoadingUtils(getContext());
        tvAdSecond = getView().findViewById(R.id.tv_ad_second);
        smartRefreshLayout = getView().findViewById(R.id.jifu_SmartRefreshLayout);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(this);
        // Created before the refresh() call at the end of this method. onResume and the click
        // handlers also use it.
        appApi = new AppApi(getActivity(), this);
        getView().findViewById(R.id.ll_use_container).setOnClickListener(this);
        getView().findViewById(R.id.ll_deduct_container).setOnClickListener(this);

        // Must be read before refresh(), which sends the user's phone.
        userInfo = AppContext.getInstance().getAppPref().getUserInfo();
        ticketUseNumTv = getView().findViewById(R.id.tv_ticket_use_num);
        ticketDeductNumTv = getView().findViewById(R.id.tv_ticket_deduct_num);

        tvJifuContent = getView().findViewById(R.id.tv_jifu_content);
        tvJifuContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QcdlNoticeModel qcdlNoticeModel = new QcdlNoticeModel();
                // Opens the detail screen with the text currently shown as the notice content.
                qcdlNoticeModel.setContent(tvJifuContent.getText().toString());
                NoticeDetailActivity.noticeNewInstance(getContext(), qcdlNoticeModel);
            }
        });
        btnTest = getView().findViewById(R.id.btn_test);
        btnTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constants.AD_SERVICE.loadRedAd(mContext);
            }
        });

        toApp();
        refresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_task_center;
    }

    @Override
    protected String[] getTitles() {
        return new String[]{"激励视频", "腾讯任务"};
    }

    @Override
    protected ArrayList<Fragment> fragmentClasses() {
        ArrayList<Fragment> arrayList = new ArrayList<>();

        TaskMagicIndicatorItemFragment taskMagicIndicatorItemFragment = TaskMagicIndicatorItemFragment.newInstance(TaskType.Reward_Video_Ad);
        TaskMagicIndicatorItemFragment taskMagicIndicatorUserTencentFragment = TaskMagicIndicatorItemFragment.newInstance(TaskType.Tencent_Task);

        arrayList.add(taskMagicIndicatorItemFragment);
        arrayList.add(taskMagicIndicatorUserTencentFragment);
        return arrayList;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the stored user again, so the balance query uses the current phone each time the
        // screen resumes. This local hides the field of the same name.
        QcdlMemberModel userInfo = AppContext.getInstance().getAppPref().getUserInfo();
        appApi.getUserTicketNum(userInfo.getPhone());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request or result code, so coming back from any launched screen reloads the
        // balances, the banner and the tabs.
        refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_use_container:
                Intent intent = new Intent(mContext, TicketRecordJiangLiActivity.class);
                // Passes the balance as it is shown now: the last value from the ticket query, or
                // the layout's own text before that answer arrives.
                intent.putExtra("extra_ticket_value", ticketUseNumTv.getText().toString());
                IntentHelper.startActivity(mContext, intent);
                break;
            case R.id.ll_deduct_container:
                startActivity(TicketRecordJianMianActivity.getLauncher(mContext, Constants.TICKET_DEDUCT_CODE_JIAN_MIAN,ticketDeductNumTv.getText().toString()));
                break;
            default:
                break;
        }
    }

    @Override
    public void callback(BaseRestApi baseRestApi) {
        // Answers that fail ApiHelper.filterError are dropped. The URL checks below are separate
        // ifs, so each answer is tested against all of them.
        if (ApiHelper.filterError(baseRestApi)) {
            // 奖励发放
            if (ApiHelper.filterError(baseRestApi)) {
                if (baseRestApi._url.contains(SeverUrl.USER_TICKET_ADD)) {
                    Toast.makeText(mContext, "奖励发放成功", Toast.LENGTH_LONG).show();
                }
            }
            // 奖励排行轮播
            if (baseRestApi._url.contains(SeverUrl.GET_WATCH_AD_INVESTMENTB_TOP)) {
                String data;
                try {
                    data = baseRestApi.responseData.get("data").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                List<String> tipsList = new ArrayList<>();

                Gson gson = new Gson();
                UserWatchADInvestmentBTopDTO[] userWatchADInvestmentBTopDTO = gson.fromJson(data, UserWatchADInvestmentBTopDTO[].class);
                // Each ranking entry becomes one banner line with its phone and its amount, shown
                // through intValue().
                for (UserWatchADInvestmentBTopDTO investmentB : userWatchADInvestmentBTopDTO) {
                    String message = "用户："+investmentB.getPhone()  + " 已获得 " + investmentB.getWatchAdInvestmentB().intValue() + " 奖励";

                    tipsList.add(message);
                }

                textBannerView.setDatas(tipsList);
            }
            // data is an array of tickets, and only the two known codes update a view. For
            // example, entries of 5 for the reward code, 2 for the deduct code and 9 for some
            // other code show 5 and 2 and skip the 9. A code missing from the array leaves its
            // view unchanged.
            if (baseRestApi._url.contains(SeverUrl.USER_TICKET_QUERY)) {
                LogUtil.d(TAG, "===="+baseRestApi.responseData.toString());

                // 解析data
                String data;
                try {
                    data = baseRestApi.responseData.get("data").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                Gson gson = new Gson();
                Ticket[] ticketArr = gson.fromJson(data, Ticket[].class);
                for (Ticket ticket : ticketArr) {
                    if (TextUtils.equals(ticket.getTicketCode(), Constants.TICKET_USE_CODE_JIANG_LI)) {
                        ticketUseNumTv.setText(String.valueOf(ticket.getTicketNum()));
                    } else if (TextUtils.equals(ticket.getTicketCode(), Constants.TICKET_DEDUCT_CODE_JIAN_MIAN)) {
                        ticketDeductNumTv.setText(String.valueOf(ticket.getTicketNum()));
                    }
                }
            }
            if (baseRestApi._url.contains(SeverUrl.USER_WATCH_APP_REWARD)) {
                LogUtil.d(TAG, "===" + baseRestApi.responseData.toString());
                try {
                    String responseString = baseRestApi.responseData.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            if (baseRestApi._url.contains(SeverUrl.USER_WATCH_AD_REWARD_HANDLE)) {
                LogUtil.d(TAG, "====" + baseRestApi.responseData.toString());
                // 奖励发放
                Toast.makeText(mContext, "奖励发放成功,等待领取", Toast.LENGTH_LONG).show();
            }
            // The row guard is cleared as soon as this answer arrives. Only a data value equal to
            // "success" refreshes, shows a toast and starts a full-screen video ad; any other
            // value shows the failure toast.
            if (baseRestApi._url.contains(SeverUrl.USER_TICKET_USERWATCHADREWARDHANDLEANDADDTICKET)) {
                clickAdItem = false;
                LogUtil.d(TAG, "====" + baseRestApi.responseData.toString());
                String data;
                try {
                    data = baseRestApi.responseData.get("data").toString();
                    if ("success".equals(data)) {
                        refresh();
                        Toast.makeText(mContext, "奖励发放成功", Toast.LENGTH_LONG).show();
                        Constants.AD_SERVICE.fullScreenVideoAd(mContext);

                    } else {
                        Toast.makeText(mContext, "奖励发放失败", Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
            // Ends the pull-to-refresh animation. Branches that return early skip this call.
            smartRefreshLayout.finishRefresh();
        }
    }


    // 下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refresh();
    }

    /**
     * Wires the two app icons to open other apps by package name. It uses getView(), so it is
     * called from initView once the layout exists.
     */
    private void toApp() {

        ivToShuntai = getView().findViewById(R.id.iv_to_shuntai);
        ivToShuntai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.jumpToApp(mContext, AppType.ShunTai.getPackageName());

            }
        });

        ivToZhongde = getView().findViewById(R.id.iv_to_zhongde);
        ivToZhongde.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.jumpToApp(mContext, AppType.ZhongDe.getPackageName());
            }
        });
    }

}
