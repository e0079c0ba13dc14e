/*
 * Drives a scratch-card screen against the server through AppApi, with this activity as the single
 * callback for every response. On start it asks how many cards remain, and if any do, it requests
 * a prize; that response resets the scratch layer and stores the prize's lotteryCode and
 * ticketNum. Scratching past the threshold clears the layer and redeems that lotteryCode, and the
 * redeem response lowers the local card count. The scratch button requests another prize only
 * while lotteryNum is above zero. callback routes each response by which server path its URL
 * contains.
 */
package com.dalririo.zcmj.guaguale;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.core.util.StrUtil;

import com.dalririo.zcmj.R;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.BaseRestApi;
import com.dalririo.zcmj.http.SeverUrl;
import com.dalririo.zcmj.http.method.AppApi;
import com.dalririo.zcmj.signtask.SignTaskActivity;

import function.base.BaseActivity;
import function.callback.ICallback1;
import function.utils.CheckDoubleClick;
import function.utils.LoadingUtils;
import function.utils.ToastUtils;
import function.utils.navigationbar.NavigationBar;

import java.math.BigDecimal;

import org.json.JSONException;

public class GuaGuaLeActivity extends BaseActivity implements ICallback1<BaseRestApi> {
    private AppApi appApi;
    /**
     * This starts at 0, so the scratch button refuses to act until the server's count has arrived.
     */
    private int lotteryNum = 0;//抽奖次数
    private int ticketNum = 1;//刮出券数
    /**
     * This is set from each prize response and sent back when the card is scratched. It becomes
     * null after a failed prize read.
     */
    private String  lotteryCode;//刮奖唯一订单号
    private ScratchView scratchView;
    @BindView(R.id.tv_lottery_num)
    TextView tv_lottery_num;
    @BindView(R.id.tv_scraping_value)
    TextView tv_scraping_value;
    @BindView(R.id.btn_goto_sign)
    Button btn_goto_sign;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guaguale;
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("我的刮刮乐").builder();
    }
    LoadingUtils loadingUtils;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingUtils = new LoadingUtils(this);
    }
    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }
    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        appApi = new AppApi(this, this);
        scratchView = findViewById(R.id.scratch_view);
        //设置刮刮层
        scratchView.setWaterMark(R.mipmap.guaguaka_mini_scraping_bg);
        scratchView.setOnPercentChangeListener(new ScratchView.OnPercentChangeListener() {
            @Override
            public void onChange(float percent) {
                // Once the reported scratched value exceeds 3, the overlay is removed and the
                // prize is redeemed. Without a lotteryCode, no redeem request is sent.
                if(percent>3){
                    scratchView.clear();
                    System.out.println("加分");
                    if(StrUtil.isEmpty(lotteryCode)){return;}
                    appApi.userExchangeScratchPrice(lotteryCode);
                }
            }
        });
        // The count request starts the chain, and its response may in turn request the first
        // prize.
        appApi.userLotteryNum();
    }

    @OnClick({R.id.btn_goto_sign, R.id.btn_scraping_card})
    public void onViewClicked(View view) {
        // Taps that CheckDoubleClick reports as too fast are dropped before any request is made.
        if(CheckDoubleClick.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.btn_goto_sign:
                startActivity(new Intent(this, SignTaskActivity.class));
                break;
            case R.id.btn_scraping_card:
                if(lotteryNum<=0){
                    ToastUtils.show("没用可用的刮刮卡");
                    return;
                }
                appApi.userLotteryScratchPrize();
                break;
            default:
                break;
        }
    }
    @Override
    public void callback(BaseRestApi api) {
        if (ApiHelper.filterError(api)) {
            //剩余刮刮卡数量
            if(api._url.contains(SeverUrl.USER_LOTTERYNUM)) {
                try {
                    // BigDecimal.intValue drops any fraction, so a data value of "2.0" gives 2. A
                    // missing key sets the count to 0.
                    lotteryNum = new BigDecimal(api.responseData.getString("data")).intValue();
                    tv_lottery_num.setText("还有" + lotteryNum + "张");
                    if (lotteryNum > 0) {
                        appApi.userLotteryScratchPrize();
                    }
                } catch (JSONException e) {
                    lotteryNum =0;
                    e.printStackTrace();
                }
            }
            if(api._url.contains(SeverUrl.USER_LOTTERYSCRATCHPRIZE)) {
                try {
                    scratchView.reset();
                    // Any failure reading the prize clears lotteryCode, so the scratch listener
                    // will not redeem a half-read prize. ticketNum keeps its earlier value if its
                    // own read fails.
                    lotteryCode  =  api.responseData.getString("lotteryCode") ;
                    ticketNum  =  api.responseData.getInt("ticketNum");
                    tv_scraping_value.setText("获得"+ticketNum+"奖励");
                }catch (Exception  e){
                    lotteryCode = null;
                    e.printStackTrace();
                }
            }

            if(api._url.contains(SeverUrl.USER_EXCHANGESCRATCHPRICE)) {
                try {
                    // The decrement is local only and stops at zero, and the server count is not
                    // read again after redeeming.
                    if(lotteryNum>0) {
                        lotteryNum--;
                    }
                    tv_lottery_num.setText("还有" + lotteryNum + "张");

                }catch (Exception  e){
                    e.printStackTrace();
                }
            }

            if(api._url.contains(SeverUrl.USER_LOTTERYRECORDPAGE)) {
                try {

                }catch (Exception  e){
                    e.printStackTrace();
                }
            }

        }
    }

}
