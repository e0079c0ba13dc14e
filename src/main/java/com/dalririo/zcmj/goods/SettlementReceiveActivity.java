/*
 * Shows a one-item order confirmation, lets the user pick a delivery address and submits the order
 * for payment. gotoSettlement packs the goods, count, specification, sku id and shipping fee as
 * extras, and initData reads them back. initData also requests the address list, whose reply
 * reaches callback and is shown through initAddress and setAddress. A different address chosen in
 * AddressManagerActivity returns through onActivityResult to setAddress. addressId stays 0 until
 * setAddress runs, and commit is refused while it is 0; the pay reply opens PublicPayActivity.
 */
package com.dalririo.zcmj.goods;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalririo.zcmj.AppContext;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.bean.PayInfo;
import com.dalririo.zcmj.bean.QcdlAddressModel;
import com.dalririo.zcmj.bean.goods.GoodsDetailBean;
import com.dalririo.zcmj.goods.adapter.SettlementReceiveAdapter;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.BaseRestApi;
import com.dalririo.zcmj.http.SeverUrl;
import com.dalririo.zcmj.http.method.AppApi;
import com.dalririo.zcmj.mine.address.AddressManagerActivity;

import function.base.BaseActivity;
import function.callback.ICallback1;
import function.utils.JSONUtils;
import function.utils.StringUtil;
import function.utils.ToastUtils;
import function.utils.navigationbar.NavigationBar;
import function.widget.decortion.DividerItemDecoration;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;

public class SettlementReceiveActivity extends BaseActivity implements ICallback1 {
    private GoodsDetailBean goodsDetailBean;
    private int buyCount;

    private double userConpoun = AppContext.getInstance().getAppPref().getUserInfo().getCoupons();
    private AppApi appApi = null;
    /**
     * 0 means no address chosen yet; only setAddress changes it.
     */
    private int addressId = 0;

    @BindView(R.id.tv_settlement_userName)
    TextView tvSettlementUserName;
    @BindView(R.id.tv_settlement_userPhone)
    TextView tvSettlementUserPhone;
    @BindView(R.id.tv_settlement_address)
    TextView tvSettlementAddress;
    @BindView(R.id.tv_add_address)
    TextView tvAddAddress;
    @BindView(R.id.recycle_settlement)
    RecyclerView recycleSettlement;
    @BindView(R.id.tv_orderNum)
    TextView tvOrderNum;
    @BindView(R.id.tv_orderPrice)
    TextView tvOrderPrice;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    private SettlementReceiveAdapter settlementAdapter = null;
    private ArrayList<GoodsDetailBean> arrayList = new ArrayList<>();
    private QcdlAddressModel address;

    /**
     * Kept as text because tvOrderPrice shows it as-is and commit parses it into a BigDecimal, so
     * it must be a decimal string such as "8.00".
     */
    String shippingFee = "0";

