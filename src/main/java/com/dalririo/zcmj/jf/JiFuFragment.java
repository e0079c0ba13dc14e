/*
 * Shows the user's two ticket counts, a scrolling banner of top reward earners and a list of
 * watch-a-video reward items, and grants a reward after a rewarded ad is watched. Requests go
 * through appApi, which is built with this fragment as its callback, so replies arrive in
 * callback. callback picks a branch by the reply URL, updates views or the static reward state,
 * then ends pull-to-refresh and rebuilds the shown list. The full reward model, the shown list, a
 * click lock, the clicked watch code and two second counters are static, so all instances share
 * them. A once-a-second timer started in onCreate lowers adSecondCount and drives
 * runnableAdSecond, which shows or hides the next-group countdown. initView must run before
 * refresh, onResume or callback, since those use the appApi, userInfo and views it sets up.
 */
package com.dalririo.zcmj.jf;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.dalririo.zcmj.helper.IntentHelper;
import com.dalririo.zcmj.home.activity.NoticeDetailActivity;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.BaseRestApi;
import com.dalririo.zcmj.http.SeverUrl;
import com.dalririo.zcmj.http.method.AppApi;
import com.dalririo.zcmj.utils.TimeDateUtils;
import com.dalririo.zcmj.widget.dialog.CountDownDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.superluo.textbannerlibrary.TextBannerView;

import function.base.fragment.BaseImmersionFragment;
import function.callback.ICallback1;
import function.utils.AppUtils;
import function.utils.DeviceUtils;
import function.utils.LoadingUtils;
import function.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.json.JSONException;

/**
 * Serves as its own AppApi reply handler, as the click listener for the two ticket rows and as the
 * pull-to-refresh listener.
 */
public class JiFuFragment extends BaseImmersionFragment implements ICallback1<BaseRestApi>, View.OnClickListener, OnRefreshListener {
    public static final String TAG = "JiFuFragment";
    /**
     * The reward lists are static, so they are shared by every instance of this fragment; the
     * RecyclerView and adapter are each instance's own.
     */
    private RecyclerView mRecyclerView;
    private AdRewardAdapter mAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Read once in initView; refresh uses its phone number to ask for ticket counts.
     */
    QcdlMemberModel userInfo;
    private AppApi appApi;
    private LoadingUtils loadingUtils;

    private TextView ticketUseNumTv;
    private TextView ticketDeductNumTv;

    private TextView tvAdSecond;
    /**
     * One pool thread per fragment instance, used for the per-second tick; onDestroy shuts it
     * down.
     */
    private ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(1);

    private TextView tvJifuContent;
    private Button btnTest;

    // 广告
    FrameLayout flAdJfContainer;
    private LinearLayout ll_other_app_all;
    private ImageView ivToShuntai;
    private ImageView ivToZhongde;
    private TextBannerView textBannerView;
    /**
     * The last parsed reward reply, replaced whole on each USER_WATCH_APP_REWARD reply;
     * refreshAdapter copies its rewards into showAdRewardModels.
     */
    private static AdRewardModel allAdRewardModels = new AdRewardModel();
    /**
     * Handed to the adapter in initView and only changed in place (clear, addAll, item state
     * edits), never reassigned.
     */
    public static List<AdRewardModel.UserWatchAdRewardVO> showAdRewardModels = new ArrayList<>();

    /**
     * Click lock: set when a rewarded ad starts loading, cleared when the ad reports back, on
     * refresh and on the add-ticket reply.
     */
    public static boolean clickAdItem = false;
    private String PHONE_IMEI;
    /**
     * Watch code of the item whose reward is being claimed; the ad callbacks send it with
     * addTicket, and callback uses it to mark that item received.
     */
    private static String clickAdItemWatchCode = "";

