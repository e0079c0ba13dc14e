/*
 * Runs the daily sign-in screen. initData asks the server for the sign-in record, and callback,
 * the single receiver for AppApi responses, branches on the request URL. The info response sets
 * the button states, rebuilds the 28-day strip through initSign and fills the reward goods panel,
 * while a successful sign-in marks one more day and requests the info again. signDay, goodsId and
 * shipping_fee carry server values between responses and the receive click.
 */
package com.dalririo.zcmj.signtask;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalririo.zcmj.R;
import com.dalririo.zcmj.goods.GoodsReceiveActivity;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.BaseRestApi;
import com.dalririo.zcmj.http.RestApiCode;
import com.dalririo.zcmj.http.SeverUrl;
import com.dalririo.zcmj.http.method.AppApi;
import com.dalririo.zcmj.widget.dialog.MessageDialog;

import function.base.BaseActivity;
import function.callback.ICallback1;
import function.utils.CheckDoubleClick;
import function.utils.LoadingUtils;
import function.utils.StringUtil;
import function.utils.imageloader.ImageLoader;
import function.utils.statusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignTaskActivity extends BaseActivity implements ICallback1<BaseRestApi> {

    @BindView(R.id.btn_sign)
    Button btnSign;
    @BindView(R.id.btn_sign_receive)
    Button btnSignReceive;
    @BindView(R.id.iv_sign_prod_img)
    ImageView iv_sign_prod_img;
    @BindView(R.id.tv_sign_prod_name)
    TextView tv_sign_prod_name;
    @BindView(R.id.tv_sign_prod_price)
    TextView tv_sign_prod_price;
    @BindView(R.id.tv_sign_prod_org_price)
    TextView tv_sign_prod_org_price;
    @BindView(R.id.tv_sign_count)
    TextView tv_sign_count;
    @BindView(R.id.rv_sign_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_sign_prod_all)
    LinearLayout ll_sign_prod_all;
    @BindView(R.id.btn_test)
    Button btn_test;

    private AppApi appApi;
    private SignRewardAdapter mAdapter;
    private List<SignModel> signModels = new ArrayList<>();
    /**
     * Reward count for each milestone day, shared by reference with SignRewardAdapter; day 1 has
     * no entry, so its circle shows no reward.
     */
    private Map<Integer,Integer> guangualeMap = new HashMap<Integer,Integer>(){
        {
            put(3,1);
            put(7,1);
            put(14,2);
            put(21,2);
            put(28,3);
        }
    };
    /**
     * Number of consecutive signed days, last set from the info response's consecutiveDays.
     */
    private int signDay = 0;

    /**
     * Length of the strip; initSign builds exactly this many rows and ignores any count above it.
     */
    private final int maxSignDay = 28;

    LoadingUtils loadingUtils;

    @Override
    protected void onCreate( Bundle bundle) {
        super.onCreate(bundle);
        loadingUtils = new LoadingUtils(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_task;
    }

    @Override
    protected void setTitleBar() {

        StatusBarUtil.setImmersiveStatusBar(this,true);
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    protected void initView() {
        // The goods panel stays hidden until an info response carries a goods object.
        ll_sign_prod_all.setVisibility(View.GONE);
        // This activity is passed as the callback, so every response lands in callback.
        appApi = new AppApi(this,this);

        // Adds strike-through to the original price while keeping the view's existing paint flags.
        tv_sign_prod_org_price.setPaintFlags(tv_sign_prod_org_price.getPaintFlags()
                | Paint.STRIKE_THRU_TEXT_FLAG);

        initSignRecyclerView();


        btn_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_test.setEnabled(!btn_test.isEnabled());
            }
        });
    }

    private void initSignRecyclerView() {
        // Reversed horizontal layout: initSign adds days from 28 down, so position 0 is day 28,
        // and reversing puts day 28 at the right end and day 1 at the left in a left-to-right
        // layout.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        // The adapter keeps signModels itself, so initSign edits that list in place instead of
        // handing over a new one.
        mAdapter = new SignRewardAdapter(this, this,
                signModels,guangualeMap);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        appApi.getUserDailySignInInfo();
        btnSign.setOnClickListener(btnSignChange);
        btnSignReceive.setOnClickListener(btnSignReceiveClick);
    }

    View.OnClickListener btnSignChange =  new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Fast repeated taps are dropped before a second sign-in request is sent.
            if (CheckDoubleClick.isFastDoubleClick()) {
                return;
            }
            appApi.userDailySignIn();
        }
    };

    View.OnClickListener btnSignReceiveClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (CheckDoubleClick.isFastDoubleClick()) {
                return;
            }
            // goodsId stays empty until an info response with goods arrives, so the receive screen
            // opens only once a goods item is known; shipping_fee is passed along with it.
            if ("".equals(goodsId)){
                return;
            }
            GoodsReceiveActivity.showGoodsDetailActivity(mContext, goodsId, shipping_fee);
        }
    };


    /**
     * Rebuilds all 28 rows, marking days 1..signDaily as signed. Example: signDaily 5 checks days
     * 1–5 and leaves 6–28 unchecked, and 28 checks them all. Above 28 it returns early, so the
     * previous strip and count text stay.
     */
    private void initSign(int signDaily){
        //签到信息
        if (signDaily>maxSignDay){
            return;
        }
        // Clearing and notifying first empties the strip; the refill below then notifies again so
        // all 28 rows rebind.
        signModels.clear();
        mAdapter.notifyDataSetChanged();

        // Builds the days from 28 down to 1, so list index 0 is day 28.
        for (int i = maxSignDay; i >= 1; i--) {
            SignModel signModel = new SignModel();
            boolean isSign  = (i<=signDaily);
            if (isSign){
                signModel.setSign(true);
            }else {
                signModel.setSign(false);
            }
            signModel.setDayNum(i);
            signModels.add(signModel);
        }
        tv_sign_count.setText(signDaily+"");

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void callback(BaseRestApi baseRestApi) {

        // Responses are routed by URL substring, and each branch parses its JSON and stops at the
        // first JSONException, leaving its later steps undone.
        if(ApiHelper.filterError(baseRestApi)){
            if (baseRestApi._url.contains(SeverUrl.USER_DAILYSIGNIN)){
                try {
                    if (RestApiCode.RestApi_OK.getCode() == baseRestApi.responseData.getInt("code")){
                        // signDay is bumped locally so the strip updates at once, e.g. 4 becomes
                        // 5; the info request sent next replaces it with the server's
                        // consecutiveDays.
                        initSign(++signDay);
                        btnSign.setEnabled(false);
                        appApi.getUserDailySignInInfo();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (baseRestApi._url.contains(SeverUrl.USER_DAILYSIGNININFO)){
                //显示签到信息
                try {
                    Boolean isTodaySigned = (Boolean) baseRestApi.responseData.get("isTodaySigned");
                    btnSign.setEnabled(!isTodaySigned);
                    // If signed today, the receive button is enabled as 待领取; if also bought today,
                    // it is then overridden to a disabled 已领取; if not signed, the receive button
                    // is left as it was.
                    if (isTodaySigned){
                        btnSignReceive.setEnabled(true);
                        btnSignReceive.setText("待领取");
                    }

                    //true已领取
                    Boolean isTodayBuyGoods = (Boolean) baseRestApi.responseData.get("isTodayBuyGoods");
                    if (isTodayBuyGoods){
                        btnSignReceive.setEnabled(false);
                        btnSignReceive.setText("已领取");
                    }
                    // A count above 28 leaves the previous strip unchanged, because initSign
                    // returns early.
                    signDay = (Integer) baseRestApi.responseData.get("consecutiveDays");
                    initSign(signDay);
                    //获取签到商品信息
                    shipping_fee = baseRestApi.responseData.getString("transPrice");
                    // The goods panel stays hidden until this object is present; a missing or null
                    // goods leaves it hidden.
                    JSONObject goods = baseRestApi.responseData.optJSONObject("goods");

                    if(goods != null) {
                        ll_sign_prod_all.setVisibility(View.VISIBLE);
                        goodsId = goods.getString("id");
                        tv_sign_prod_name.setText(goods.getString("goodsName"));

                        String imgUrl = "";
                        if (StringUtil.isNotEmpty(goods.getString("mainImg"))) {
                            imgUrl = goods.getString("mainImg");
                        }

                        // Same first-of-comma-list rule as the goods lists, e.g. "a.jpg,b.jpg"
                        // loads a.jpg.
                        if (imgUrl.contains(",")) {
                            String[] urls = imgUrl.split(",");
                            ImageLoader.loadRoundImage(iv_sign_prod_img,urls[0],5);
                        }else {
                            ImageLoader.loadRoundImage(iv_sign_prod_img,imgUrl,5);
                        }
                        tv_sign_prod_price.setText("￥:"+goods.getString("price"));
                        tv_sign_prod_org_price.setText("￥:"+goods.getString("preprice"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }
    }

    /**
     * Builds a MessageDialog, marks it not cancelable and shows it.
     */
    private void showCountDownDialog(String title, String content) {
        MessageDialog dialog = new MessageDialog(this, title, content);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Both start empty and are set only by the info response; the receive click checks goodsId
     * against empty.
     */
    private String goodsId="";
    private String shipping_fee="";
}
