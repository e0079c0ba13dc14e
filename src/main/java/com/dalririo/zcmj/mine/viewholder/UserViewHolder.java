/*
 * Fills the header of the "mine" page and sends each tap on it to another screen. The constructor
 * binds the views and starts two AppApi requests: the user's ticket counts and a top list. Their
 * answers come back through callback, which writes the two ticket numbers and the banner lines.
 * updateUserInfo is called separately with a member model and sets the name, avatar, level,
 * certification label, balances and the order-count badges. Some state is shared between methods:
 * onClick reads authenticationType, which updateUserInfo sets last. onClick also reads the ticket
 * texts that callback wrote.
 */
package com.dalririo.zcmj.mine.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalririo.zcmj.AppContext;
import com.dalririo.zcmj.Constants;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.bean.QcdlMemberModel;
import com.dalririo.zcmj.bean.Ticket;
import com.dalririo.zcmj.bean.UserWatchADInvestmentBTopDTO;
import com.dalririo.zcmj.enums.AppType;
import com.dalririo.zcmj.enums.AuthenticationType;
import com.dalririo.zcmj.enums.OrderType;
import com.dalririo.zcmj.enums.UserLevelType;
import com.dalririo.zcmj.helper.IntentHelper;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.BaseRestApi;
import com.dalririo.zcmj.http.SeverUrl;
import com.dalririo.zcmj.http.method.AppApi;
import com.dalririo.zcmj.jf.TicketRecordJianMianActivity;
import com.dalririo.zcmj.jf.TicketRecordJiangLiActivity;
import com.dalririo.zcmj.mine.activity.CertificationActivity;
import com.dalririo.zcmj.mine.activity.FenHongYuEActivity;
import com.dalririo.zcmj.mine.activity.MessageActivity;
import com.dalririo.zcmj.mine.activity.QiQuanActivity;
import com.dalririo.zcmj.mine.activity.TXiangActivity;
import com.dalririo.zcmj.mine.activity.TicketsActivity;
import com.dalririo.zcmj.mine.activity.TokenActivity;
import com.dalririo.zcmj.mine.activity.TouZiYuEActivity;
import com.dalririo.zcmj.mine.aftersale.activity.AfterSaleActivity;
import com.dalririo.zcmj.mine.order.OrderActivity;
import com.dalririo.zcmj.mine.set.SetActivity;
import com.superluo.textbannerlibrary.TextBannerView;

import function.callback.ICallback1;
import function.utils.StringUtil;
import function.utils.imageloader.ImageLoader;
import function.widget.BadgeView;
import function.widget.adapter.viewholder.BaseViewHolder;
import function.widget.image.RoundedImageView;
import function.widget.shapeview.view.SuperShapeTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Acts as its own click listener for every bound row and icon, and as the ICallback1 that receives
 * AppApi responses, so the same instance holds the views both paths update.
 */
public class UserViewHolder extends BaseViewHolder implements View.OnClickListener, ICallback1<BaseRestApi> {

    /**
     * Taken from the item view's context by a cast, so the view must be inflated with an Activity
     * context. It is used for screen starts, badges and the AppApi instance.
     */
    private Activity activity;

    /**
     * Only the int haveMessage overload uses this badge. It is created once, and each positive
     * call re-targets it to the view passed in.
     */
    private BadgeView badgeView;

    // 设置按钮
    private ImageView mIvSet;
    // 消息按钮
    private ImageView mIvMessage;
    // 用户头像
    private RoundedImageView img_mine_userHead;
    // 用户昵称
    private TextView tv_mine_userName;
    // 用户认证
    private TextView tv_mine_renZheng;
    //用户身份
    private SuperShapeTextView tv_mine_userIdentity;

