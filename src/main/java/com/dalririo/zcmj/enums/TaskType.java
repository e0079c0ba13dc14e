package com.dalririo.zcmj.enums;

/**
 * 任务类型
 */
public enum TaskType {
    //激励视频广告
    Reward_Video_Ad,
    //腾讯任务
    Tencent_Task
}
