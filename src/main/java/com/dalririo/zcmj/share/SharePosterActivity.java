package com.dalririo.zcmj.share;

import com.dalririo.zcmj.PlainActivity;

public class SharePosterActivity extends PlainActivity {
    public SharePosterActivity() {
        super("分享");
    }
}
