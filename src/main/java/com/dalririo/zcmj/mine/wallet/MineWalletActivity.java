/*
 * A screen whose layout and behaviour come from PlainActivity; this subclass only supplies the
 * title 我的钱包.
 */
package com.dalririo.zcmj.mine.wallet;

import com.dalririo.zcmj.PlainActivity;

public class MineWalletActivity extends PlainActivity {
    public MineWalletActivity() {
        super("我的钱包");
    }
}
