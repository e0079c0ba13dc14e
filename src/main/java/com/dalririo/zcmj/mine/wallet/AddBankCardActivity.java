package com.dalririo.zcmj.mine.wallet;

import com.dalririo.zcmj.PlainActivity;

public class AddBankCardActivity extends PlainActivity {
    public AddBankCardActivity() {
        super("添加银行卡");
    }
}
