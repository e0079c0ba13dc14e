/*
 * Shows the user's favourite goods as a paged, pull-to-refresh list and lets the user remove
 * several at once. loadListData fetches ten favourites per page and hands the non-null ones to the
 * base list, and BindViewHolder draws each row from its ShopCarModle. Tapping the edit text
 * switches an edit mode that shows the bottom bar, turns off pull refresh and marks every loaded
 * item so its checkbox appears. Row checkboxes and the select-all icon write the isSelect flag on
 * the items. deleteMoethod sends the ids of all selected items, then reloads and toggles edit mode
 * again.
 */
package com.dalririo.zcmj.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalririo.zcmj.R;
import com.dalririo.zcmj.goods.GoodsDetailActivity;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.BaseRestApi;
import com.dalririo.zcmj.http.SeverUrl;
import com.dalririo.zcmj.http.method.AppApi;
import com.dalririo.zcmj.shopcar.modle.ShopCarModle;

import function.base.RefreshActivity;
import function.callback.ICallback1;
import function.utils.DimensUtils;
import function.utils.JSONUtils;
import function.utils.StringUtil;
import function.utils.ToastUtils;
import function.utils.imageloader.ImageLoader;
import function.widget.adapter.viewholder.BaseViewHolder;
import function.widget.image.RoundedImageView;

import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;

