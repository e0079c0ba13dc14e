/*
 * Reward slots for watching ads, each with a code and a state; only the state changes locally.
 */
package com.dalririo.zcmj.bean;

import java.util.List;

/**
 * 看广告奖励
 */
public class AdRewardModel {
    private List<UserWatchAdRewardVO> rewards;

    public List<UserWatchAdRewardVO> getRewards() {
        return rewards;
    }

    /**
     * 一个看广告奖励位
     */
    public static class UserWatchAdRewardVO {
        //奖励编号
        private String watchCode;
        //1 去观看 2 待领取 3 已领取
        private int receiveState;

        public String getWatchCode() {
            return watchCode;
        }

        public int getReceiveState() {
            return receiveState;
        }

        /**
         * Nothing checks the value, so states other than 1, 2 and 3 are stored as given.
         */
        public void setReceiveState(int receiveState) {
            this.receiveState = receiveState;
        }
    }
}
