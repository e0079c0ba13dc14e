package com.dalririo.zcmj.mine.set;

import com.dalririo.zcmj.PlainActivity;

public class PersonalInfoActivity extends PlainActivity {
    public PersonalInfoActivity() {
        super("个人信息");
    }
}