    // 我的全部订单
    private TextView mTxtAllOrder;
    // 待付款的订单
    private TextView mTxtWaitWay;
    // 待发货的订单
    private TextView mTxtWaitSend;
    // 已完成的订单
    private TextView mTxtFinished;
    // 售后的订单
    private TextView mTxtShouHou;
    // 待收货
    private TextView txt_wait_get;
    //平台币
    private TextView tv_txb;

    /**
     * Shows the value from userInfo.getDividendb(), formatted by StringUtil.getDoubleFor4.
     */
    private TextView tv_fhyr;

    /**
     * 优惠券
     */
    private TextView txt_coupon;
    /**
     * 投资余额
     */
    private TextView tv_tzye;
    /**
     * 期权
     */
    private TextView tv_qiQuan;
    /**
     * token
     *
     */
    private TextView tv_token;

    /**
     * 减免
     *
     */
    private TextView tv_jianmian;

    /**
     * 奖励
     *
     */
    private TextView tv_jiangli;

    //快速启动
    private LinearLayout ll_tvb;
    /**
     * Each row below is routed by its id in onClick. ll_jiaomian is bound to R.id.ll_jianmian.
     */
    private LinearLayout ll_fhyr;
    private LinearLayout ll_tzye;
    private LinearLayout ll_qiQuan;
    private LinearLayout ll_token;
    private LinearLayout ll_coupon;
    private LinearLayout ll_jiangli;
    private LinearLayout ll_jiaomian;

    /**
     * Stays null until updateUserInfo runs, so a tap on the certification label before then passes
     * null to CertificationActivity.
     */
    private AuthenticationType authenticationType;

    /**
     * Callback fills this with one text line per entry of the top-list response.
     */
    private TextBannerView textBannerView;

    /**
     * Views are bound before AppApi is created, so the widgets exist when callback later writes to
     * them. Both requests go out each time a holder is built, and the ticket query uses the phone
     * from the stored user info.
     */
    public UserViewHolder(View view) {
        super(view);

        activity = (Activity) view.getContext();
        initView(view);
        appApi = new AppApi(activity, this);
        QcdlMemberModel userInfo = AppContext.getInstance().getAppPref().getUserInfo();
        appApi.getUserTicketNum(userInfo.getPhone());
        appApi.getWatchAdInvestmentbTop();
    }

    /**
     * Created in the constructor with this holder as the callback, so every response it produces
     * is handled by callback below.
     */
    AppApi appApi;

