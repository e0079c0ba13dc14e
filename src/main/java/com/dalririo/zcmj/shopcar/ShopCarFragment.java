/*
 * Shows a shopping cart screen: a two-column grid of recommended goods, with the cart lines as a
 * list inside its header, a bottom bar with totals, and edit, delete, collect and checkout
 * actions. Every request goes through appApi, and its replies come back to callback, which routes
 * them by URL. Recommendation pages fill shopCarAdapter and end the refresh spinner. The cart
 * reply refills shopCarHeadAdapter and recomputes totals through initBottomPrice, and a batch
 * delete reloads both lists through initData. Selection and quantities live on the ItemsBean
 * objects held by shopCarHeadAdapter, so toggles, select-all and the +/- buttons change them in
 * place and then recompute the totals.
 */
package com.dalririo.zcmj.shopcar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalririo.zcmj.AppContext;
import com.dalririo.zcmj.Constants;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.bean.TuiJianGoodsModel;
import com.dalririo.zcmj.bean.event.AddShopCarSuccessEvent;
import com.dalririo.zcmj.goods.GoodsDetailActivity;
import com.dalririo.zcmj.goods.SettlementActivityForShopCar;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.BaseRestApi;
import com.dalririo.zcmj.http.SeverUrl;
import com.dalririo.zcmj.http.method.AppApi;
import com.dalririo.zcmj.shopcar.adapter.ShopCarAdapter;
import com.dalririo.zcmj.shopcar.adapter.ShopCarHeadAdapter;
import com.dalririo.zcmj.shopcar.modle.ShopCarHeadBean;
import com.dalririo.zcmj.widget.ShoppingCarSelectView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.otto.Subscribe;

import function.base.fragment.BaseImmersionFragment;
import function.callback.ICallback1;
import function.utils.DeviceUtils;
import function.utils.JSONUtils;
import function.utils.StringUtil;
import function.utils.ToastUtils;
import function.utils.alertdialog.DialogHelper;
import function.widget.decortion.DividerItemDecoration;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;

