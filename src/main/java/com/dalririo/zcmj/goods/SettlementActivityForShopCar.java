/*
 * Checkout screen for shopping-cart entries passed in as one serialized list. initView reads the
 * list, and getNewDatas spreads the user's coupon balance over the entries whose goods exist,
 * writing a realCounpon and a realPrice onto those same objects. initBottomPrice then sums the
 * selected entries for the footer. Commit sends one PayInfo per selected entry to buyerpay_pay
 * once setAddress has stored an address id. callback routes the address-list, pay and user-info
 * replies by URL, and onResume requests the user profile again each time the screen comes forward.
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
import com.dalririo.zcmj.bean.QcdlMemberModel;
import com.dalririo.zcmj.enums.GoodsType;
import com.dalririo.zcmj.goods.adapter.SettlementAdapterForShopCar;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.BaseRestApi;
import com.dalririo.zcmj.http.SeverUrl;
import com.dalririo.zcmj.http.method.AppApi;
import com.dalririo.zcmj.mine.address.AddressManagerActivity;
import com.dalririo.zcmj.shopcar.modle.ShopCarHeadBean;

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

public class SettlementActivityForShopCar extends BaseActivity implements ICallback1{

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

	private SettlementAdapterForShopCar settlementAdapter = null;
	/**
	 * Holds every cart entry from the intent, including those getNewDatas leaves out of the
	 * adapter; initBottomPrice and the commit branch both walk this full list.
	 */
	public ArrayList<ShopCarHeadBean.ItemsBean> arrayList = null;
	/**
	 * The coupon balance read at construction. getNewDatas uses it up as it assigns coupons, so
	 * its value after initView is what remains.
	 */
	private double userConpouns = AppContext.getInstance().getAppPref().getUserInfo().getCoupons();
	private AppApi appApi = null;
	private QcdlAddressModel address;
	private int addressId = 0;
	private double oldPrice;
	private double newPrice = 0.0;
	private double counpon = 0.0;
	private int goodsCount = 0;
	public static void toSettlementActivityForShopCar(Context mContext, ArrayList<ShopCarHeadBean.ItemsBean> arrayList){
		Intent intent = new Intent(mContext,SettlementActivityForShopCar.class);
		intent.putExtra("arrayList", arrayList);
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
	protected void onResume() {
		super.onResume();
		if(appApi == null){
			appApi = new AppApi(SettlementActivityForShopCar.this, this);
		}
		// The reply is saved to preferences in callback; userConpouns is not reread from it, so
		// the totals on screen do not change.
		appApi.getUserInfo();
	}

	@Override
	protected void initView() {
		// This must run before initBottomPrice, which reads arrayList and the realPrice and
		// realCounpon values that getNewDatas writes onto its entries.
		arrayList = (ArrayList<ShopCarHeadBean.ItemsBean>)getIntent().getSerializableExtra("arrayList");
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		recycleSettlement.setLayoutManager(layoutManager);
		if(arrayList != null && arrayList.size() != 0){
			// getNewDatas returns only entries with goods, so an all-removed cart gives an empty
			// list and shows the empty view.
			settlementAdapter = new SettlementAdapterForShopCar(R.layout.item_settlement,getNewDatas(arrayList),mContext);
		}else{
			settlementAdapter = new SettlementAdapterForShopCar(R.layout.item_settlement,null,mContext);
		}

		recycleSettlement.setAdapter(settlementAdapter);
		settlementAdapter.setEmptyView(inflateContentView(R.layout.empty_layout));
		recycleSettlement.addItemDecoration(new DividerItemDecoration(getApplicationContext(),LinearLayoutManager.VERTICAL,R.drawable.shape_divider));
	}

	@Override
	protected void initData() {
		if(appApi == null){
			appApi = new AppApi(SettlementActivityForShopCar.this, this);
		}
		appApi.getAddressList(1,10);
		initBottomPrice();
	}

	private void initBottomPrice() {
		if(arrayList == null || arrayList.size() == 0){
			return;
		}
		// The totals are reset first, so a repeated call recomputes them instead of adding to the
		// previous sums.
		newPrice = 0.0;
		counpon = 0.0;
		goodsCount = 0;
		//遍历进行合计
		for (int j = 0; j < arrayList.size(); j++) {
			// Entries without goods never got a realPrice from getNewDatas, and unselected ones
			// are not ordered, so both are left out of every total.
			if(arrayList.get(j).getSku().getGoods() == null || !arrayList.get(j).getSelect()){
				continue;
			}
			newPrice += arrayList.get(j).getSku().getGoods().getRealPrice();
			counpon += arrayList.get(j).getSku().getGoods().getRealCounpon();
			goodsCount = goodsCount + arrayList.get(j).getAmount();
		}

		// Example: with the entries worked through in getNewDatas all selected, newPrice is 80 +
		// 30 + 35 = 145, counpon 30 and goodsCount 4.
		tvOrderPrice.setText("¥"+ StringUtil.getDoubleFor4(newPrice));
		tvSettlementGoodsCounpon.setText(""+ StringUtil.getDoubleFor4(counpon));
		tvOrderNum.setText("共"+goodsCount+"件");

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
			// addressId stays 0 until setAddress has run.
			if(addressId == 0){
				ToastUtils.show("请选择收货地址");
				return;
			}else {
				ArrayList<PayInfo> info = new ArrayList<>();
				// Only what initBottomPrice totals is sent: selected entries whose goods are still
				// there, each with the sku id and a coupon of BigDecimal.ZERO.
				for (int i = 0; i < arrayList.size(); i++) {
					if(arrayList.get(i).getSku().getGoods() == null || !arrayList.get(i).getSelect()){
						continue;
					}
					info.add(new PayInfo(arrayList.get(i).getAmount(), BigDecimal.ZERO
							,arrayList.get(i).getSku().getId()));
				}
				appApi.buyerpay_pay(addressId,info,0);
			}
				break;
		}
	}

	@Override
	public void callback(Object object) {
		// Replies are told apart by a substring match on the request URL.
		BaseRestApi response = (BaseRestApi) object;
		if (ApiHelper.filterError(response)) {
			if (response._url.contains(SeverUrl.ADDRESS_RECEIVE_LIST)) {
				// A missing "items" array or an empty one leaves the add-address prompt showing.
				if (JSONUtils.getJSONArray(response.responseData, "items", null) != null
						&& !JSONUtils.getJSONArray(response.responseData, "items", null).toString().equals("[]")) {
					initAddress(JSONUtils.getJSONArray(response.responseData, "items", null) != null ? JSONUtils.getObjectList(JSONUtils.getJSONArray(response.responseData, "items", null), QcdlAddressModel.class) : null);
				} else {
					tvAddAddress.setVisibility(View.VISIBLE);
					ll_address.setVisibility(View.GONE);
				}
			} else if(response._url.contains(SeverUrl.BUYERPAY_PAY)){
				//获取订单号
				String ids = JSONUtils.getString(response.responseData, "ids",null);
				// 购物车订单按普通商品类型支付
				PublicPayActivity.goPay(this,JSONUtils.getDouble(response.responseData, "amount",0),ids,GoodsType.普通商品.getCode(),3);
			} else if(response._url.contains(SeverUrl.USER_INFO)){
				// The profile fetched in onResume is stored for later screens; nothing on this
				// screen is redrawn from it.
				QcdlMemberModel user = JSONUtils.getObject(response.responseData,QcdlMemberModel.class);
				AppContext.getInstance().getAppPref().saveUserInfo(user);
			}
		}
	}

	private void initAddress(ArrayList<QcdlAddressModel> addresses) {
		if (addresses == null||addresses.size()==0) {
			return;
		}
		// The first entry with isDefault 1 fills the address block and ends the loop; each 0 met
		// before it shows the add prompt.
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
		// Only resultCode 100 is acted on; requestCode is not checked.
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
		// Commit is blocked until this id is nonzero.
		addressId = address.getId();
		tvSettlementUserName.setText(StringUtil.isNotEmpty(address.getName()) ? address.getName() : "暂无");
		tvSettlementUserPhone.setText(StringUtil.isNotEmpty(address.getPhone()) ? address.getPhone() : "暂无");
		String text = Objects.toString(address.getProvince(), "") + Objects.toString(address.getCity(), "")
				+ Objects.toString(address.getArea(), "") + Objects.toString(address.getAddress(), "");
		tvSettlementAddress.setText(StringUtil.isNotEmpty(text) ? text : "暂无");
	}

	/**
	 * Returns null for a null or empty input. Otherwise it returns the same bean objects, not
	 * copies, after setting the coupon fields on their goods.
	 */
	private ArrayList<ShopCarHeadBean.ItemsBean> getNewDatas(ArrayList<ShopCarHeadBean.ItemsBean> oldDatas){
		if(oldDatas == null || oldDatas.size() == 0){ return null;}
		ArrayList<ShopCarHeadBean.ItemsBean> realDatas = new ArrayList<>();
		// Selection is not checked, so the balance goes, in list order, to every entry that has
		// goods.
		for (int i = 0; i < oldDatas.size(); i++) {
//			对于已经下架的商品，获取不到统计数据的不加入新的计算集合
			if(oldDatas.get(i).getSku().getGoods() == null){
				continue;
			}
			ShopCarHeadBean.ItemsBean bean = oldDatas.get(i);
			double singelGoodsCoupons = oldDatas.get(i).getSku().getGoods().getCoupons();
			int count = oldDatas.get(i).getAmount();
			// Example with a balance of 30. Entry A (price 40, coupons 10, count 2) needs 20, so
			// realCounpon is 20, realPrice 80 and 10 is left. Entry B (price 25, coupons 15, count
			// 1) needs 15, so realCounpon is 10, realPrice 25 + 15 - 10 = 30 and 0 is left. Entry
			// C (price 30, coupons 5, count 1) has no balance left, so realCounpon is 0 and
			// realPrice is 30 + 5 = 35.
			if(userConpouns <= 0.00){
				oldDatas.get(i).getSku().getGoods().setRealCounpon(0.00);
				oldDatas.get(i).getSku().getGoods().setRealPrice(oldDatas.get(i).getSku().getGoods().getPrice()*count+singelGoodsCoupons*count);
			}else if(userConpouns < singelGoodsCoupons*count){
				oldDatas.get(i).getSku().getGoods().setRealCounpon(userConpouns);
				oldDatas.get(i).getSku().getGoods().setRealPrice(oldDatas.get(i).getSku().getGoods().getPrice()*count+singelGoodsCoupons*count-userConpouns);
				userConpouns = 0.00;
			}else if(userConpouns-singelGoodsCoupons*count >= 0.00){
				oldDatas.get(i).getSku().getGoods().setRealCounpon(singelGoodsCoupons*count);
				oldDatas.get(i).getSku().getGoods().setRealPrice(oldDatas.get(i).getSku().getGoods().getPrice()*count);
				userConpouns = userConpouns-singelGoodsCoupons*count;
			}else {
				oldDatas.get(i).getSku().getGoods().setRealCounpon(0.00);
				oldDatas.get(i).getSku().getGoods().setRealPrice(oldDatas.get(i).getSku().getGoods().getPrice());
				userConpouns = 0.00;
			}
			realDatas.add(bean);
		}
		return realDatas;
	}
}