    /**
     * Binds every widget by id and registers this holder as the click listener. onClick then tells
     * the sources apart by view id.
     */
    private void initView(View view) {
        textBannerView = view.findViewById(R.id.tv_banner_investmentb_top);
        tv_mine_renZheng = view.findViewById(R.id.tv_mine_renZheng);
        tv_mine_renZheng.setOnClickListener(this);

        // Only the certification label is hidden in non-ZCMJ builds. Its click listener is still
        // set above.
        if (Constants.APP_TYPE != AppType.ZCMJ) {
            tv_mine_renZheng.setVisibility(View.GONE);
        }

        mIvSet = view.findViewById(R.id.iv_set);
        mIvMessage = view.findViewById(R.id.iv_message);
        img_mine_userHead = view.findViewById(R.id.img_mine_userHead);
        tv_mine_userName = view.findViewById(R.id.tv_mine_userName);
        tv_mine_userIdentity = view.findViewById(R.id.tv_mine_userIdentity);
        mTxtAllOrder = view.findViewById(R.id.txt_all_order);
        mTxtWaitWay = view.findViewById(R.id.txt_wait_way);
        mTxtWaitSend = view.findViewById(R.id.txt_wait_send);
        mTxtFinished = view.findViewById(R.id.txt_finished);
        mTxtShouHou = view.findViewById(R.id.txt_shouHou);
        txt_wait_get = view.findViewById(R.id.txt_wait_get);
        tv_txb = view.findViewById(R.id.tv_txb);
        tv_fhyr = view.findViewById(R.id.tv_fhyr);
        txt_coupon = view.findViewById(R.id.txt_coupon);
        tv_tzye = view.findViewById(R.id.tv_tzye);
        tv_qiQuan  = view.findViewById(R.id.tv_qiQuan);
        tv_token  = view.findViewById(R.id.tv_token);
        tv_jianmian  = view.findViewById(R.id.tv_jianmian);
        tv_jiangli  = view.findViewById(R.id.tv_jiangli);

        // Registered separately from the other order entries, but it is handled by the same switch
        // in onClick.
        txt_wait_get.setOnClickListener(this);

        //快速启动
        ll_tvb  = view.findViewById(R.id.ll_tvb);
        ll_tvb.setOnClickListener(this);

        ll_tzye  = view.findViewById(R.id.ll_tzye);
        ll_tzye.setOnClickListener(this);

        ll_fhyr  = view.findViewById(R.id.ll_fhyr);
        ll_fhyr.setOnClickListener(this);

        ll_qiQuan = view.findViewById(R.id.ll_qiQuan);
        ll_qiQuan.setOnClickListener(this);

        ll_coupon = view.findViewById(R.id.ll_coupon);
        ll_coupon.setOnClickListener(this);

        ll_token = view.findViewById(R.id.ll_token);
        ll_token.setOnClickListener(this);

        ll_jiangli = view.findViewById(R.id.ll_jiangli);
        ll_jiangli.setOnClickListener(this);

        ll_jiaomian = view.findViewById(R.id.ll_jianmian);
        ll_jiaomian.setOnClickListener(this);

        mIvSet.setOnClickListener(this);
        mIvMessage.setOnClickListener(this);
        img_mine_userHead.setOnClickListener(this);
        mTxtAllOrder.setOnClickListener(this);
        mTxtWaitWay.setOnClickListener(this);
        mTxtWaitSend.setOnClickListener(this);
        mTxtFinished.setOnClickListener(this);
        mTxtShouHou.setOnClickListener(this);

    }

