/*
 * Share screen. initView builds an invite link from the registration page address and the
 * logged-in user's phone and draws it as a QR code. It also wires three buttons that share the
 * same link to WeChat, WeChat Moments or QQ through one ShareLikeEngine. The activity is the
 * engine's result listener, so each share ends in a toast for success, cancel or failure.
 */
package com.dalririo.zcmj.share;

import android.widget.ImageView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dalririo.zcmj.AppContext;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.bean.QcdlMemberModel;
import com.dalririo.zcmj.http.SeverUrl;
import com.king.zxing.util.CodeUtils;

import function.base.BaseActivity;
import function.utils.StringUtil;
import function.utils.ToastUtils;
import function.utils.navigationbar.NavigationBar;

/**
 * 分享海报：用户的注册链接（注册页地址加手机号）的二维码，下面是分享到微信、朋友圈、QQ 的入口，
 * 经 ShareLikeEngine 分享这个链接，结果用提示告诉用户。
 */
public class SharePosterActivity extends BaseActivity implements ShareLikeEngine.ShareResultListenner {
    private ShareLikeEngine shareLikeEngine;
    private String url;
    private String text;

    @Override
    protected int getLayoutId() {
        return R.layout.qrcode_dialog;
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("分享").builder();
    }

    @Override
    protected void initView() {
        QcdlMemberModel userInfo = AppContext.getInstance().getAppPref().getUserInfo();
        // The phone is appended as it is, with no separator. The same string feeds the QR code and
        // every share.
        url = SeverUrl.TXH5_REGISTER + userInfo.getPhone();
        // Without a user name, the text starts directly with the fixed message.
        text = (StringUtil.isNotEmpty(userInfo.getUsername()) ? userInfo.getUsername() : "") + "给你分享了一个链接，点击查看详情";
        ((ImageView) findViewById(R.id.img_qrCode)).setImageBitmap(CodeUtils.createQRCode(url, 600, null));
        // One engine serves all three buttons; its result listener is set once, here.
        shareLikeEngine = new ShareLikeEngine(this);
        shareLikeEngine.setShareResultlistenner(this);
        findViewById(R.id.tv_share_wechat).setOnClickListener(v -> share(Wechat.NAME));
        findViewById(R.id.tv_share_wechatFriends).setOnClickListener(v -> share(WechatMoments.NAME));
        findViewById(R.id.tv_share_qq).setOnClickListener(v -> share(QQ.NAME));
    }

    @Override
    protected void initData() {
    }

    private void share(String platform) {
        // An empty image URL means no thumbnail is set. The title is fixed, and the text is the
        // one built in initView.
        shareLikeEngine.shareUrl(platform, "", url, "您的好友", text);
    }

    @Override
    public void shareSuccess() {
        ToastUtils.show("分享成功");
    }

    @Override
    public void shareCancle() {
        ToastUtils.show("已取消分享");
    }

    @Override
    public void shareFailure() {
        ToastUtils.show("分享失败");
    }
}
