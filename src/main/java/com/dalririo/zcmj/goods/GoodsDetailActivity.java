/*
 * Shows one goods item and lets the user pick specs, add to cart, buy and toggle the favorite.
 * initData reads the goods_id extra and sends the detail and comment requests through one AppApi,
 * whose single callback routes each successful response by URL. The detail fills the image banner,
 * prices, delivery text, web view and favorite state; the comments fill the review block; cart and
 * favorite results show a toast and update state. showAddCar builds a bottom sheet that groups
 * goodsDetailDtos by spec name, and each pick rebuilds choosedata and skuId, which the cart and
 * buy actions require.
 */
package com.dalririo.zcmj.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dalririo.zcmj.AppContext;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.bean.event.AddShopCarSuccessEvent;
import com.dalririo.zcmj.bean.goods.GoodsComment;
import com.dalririo.zcmj.bean.goods.GoodsDetailBean;
import com.dalririo.zcmj.bean.goods.GoodsPropertyBean;
import com.dalririo.zcmj.goods.adapter.GoodsImageViewHolder;
import com.dalririo.zcmj.helper.IntentHelper;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.BaseRestApi;
import com.dalririo.zcmj.http.SeverUrl;
import com.dalririo.zcmj.http.method.AppApi;
import com.dalririo.zcmj.http.method.HtmlUrlHelper;
import com.dalririo.zcmj.mine.activity.MineEvaluatesActivity;
import com.dalririo.zcmj.shopcar.ShopCarActivity;