    /**
     * Can be called again with fresh data. Each call overwrites every text and badge count it
     * sets.
     */
    public void updateUserInfo(QcdlMemberModel userInfo) {

        String userName = "";
        String phone = "";
        String image = "";
        userName = userInfo.getUsername();
        // A missing phone becomes "暂无", so the name view always shows some text: the username
        // first, then the phone, then "暂无".
        phone = StringUtil.isNotEmpty(userInfo.getPhone()) ? userInfo.getPhone() : "暂无";
        if (StringUtil.isNotEmpty(userName)) {
            tv_mine_userName.setText(userName);
        } else {
            tv_mine_userName.setText(phone);
        }

        // An empty avatar URL still goes to the loader as an empty string, not null.
        image = StringUtil.isNotEmpty(userInfo.getAvatarUrl()) ? userInfo.getAvatarUrl() : "";

        ImageLoader.loadCircleImage(img_mine_userHead, image);

        String levelType = "";
        // The grade is turned into text and compared with each UserLevelType code as text. For
        // example, grade 2 becomes "2". Any grade matching none of the four codes shows the
        // mine_level_tengMi string.
        levelType = StringUtil.isNotEmpty(userInfo.getGrade() + "") ? userInfo.getGrade() + "" : "";
        if (levelType.equals(UserLevelType.会员.getCode() + "")) {
            tv_mine_userIdentity.setText(Constants.APP_TYPE.getName() + "会员");
        } else if (levelType.equals(UserLevelType.商家.getCode() + "")) {
            tv_mine_userIdentity.setText("商家");
        } else if (levelType.equals(UserLevelType.社区服务中心.getCode() + "")) {
            tv_mine_userIdentity.setText("社区服务中心");
        } else if (levelType.equals(UserLevelType.区县代理.getCode() + "")) {
            tv_mine_userIdentity.setText("区县代理");
        } else {
            tv_mine_userIdentity.setText(R.string.mine_level_tengMi);
        }

        //未读消息数量
        int unreadCount = userInfo.getUnReadMsgCount();
        //设置需要提示的地方
        haveMessage(mIvMessage, unreadCount);

        // Maps the certification code to both the label text and authenticationType. Any code
        // other than the three listed ends up as 待审核.
        int authentication = userInfo.isAuthentication();
        if (authentication == AuthenticationType.已实名.getCode()) {
            //已实名
            tv_mine_renZheng.setText(R.string.mine_notAuthentication);
            authenticationType = AuthenticationType.已实名;
        } else if (authentication == AuthenticationType.未实名.getCode()) {
            //未实名
            tv_mine_renZheng.setText(R.string.mine_isAuthentication);
            authenticationType = AuthenticationType.未实名;
        } else if (authentication == AuthenticationType.未通过.getCode()) {
            //已拒绝
            authenticationType = AuthenticationType.未通过;
            tv_mine_renZheng.setText("已拒绝");
        } else {
            //待审核
            authenticationType = AuthenticationType.待审核;
            tv_mine_renZheng.setText("等待审核");
        }

        // Each balance below is turned into a string, parsed back with Double.valueOf and
        // formatted by getDoubleFor4. A value whose text is not a number would make Double.valueOf
        // throw.
        String tenjoyStr = StringUtil.isNotEmpty(userInfo.getTenjoyb() + "") ? userInfo.getTenjoyb() + "" : "0.0";
        tv_txb.setText(StringUtil.getDoubleFor4(Double.valueOf(tenjoyStr)) + "");

        String dividendStr = StringUtil.isNotEmpty(userInfo.getDividendb() + "") ? userInfo.getDividendb() + "" : "0.0";
        tv_fhyr.setText(StringUtil.getDoubleFor4(Double.valueOf(dividendStr)) + "");

        String couponsStr = StringUtil.isNotEmpty(userInfo.getCoupons() + "") ? userInfo.getCoupons() + "" : "0.0";
        txt_coupon.setText(StringUtil.getDoubleFor4(Double.valueOf(couponsStr)) + "");

        String investmentbStr = StringUtil.isNotEmpty(userInfo.getInvestmentb() + "") ? userInfo.getInvestmentb() + "" : "0.0";
        tv_tzye.setText(StringUtil.getDoubleFor4(Double.valueOf(investmentbStr)) + "");

        //期权
        String optionsStr = StringUtil.isNotEmpty(userInfo.getOptions() + "") ? userInfo.getOptions() + "" : "0.0";
        tv_qiQuan.setText(StringUtil.getDoubleFor4(Double.valueOf(optionsStr)) + "");

        //token转换
        String ttokenStr = StringUtil.isNotEmpty(userInfo.getTtoken() + "") ? userInfo.getTtoken() + "" : "0.0";

        tv_token.setText(StringUtil.getDoubleFor4(Double.valueOf(ttokenStr)) + "");


        // Order counts use the String overload. Each target view keeps its own badge in its tag,
        // so a count of 0 hides an existing badge instead of moving a shared one.
        int payingOrderCount = userInfo.getPayingOrderCount();
        haveMessage(mTxtWaitWay, payingOrderCount + "");

        int shipingOrderCount = userInfo.getShipingOrderCount();
        haveMessage(mTxtWaitSend, shipingOrderCount + "");

        int receivingOrderCount = userInfo.getReceivingOrderCount();
        haveMessage(txt_wait_get, receivingOrderCount + "");

        int finishedOrderCount = userInfo.getFinishedOrderCount();
        haveMessage(mTxtFinished, finishedOrderCount + "");

        // A refund count whose text is empty falls back to "0", which haveMessage treats as no
        // badge.
        String refundOrderCount = StringUtil.isNotEmpty(userInfo.getRefundOrderCount() + "") ? userInfo.getRefundOrderCount() + "" : "0";
        haveMessage(mTxtShouHou, refundOrderCount + "");


    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. An id with no case below does nothing.
        switch (v.getId()) {
            //设置
            case R.id.iv_set:
                IntentHelper.startActivity(activity, SetActivity.class);
                break;
            //消息
            case R.id.iv_message:
                IntentHelper.startActivity(activity, MessageActivity.class);
                break;
            // Passes the authenticationType set by the most recent updateUserInfo call.
            case R.id.tv_mine_renZheng:
                //跳转到实名
                CertificationActivity.showCertificationActivity(activity, authenticationType);
                break;
            // Each order entry opens OrderActivity with its OrderType code as a string extra.
            // After-sale opens its own activity instead.
            case R.id.txt_all_order:
                //跳转到全部订单
                IntentHelper.startActivity(activity, OrderActivity.class, OrderType.ORDER_ALL.getCode() + "");
                break;

            case R.id.txt_wait_way:
                //跳转到待付款
                IntentHelper.startActivity(activity, OrderActivity.class, OrderType.ORDER_DFK.getCode() + "");
                break;
            case R.id.txt_wait_send:
                //跳转到待发货
                IntentHelper.startActivity(activity, OrderActivity.class, OrderType.ORDER_DFH.getCode() + "");
                break;
            case R.id.txt_wait_get:
                //跳转到待收货
                IntentHelper.startActivity(activity, OrderActivity.class, OrderType.ORDER_DSH.getCode() + "");
                break;
            case R.id.txt_finished:
                //跳转到已完成
                IntentHelper.startActivity(activity, OrderActivity.class, OrderType.ORDER_YWC.getCode() + "");
                break;
            case R.id.txt_shouHou:
                //跳转到售后
                IntentHelper.startActivity(activity, AfterSaleActivity.class);
                break;

            //快速启动

            case R.id.ll_coupon:
                //跳转到我的优惠券
                IntentHelper.startActivity(activity, TicketsActivity.class);
                break;
            case R.id.ll_fhyr:
                //跳转到分红余额页面
                IntentHelper.startActivity(activity, FenHongYuEActivity.class);
                break;
            case R.id.ll_qiQuan:
                //跳转到期权页面
                IntentHelper.startActivity(activity, QiQuanActivity.class);
                break;
            case R.id.ll_token:
                //跳转到我的token页面
                IntentHelper.startActivity(activity, TokenActivity.class);
                break;
            case R.id.ll_tvb:
                //t享币
                IntentHelper.startActivity(activity, TXiangActivity.class);
                break;
            case R.id.ll_tzye:
                //投资余额
                IntentHelper.startActivity(activity, TouZiYuEActivity.class);
                break;
            // Passes whatever text tv_jianmian shows now. That is the number from the ticket
            // response, or the layout's text if that response has not arrived.
            case R.id.ll_jianmian:
            {
                Intent intent = new Intent(activity, TicketRecordJianMianActivity.class);
                intent.putExtra("extra_ticket_value", tv_jianmian.getText().toString());
                IntentHelper.startActivity(activity, intent);
            }
            break;
            // Same as the 减免 row above, using tv_jiangli and TicketRecordJiangLiActivity.
            case R.id.ll_jiangli:
            {
                Intent intent = new Intent(activity, TicketRecordJiangLiActivity.class);
                intent.putExtra("extra_ticket_value", tv_jiangli.getText().toString());
                IntentHelper.startActivity(activity, intent);
            }
            break;
        }
    }


