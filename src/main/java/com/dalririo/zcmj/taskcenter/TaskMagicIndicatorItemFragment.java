/*
 * Shows one tab's list of watch-ad reward rows inside TaskCenterFragment. loadListData requests
 * the rewards through AppApi, parses the answer with Gson and passes the rows to RefreshFragment's
 * setListData. Each bound row carries its model as the view tag and forwards taps to the parent's
 * onItemClickListener. While the tab is registered, the "notify_refreshOrderList" notification
 * posted by the parent's refresh() reloads the list.
 */
package com.dalririo.zcmj.taskcenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.bean.AdRewardModel;
import com.dalririo.zcmj.enums.TaskType;
import com.dalririo.zcmj.http.BaseRestApi;
import com.dalririo.zcmj.http.method.AppApi;

import function.base.RefreshFragment;
import function.callback.ICallback1;
import function.notification.NotificationCenter;
import function.notification.NotificationListener;

import java.util.ArrayList;

public class TaskMagicIndicatorItemFragment extends RefreshFragment<AdRewardModel.UserWatchAdRewardVO> implements NotificationListener {
    private TaskType taskType;
    private ArrayList<AdRewardModel.UserWatchAdRewardVO> arrayList = new ArrayList<>();

    public static TaskMagicIndicatorItemFragment newInstance(TaskType taskType) {
        TaskMagicIndicatorItemFragment fragment = new TaskMagicIndicatorItemFragment();
        fragment.setTaskType(taskType);
        return fragment;
    }

    @Override
    protected void initData() {

    }

    /**
     * Static, so every tab shares the last parsed answer, and each new response replaces it.
     */
    private static AdRewardModel allAdRewardModels = new AdRewardModel();
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Added here and removed in onDestroy, so only live tabs reload on the parent's
        // notification.
        NotificationCenter.defaultCenter.addListener("notify_refreshOrderList", this);
    }

    @Override
    public void onDestroy() {
        // A destroyed tab is no longer refreshed.
        NotificationCenter.defaultCenter.removeListener("notify_refreshOrderList", this);
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void loadListData() {
        AppApi appApi = new AppApi(getActivity(), new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                // Answers that arrive after the tab is destroyed are ignored before they touch the
                // list.
                if (isDestroy) return;

                String data;
                try {
                    data = baseRestApi.responseData.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                Gson gson = new Gson();
                // The whole response body is parsed as the model, not a data field inside it. Its
                // rewards are copied into a new list that becomes the rows.
                allAdRewardModels = gson.fromJson(data, AdRewardModel.class);
                ArrayList<AdRewardModel.UserWatchAdRewardVO> arrayList = new ArrayList<>();
                for (AdRewardModel.UserWatchAdRewardVO userWatchAdRewardVO : allAdRewardModels.getRewards()) {
                    arrayList.add(userWatchAdRewardVO);
                }
                setListData(arrayList);
            }
        });
        appApi.getUserWatchReward();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new TaskMagicIndicatorViewHolder(inflateContentView(R.layout.item_ad_reward_record), mContext);
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int type, Object itemData) {
        TaskMagicIndicatorViewHolder mViewHolder = (TaskMagicIndicatorViewHolder) holder;
        AdRewardModel.UserWatchAdRewardVO rewardModel = (AdRewardModel.UserWatchAdRewardVO) itemData;
        // 和视频秀的奖励位一样：1 去查看 2 待领取 3 已领取
        int receiveState = rewardModel.getReceiveState();
        // Any state other than 2 or 3, for example 0, gets the same label as 1.
        mViewHolder.btn_ad_reword_watch.setText(receiveState == 3 ? "已领取" : receiveState == 2 ? "待领取" : "去查看");
        // The parent's onItemClick reads the row's model back from this tag.
        mViewHolder.itemView.setTag(rewardModel);
        // The tap handler casts getParentFragment() to TaskCenterFragment, so this tab has to be
        // hosted by that fragment.
        mViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TaskCenterFragment) getParentFragment()).onItemClickListener.onItemClick(v, position);
            }
        });
    }

    /**
     * Holds the row's action label, looked up once when the holder is built.
     */
    static class TaskMagicIndicatorViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private TextView btn_ad_reword_watch;

        public TaskMagicIndicatorViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            initView();

        }

        private void initView() {
            btn_ad_reword_watch = itemView.findViewById(R.id.btn_ad_reword_watch);

        }
    }

    public TaskType getTaskType() {
        return taskType;
    }

    /**
     * Set by newInstance right after construction, not through the arguments bundle.
     */
    public void setTaskType(TaskType taskType) {
        this.taskType = taskType;
    }


    @Override
    public boolean onNotification(Notification notification) {
        // Only the refresh key starts a reload through RefreshFragment's onRefresh. Returning true
        // marks the notification as handled.
        if (notification != null && notification.key.equals("notify_refreshOrderList")) {
            onRefresh(refreshLayout);
            return true;
        } else {
            return false;
        }

    }



}
