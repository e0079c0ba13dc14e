/*
 * Lists messages ten per page through the base list API, showing each title with its read state
 * and date. Tapping a message marks it read on the server, updates its row and opens its content
 * in a dialog.
 */
package com.dalririo.zcmj.mine.activity;

import com.dalririo.zcmj.TextListActivity;
import com.dalririo.zcmj.bean.MessageBean;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.method.AppApi;
import com.dalririo.zcmj.widget.dialog.MessageDialog;

/**
 * 我的消息：点开一条设为已读并显示内容，我的页面回来时未读数随之减少
 */
public class MessageActivity extends TextListActivity<MessageBean> {

    public MessageActivity() {
        super("消息", MessageBean.class);
    }

    @Override
    public void loadListData() {
        listApi().getMessage(kPage, 10);
    }

    @Override
    protected String text1(MessageBean message) {
        return message.getTitle();
    }

    @Override
    protected String text2(MessageBean message) {
        // substring(0, 10) needs createTime to be non-null and at least ten characters long.
        return (message.isRead() ? "已读  " : "未读  ") + message.getCreateTime().substring(0, 10);
    }

    @Override
    protected void onItemClick(MessageBean message, int position) {
        new AppApi(this, api -> {
            // The local read flag and the row change only after the server accepts, so a failed
            // request leaves the row unread.
            if (ApiHelper.filterError(api)) {
                message.setIsRead(1);
                _adapter.notifyItemChanged(position);
                new MessageDialog(this, message.getTitle(), message.getContent()).show();
            }
        }).readMessage(message.getId(), message.getType());
    }
}
