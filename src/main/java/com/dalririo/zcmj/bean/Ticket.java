/*
 * One ticket balance or change record. createTime, remark and afterAmount are public fields that
 * TicketRecordAdapter reads directly, while the other fields go through getters.
 */
package com.dalririo.zcmj.bean;

/**
 * 券余额或券记录
 */
public class Ticket {
    //券类型 10001 激励券 10002 减免券
    private String ticketCode;
    //数量
    private int ticketNum;
    //时间 ISO-8601
    public String createTime;
    //说明
    public String remark;
    //变动状态
    private String dataStatus;
    //变动后剩余
    public int afterAmount;

    public String getTicketCode() {
        return ticketCode;
    }

    public int getTicketNum() {
        return ticketNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDataStatus() {
        return dataStatus;
    }
}