    //每个广告中间的间隔时间
    public static int adSecondCount = 0;
    /**
     * adSecondCount is the wait in seconds before another item may start an ad;
     * adSecondCountHandle sets it and the timer lowers it. adNextSecondCount is lowered by
     * runnableAdSecond, and while it is above zero item clicks and the countdown dialog are
     * ignored.
     */
    public static long adNextSecondCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // This timer starts before the view exists and ticks once a second on a pool thread,
        // until onDestroy stops it. It only lowers adSecondCount and posts runnableAdSecond to the
        // UI thread, because TextView changes must run there. The tvAdSecond check skips posting
        // until initView has found the view, and the activity check once the fragment is detached.
        scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                if (adSecondCount > 0) adSecondCount--;
                Activity activity = getActivity();
                if (tvAdSecond != null && activity != null) activity.runOnUiThread(runnableAdSecond);
            }
        }, 0, 1, TimeUnit.SECONDS);

        // The first tick has zero delay, so it may run before super.onCreate returns; it only
        // touches static counters and null-checked fields.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Stops the ticks so the pool thread no longer posts runnableAdSecond once the fragment is
        // destroyed.
        scheduledExecutorService.shutdownNow();
        super.onDestroy();
    }

    /**
     * Sends three requests and rebuilds the list at once from the rewards already stored; fresh
     * reward data appears only when callback calls refreshAdapter after the replies come in.
     */
    private void refresh() {
        // 点击Item设置回去
        clickAdItem = false;
        appApi.getUserTicketNum(userInfo.getPhone());
        appApi.getUserWatchReward();
        appApi.getWatchAdInvestmentbTop();
        //刷新adapter
        refreshAdapter();

    }

    @Override
    protected void initView() {
        // Read once here and sent with every addTicket request.
        PHONE_IMEI = DeviceUtils.getIMEI(getContext());
        if (Constants.SHOW_AD) {
            flAdJfContainer = getView().findViewById(R.id.fl_ad_jf_container);
            Constants.AD_SERVICE.loadAdSdkFeed(mContext, flAdJfContainer);
        }

        if (Constants.APP_TYPE != AppType.ZCMJ) {
            ll_other_app_all = getView().findViewById(R.id.ll_other_app_all);
            ll_other_app_all.setVisibility(View.GONE);
        }

        textBannerView = getView().findViewById(R.id.tv_banner_investmentb_top);
        //        数据加载loading
        loadingUtils = new LoadingUtils(getContext());

        tvAdSecond = getView().findViewById(R.id.tv_ad_second);

        // 下拉刷新
        smartRefreshLayout = getView().findViewById(R.id.jifu_SmartRefreshLayout);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(this);

        // Must exist before refresh at the end of this method runs.
        this.appApi = new AppApi(this.getActivity(), this);
        getView().findViewById(R.id.ll_use_container).setOnClickListener(this);
        getView().findViewById(R.id.ll_deduct_container).setOnClickListener(this);
        userInfo = AppContext.getInstance().getAppPref().getUserInfo();


        // 激励券
        ticketUseNumTv = getView().findViewById(R.id.tv_ticket_use_num);
        // 减免券
        ticketDeductNumTv = getView().findViewById(R.id.tv_ticket_deduct_num);

        // 看视频得激励
        mRecyclerView = getView().findViewById(R.id.look_video_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // 创建适配器，将数据传递给适配器

        //展示时使用的 集合
        mAdapter = new AdRewardAdapter(mContext, getContext(), showAdRewardModels);
        mAdapter.setOnItemClickListener(onItemClickListener);
        mRecyclerView.setAdapter(mAdapter);

        //       点击进入通知详情
        tvJifuContent = getView().findViewById(R.id.tv_jifu_content);
        tvJifuContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QcdlNoticeModel qcdlNoticeModel = new QcdlNoticeModel();
                // The detail screen receives a model holding only the text currently shown.
                qcdlNoticeModel.setContent(tvJifuContent.getText().toString());
                NoticeDetailActivity.noticeNewInstance(getContext(), qcdlNoticeModel);
            }
        });
        //    Test 用
        btnTest = getView().findViewById(R.id.btn_test);
        btnTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.AD_SERVICE.loadRedAd(mContext);
            }
        });

        // Shortcut images are wired first, then the first data load starts.
        toApp();
        refresh();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored user into a local so the ticket counts follow the current login; the
        // field userInfo is left unchanged.
        QcdlMemberModel userInfo = AppContext.getInstance().getAppPref().getUserInfo();
        appApi.getUserTicketNum(userInfo.getPhone());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 100 shows the countdown dialog, which returns at once unless adSecondCount
        // is above zero; the data reload happens for every result.
        if (requestCode == 100) {
            showCountDownDialog();
        }

        refresh();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_use_container) {
            Intent intent = new Intent(mContext, TicketRecordJiangLiActivity.class);
            // Passes the count as currently displayed, so it is the value from the last ticket
            // reply.
            intent.putExtra("extra_ticket_value", ticketUseNumTv.getText().toString());
            IntentHelper.startActivity(mContext, intent);
        } else if (id == R.id.ll_deduct_container) {
            //                减免券明细记录
            startActivity(TicketRecordJianMianActivity.getLauncher(mContext, Constants.TICKET_DEDUCT_CODE_JIAN_MIAN, ticketDeductNumTv.getText().toString()));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ji_fu;
    }

    @Override
    public void callback(BaseRestApi api) {
        // Replies are handled only when ApiHelper.filterError returns true; each branch matches by
        // contains on the URL, so one reply can enter more than one branch.
        if (ApiHelper.filterError(api)) {
            if (ApiHelper.filterError(api) && api._url.contains(SeverUrl.USER_TICKET_ADD)) {
                Toast.makeText(mContext, "奖励发放成功", Toast.LENGTH_LONG).show();
            }
            // Turns each entry of the data array into one banner line with the phone number and
            // the reward's intValue.
            if (api._url.contains(SeverUrl.GET_WATCH_AD_INVESTMENTB_TOP)) {
                // 滚动展示
                String dataString = null;
                try {
                    dataString = api.responseData.get("data").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure returns here, skipping finishRefresh and refreshAdapter
                    // below.
                    return;
                }
                List<String> list = new ArrayList<>();
                Gson gson = new Gson();
                UserWatchADInvestmentBTopDTO[] data = gson.fromJson(dataString, UserWatchADInvestmentBTopDTO[].class);
                for (UserWatchADInvestmentBTopDTO investmentB : data) {
                    list.add("用户：" + investmentB.getPhone() + " 已获得 " + investmentB.getWatchAdInvestmentB().intValue() + " 奖励");
                }
                textBannerView.setDatas(list);
            }

            if (api._url.contains(SeverUrl.USER_TICKET_QUERY)) {
                LogUtil.d(TAG, "====" + api.responseData.toString());
                String dataString = null;
                try {
                    dataString = api.responseData.get("data").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                Gson gson = new Gson();
                Ticket[] data = gson.fromJson(dataString, Ticket[].class);
                // Entries whose code matches neither ticket type are ignored; a type missing from
                // the reply keeps its previous text.
                for (Ticket ticket : data) {
                    if (TextUtils.equals(ticket.getTicketCode(), Constants.TICKET_USE_CODE_JIANG_LI)) {
                        ticketUseNumTv.setText(String.valueOf(ticket.getTicketNum()));
                    } else if (TextUtils.equals(ticket.getTicketCode(), Constants.TICKET_DEDUCT_CODE_JIAN_MIAN)) {
                        ticketDeductNumTv.setText(String.valueOf(ticket.getTicketNum()));
                    }
                }
            }
            if (api._url.contains(SeverUrl.USER_WATCH_APP_REWARD)) {
                LogUtil.d(TAG, "===" + api.responseData.toString());
                String responseString = null;
                try {
                    responseString = api.responseData.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                Gson gson = new Gson();
                // The whole response object, not its data field, is parsed as AdRewardModel;
                // refreshAdapter at the end copies its rewards into the shown list.
                allAdRewardModels = gson.fromJson(responseString, AdRewardModel.class);
            }

            if (api._url.contains(SeverUrl.USER_WATCH_AD_REWARD_HANDLE)) {
                LogUtil.d(TAG, "====" + api.responseData.toString());
                Toast.makeText(mContext, "奖励发放成功,等待领取", Toast.LENGTH_LONG).show();
            }

            // Reply to addTicket: the data value "success" means the reward was granted, anything
            // else shows a failure toast.
            if (api._url.contains(SeverUrl.USER_TICKET_USERWATCHADREWARDHANDLEANDADDTICKET)) {
                //  设置Item点击可用
                clickAdItem = false;
                LogUtil.d(TAG, "====" + api.responseData.toString());
                try {
                    String resultbooleanKey = api.responseData.get("data").toString();
                    boolean resultBoolean = "success".equals(resultbooleanKey);
                    if (!resultBoolean) {
                        Toast.makeText(mContext, "奖励发放失败", Toast.LENGTH_LONG).show();
                        return;
                    } else {

                        // 激励发放成功，激励状态改为已领取 重置集合
                        for (AdRewardModel.UserWatchAdRewardVO item : showAdRewardModels) {
                            if (clickAdItemWatchCode.equals(item.getWatchCode())) {
                                item.setReceiveState(3);
                                break;
                            }
                        }
                        // 激励发放成功
                        refresh();
                        mAdapter.notifyDataSetChanged();
                        Toast.makeText(mContext, "奖励发放成功", Toast.LENGTH_LONG).show();
                        // A full-screen ad follows each successful grant.
                        Constants.AD_SERVICE.fullScreenVideoAd(mContext);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                // Runs only on the success path; the failure and parse-error paths return before
                // it.
                adSecondCountHandle();
            }
            // 上次刷新完成，刷新loading关闭
            smartRefreshLayout.finishRefresh();
            refreshAdapter();

        }
    }

    /**
     * On a null model or empty rewards the list stays empty and the adapter is still notified, so
     * old rows disappear.
     */
    private void refreshAdapter() {
        // 刷新前清除集合
        showAdRewardModels.clear();
        if (allAdRewardModels == null || allAdRewardModels.getRewards() == null || allAdRewardModels.getRewards().isEmpty()) {
            mAdapter.notifyDataSetChanged();
            return;
        }
        //  将数据清除后加入新集合
        showAdRewardModels.addAll(allAdRewardModels.getRewards());
        mAdapter.notifyDataSetChanged();
    }

    //    计算广告展示
    private void adSecondCountHandle() {
        long receiveStateFinishCount = 0;
        long receiveStateNoFinishCount = 0;
        for (AdRewardModel.UserWatchAdRewardVO model : showAdRewardModels) {
            if (model.getReceiveState() == 3) {
                receiveStateFinishCount++;
            } else if (model.getReceiveState() == 1) {
                receiveStateNoFinishCount++;
            }
        }
        //     没有待看的广告就是0s
        if (receiveStateNoFinishCount == 0) {
            adSecondCount = 0;
            return;
        }

        if (receiveStateFinishCount == 1) {
            adSecondCount = 1;
        }
        if (receiveStateFinishCount == 2) {
            adSecondCount = 1;
        }
        if (receiveStateFinishCount == 3) {
            adSecondCount = 1;
        }
        adSecondCount = 30;
    }

    /**
     * Item单击事件
     */
    AdRewardAdapter.OnItemClickListener onItemClickListener = new AdRewardAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // 判断是否广告时间是否有结束
            if (adNextSecondCount > 0) return;
            AdRewardModel.UserWatchAdRewardVO item = showAdRewardModels.get(position);

            // State 1 means the video is not yet watched, state 2 means watched and waiting to be
            // claimed.
            int receiveState = item.getReceiveState();
            // 看视频得激励
            if (receiveState == 1) {
                // 防止重复点击
                if (clickAdItem) return;
                // 点击Item
                clickAdItemWatchCode = item.getWatchCode();
                // 判断广告是否展示
                if (adSecondCount > 0) {
                    showCountDownDialog();
                    return;
                }
                // 点击后 设置锁，防止重复点击
                clickAdItem = true;
                //  展示loading
                loadingUtils.show();
                // 激励广告
                Constants.AD_SERVICE.loadAdSdkReward(mContext, new Consumer<String>() {
                    @Override
                    public void accept(String t) {
                        clickAdItem = false;
                        loadingUtils.dismiss();
                        // 发送激励
                        appApi.addTicket(clickAdItemWatchCode, PHONE_IMEI);
                    }
                }, "看视频得奖励");

            }
            // 领取奖励
            if (receiveState == 2) {
                // The item is marked received locally right after the request is sent, without
                // waiting for the reply.
                appApi.addTicket(item.getWatchCode(), PHONE_IMEI);
                item.setReceiveState(3);
            }
            // Runs for every click that gets past the checks above, whatever the state.
            mAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Shows a dialog that cannot be dismissed and counts down adSecondCount seconds, then starts
     * the rewarded ad for the first unwatched item in list order. Unlike the item click, it sets
     * no click lock. Example: with adSecondCount 30 the dialog runs 30 seconds, then the ad for
     * the first state-1 item loads.
     */
    private void showCountDownDialog() {
        if (adNextSecondCount > 0) return;
        if (adSecondCount <= 0) return;
        CountDownDialog dialog = new CountDownDialog(mContext, adSecondCount);
        // 防止点击消失 倒计时
        dialog.setCancelable(false);
        // 回调计时器
        dialog.setCountDownListener(new CountDownDialog.CountDownListener() {
            @Override
            public void onCountDownFinish() {
                // 开启激励广告
                for (AdRewardModel.UserWatchAdRewardVO item : showAdRewardModels) {
                    if (item.getReceiveState() == 1) {
                        // 开始看广告
                        clickAdItemWatchCode = item.getWatchCode();
                        Constants.AD_SERVICE.loadAdSdkReward(mContext, new Consumer<String>() {
                            @Override
                            public void accept(String t) {
                                appApi.addTicket(clickAdItemWatchCode, PHONE_IMEI);
                            }
                        }, "看视频得奖励");
                        break;
                    }
                }
                // The dialog closes even when no unwatched item was found.
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads through refresh; callback ends the spinner when a reply comes
        // in.
        refresh();
    }

    /**
     * 下一组广告倒计时显示
     */
    Runnable runnableAdSecond = new Runnable() {
        @Override
        public void run() {
            if (adNextSecondCount > 0) {
                adNextSecondCount--;
                String secondToTime = TimeDateUtils.secondToTime(adNextSecondCount);
                tvAdSecond.setVisibility(View.VISIBLE);
                tvAdSecond.setText("下一组广告分配中：" + secondToTime);
            } else {
                tvAdSecond.setVisibility(View.GONE);
                tvAdSecond.setText("");
            }
        }
    };

    /**
     * Each image opens a sibling app using the package name from its AppType.
     */
    private void toApp() {
        ivToShuntai = getView().findViewById(R.id.iv_to_shuntai);
        ivToShuntai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.jumpToApp(mContext, AppType.ShunTai.getPackageName());
            }
        });

        ivToZhongde = getView().findViewById(R.id.iv_to_zhongde);
        ivToZhongde.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.jumpToApp(mContext, AppType.ZhongDe.getPackageName());
            }
        });
    }

}