public class MineCollectsActivity extends RefreshActivity<ShopCarModle> {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_updata)
    TextView tvUpdata;
    @BindView(R.id.img_selectAll)
    ImageView imgSelectAll;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.ll_collects_bottom)
    LinearLayout llCollectsBottom;
    /**
     * True while edit mode is on; flipped only by updataMoethod.
     */
    private Boolean isUpdata = false;
    /**
     * Last state of the select-all icon; each press applies it to every loaded item.
     */
    private Boolean isSelectAll = false;

    @Override
    protected void setTitleBar() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_minecollects;
    }

    @Override
    public void loadListData() {
        // Requests page kPage of the favourites, 10 per page; only the callback below handles the
        // reply.
        new AppApi(this, new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi api) {
                if (ApiHelper.filterError(api)) {
                    // The callback acts only when the response URL contains the favourites path.
                    if (api._url.contains(SeverUrl.USER_FAVORS)) {
                        JSONArray items = JSONUtils.getJSONArray(api.responseData, "items", null);
                        List<ShopCarModle> favors = items != null ? JSONUtils.getObjectList(items, ShopCarModle.class) : null;
                        // Null entries are dropped because updataMoethod, selectAllMoethod and
                        // deleteMoethod read fields of every item without a null check; a missing
                        // "items" array passes null on instead.
                        List<ShopCarModle> collect = favors != null
                                ? favors.stream().filter(item -> (item != null)).collect(Collectors.toList())
                                : null;
                        setListData(collect);
                    }
                }
            }
        }).getMyFavors(kPage, 10);
    }


    @Override
    protected int getSpacingInPixels() {
        // Row spacing of 1dp, converted to pixels for the current screen density.
        return DimensUtils.dip2px(this,1);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new BaseViewHolder(inflateContentView(R.layout.item_collects_layout));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object data) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        if (data == null) return;

        ShopCarModle shopCarModle = (ShopCarModle) data;
        if (shopCarModle == null) {
            return;
        }
        ImageView img_select = viewHolder.findViewById(R.id.img_select);
        //商品图片
        RoundedImageView img_order_shopImg =viewHolder.findViewById(R.id.img_order_shopImg);
        // Starts as an empty string so the contains and split calls below never run on null.
        String mainImg = "";
        if (StringUtil.isNotEmpty(shopCarModle.getMainImg())) {
            mainImg = shopCarModle.getMainImg();
        }
        // A comma-separated value keeps only the first image, so "a.jpg,b.jpg" loads "a.jpg". Both
        // branches use a corner radius of 5.
        if (mainImg.contains(",")) {
            ImageLoader.loadRoundImage(img_order_shopImg, mainImg.split(",")[0], 5);
        } else {
            ImageLoader.loadRoundImage(img_order_shopImg, mainImg, 5);
        }
        //商品名称
        ((TextView) viewHolder.findViewById(R.id.tv_shop_goodsName)).setText(StringUtil.isNotEmpty(shopCarModle.getGoodsName()) ? shopCarModle.getGoodsName() : "暂无");
        //商品颜色
        ((TextView) viewHolder.findViewById(R.id.tv_order_goodsColor)).setText(StringUtil.isNotEmpty(shopCarModle.getGoodsDesc()) ? shopCarModle.getGoodsDesc() : "");
        ((TextView) viewHolder.findViewById(R.id.tv_order_goodsOldPrice)).setText("原价：¥" + (StringUtil.isNotEmpty(shopCarModle.getPrice() + "") ? shopCarModle.getPrice() + "" : "0.0"));
        ((TextView) viewHolder.findViewById(R.id.tv_order_goodsNewPrice)).setText("¥" + (StringUtil.isNotEmpty(shopCarModle.getPreprice() + "") ? shopCarModle.getPreprice() + "" : "0.0"));
        ((TextView) viewHolder.findViewById(R.id.tv_counpNum)).setText(StringUtil.isNotEmpty(shopCarModle.getCoupons() + "") ? shopCarModle.getCoupons() + "" : "0");

        // isVisible is set on every item by updataMoethod, so the checkbox shows only in edit mode.
        if(shopCarModle.isVisible){
            img_select.setVisibility(View.VISIBLE);
        }else {
            img_select.setVisibility(View.GONE);
        }

        // The icon is always set from the model, because a recycled view may still show the
        // previous row's state.
        if(shopCarModle.getSelect()){
            img_select.setImageResource(R.mipmap.ic_car_select);
        }else {
            img_select.setImageResource(R.mipmap.ic_car_unselect);
        }

        // The click flips the model's selection and its icon at once, then rebinds the row at its
        // current layout position so the view follows the model.
        img_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(shopCarModle.getSelect()){
                    shopCarModle.setSelect(false);
                    img_select.setImageResource(R.mipmap.ic_car_unselect);
                }else{
                    shopCarModle.setSelect(true);
                    img_select.setImageResource(R.mipmap.ic_car_select);
                }
                _adapter.notifyItemChanged(viewHolder.getLayoutPosition());
            }
        });
        // Tapping elsewhere on the row opens the goods detail screen with the goods id as text.
        viewHolder.itemView.setOnClickListener(v ->
                GoodsDetailActivity.showGoodsDetailActivity(mContext, shopCarModle.getGoodsId() + ""));
    }

    @OnClick({R.id.img_back, R.id.tv_updata, R.id.img_selectAll, R.id.btn_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_updata:
                updataMoethod();
                break;
            case R.id.img_selectAll:
                selectAllMoethod();
                break;
            case R.id.btn_delete:
                deleteMoethod();
                break;
        }
    }

    private void deleteMoethod() {
        StringBuilder sb = new StringBuilder();
        List<ShopCarModle> data = _adapter.getData();
        if (data == null) {
            return;
        }
        for(int i=0;i<data.size();i++){
            if(data.get(i).isSelect){
                // Ids are joined with commas and no leading separator, so selected items with ids
                // 3, 7 and 9 give "3,7,9".
                if (sb.length() == 0){
                    sb.append(""+data.get(i).getId());
                }else {
                    sb.append(","+data.get(i).getId());
                }
            }
        }
        // With nothing selected, a toast asks the user to choose goods and no request is sent.
        if(StringUtil.isEmpty(sb.toString())){
            ToastUtils.show("请选择要取消收藏的商品");
            return;
        }

        /**
         * 删除收藏
         */
        new AppApi(this, new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi api) {
                if (ApiHelper.filterError(api)) {
                    // After a successful delete the list is reloaded and edit mode is toggled,
                    // which leaves edit mode when it was on.
                    onRefresh(refreshLayout);
                    updataMoethod();
                }
            }
        }).deleteFavors(sb.toString());
    }

    private void updataMoethod() {

        // When no data is loaded the mode does not change and a toast says there are no
        // favourites.
        if(_adapter.getData() == null){
            ToastUtils.show("您暂时没有收藏商品哦！");
            return;
        }
        // Each tap flips the mode, and the label, the bottom bar and pull refresh change together.
        if(isUpdata){
            tvUpdata.setText("编辑");
            isUpdata = false;
            llCollectsBottom.setVisibility(View.GONE);
            refreshLayout.setEnableRefresh(true);
        }else {
            tvUpdata.setText("完成");
            isUpdata = true;
            llCollectsBottom.setVisibility(View.VISIBLE);
            refreshLayout.setEnableRefresh(false);
        }

        List<ShopCarModle> data = _adapter.getData();
        if (data == null) {
            return;
        }

        // Each item's flag is set from isUpdata, so rows loaded while editing follow the mode too.
        for(int i=0;i<data.size();i++){
            data.get(i).isVisible = isUpdata;
        }
        _adapter.notifyDataSetChanged();
    }

    private void selectAllMoethod() {
        // The flag is flipped before the list is checked, so with no data the icon still changes
        // while no rows do.
        if(isSelectAll){
            isSelectAll = false;
            imgSelectAll.setImageResource(R.mipmap.ic_car_unselect);
        }else {
            isSelectAll = true;
            imgSelectAll.setImageResource(R.mipmap.ic_car_select);
        }

        List<ShopCarModle> data = _adapter.getData();
        if (data == null) {
            return;
        }
        // Every loaded item takes the new flag, overwriting any choices made on single rows
        // before.
        for(int i=0;i<data.size();i++){
            if(isSelectAll){
                data.get(i).isSelect = true;
            }else {
                data.get(i).isSelect = false;
            }

        }
        // A full redraw shows the new selection icons on all rows.
        _adapter.notifyDataSetChanged();

    }
}