    /**
     * The extra keys must match the ones initData reads, and goodsDetailBean travels as a
     * Serializable.
     */
    public static void gotoSettlement(Context context, GoodsDetailBean goodsDetailBean, int buyCount, String selectedName, String skuid, String shippingFee) {
        Intent intent = new Intent(context, SettlementReceiveActivity.class);
        intent.putExtra("goodsDetailBean", goodsDetailBean);
        intent.putExtra("number", buyCount);
        intent.putExtra("specification", selectedName);
        intent.putExtra("skuid", skuid);
        intent.putExtra("shippingFee", shippingFee);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settlement_receive;
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(SettlementReceiveActivity.this).setTitle("确认订单").builder();
    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recycleSettlement.setLayoutManager(linearLayoutManager);
        // The adapter is built on arrayList, the list that initData fills; the empty layout shows
        // while that list has no item.
        settlementAdapter = new SettlementReceiveAdapter(R.layout.item_settlement_receive, arrayList, mContext);
        recycleSettlement.setAdapter(settlementAdapter);
        settlementAdapter.setEmptyView(this.inflateContentView(R.layout.empty_layout));
        recycleSettlement.addItemDecoration(new DividerItemDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL, R.drawable.shape_divider));
    }

    private String buySpecification = "";
    private String skuid = "";

    @Override
    protected void initData() {
        // This activity is the callback for every request made through appApi, so both the address
        // list reply and the pay reply arrive in callback.
        appApi = new AppApi(this, this);
        appApi.getAddressList(1, 10);
        shippingFee = getIntent().getStringExtra("shippingFee");
        goodsDetailBean = (GoodsDetailBean) getIntent().getSerializableExtra("goodsDetailBean");
        // Without the goods extra the list stays empty and buyCount stays 0, so the footer reads
        // "共0件".
        if (goodsDetailBean != null) {
            buyCount = getIntent().getIntExtra("number", 0);
            goodsDetailBean.setBuyCount(buyCount);
            buySpecification=  getIntent().getStringExtra("specification");
            skuid=getIntent().getStringExtra("skuid");
            goodsDetailBean.setBuySpecification(buySpecification);

            arrayList.add(goodsDetailBean);
            settlementAdapter.setNewData(arrayList);
            settlementAdapter.notifyDataSetChanged();
        }
        tvOrderPrice.setText(shippingFee);
        tvOrderNum.setText("共" + buyCount + "件");
    }

    @OnClick({R.id.tv_add_address, R.id.ll_address, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_address:
            // Both the empty-address prompt and the filled address row open the address manager,
            // whose answer returns through onActivityResult.
            case R.id.ll_address:
                //地址管理
                Intent intent = new Intent(SettlementReceiveActivity.this, AddressManagerActivity.class);
                startActivityForResult(intent, 100);

                break;
            case R.id.tv_commit:
                // Blocks commit until an address has been set, either from the list's default or
                // from the address manager.
                if (addressId == 0) {
                    ToastUtils.show("请选择收货地址");
                    return;
                }
                //提交订单
                PayInfo payInfo = new PayInfo(buyCount, new BigDecimal(shippingFee), skuid);
                // One PayInfo is sent, built from the count, the shipping fee as a BigDecimal and
                // the sku id; its reply is handled in the BUYERPAY_PAY branch of callback.
                ArrayList<PayInfo> payInfos = new ArrayList<>();
                payInfos.add(payInfo);
                appApi.buyerpay_pay(addressId, payInfos,1);
                break;
        }
    }

    @Override
    public void callback(Object data) {
        final BaseRestApi baseRestApi = (BaseRestApi) data;
        // Responses that fail ApiHelper.filterError are not handled here; the branch is chosen by
        // whether the request URL contains a known path.
        if (ApiHelper.filterError(baseRestApi)) {
            if (baseRestApi._url.contains(SeverUrl.ADDRESS_RECEIVE_LIST)) {
                ArrayList<QcdlAddressModel> addressModels = new ArrayList<>();
                //收货地址列表
                JSONArray items = JSONUtils.getJSONArray(baseRestApi.responseData, "items", null);
                // An empty JSONArray prints as "[]", so a missing key and an empty list both show
                // the add-address prompt and leave addressId at 0.
                if (items == null || items.toString().equals("[]")) {
                    //无地址
                    tvAddAddress.setVisibility(View.VISIBLE);
                    ll_address.setVisibility(View.GONE);
                    return;
                }

                // items is already known to be non-null here, so the list is always parsed.
                addressModels = JSONUtils.getJSONArray(baseRestApi.responseData, "items", null) != null ? JSONUtils.getObjectList(items, QcdlAddressModel.class) : null;
                initAddress(addressModels);

            } else if (baseRestApi._url.contains(SeverUrl.BUYERPAY_PAY)) {
                // 支付
                String OrderNumber = JSONUtils.getString(baseRestApi.responseData, "ids");
                // Needs goodsDetailBean to be set and its goods type to be an integer string; the
                // amount falls back to 0.00 when the reply lacks it, and "ids" is passed on as the
                // order number.
                PublicPayActivity.goPay(SettlementReceiveActivity.this, JSONUtils.getDouble(baseRestApi.responseData, "amount", 0.00), OrderNumber, Integer.parseInt(goodsDetailBean.getGoodsModelDto().getType()), 3);
            }
        }
    }


    /**
     * 默认地址
     *
     * @param addressModels
     */
    private void initAddress(ArrayList<QcdlAddressModel> addressModels) {
        // A null or empty list leaves the views as they are.
        if (addressModels == null || addressModels.size() == 0) {
            //无地址
            return;
        }
        // The loop stops at the first entry whose isDefault is 1, and each 0 before it shows the
        // add prompt; other flag values change nothing. For flags [0, 1] the prompt shows first,
        // then setAddress swaps in the address row. For [0, 0] the prompt stays and addressId
        // stays 0.
        for (int i = 0; i < addressModels.size(); i++) {
            int pitchon = addressModels.get(i).getIsDefault();//0 未选中 1  选中
            if (pitchon == 1) {
                setAddress(addressModels.get(i));//设置默认选中地址
                //地址默认选中
                break;
            } else if (pitchon == 0) {
                //未选中
                tvAddAddress.setVisibility(View.VISIBLE);
                ll_address.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 is handled; the chosen address arrives as the "address" extra and
        // replaces whichever address is shown.
        if (resultCode == 100) {
            address = (QcdlAddressModel) data.getSerializableExtra("address");
            if (address != null) {
                setAddress(address);
            }
        }
    }


    private void setAddress(QcdlAddressModel address) {
        tvAddAddress.setVisibility(View.GONE);
        ll_address.setVisibility(View.VISIBLE);
        // Stores the id that commit sends, so a non-zero id unblocks commit.
        this.addressId = address.getId();
        String name = StringUtil.isNotEmpty(address.getName()) ? address.getName() : "暂无";
        tvSettlementUserName.setText(name);
        String phone = StringUtil.isNotEmpty(address.getPhone()) ? address.getPhone() : "暂无";
        tvSettlementUserPhone.setText(phone);
        // The four parts are joined before the check, missing ones left out, so "暂无" is used only
        // when the joined text is empty.
        String addressStr = Objects.toString(address.getProvince(), "") + Objects.toString(address.getCity(), "")
                + Objects.toString(address.getArea(), "") + Objects.toString(address.getAddress(), "");
        // For example, province "A", city null, area "B" and address "" give "AB"; if all four are
        // null or empty, the text is "暂无".
        addressStr = StringUtil.isNotEmpty(addressStr) ? addressStr : "暂无";
        tvSettlementAddress.setText(addressStr);
    }
}