import function.base.BaseActivity;
import function.callback.ICallback1;
import function.utils.BusProvider;
import function.utils.DimensUtils;
import function.utils.JSONUtils;
import function.utils.StringUtil;
import function.utils.ToastUtils;
import function.utils.imageloader.ImageLoader;
import function.utils.navigationbar.NavigationBar;
import function.widget.BottomView;
import function.widget.RatingBar;
import function.widget.SimpleWebView;
import function.widget.adapter.BaseRecyclerViewAdapter;
import function.widget.adapter.viewholder.BaseViewHolder;
import function.widget.banner.CBViewHolderCreator;
import function.widget.banner.ConvenientBanner;
import function.widget.decortion.SpaceItemDecoration;
import function.widget.image.RoundedImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 商品详情
 */
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener, ICallback1 {

    @BindView(R.id.banner)
    ConvenientBanner mConvenientBanner;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout mToolbarLayout;
    @BindView(R.id.txt_goods_name)
    TextView mTxtGoodsName;
    @BindView(R.id.txt_specification)
    TextView mTxtSpecification;
    @BindView(R.id.txt_evaluate_all)
    TextView mTxtEvaluateAll;
    @BindView(R.id.txt_service)
    TextView mTxtService;
    @BindView(R.id.txt_collect)
    CheckedTextView mTxtCollect;
    @BindView(R.id.txt_add_car)
    TextView mTxtAddCar;
    @BindView(R.id.txt_buy)
    TextView mTxtBuy;
    @BindView(R.id.web_view)
    SimpleWebView mWebView;
    @BindView(R.id.ll_shop_buy)
    LinearLayout llShopBuy;
    @BindView(R.id.txt_buyVirtual)
    TextView txtBuyVirtual;
    @BindView(R.id.txt_goods_oldPrice)
    TextView txtGoodsOldPrice;
    @BindView(R.id.txt_goods_kuCun)
    TextView txtGoodsKuCun;
    @BindView(R.id.txt_goods_yiShou)
    TextView txtGoodsYiShou;
    @BindView(R.id.txt_goods_newPrice)
    TextView txtGoodsNewPrice;
    @BindView(R.id.ll_select_specification)
    LinearLayout llSelectSpecification;
    @BindView(R.id.txt_evaluate)
    TextView txtEvaluate;
    @BindView(R.id.iv_user_head)
    RoundedImageView ivUserHead;
    @BindView(R.id.txt_user_name)
    TextView txtUserName;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.txt_score)
    TextView txtScore;
    @BindView(R.id.txt_content)
    TextView txtContent;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.recycle_image)
    RecyclerView recycleImage;
    @BindView(R.id.ll_start)
    LinearLayout llStart;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_jun)
    TextView tvJun;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    /**
     * Found in initView; initComment hides it when there are no comments and shows it otherwise.
     */
    LinearLayout mLayoutEvaluate;

    /**
     * Created in initData with this activity as the listener, so every request here reports to
     * callback.
     */
    private AppApi appApi = null;
    /**
     * Kept as text: detail and comment requests parse it to int, while favorite requests send it
     * as is.
     */
    private String goods_id;
    /**
     * Concatenated spec values of the current pick; empty means no pick yet, which sends cart and
     * buy clicks to the sheet instead.
     */
    String choosedata = "";
    /**
     * goodsAttrsId of each picked value, each followed by a comma, rebuilt on every pick.
     */
    String skuId = "";
    /**
     * Quantity committed with the pick; 0 until then, and used as the sheet's starting count once
     * it is above 0.
     */
    int goods_number = 0;

    /**
     * Null until the detail response is parsed; showAddCar and checkout read it, and picks write
     * their flags into it.
     */
    private GoodsDetailBean goodsDetailBean;
    /**
     * Rebuilt on each sheet open; its groups share objects with goodsDetailBean, so earlier picks
     * stay marked when the sheet reopens.
     */
    private ArrayList<GoodsPropertyBean> propertyList;
    private BottomView bottomView;
    /**
     * Banner image URLs; showAddCar uses the first one as the sheet thumbnail.
     */
    private ArrayList<String> mList = new ArrayList<>();

    /**
     * goodsId 必须是整数文本
     */
    public static void showGoodsDetailActivity(Context mContext, String goodsId) {
        // The id travels as a string extra under goods_id, which initData reads back.
        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
        intent.putExtra("goods_id", goodsId);
        mContext.startActivity(intent);
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("商品详情").setTitleTextColor(R.color.color_333)
                .setRightIcon(R.mipmap.ic_shopcar).setBackgroundColor(R.color.white)
                .setRightClickListener(this).builder();
    }

    @Override
    protected void initView() {
        mLayoutEvaluate = findViewById(R.id.layout_evaluate);
    }

    @Override
    protected void initData() {
        appApi = new AppApi(this, this);
        // parseInt in both requests throws on null or non-digit text such as "12a", so the extra
        // must be set.
        goods_id = getIntent().getStringExtra("goods_id");
        // 详情和评论同时请求，返回顺序不定
        getGoodsDetail();
        // The two handlers touch separate views, so either arrival order gives the same screen.
        getCommentList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    public void callback(Object event) {
        // 所有请求共用这个回调，按请求地址区分
        BaseRestApi response = (BaseRestApi) event;
        // Only successful responses are handled; a failed one changes nothing on this screen.
        if (ApiHelper.filterError(response)) {
            // Routes by substring of the request URL, testing the constants in this order.
            if (response._url.contains(SeverUrl.GOODSHOW_SERACH)) {
                goodsDetailBean = JSONUtils.getObject(response.responseData, GoodsDetailBean.class);
                // goodsModelDto and its mainImg are dereferenced without checks, so both must be
                // present.
                GoodsDetailBean.GoodsModelDto goodsModelDto = goodsDetailBean.getGoodsModelDto();
                String mainImg = goodsModelDto.getMainImg();
                // One URL per image: "a.jpg,b.jpg" gives two pages, and an empty mainImg gives one
                // empty entry.
                List<String> list = Arrays.asList(mainImg.split(","));
                // Appended to the field rather than replaced, so showAddCar can read the first
                // image later.
                mList.addAll(list);
                initGoodsImage(mList);
                setGoodsData(goodsModelDto);
                // The initial favorite state comes from the detail; afterwards only add and delete
                // successes change it.
                setCollect(goodsModelDto.isCollect());
            } else if (response._url.contains(SeverUrl.GOODCOMMENT_SERACH)) {
                GoodsComment object = JSONUtils.getObject(response.responseData, GoodsComment.class);
                // getList may return null; initComment covers that.
                ArrayList<GoodsComment.comment> list = object.getList();
                initComment(list);
            } else if (response._url.contains(SeverUrl.BUYERCART_ADD)) {
                ToastUtils.show("加入购物车成功");
                // 通知购物车刷新
                BusProvider.getInstance().post(new AddShopCarSuccessEvent());
            } else if (response._url.contains(SeverUrl.USER_FAVORS_ADD)) {
                ToastUtils.show("收藏成功");
                // The star changes only after the server confirms, so a failed request leaves it
                // as it was.
                setCollect(true);
            } else if (response._url.contains(SeverUrl.USER_FAVORS_DELETEBYGOODID)) {
                ToastUtils.show("已取消收藏");
                setCollect(false);
            }
        }
    }

    private void getCommentList() {
        // Fixed arguments 1 and 10; initComment counts whatever list comes back.
        appApi.getGoodsComment(Integer.parseInt(goods_id), 1, 10);
    }

    private void getGoodsDetail() {
        appApi.getGoodsDetail(Integer.parseInt(goods_id));
    }

    private void setGoodsData(GoodsDetailBean.GoodsModelDto goodsModelDto) {
        String name = StringUtil.isNotEmpty(goodsModelDto.getGoodsName()) ? goodsModelDto.getGoodsName() : "";
        mTxtGoodsName.setText(name);
        // price is a string shown as sent, e.g. ¥99.00, while preprice is a double and shows as
        // 原价¥99.0.
        txtGoodsNewPrice.setText("¥" + goodsModelDto.getPrice());
        txtGoodsOldPrice.setText("原价¥" + goodsModelDto.getPreprice());
        // OR keeps the existing paint flags and adds the strike-through.
        txtGoodsOldPrice.setPaintFlags(txtGoodsOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        txtGoodsKuCun.setText("库存：" + goodsModelDto.getStockNum());
        txtGoodsYiShou.setText("已售：" + goodsModelDto.getVolume());
        //购物券
        tvCoupon.setText("可用购物券抵扣" + goodsModelDto.getCoupons() + "元");
        // Only "0" counts as physical; any other type hides the cart-and-buy bar and shows the
        // single virtual buy button.
        if (!goodsModelDto.getType().equals("0")) {
            llShopBuy.setVisibility(View.GONE);//虚拟商品
            txtBuyVirtual.setVisibility(View.VISIBLE);
            tvAdd.setText("虚拟商品，无需发货");
        } else {
            llShopBuy.setVisibility(View.VISIBLE);
            txtBuyVirtual.setVisibility(View.GONE);
            tvAdd.setText("实物商品，快递发货");
        }
        initWebView(goodsModelDto);
    }

    private void initWebView(GoodsDetailBean.GoodsModelDto goodsModelDto) {
        String newContent = HtmlUrlHelper.getNewContent(goodsModelDto.getGoodsDetail());
        // A null base URL makes the page's base about:blank, so relative paths in the HTML have
        // nothing real to resolve against.
        mWebView.loadDataWithBaseURL(null, newContent, "text/html", "utf-8", null);
    }

    /**
     * 只显示第一条评论，没有评论时隐藏评论区
     */
    private void initComment(ArrayList<GoodsComment.comment> list) {
        if (list == null || list.size() == 0) {
            txtEvaluate.setText("商品评价（0）");
            mLayoutEvaluate.setVisibility(View.GONE);
            return;
        }
        // The title shows the size of the returned list, e.g. 3 entries give 商品评价（3）.
        txtEvaluate.setText("商品评价（" + list.size() + "）");
        mLayoutEvaluate.setVisibility(View.VISIBLE);
        GoodsComment.comment comment = list.get(0);
        ImageLoader.loadCircleImage(ivUserHead, comment.getUserPic());
        txtUserName.setText(comment.getUserName());
        txtContent.setText(comment.getComment());
        txtTime.setText(comment.getCreateTime());
        // getCrank is a float, so 4 renders as 4.0分, while the rating bar gets the same value.
        txtScore.setText(comment.getCrank() + "分");
        ratingBar.setMark(comment.getCrank());
        // pics goes on as the raw comma-joined string.
        MineEvaluatesActivity.showCommentImages(recycleImage, comment.getPics());
    }

    private void initGoodsImage(List<String> bannerList) {
        // Each page is inflated from item_goods_image_layout and bound by GoodsImageViewHolder.
        mConvenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public GoodsImageViewHolder createHolder(View itemView) {
                return new GoodsImageViewHolder(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_goods_image_layout;
            }

        }, bannerList)
                .setPageIndicator(new int[]{R.drawable.point_gray, R.drawable.point_blue});
    }

    private void setCollect(boolean collect) {
        // The checked state is what the favorite click reads to choose between delete and add.
        mTxtCollect.setChecked(collect);
        mTxtCollect.setText(collect ? "已收藏" : "收藏");
        ivCollect.setImageResource(collect ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }

    @OnClick({R.id.txt_specification, R.id.txt_evaluate_all, R.id.txt_add_car, R.id.txt_buy, R.id.txt_buyVirtual, R.id.ll_start, R.id.ll_service})
    @Override
    public void onClick(View view) {
        // 详情返回前点击无效
        if (goodsDetailBean == null) return;
        switch (view.getId()) {
            case R.id.ll_service://在线客服
                // Checked first because, without an app for the mqqwpa scheme, startActivity would
                // throw ActivityNotFoundException.
                if (AppContext.getInstance().isQQClientAvailable()) {
                    String qq = "100000001";
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1")));
                } else {
                    ToastUtils.show("您还未安装QQ客户端，请安装QQ再联系客服哦！");
                }
                break;
            case R.id.ll_start://收藏
                if (mTxtCollect.isChecked()) {
                    appApi.deleteByGoods(goods_id);
                } else {
                    appApi.addFavors(goods_id);
                }
                break;
            case R.id.txt_specification:
                // Always opens the sheet, even when a pick has already been made.
                showAddCar();
                break;
            case R.id.txt_add_car://加入购物车
                // Without a pick, cart and buy open the sheet; with one, they act at once on the
                // stored skuId and goods_number.
                if (TextUtils.isEmpty(choosedata)) {
                    showAddCar();
                } else {
                    appApi.addShopCar(skuId, goods_number);
                }
                break;
            case R.id.txt_buy://购买商品
            case R.id.txt_buyVirtual:
                if (TextUtils.isEmpty(choosedata)) {
                    showAddCar();
                } else {
                    // Checkout gets the whole detail bean along with the count, spec text and
                    // skuId.
                    SettlementActivity.gotoSettlement(this, goodsDetailBean, goods_number, choosedata, skuId, "");
                }
                break;
            case R.id.txt_evaluate_all:
                IntentHelper.startActivity(this, MineEvaluatesActivity.class, goods_id);
                break;
            // This id belongs to the navigation bar's right icon, which reaches here through
            // setRightClickListener rather than @OnClick.
            case R.id.function_right_icon://购物车
                IntentHelper.startActivity(this, ShopCarActivity.class);
                break;
        }
    }

    /**
     * 规格选择：按属性名分组，每组单选；可改数量，加入购物车或直接购买
     */
    private void showAddCar() {
        List<GoodsDetailBean.GoodsDetailDto> goodsDetailDtos = goodsDetailBean.getGoodsDetailDtos();
        // With no spec values there is nothing to choose, so the sheet is not shown.
        if (goodsDetailDtos == null || goodsDetailDtos.size() == 0) {
            ToastUtils.show("此商品异常");
            return;
        }
        propertyList = new ArrayList<>();
        List<String> strings = new ArrayList<>();
        // The first pass collects distinct spec names in first-seen order, e.g. Color, Size, Color
        // gives Color then Size.
        for (int i = 0; i < goodsDetailDtos.size(); i++) {
            String goodsAttrName = goodsDetailDtos.get(i).getGoodsAttrName();
            if (!strings.contains(goodsAttrName)) {
                strings.add(goodsAttrName);
            }
        }
        // The second pass gives each name a group holding its values in their original order.
        for (int i = 0; i < strings.size(); i++) {
            GoodsPropertyBean propertyBean = new GoodsPropertyBean();
            // 分组里放的是原对象，选中标记在goodsDetailBean里也能读到
            ArrayList<GoodsDetailBean.GoodsDetailDto> mList = new ArrayList<>();
            for (int j = 0; j < goodsDetailDtos.size(); j++) {
                if (strings.get(i).equals(goodsDetailDtos.get(j).getGoodsAttrName())) {
                    mList.add(goodsDetailDtos.get(j));
                }
            }
            propertyBean.setTitle(strings.get(i));
            propertyBean.setmList(mList);
            propertyList.add(propertyBean);
        }
        // A new sheet is built on each open and wired to fresh views below.
        bottomView = new BottomView(this, R.style.BottomScheme, R.layout.select_receive_specification_layout);
        bottomView.setAnimation(R.style.AnimationBottomFade);
        bottomView.showBottomView(true);
        ImageView layout_image = bottomView.getView().findViewById(R.id.layout_image);
        TextView txt_good_price = bottomView.getView().findViewById(R.id.txt_good_price);
        TextView tv_subtract = bottomView.getView().findViewById(R.id.tv_subtract);
        TextView tv_add = bottomView.getView().findViewById(R.id.tv_add);
        TextView tv_number = bottomView.getView().findViewById(R.id.tv_number);
        TextView tv_add_car = bottomView.getView().findViewById(R.id.tv_add_car);
        TextView tv_buy = bottomView.getView().findViewById(R.id.tv_buy);
        TextView tv_num = bottomView.getView().findViewById(R.id.tv_num);
        TextView txt_title = bottomView.getView().findViewById(R.id.txt_title);
        AppCompatTextView tv_original = bottomView.getView().findViewById(R.id.tv_original);
        TextView txt_goods_name = bottomView.getView().findViewById(R.id.txt_goods_name);
        RecyclerView recycleView = bottomView.getView().findViewById(R.id.recycleView);
        tv_buy.setText("立即购买");
        // 已选过的数量
        if (goods_number > 0) {
            tv_number.setText(goods_number + "");
        }

        // mList is non-empty once the detail has arrived, since split always yields at least one
        // entry.
        ImageLoader.loadRoundImage(mContext, layout_image, mList.get(0), 10);
        txt_good_price.setText(String.format("￥%s", goodsDetailBean.getGoodsModelDto().getPrice()));
        tv_original.setText("原价¥：" + goodsDetailBean.getGoodsModelDto().getPreprice());
        // Reopening after a pick restores the picked text and count into the new sheet.
        if (!TextUtils.isEmpty(choosedata)) {
            txt_title.setText("已选：");
            txt_goods_name.setText(choosedata);
            // Reads tv_number, so it shows the restored count or the layout's initial text.
            tv_num.setText(tv_number.getText() + "个");
        }

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new SpaceItemDecoration(DimensUtils.dip2px(this, 5), false));
        // Outer list: one row per spec group, each row holding its own value grid.
        BaseRecyclerViewAdapter adapter = new BaseRecyclerViewAdapter(this, propertyList) {

            @Override
            public void setUpData(RecyclerView.ViewHolder holder, int position, int viewType, Object model) {
                TextView txtSpecificationName = ((BaseViewHolder) holder).findViewById(R.id.txt_specification_name);
                RecyclerView recycleSpecification = ((BaseViewHolder) holder).findViewById(R.id.recycle_specification);
                GoodsPropertyBean propertyBean = (GoodsPropertyBean) model;
                txtSpecificationName.setText(propertyBean.getTitle());
                // Each group's values wrap at five per row.
                recycleSpecification.setLayoutManager(new StaggeredGridLayoutManager(5, RecyclerView.VERTICAL));
                // The sheet's summary views go along so that a pick in any group can update them.
                initValue(recycleSpecification, propertyBean, txt_goods_name, txt_title, tv_num, tv_number);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View inflate = inflateContentView(R.layout.specification_layout);
                return new BaseViewHolder(inflate);
            }
        };
        recycleView.setAdapter(adapter);
        // 最少一件
        tv_subtract.setOnClickListener(v -> {
            // The sheet keeps its count only in tv_number, so the text must stay plain digits for
            // parseInt.
            int i = Integer.parseInt(tv_number.getText().toString());
            // At 1 a tap only shows the toast, so the count never drops below 1.
            if (i > 1) {
                setNumber(i - 1, tv_number, tv_num);
            } else {
                ToastUtils.show("最少买一件哦！");
            }
        });
        tv_add.setOnClickListener(v -> {
            int i = Integer.parseInt(tv_number.getText().toString());
            // setNumber also updates the page's spec line when a pick exists.
            setNumber(i + 1, tv_number, tv_num);
        });
        tv_add_car.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(choosedata)) {
                // The count comes from the sheet text, so a count changed before any pick is still
                // used.
                goods_number = Integer.parseInt(tv_number.getText().toString());
                appApi.addShopCar(skuId, goods_number);
                // Dismissed right after the request is sent, before any response arrives.
                bottomView.dismissBottomView();
            } else {
                ToastUtils.show("您还没有选择属性");
            }
        });
        tv_buy.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(choosedata)) {
                goods_number = Integer.parseInt(tv_number.getText().toString());
                // Same checkout path as the buy button on the page, but with the sheet's count.
                SettlementActivity.gotoSettlement(this, goodsDetailBean, goods_number, choosedata, skuId, "");
                bottomView.dismissBottomView();
            } else {
                ToastUtils.show("您还没有选择属性");
            }
        });
        bottomView.getView().findViewById(R.id.iv_close).setOnClickListener(view -> bottomView.dismissBottomView());
        bottomView.show();
    }

    /**
     * 改数量，已选规格时同步到页面上
     */
    private void setNumber(int number, TextView tv_number, TextView tv_num) {
        tv_number.setText(number + "");
        tv_num.setText(number + "个");
        // Before a pick only the sheet changes; goods_number and the page line wait for one.
        if (!TextUtils.isEmpty(choosedata)) {
            goods_number = number;
            mTxtSpecification.setText(choosedata + " x" + number);
        }
    }

    private void initValue(RecyclerView recycleSpecification, GoodsPropertyBean bean, TextView txt_goods_name, TextView txt_title,
                           TextView tv_num, TextView tv_number) {
        // Wraps the group's list, which holds the same objects as goodsDetailBean, so flags set
        // here drive the rebuild below.
        BaseRecyclerViewAdapter adapter = new BaseRecyclerViewAdapter(this, bean.getmList()) {
            @Override
            public void setUpData(RecyclerView.ViewHolder holder, int position, int viewType, Object model) {
                GoodsDetailBean.GoodsDetailDto moder = (GoodsDetailBean.GoodsDetailDto) model;
                CheckedTextView txtValve = ((BaseViewHolder) holder).findViewById(R.id.txt_valve);
                txtValve.setText(moder.getAttrValue());
                // The highlight depends only on isflag, so a restored pick appears selected when
                // the sheet reopens.
                if (moder.isflag()) {
                    txtValve.setBackground(getResources().getDrawable(R.drawable.bg_item_goods));
                    txtValve.setTextColor(getResources().getColor(R.color.color_259BFF));
                } else {
                    txtValve.setBackground(getResources().getDrawable(R.drawable.bg_goods_detail_item));
                    txtValve.setTextColor(getResources().getColor(R.color.color_333));
                }
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View inflate = inflateContentView(R.layout.item_specification);
                return new BaseViewHolder(inflate);
            }
        };
        // 每组单选，再点已选中的不取消
        adapter.setChoiceMode(1);
        adapter.setOnItemClickListener((itemView, position, model) -> {
            List<GoodsDetailBean.GoodsDetailDto> data = adapter.getData();
            if (data.get(position).isflag()) {
                return;
            }
            // Clears only this group's flags, so picks in other groups stay.
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setIsflag(false);
            }
            data.get(position).setIsflag(true);
            // Redraws only this group; other groups keep their views.
            adapter.notifyDataSetChanged();
            // 按所有分组重新拼出已选规格和skuId，如 "红色XL" 和 "12,30,"
            skuId = "";
            choosedata = "";
            // Walks the flat list, not the groups, so the text follows server order: picking XL
            // and then Red still puts Red first if Red is listed first.
            for (int i = 0; i < goodsDetailBean.getGoodsDetailDtos().size(); i++) {
                GoodsDetailBean.GoodsDetailDto theaty_value = goodsDetailBean.getGoodsDetailDtos().get(i);
                if (theaty_value.isflag()) {
                    choosedata += theaty_value.getAttrValue();
                    // Each id gets a trailing comma, including the last.
                    skuId += theaty_value.getGoodsAttrsId() + ",";
                }
            }
            // Becomes non-empty after a pick in any one group, which is all the cart and buy
            // checks test.
            if (!TextUtils.isEmpty(choosedata)) {
                txt_title.setText("已选：");
                txt_goods_name.setText(choosedata);
                int i = Integer.parseInt(tv_number.getText().toString());
                tv_num.setText(i + "个");
                // With a count of 2 the page line reads, e.g., 红色XL x2.
                mTxtSpecification.setText(choosedata + " x" + i);
                // Commits the sheet's current count together with the new pick.
                goods_number = i;
            }
        });
        recycleSpecification.setAdapter(adapter);
    }
}