public class ShopCarFragment extends BaseImmersionFragment implements ICallback1, OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.recyclerView_nearby)
    RecyclerView recyclerViewNearby;
    /**
     * Static, so one value is shared by every instance of this fragment; it is sent with each
     * recommendation request in initData.
     */
    public static int goodsId;

    FrameLayout flAdShopcarContainer;

    LinearLayout llShopCarPottomPrice;
    private RecyclerView recycle_shopcar_head;
    /**
     * Created in initHeadView; callback, initBottomPrice and most click handlers read it with no
     * null check.
     */
    private ShopCarHeadAdapter shopCarHeadAdapter = null;
    private ShoppingCarSelectView shoppingCarSelectView;

    /**
     * Handed to ShopCarAdapter at first, then reassigned by callback to each parsed page, so it
     * holds only the latest page and not everything the adapter shows.
     */
    private List<TuiJianGoodsModel> goodsModels = new LinkedList<>();
    private ShopCarAdapter shopCarAdapter=null;
    @BindView(R.id.img_selectAll)
    ImageView img_selectAll;
    @BindView(R.id.tv_selectAll)
    TextView tvSelectAll;
    @BindView(R.id.tv_shopCarPrice)
    TextView tvShopCarPrice;
    @BindView(R.id.tv_goPay)
    TextView tvGoPay;
    @BindView(R.id.tv_shopCarCounpon)
    TextView tvShopCarCounpon;
    @BindView(R.id.tv_shopCarDelete)
    TextView tvShopCarDelete;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_addCollect)
    TextView tvAddCollect;
    @BindView(R.id.ll_delect)
    LinearLayout llDelect;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    /**
     * Drives only the select-all icon; it is flipped by selectAll alone and does not follow
     * per-line toggles.
     */
    private Boolean isSelectedAll=false;
    /**
     * True while in edit mode, where llDelect replaces llPrice in the bottom bar.
     */
    private Boolean isUpdata=false;
    private AppApi appApi=null;
    /**
     * One-based page of recommendations. onLoadMore advances it, onRefresh resets it, and callback
     * steps it back after a failed load-more.
     */
    private int page=1;
    private int pageSize=20;
    SmartRefreshLayout refreshLayout;
    private ShopCarHeadBean shopCarHeadBean=null;

    private ArrayList<ShopCarHeadBean.ItemsBean> headData=null;

    /**
     * Sums over the selected cart lines, rebuilt by initBottomPrice; counpon is checked against
     * the user's coupon balance at checkout.
     */
    private double newPrice=0;
    private double counpon=0;
    private AlertDialog alertDialog;

    /**
     * Tells callback whether a recommendation page replaces the grid (refresh) or is appended
     * (load-more).
     */
    private Boolean isRefresh=true;
    private int goodsCount=0;//计算底部总价里面的商品数量
    private double oldPrice;//原始价格

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment passes itself as the ICallback1, so every reply to appApi's requests
        // arrives in callback.
        if (appApi==null){
            appApi=new AppApi(getActivity(),this);
        }
    }

    @Override
    protected void initData() {
        // Both requests go out together, and their replies are handled separately by URL in
        // callback, in whatever order they arrive.
        appApi.getHomeTuiJianList(goodsId, page, pageSize);
        appApi.getShopCarList();
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void initView() {
        // This header holds the cart list and the optional ad slot, and it becomes the grid
        // adapter's header view, so the cart scrolls together with the recommendations.
        View view= inflateContentView(R.layout.head_shopcar);

        if (Constants.SHOW_AD) {
            flAdShopcarContainer = view.findViewById(R.id.fl_ad_shopcar_container);
            Constants.AD_SERVICE.loadAdSdkFeed(mContext, flAdShopcarContainer);
        }

        // Found through mRootView rather than bound; initBottomPrice checks it for null before
        // hiding or showing it.
        llShopCarPottomPrice=mRootView.findViewById(R.id.ll_shopCarPottomPrice);
        refreshLayout=mRootView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);//刷新监听
        refreshLayout.setOnLoadMoreListener(this);//加载更多的监听

        GridLayoutManager layoutManager=new GridLayoutManager(mContext,2);
        recyclerViewNearby.setLayoutManager(layoutManager);
        shopCarAdapter=new ShopCarAdapter(R.layout.item_shopcar,goodsModels);

        //加入head
        shopCarAdapter.addHeaderView(view);
        // Must follow the creation of shopCarAdapter and come before any reply, because it creates
        // shopCarHeadAdapter, which callback fills.
        initHeadView(view);

        recyclerViewNearby.setAdapter(shopCarAdapter);

        //设置空视图
        View emptyView= inflateContentView(R.layout.empty_layout);
        shopCarAdapter.setEmptyView(emptyView);

        //设置item中间的分割线
        recyclerViewNearby.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.drawable.shape_divider));

        shopCarAdapter.setOnItemClickListener((adapter, view1, position) -> {
            TuiJianGoodsModel bean= shopCarAdapter.getData().get(position);
            //id为零的数据不进去
            if (bean.getId()==0){
                return;
            }
            GoodsDetailActivity.showGoodsDetailActivity(mContext, bean.getDataValue());
        });

    }

    //推荐列表的头部
    private void initHeadView(View view) {

        recycle_shopcar_head=view.findViewById(R.id.recycle_shopcar_head);
        LinearLayoutManager headLayoutManager=new LinearLayoutManager(mContext);
        recycle_shopcar_head.setLayoutManager(headLayoutManager);
        // headData is still null here, so the cart list starts empty until callback calls
        // setNewData.
        shopCarHeadAdapter=new ShopCarHeadAdapter(R.layout.item_head_shopcar,headData,getActivity());

        recycle_shopcar_head.setAdapter(shopCarHeadAdapter);
        //设置空视图
        View emptyView= inflateContentView(R.layout.empty_layout);
        shopCarHeadAdapter.setEmptyView(emptyView);
        //设置item中间的分割线
        recycle_shopcar_head.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.drawable.shape_divider));

        shopCarHeadAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // amount is read before the switch, so each button works from the count as it
                // stood before this click.
                ShopCarHeadBean.ItemsBean bean= (ShopCarHeadBean.ItemsBean) adapter.getData().get(position);
                int amount=bean.getAmount();
                switch (view.getId()) {
                    // Selecting only flips the local flag; no request is sent, and the totals
                    // change through initBottomPrice below.
                    case R.id.img_shopcarSelect: {
                        ImageView imageView=view.findViewById(R.id.img_shopcarSelect);
                        if (bean.getSelect()){
                            bean.setSelect(false);
                        }else {
                            bean.setSelect(true);
                        }

                        break;
                    }
                    case R.id.tv_left:
                        // At a count of 1, minus does nothing: there is no request, and the early
                        // return also skips the redraw and the recalculation.
                        if (amount==1) {
                            return;
                        }
                        if (amount>1) {
                            bean.setAmount(amount-1);
                        }
                        // The local count drops first, then the server is asked to remove one unit
                        // of this sku.
                        appApi.deleteShopCar(bean.getSku().getId(),1);
                        break;
                    case R.id.tv_right:
                        bean.setAmount(amount+1);
                        appApi.addShopCar(bean.getSku().getId(),1);
                        break;
                }
                // Runs after every button that did not return early. For example, raising a
                // selected line priced 12.5 from 2 to 3 adds 12.5 to newPrice.
                adapter.notifyDataSetChanged();
                initBottomPrice();
            }
        });
        //购物车总价
        initBottomPrice();
    }



    @Override
    public void callback(Object obj) {
        // Replies are told apart only by whether the request URL contains a known path, checked in
        // the order below.
        BaseRestApi restApi= (BaseRestApi) obj;
        if (!ApiHelper.filterError(restApi)){
            // A failed recommendation page still ends the spinner, and a failed load-more is
            // asked for again next time.
            if (restApi._url.contains(SeverUrl.TEMPLATE_RECOMMENDGOODSPAGE) && refreshLayout!=null){
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (!isRefresh){
                    page=page-1;
                }
            }
            return;
        }

        if (restApi._url.contains(SeverUrl.TEMPLATE_RECOMMENDGOODSPAGE)){
            if (refreshLayout!=null){
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            // A reply without a "list" array leaves the grid as it was, but the spinner has
            // already been stopped above.
            JSONArray responseArray= JSONUtils.getJSONArray(restApi.responseData, "list",null);
            if (responseArray!=null) {

                goodsModels=JSONUtils.getObjectList(responseArray,TuiJianGoodsModel.class);

                //刷新时清空数据
                if (isRefresh){
                    shopCarAdapter.setNewData(null);
                    shopCarAdapter.setNewData(goodsModels);
                }else {
                    if (!goodsModels.isEmpty()){
                        shopCarAdapter.addData(goodsModels);
                    }

                }

                //判断是否还有下一页
                refreshLayout.setNoMoreData(goodsModels.size()<pageSize?true:false);
                // A page shorter than pageSize ends loading; 13 items with pageSize 20 sets no
                // more data, while exactly 20 items leaves load-more on.
                shopCarAdapter.notifyDataSetChanged();

            }

        }else if (restApi._url.contains(SeverUrl.BUYERCART_SHOPPING_TOCART)){
            // The whole reply is parsed into shopCarHeadBean, but only the "items" array drives
            // the list and the totals.
            shopCarHeadBean= JSONUtils.getObject(restApi.responseData, ShopCarHeadBean.class);
            JSONArray arrayHead=JSONUtils.getJSONArray(restApi.responseData,"items",null);
            // With no items array, the previous cart lines and totals stay on screen.
            if (arrayHead==null){
                return;
            }else {
                headData= JSONUtils.getObjectList(arrayHead, ShopCarHeadBean.ItemsBean.class);
                shopCarHeadAdapter.setNewData(headData);
                shopCarHeadAdapter.notifyDataSetChanged();
                //计算购物车总价
                initBottomPrice();
            }

        }else if (restApi._url.contains(SeverUrl.USER_FAVORS_ADD)){
            ToastUtils.show("收藏成功");
        }else if (restApi._url.contains(SeverUrl.BUYERCART_BATCHDELETE)){
            ToastUtils.show("批量删除成功");
            // Reloads both lists using the current page and isRefresh values, as neither is reset
            // here.
            initData();
        }

        //添加到购物车的成功回调
        if (restApi._url.contains(SeverUrl.BUYERCART_ADD)){

        }else if (restApi._url.contains(SeverUrl.BUYERCART_DELETE)){

        }

    }


    //初始化计算购物车底部总价
    private void initBottomPrice() {

        // All three totals are zeroed, so each call rebuilds them from the current adapter data.
        newPrice=0;
        counpon=0;
        goodsCount=0;
        List<ShopCarHeadBean.ItemsBean> data=shopCarHeadAdapter.getData();

        // An empty cart hides the bottom bar and returns before the price texts are updated.
        if (data==null||data.size()==0){
            if (llShopCarPottomPrice!=null) {
                llShopCarPottomPrice.setVisibility(View.GONE);
            }
            return;
        }
        if (llShopCarPottomPrice!=null) {
            llShopCarPottomPrice.setVisibility(View.VISIBLE);
        }

        for (int i=0;i<data.size();i++){
            // A line whose sku has no goods is left out of every sum.
            if (data.get(i).getSku().getGoods()==null){
                continue;
            }
            if (data.get(i).getSelect()){
                // Example: selected lines priced 10 with amount 2 and 3.5 with amount 1 give
                // newPrice 23.5 and goodsCount 3; coupons add up per unit the same way.
                newPrice=newPrice+data.get(i).getSku().getGoods().getPrice()*data.get(i).getAmount();
                counpon=counpon+data.get(i).getSku().getGoods().getCoupons()*data.get(i).getAmount();
                goodsCount=goodsCount+data.get(i).getAmount();
            }
        }
        try {
            tvShopCarPrice.setText("¥"+StringUtil.getDoubleFor2(newPrice));
            tvShopCarCounpon.setText(""+StringUtil.getDoubleFor2(counpon));
            tvGoPay.setText("去结算("+goodsCount+")");
        }  catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.tv_goPay,R.id.tv_shopCarDelete,R.id.tv_selectAll,R.id.tv_addCollect,R.id.tv_delete,R.id.img_selectAll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //去结算
            case R.id.tv_goPay:
                if (shopCarHeadAdapter.getData()==null){
                    return;
                }

                // The user's coupon balance is read from the stored user info and compared with
                // counpon from the last initBottomPrice.
                double coupons= AppContext.getInstance().getAppPref().getUserInfo().getCoupons();
                //获取数据
                List<ShopCarHeadBean.ItemsBean> intentList=shopCarHeadAdapter.getData();

                ArrayList<ShopCarHeadBean.ItemsBean> intentData=new ArrayList<>();
                for (int i=0;i<intentList.size();i++) {
                    if (intentList.get(i).getSelect()){
                        intentData.add(intentList.get(i));
                    }
                }

                if (intentData.size() ==0) {
                    ToastUtils.show("您还没有选择商品哦！");
                    return;
                }
                // A balance of 80 against counpon of 80 goes straight to settlement; a balance of
                // 50 opens the shortage dialog, which can still continue.
                if (coupons>=counpon) {
                    SettlementActivityForShopCar.toSettlementActivityForShopCar(getActivity(),intentData);
                }else {
                    //弹出兑换券不足的弹窗
                    shopCarDialog(coupons,intentData);
                }

                break;
            //编辑
            case R.id.tv_shopCarDelete:
                // Only switches the bottom bar between its price and delete panels; selection is
                // kept.
                toUpdata();
                break;
            //全选
            case R.id.tv_selectAll:
            // The label and the icon both toggle select-all.
            case R.id.img_selectAll:
                selectAll();
                break;
            //删除
            case R.id.tv_delete:
                removeShopCar();
                break;
            //收藏
            case R.id.tv_addCollect:
                addFavote();
                break;

        }
    }

    //收藏商品
    private void addFavote() {

        // Builds a comma-joined list of the goods ids of the selected lines and then removes the
        // trailing comma.
        StringBuilder stringBuilder=new StringBuilder();
        List<ShopCarHeadBean.ItemsBean> data=shopCarHeadAdapter.getData();
        for (int i=0;i<data.size();i++){
            // A line whose goods are gone has no goods id to collect, as initBottomPrice skips it.
            if (data.get(i).getSelect() && data.get(i).getSku().getGoods()!=null){
                stringBuilder.append(""+data.get(i).getSku().getGoods().getId());
                stringBuilder.append(",");
            }
        }

        if (StringUtil.isEmpty(stringBuilder.toString())){
            ToastUtils.show("请选择要收藏的商品");
            return;
        }
        //去掉最后一个字符
        String trim=stringBuilder.toString();
        // For example, goods ids 7 and 9 become "7,9,", which is cut to "7,9".
        String string=trim.substring(0,trim.lastIndexOf(","));

        appApi.addFavors(string);

    }

    private void selectAll() {

        if (shopCarHeadAdapter==null){
            return;
        }
        List<ShopCarHeadBean.ItemsBean> data=shopCarHeadAdapter.getData();

        if (data==null||data.size()==0){
            return;
        }

        // Applies one state to every line whatever its current flag, so after some manual toggles
        // a single tap can deselect all lines.
        if (isSelectedAll) {
            isSelectedAll = false;
            img_selectAll.setImageResource(R.mipmap.ic_car_unselect);
            for (int i=0;i<data.size();i++){
                data.get(i).setSelect(false);
            }
        } else {
            isSelectedAll = true;
            img_selectAll.setImageResource(R.mipmap.ic_car_select);
            for (int i=0;i<data.size();i++){
                data.get(i).setSelect(true);
            }
        }
        shopCarHeadAdapter.notifyDataSetChanged();
        initBottomPrice();
    }

    //编辑和删除
    private void toUpdata() {
        List<ShopCarHeadBean.ItemsBean> data=shopCarHeadAdapter.getData();
        // On an empty cart, the toast shows and the current mode stays unchanged.
        if (data==null||data.size()==0){
            ToastUtils.show("购物车暂无商品哦！");
            return;
        }
        //从编辑状态变成了非编辑状态
        if (isUpdata) {
            isUpdata = false;
            tvShopCarDelete.setText("编辑");
            llDelect.setVisibility(View.GONE);
            llPrice.setVisibility(View.VISIBLE);

            //非编辑状态变成了编辑状态
        } else {

            isUpdata = true;
            tvShopCarDelete.setText("完成");
            llPrice.setVisibility(View.GONE);
            llDelect.setVisibility(View.VISIBLE);
        }

    }
    //删除购物车里面商品的操作
    private void removeShopCar() {

        // Selected lines are joined by sku id with hyphens, for example "11-14"; the batch-delete
        // reply makes callback reload the lists.
        List<ShopCarHeadBean.ItemsBean> data=shopCarHeadAdapter.getData();
        StringBuilder stringBuilder=new StringBuilder();
        for (int i=0;i<data.size();i++){
            if (data.get(i).getSelect()){
                stringBuilder.append(""+data.get(i).getSku().getId());
                stringBuilder.append("-");
            }
        }
        if (StringUtil.isEmpty(stringBuilder.toString())){
            ToastUtils.show("请选择要删除的商品");
            return;
        }
        //去掉最后一个字符
        String trim=stringBuilder.toString();
        String string=trim.substring(0,trim.lastIndexOf("-"));

        appApi.removeShopCar(string);
    }


    /**
     * Shows the coupons needed (counpon) beside the coupons held; its pay button still opens
     * settlement with the same selection.
     */
    private void shopCarDialog(double coupons, ArrayList<ShopCarHeadBean.ItemsBean> intentList) {

        final LayoutInflater inflater = LayoutInflater.from(mContext);
        View m_view = inflater.inflate(R.layout.shop_car_dialog, null);

        // Stored in a field so the three listeners below can cancel the dialog that is currently
        // shown.
        alertDialog = DialogHelper.getViewDialog(mContext, m_view);

        TextView tvNeedTickets=m_view.findViewById(R.id.tv_needTickets);
        tvNeedTickets.setText(""+counpon);
        TextView tvHaveTickets=m_view.findViewById(R.id.tv_haveTickets);
        tvHaveTickets.setText(""+coupons);

        //关闭
        m_view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
            }
        });
        //返回
        m_view.findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
            }
        });
        //结算
        m_view.findViewById(R.id.tv_goPay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SettlementActivityForShopCar.toSettlementActivityForShopCar(getActivity(), intentList);
                alertDialog.cancel();
            }
        });

        alertDialog.show(); //显示
        // The width is applied after show; on a screen 1080 px wide it becomes 864 px.
        DialogHelper.setDialogWindowAttr(alertDialog, mContext, (int) (DeviceUtils.getScreenWidth(mContext) * 0.8));

    }
    @Override
    protected boolean needRegisterEvent() {
        return true;
    }
    /**
     * 查询购物车列表
     * @param event 刷新
     */
    @Subscribe
    public void getShopCarList(AddShopCarSuccessEvent event){
        appApi.getShopCarList();
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Moves to the next page in append mode. The totals fields are zeroed here but filled
        // again only when the cart reply reaches initBottomPrice.
        isRefresh=false;
        page=page+1;
        newPrice=0;
        counpon=0;
        goodsCount=0;
        initData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Goes back to page 1 in replace mode and reloads the cart as well.
        isRefresh=true;
        page=1;
        newPrice=0;
        counpon=0;
        goodsCount=0;
        initData();
    }

    @Override
    public int getLayoutId() {
        return  R.layout.fragment_shopcar;
    }
}
