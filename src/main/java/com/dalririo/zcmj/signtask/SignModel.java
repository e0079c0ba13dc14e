/*
 * Holds one day of the sign-in strip: its day number and whether it is signed; SignRewardAdapter
 * unboxes sign, so sign must not be null.
 */
package com.dalririo.zcmj.signtask;

import java.io.Serializable;

public class SignModel implements Serializable {
    private Integer dayNum;    //签到天数 1-28
    private Boolean sign;    //签到状态  true已签到  false 未签到

    public Integer getDayNum() {
        return dayNum;
    }

    public void setDayNum(Integer dayNum) {
        this.dayNum = dayNum;
    }

    public Boolean getSign() {
        return sign;
    }

    public void setSign(Boolean sign) {
        this.sign = sign;
    }
}
