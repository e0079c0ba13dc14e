package com.dalririo.zcmj.mine.activity;

import com.dalririo.zcmj.PlainActivity;

public class MessageActivity extends PlainActivity {
    public MessageActivity() {
        super("消息");
    }
}
