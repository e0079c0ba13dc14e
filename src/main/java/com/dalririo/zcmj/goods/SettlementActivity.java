/*
 * Shows a single-item checkout screen: the goods bean, buy count, specification and sku id arrive
 * as intent extras from gotoSettlement, and initData totals the price and the coupon deduction for
 * display. The address block is filled either from the default entry of the address list requested
 * at start or from the address picker's result, and setAddress stores the id that the commit
 * button requires. Both network replies come back through callback, which tells them apart by URL;
 * the pay reply hands the returned ids and amount on to PublicPayActivity.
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
import com.dalririo.zcmj.goods.adapter.SettlementAdapter;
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
import java.util.List;
import java.util.Objects;

public class SettlementActivity extends BaseActivity implements ICallback1{

	@BindView(R.id.tv_add_address)
	TextView tvAddAddress;
	@BindView(R.id.recycle_settlement)
	RecyclerView recycleSettlement;
	@BindView(R.id.tv_settlement_goodsCounpon)
	TextView tvSettlementGoodsCounpon;
	@BindView(R.id.tv_orderNum)
	TextView tvOrderNum;
	@BindView(R.id.tv_orderPrice)
	TextView tvOrderPrice;
	@BindView(R.id.tv_commit)
	TextView tvCommit;
	@BindView(R.id.ll_address)
	LinearLayout ll_address;
	@BindView(R.id.tv_settlement_userName)
	TextView tvSettlementUserName;
	@BindView(R.id.tv_settlement_userPhone)
	TextView tvSettlementUserPhone;
	@BindView(R.id.tv_settlement_address)
	TextView tvSettlementAddress;

	private SettlementAdapter  settlementAdapter = null;
	private ArrayList<GoodsDetailBean>  arrayList = new ArrayList<>();
	private GoodsDetailBean  goodsDetailBean = null;

	private int buyCount;
	private String buySpecification = "";
	private String skuid = "";
	/**
	 * Read once, when the activity object is built, from the stored user info; it caps how much
	 * coupon this order may use.
	 */
	private double userConpoun = AppContext.getInstance().getAppPref().getUserInfo().getCoupons();
	private AppApi appApi = null;
	private QcdlAddressModel address;
	private int addressId = 0;
	/**
	 * Both are summed in initData and stay as they are afterwards; realCounpon is read again on
	 * commit to build the PayInfo.
	 */
	double realPrice = 0.0;
	double realCounpon = 0.0;

	/**
	 * The extra keys written here must match the ones initData reads back.
	 */
	public static void gotoSettlement(Context mContext, GoodsDetailBean goodsDetailBean,int buyCount,String buySpecification,String skuid,String shippingFee){
		Intent intent = new Intent(mContext,SettlementActivity.class);
		intent.putExtra("goodsDetailBean", goodsDetailBean);
		intent.putExtra("number", buyCount);
		intent.putExtra("specification", buySpecification);
		intent.putExtra("skuid", skuid);
		intent.putExtra("shippingFee", shippingFee);
		mContext.startActivity(intent);
	}

	@Override
	protected void setTitleBar() {
		NavigationBar.getInstance(this).setTitle("确认订单").builder();
	}

	@Override
	protected int getLayoutId(){
		return R.layout.activity_settlement;
	}

	@Override
	protected void initView() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		recycleSettlement.setLayoutManager(layoutManager);
		settlementAdapter = new SettlementAdapter(R.layout.item_settlement,arrayList,mContext);
		recycleSettlement.setAdapter(settlementAdapter);
		settlementAdapter.setEmptyView(inflateContentView(R.layout.empty_layout));
		recycleSettlement.addItemDecoration(new DividerItemDecoration(getApplicationContext(),LinearLayoutManager.VERTICAL,R.drawable.shape_divider));
	}

	@Override
	protected void initData() {
		// Passing this activity as the callback routes the address-list reply to callback. The
		// request goes out before the intent is parsed, so it is sent even when no goods bean came
		// in.
		appApi = new AppApi(SettlementActivity.this, this);
		appApi.getAddressList(1,10);
		Intent intent = getIntent();
		goodsDetailBean = (GoodsDetailBean) intent.getSerializableExtra("goodsDetailBean");
		// Without a goods bean the list stays empty, so the code below returns before any total is
		// written and the summary views keep their layout defaults.
		if(goodsDetailBean != null ){
			buyCount = intent.getIntExtra("number", 0);
			goodsDetailBean.setBuyCount(buyCount);
			buySpecification = intent.getStringExtra("specification");
			skuid = intent.getStringExtra("skuid");
			goodsDetailBean.setBuySpecification(buySpecification);
			arrayList.add(goodsDetailBean);
			settlementAdapter.setNewData(arrayList);
			settlementAdapter.notifyDataSetChanged();
		}

		List<GoodsDetailBean> list = settlementAdapter.getData();

		if(list == null || list.size() == 0){
			return;
		}
		// Each entry is multiplied by the one buyCount. For example, preprice 50, coupons 10 and
		// buyCount 2 give realPrice 100 and realCounpon 20.
		for (int j = 0; j < list.size(); j++) {
			realPrice += list.get(j).getGoodsModelDto().getPreprice()*buyCount;
			realCounpon += list.get(j).getGoodsModelDto().getCoupons()*buyCount;
		}

		// The deduction is the smaller of the user's balance and the order's coupon total. With
		// the numbers above and a balance of 15, the coupon shows 15 and the price 85; with a
		// balance of 30, it shows 20 and 80.
		if(userConpoun < realCounpon){
			tvSettlementGoodsCounpon.setText(""+ StringUtil.getDoubleFor4(userConpoun));
			tvOrderPrice.setText(""+ StringUtil.getDoubleFor2(realPrice - userConpoun));
		}else {
			tvSettlementGoodsCounpon.setText(""+ StringUtil.getDoubleFor4(realCounpon));
			tvOrderPrice.setText(""+ StringUtil.getDoubleFor2(realPrice - realCounpon));
		}

		tvOrderNum.setText("共"+buyCount+"件");

	}

	@OnClick({R.id.tv_add_address, R.id.tv_commit,R.id.ll_address})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_add_address:
			case R.id.ll_address:
//				选择收货地址
				Intent intent = new Intent(mContext, AddressManagerActivity.class);
				startActivityForResult(intent, 100);
				break;
			case R.id.tv_commit:
			// addressId stays 0 until setAddress runs, either from the default address or from the
			// picker.
			if(addressId == 0){
				ToastUtils.show("请选择收货地址");
				return;
			}else {
				// The coupon sent uses the same smaller-of-two rule as the total shown in
				// initData, so the request agrees with the screen.
				PayInfo payInfo = new PayInfo(buyCount,
						userConpoun < realCounpon ? new BigDecimal(StringUtil.getDoubleFor2(userConpoun)) : new BigDecimal(StringUtil.getDoubleFor2(realCounpon)),
						skuid);
				ArrayList<PayInfo> info = new ArrayList<>();
				info.add(payInfo);
				appApi.buyerpay_pay(addressId,info,0);
			}
				break;
		}
	}

	/**
	 * Every AppApi reply for this screen lands here; the branches are chosen by a substring match
	 * on the request URL.
	 */
	@Override
	public void callback(Object object) {
		BaseRestApi response = (BaseRestApi) object;
		if (ApiHelper.filterError(response)) {
			if (response._url.contains(SeverUrl.ADDRESS_RECEIVE_LIST)) {
				// A missing "items" array or an empty one ("[]") leaves the add-address prompt
				// showing instead of the address block.
				if (JSONUtils.getJSONArray(response.responseData, "items", null) != null
						&& !JSONUtils.getJSONArray(response.responseData, "items", null).toString().equals("[]")) {
					initAddress(JSONUtils.getJSONArray(response.responseData, "items", null) != null ? JSONUtils.getObjectList(JSONUtils.getJSONArray(response.responseData, "items", null), QcdlAddressModel.class) : null);
				} else {
					tvAddAddress.setVisibility(View.VISIBLE);
					ll_address.setVisibility(View.GONE);
				}
			} else if(response._url.contains(SeverUrl.BUYERPAY_PAY)){
				String ids = JSONUtils.getString(response.responseData, "ids");
				// The goods type must be a numeric string, or Integer.parseInt throws
				// NumberFormatException.
				PublicPayActivity.goPay(this,JSONUtils.getDouble(response.responseData, "amount",0.00),ids, Integer.parseInt(goodsDetailBean.getGoodsModelDto().getType()),3);
			}
		}
	}

	private void initAddress(ArrayList<QcdlAddressModel> addresses) {
		if (addresses == null||addresses.size()==0) {
			return;
		}
		// Entries are checked in order. Each one with isDefault 0 shows the add prompt, and the
		// first one with 1 fills the block and stops the loop. If no entry has 1, the prompt
		// stays.
		for (int i = 0; i < addresses.size(); i++) {
			int isDefault = addresses.get(i).getIsDefault();
			if (isDefault == 0) {
				tvAddAddress.setVisibility(View.VISIBLE);
				ll_address.setVisibility(View.GONE);
			} else if (isDefault == 1) {
				setAddress(addresses.get(i));
				return;
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only resultCode 100 is acted on, and requestCode is not checked.
		if (resultCode == 100) {
			address = (QcdlAddressModel) intent.getSerializableExtra("address");
			if (address != null) {
				setAddress(address);
			}
		}
	}

	private void setAddress(QcdlAddressModel address) {
		tvAddAddress.setVisibility(View.GONE);
		ll_address.setVisibility(View.VISIBLE);
		// Storing the id here is what lets the commit branch go past its addressId == 0 check.
		addressId = address.getId();
		tvSettlementUserName.setText(StringUtil.isNotEmpty(address.getName()) ? address.getName() : "暂无");
		tvSettlementUserPhone.setText(StringUtil.isNotEmpty(address.getPhone()) ? address.getPhone() : "暂无");
		// Missing parts are left out, and the placeholder appears when every part is missing.
		String text = Objects.toString(address.getProvince(), "") + Objects.toString(address.getCity(), "")
				+ Objects.toString(address.getArea(), "") + Objects.toString(address.getAddress(), "");
		tvSettlementAddress.setText(StringUtil.isNotEmpty(text) ? text : "暂无");
	}
}