    /**
     * 需要提示
     *
     * @param view
     */
    public void haveMessage(View view, int number) {
        // The first positive count attaches the badge to the target view and later ones reuse it;
        // a count of zero or less hides a badge already there and creates none.
        if (number > 0) {
            // The badge is built lazily on the first positive count, so a holder with no unread
            // messages never creates one.
            if (badgeView == null) {
                badgeView = new BadgeView(activity);
            }
            // Re-targeting on every call is what lets the one shared badge follow the view passed
            // in.
            badgeView.setTargetView(view);
            //设置外边距
            badgeView.setBadgeMargin(0, 0, 0, 10);
            badgeView.setBadgeCount(number);
        } else {
            if (badgeView != null) {
                // Setting the count to 0 keeps the badge object for reuse and clears its visible
                // count.
                badgeView.setBadgeCount(0);
            }
        }
    }

    /**
     * An empty string counts as zero, and this badge is drawn with a right margin of 20, unlike
     * the int version. Each target keeps its one badge in its tag, hidden while the count is zero.
     */
    public void haveMessage(View view, String number) {
        int num = 0;
        if (StringUtil.isEmpty(number)) {
            num = 0;
        } else {
            // Integer.parseInt throws NumberFormatException on non-numeric text. Every caller in
            // this class passes an int turned into a string.
            num = Integer.parseInt(number);
        }
        // The view's tag holds its badge, so the tag of any view passed here must be empty or a
        // BadgeView, or this cast throws ClassCastException.
        BadgeView badgeView = (BadgeView) view.getTag();
        // A badge is only created for a positive count. A later count of 0 reaches the existing
        // badge through the tag and clears it.
        if (num > 0 && badgeView == null) {
            badgeView = new BadgeView(activity);
            badgeView.setTargetView(view);
            //设置外边距
            badgeView.setBadgeMargin(0, 0, 20, 10);
            view.setTag(badgeView);
        }
        if (badgeView != null) {
            badgeView.setBadgeCount(num);
        }
    }

    /**
     * ApiHelper.filterError decides whether the response is handled at all. The two URL checks are
     * independent, so each response is matched against both endpoints.
     */
    @Override
    public void callback(BaseRestApi api) {
        if (ApiHelper.filterError(api)) {
            if (api._url.contains(SeverUrl.USER_TICKET_QUERY)) {
                String data = "";
                try {
                    // If the "data" key is missing, get throws JSONException and the method
                    // returns without touching any view. The value's text is then parsed by Gson
                    // as a JSON array.
                    data = api.responseData.get("data").toString();

                } catch (
                        JSONException e) {
                    e.printStackTrace();
                    return;
                }
                Gson gson = new Gson();
                Ticket[] tickets = gson.fromJson(data, Ticket[].class);
                // Only two ticket codes are shown, one in each view. Tickets with any other code
                // are ignored, and a code that appears twice leaves the last number shown.
                for (Ticket ticket : tickets) {
                    if (TextUtils.equals(ticket.getTicketCode(), Constants.TICKET_USE_CODE_JIANG_LI)) {
                        tv_jiangli.setText(String.valueOf(ticket.getTicketNum()));
                    } else if (TextUtils.equals(ticket.getTicketCode(), Constants.TICKET_DEDUCT_CODE_JIAN_MIAN)) {
                        tv_jianmian.setText(String.valueOf(ticket.getTicketNum()));
                    }
                }
            }

            if (api._url.contains(SeverUrl.GET_WATCH_AD_INVESTMENTB_TOP)) {
                String data = "";
                try {
                    data = api.responseData.get("data").toString();

                } catch (
                        JSONException e) {
                    e.printStackTrace();
                    return;
                }
                Gson gson = new Gson();
                List<String> textNew = new ArrayList<>();
                UserWatchADInvestmentBTopDTO[] dtos = gson.fromJson(data, UserWatchADInvestmentBTopDTO[].class);
                for (UserWatchADInvestmentBTopDTO bTopDTO : dtos) {
                    // intValue drops the fraction, so an amount of 15.9 is shown as 15 in a line
                    // such as "用户：<phone> 已获得 15 余额".
                    textNew.add("用户：" + bTopDTO.getPhone() + " 已获得 " + bTopDTO.getWatchAdInvestmentB().intValue() + " 余额");
                }
                // Replaces the banner's lines with the new list, one line per returned entry.
                textBannerView.setDatas(textNew);
            }
        }
    }
}
