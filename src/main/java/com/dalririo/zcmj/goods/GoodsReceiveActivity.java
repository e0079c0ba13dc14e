/*
 * Shows a claimable goods item. On start it reads the goods id and shipping fee from the launching
 * Intent and sends two requests through AppApi: one for the detail and one for the first comment
 * page. Both responses arrive in callback and are routed by request URL, filling the banner,
 * prices, stock, fee, HTML description and one comment. Buy taps open a bottom sheet that groups
 * the goods attribute rows by attribute name. Choices made in the sheet are stored in choosedata,
 * skuId and goods_number, then passed with goodsDetailBean to SettlementReceiveActivity.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dalririo.zcmj.AppContext;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.bean.QcdlGoodsModel;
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
import function.widget.decortion.GridSpaceItemDecoration;
import function.widget.decortion.SpaceItemDecoration;
import function.widget.image.RoundedImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 领取的商品
 */
public class GoodsReceiveActivity extends BaseActivity implements View.OnClickListener, ICallback1 {


    @BindView(R.id.banner)
    ConvenientBanner mConvenientBanner;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout mToolbarLayout;
    @BindView(R.id.txt_goods_name)
    TextView mTxtGoodsName;
    @BindView(R.id.txt_evaluate_all)
    TextView mTxtEvaluateAll;
    /**
     * Not bound by annotation; initView looks it up by hand. initComment either replaces its
     * children with one comment or hides it.
     */
    LinearLayout mLayoutEvaluate;
    @BindView(R.id.txt_specification)
    TextView mTxtSpecification;
    @BindView(R.id.txt_buy)
    TextView mTxtBuy;
    @BindView(R.id.txt_service)
    TextView mTxtService;
    @BindView(R.id.ll_select_specification)
    LinearLayout llSelectSpecification;
    @BindView(R.id.txt_evaluate)
    TextView txtEvaluate;
    @BindView(R.id.ll_shop_buy)
    LinearLayout llShopBuy;
    @BindView(R.id.txt_buyVirtual)
    TextView txtBuyVirtual;
    @BindView(R.id.txt_goods_newPrice)
    TextView txtGoodsNewPrice;
    @BindView(R.id.txt_goods_oldPrice)
    TextView txtGoodsOldPrice;
    @BindView(R.id.txt_goods_kuCun)
    TextView txtGoodsKuCun;
    @BindView(R.id.txt_goods_yiShou)
    TextView txtGoodsYiShou;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.web_view)
    SimpleWebView mWebView;
    private AppApi appApi = null;
    private String goods_id;
    @BindView(R.id.iv_user_head)
    RoundedImageView ivUserHead;
    @BindView(R.id.txt_user_name)
    TextView txtUserName;
    @BindView(R.id.txt_content)
    TextView txtContent;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.txt_score)
    TextView txtScore;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.recycle_image)
    RecyclerView recycleImage;
    /**
     * Selection state written by the sheet's value clicks. choosedata holds the chosen attribute
     * values joined with no separator, and skuId holds their attribute ids, each followed by a
     * comma. While choosedata is empty, buy taps open the sheet instead of going to settlement.
     */
    String choosedata = "";
    String skuId = "";
    /**
     * Quantity passed to settlement. It is set from the sheet's tv_number text when a value is
     * chosen, when the plus button is used and when the sheet's buy button is pressed.
     */
    int goods_number = 0;

    private GoodsDetailBean goodsDetailBean;
    private ArrayList<GoodsPropertyBean> propertyList;
    private QcdlGoodsModel theatyGoodsModel;
    private BottomView bottomView;
    /**
     * Banner image URLs split from the detail's main image string. Its first entry is also the
     * sheet's thumbnail and the image extra.
     */
    private ArrayList<String> mList = new ArrayList<>();
    private String shipping_fee;
    private int mCurrentsSpec;
    boolean isWait = false;

    /**
     * Both extras are read back in initData. goods_id must parse as an int, because both requests
     * pass it through Integer.parseInt; shipping_fee is shown exactly as given.
     */
    public static void showGoodsDetailActivity(Context mContext, String goods_id, String shipping_fee) {
        Intent intent = new Intent(mContext, GoodsReceiveActivity.class);
        intent.putExtra("goods_id", goods_id);
        intent.putExtra("shipping_fee", shipping_fee);
        mContext.startActivity(intent);
    }

    @Override
    protected void setTitleBar() {
        // Both right-side icons use this activity as their click listener, so onClick must tell
        // them apart by view id.
        NavigationBar.getInstance(this).setTitle("领取详情").setTitleTextColor(R.color.color_333)
                .setRightIcon(R.mipmap.ic_shopcar).setBackgroundColor(R.color.white).setRightIcon2(R.mipmap.ic_share)
                .setRightClickListener(this).builder();
    }

    @Override
    protected void initView() {
        mLayoutEvaluate = findViewById(R.id.layout_evaluate);
    }

    @Override
    protected void initData() {
        // Passing this activity as the callback routes every response from these requests into
        // callback(Object).
        appApi = new AppApi(this, this);
        goods_id = getIntent().getStringExtra("goods_id");
        shipping_fee = getIntent().getStringExtra("shipping_fee");
        // Both requests go out together and may answer in either order; callback identifies each
        // one by its URL, not by arrival order.
        getGoodsDetail();
        getCommentList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_receive;
    }

    @Override
    public void callback(Object event) {
        BaseRestApi response = (BaseRestApi) event;
        // Only responses that pass ApiHelper.filterError are handled. Any other response leaves
        // the screen as it was.
        if (ApiHelper.filterError(response)) {
            // Matching uses a substring test on the request URL; a response whose URL contains
            // neither constant is ignored.
            if (response._url.contains(SeverUrl.GOODSHOW_SERACH)) {
                goodsDetailBean = JSONUtils.getObject(response.responseData, GoodsDetailBean.class);
                GoodsDetailBean.GoodsModelDto goodsModelDto = goodsDetailBean.getGoodsModelDto();
                String mainImg = goodsModelDto.getMainImg();
                // The main image string is comma-separated, so "a.jpg,b.jpg" becomes two banner
                // pages in that order.
                List<String> list = Arrays.asList(mainImg.split(","));
                mList.addAll(list);
                initGoodsImage(mList);
                setGoodsData(goodsModelDto);
            } else if (response._url.contains(SeverUrl.GOODCOMMENT_SERACH)) {
                GoodsComment object = JSONUtils.getObject(response.responseData, GoodsComment.class);
                ArrayList<GoodsComment.comment> list = object.getList();
                initComment(list);
            }
        }
    }

    private void getCommentList() {
        // Asks for page 1 with 10 comments, although initComment displays only the first comment
        // returned.
        appApi.getGoodsComment(Integer.parseInt(goods_id), 1, 10);
    }

    private void setGoodsData(GoodsDetailBean.GoodsModelDto goodsModelDto) {
        // An empty or missing name is shown as an empty string instead.
        String name = StringUtil.isNotEmpty(goodsModelDto.getGoodsName()) ? goodsModelDto.getGoodsName() : "";
        mTxtGoodsName.setText(name);
        txtGoodsOldPrice.setText(goodsModelDto.getPreprice() + "");
        txtGoodsNewPrice.setText("¥" + goodsModelDto.getPrice());
        txtGoodsNewPrice.setPaintFlags(txtGoodsNewPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        txtGoodsKuCun.setText("库存：" + goodsModelDto.getStockNum());
        txtGoodsYiShou.setText("已售：" + goodsModelDto.getVolume());
        tvFee.setText(shipping_fee);
        // Type "0" shows the ordinary shop-buy row. Any other type hides that row and shows the
        // single buy button; both buttons lead to the same onClick branch.
        if (!goodsModelDto.getType().equals("0")) {
            llShopBuy.setVisibility(View.GONE);//虚拟商品
            txtBuyVirtual.setVisibility(View.VISIBLE);
        } else {
            llShopBuy.setVisibility(View.VISIBLE);
            txtBuyVirtual.setVisibility(View.GONE);
        }
        initWebView(goodsModelDto);
    }

    private void getGoodsDetail() {
        appApi.getGoodsDetail(Integer.parseInt(goods_id));
    }


    private void initWebView(GoodsDetailBean.GoodsModelDto goodsModelDto) {
        String goodsDetail = goodsModelDto.getGoodsDetail();
        // The description HTML is rewritten by HtmlUrlHelper before loading. With a null base URL,
        // WebView loads the page as about:blank, so relative paths have no server to resolve
        // against.
        String newContent = HtmlUrlHelper.getNewContent(goodsDetail);
        mWebView.loadDataWithBaseURL(null, newContent, "text/html", "utf-8", null);
    }

    private void initComment(ArrayList<GoodsComment.comment> list) {
        // An empty list hides the whole evaluation section. Otherwise only list.get(0) is inflated
        // and shown.
        if (list.size() > 0) {
            ArrayList<String> images = new ArrayList<>();
            // Clearing first means a repeated comment response replaces the shown comment rather
            // than adding a second one.
            mLayoutEvaluate.removeAllViews();
            GoodsComment.comment comment = list.get(0);
            LinearLayout commentLayout = (LinearLayout) inflateContentView(R.layout.item_evaluates_layout);
            RoundedImageView ivUserHead = commentLayout.findViewById(R.id.iv_user_head);
            TextView txtUserName = commentLayout.findViewById(R.id.txt_user_name);
            TextView txtContent = commentLayout.findViewById(R.id.txt_content);
            TextView txtTime = commentLayout.findViewById(R.id.txt_time);
            TextView txtScore = commentLayout.findViewById(R.id.txt_score);
            RatingBar ratingBar = commentLayout.findViewById(R.id.ratingBar);
            ImageLoader.loadCircleImage(ivUserHead, comment.getUserPic());
            txtUserName.setText(comment.getUserName());
            txtContent.setText(comment.getComment());
            txtTime.setText(comment.getCreateTime());
            txtScore.setText(comment.getCrank() + "分");
            ratingBar.setMark(comment.getCrank());
            String pics = comment.getPics();
            // pics is comma-separated, so "p1.jpg,p2.jpg" fills two grid cells. Empty or null pics
            // leaves the image grid with no items.
            if (!TextUtils.isEmpty(pics)) {
                String[] split = pics.split(",");
                for (int i = 0; i < split.length; i++) {
                    images.add(split[i]);
                }
            }
            // The image grid has three columns with 5dp gaps. Its adapter wraps the images list
            // built above.
            recycleImage.addItemDecoration(new GridSpaceItemDecoration(3, DimensUtils.dip2px(this, 5), false));
            recycleImage.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
            recycleImage.setAdapter(new BaseRecyclerViewAdapter(this, images) {
                @Override
                public void setUpData(RecyclerView.ViewHolder holder, int position, int viewType, Object model) {
                    String imgPath = (String) model;
                    ImageView mImage = ((BaseViewHolder) holder).findViewById(R.id.iv_image);
                    ImageLoader.loadImage(mImage, imgPath.replace(",", ""));
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    View inflate = inflateContentView(R.layout.item_comment_image);
                    return new BaseViewHolder(inflate);
                }
            });
            mLayoutEvaluate.addView(commentLayout);
        } else {
            mLayoutEvaluate.setVisibility(View.GONE);
        }

    }


    private void initGoodsImage(List<String> bannerList) {
        // Each URL in bannerList becomes one page, built from item_goods_image_layout through
        // GoodsImageViewHolder. Two drawables are supplied for the page dots.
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


    @OnClick({2131298918, R.id.txt_evaluate_all, R.id.txt_buy, R.id.txt_buyVirtual, R.id.ll_service})
    @Override
    public void onClick(View view) {
        // Every click is ignored until the detail response has set goodsDetailBean. This includes
        // the chat and cart entries, and it keeps showAddCar and settlement from reading a null
        // bean.
        if (goodsDetailBean == null) return;
        switch (view.getId()) {
            case R.id.ll_service://在线客服
                // When AppContext reports the chat client installed, an ACTION_VIEW intent opens a
                // chat URI built around the fixed account number. Otherwise a toast asks the user
                // to install the client.
                if (AppContext.getInstance().isQQClientAvailable()) {
                    String qq = "100000001";
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1")));
                } else {
                    ToastUtils.show("您还未安装QQ客户端，请安装QQ再联系客服哦！");
                }
                break;
            case R.id.txt_buy://购买商品
            case R.id.txt_buyVirtual:
                // The first buy tap opens the specification sheet. Once a value has been chosen,
                // later taps go straight to the claim's settlement, as the sheet's button does,
                // with the stored quantity, choosedata and skuId.
                if (TextUtils.isEmpty(choosedata)) {
                    showAddCar();
                } else {
                    SettlementReceiveActivity.gotoSettlement(GoodsReceiveActivity.this, goodsDetailBean, goods_number, choosedata, skuId, shipping_fee);
                }
                break;
            case R.id.txt_evaluate_all:
                // Passes the goods id to the evaluations screen, which lists the comments beyond
                // the one shown here.
                IntentHelper.startActivity(this, MineEvaluatesActivity.class, goods_id);
                break;
            case R.id.function_right_icon://购物车
                IntentHelper.startActivity(this, ShopCarActivity.class);
                break;
        }
    }

    private void showAddCar() {
        // With no attribute rows there is nothing to choose, so a toast is shown and no sheet
        // opens.
        List<GoodsDetailBean.GoodsDetailDto> goodsDetailDtos = goodsDetailBean.getGoodsDetailDtos();
        if (goodsDetailDtos == null || goodsDetailDtos.size() == 0) {
            ToastUtils.show("此商品异常");
            return;
        }
        // Rebuilt each time the sheet opens. The groups hold the same row objects as
        // goodsDetailBean, so each row's isflag selection carries over to the next opening.
        propertyList = new ArrayList<>();
        List<String> strings = new ArrayList<>();
        // Collects distinct attribute names in first-seen order; both branches add a name only
        // when it is new. Rows (Color, Red), (Size, L), (Color, Blue) give [Color, Size].
        for (int i = 0; i < goodsDetailDtos.size(); i++) {
            String goodsAttrName = goodsDetailDtos.get(i).getGoodsAttrName();
            if (strings.size() == 0) {
                strings.add(goodsAttrName);
            } else if (!strings.contains(goodsAttrName)) {
                strings.add(goodsAttrName);
            }
        }
        // For each name, the rows with that name are gathered into one group. From the example
        // above this gives Color: [Red, Blue] and Size: [L].
        for (int i = 0; i < strings.size(); i++) {
            GoodsPropertyBean propertyBean = new GoodsPropertyBean();
            // This local list shadows the image-URL field of the same name inside this loop only.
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
        bottomView = new BottomView(this, R.style.BottomScheme, R.layout.select_receive_specification_layout);
        bottomView.setAnimation(R.style.AnimationBottomFade);//添加动画,有需要就添加
        bottomView.showBottomView(true);
        ImageView layout_image = bottomView.getView().findViewById(R.id.layout_image);
        TextView txt_good_price = bottomView.getView().findViewById(R.id.txt_good_price);
        TextView tv_subtract = bottomView.getView().findViewById(R.id.tv_subtract);
        TextView tv_add = bottomView.getView().findViewById(R.id.tv_add);
        TextView tv_number = bottomView.getView().findViewById(R.id.tv_number);
        TextView tv_add_car = bottomView.getView().findViewById(R.id.tv_add_car);
        LinearLayout ll_view = bottomView.getView().findViewById(R.id.ll_view);
        // The stepper buttons, the add-to-cart button and ll_view are hidden. The sheet offers
        // only buy, with the quantity taken from tv_number's current text.
        tv_add.setVisibility(View.GONE);
        tv_subtract.setVisibility(View.GONE);
        tv_add_car.setVisibility(View.GONE);
        ll_view.setVisibility(View.GONE);
        TextView tv_buy = bottomView.getView().findViewById(R.id.tv_buy);
        TextView tv_num = bottomView.getView().findViewById(R.id.tv_num);
        TextView txt_title = bottomView.getView().findViewById(R.id.txt_title);
        AppCompatTextView tv_original = bottomView.getView().findViewById(R.id.tv_original);
        TextView txt_goods_name = bottomView.getView().findViewById(R.id.txt_goods_name);
        RecyclerView recycleView = bottomView.getView().findViewById(R.id.recycleView);

        // The thumbnail is the first banner image. mList is filled in the same detail response
        // that sets goodsDetailBean, which the onClick guard checks before this method can run.
        ImageLoader.loadRoundImage(mContext, layout_image, mList.get(0), 10);
        txt_good_price.setText(String.format("￥%s", goodsDetailBean.getGoodsModelDto().getPrice()));
        tv_original.setText("原价¥：" + goodsDetailBean.getGoodsModelDto().getPreprice());

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new SpaceItemDecoration(DimensUtils.dip2px(this, 5), false));
        // One row per attribute group. Each bind creates a fresh value adapter through initValue
        // and hands it the sheet's header views, so a value tap can update the "selected" text and
        // count.
        BaseRecyclerViewAdapter adapter = new BaseRecyclerViewAdapter(this, propertyList) {

            @Override
            public void setUpData(RecyclerView.ViewHolder holder, int position, int viewType, Object model) {
                TextView txtSpecificationName = ((BaseViewHolder) holder).findViewById(R.id.txt_specification_name);
                RecyclerView recycleSpecification = ((BaseViewHolder) holder).findViewById(R.id.recycle_specification);
                GoodsPropertyBean propertyBean = (GoodsPropertyBean) model;
                txtSpecificationName.setText(propertyBean.getTitle());
                // Each group's values are laid out in a vertical staggered grid of five columns.
                recycleSpecification.setLayoutManager(new StaggeredGridLayoutManager(5, RecyclerView.VERTICAL));
                initValue(recycleSpecification, propertyBean, txt_goods_name, txt_title, tv_num, tv_number);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View inflate = inflateContentView(R.layout.specification_layout);
                return new BaseViewHolder(inflate);
            }
        };
        recycleView.setAdapter(adapter);
        // Keeps the quantity at 1 or more. This handler does not write goods_number; the buy
        // handler reads tv_number again anyway.
        tv_subtract.setOnClickListener(v -> {
            int i = Integer.parseInt(tv_number.getText().toString());
            if (i > 1) {
                tv_number.setText(i - 1 + "");
                tv_num.setText((i - 1) + "个");
            } else {
                ToastUtils.show("最少买一件哦！");
            }
        });

        // Adds one with no upper bound and stores the new quantity in goods_number straight away.
        tv_add.setOnClickListener(v -> {
            int i = Integer.parseInt(tv_number.getText().toString());
            tv_number.setText(i + 1 + "");
            tv_num.setText((i + 1) + "个");
            goods_number = Integer.parseInt(tv_number.getText().toString());
        });
        tv_buy.setOnClickListener(v -> {
            // Any value chosen in any group makes choosedata non-empty. That is enough to proceed,
            // even if other groups have no choice.
            if (!TextUtils.isEmpty(choosedata)) {
                Intent mIntent = new Intent(GoodsReceiveActivity.this, SettlementActivity.class);
                if (mList.size() > 0) {
                    mIntent.putExtra("imageUrl", mList.get(0));
                }
                // The quantity is read from tv_number at the moment of purchase, so it reflects
                // the last shown count.
                goods_number = Integer.parseInt(tv_number.getText().toString());
                SettlementReceiveActivity.gotoSettlement(this, goodsDetailBean, goods_number, choosedata, skuId, shipping_fee);
                // The sheet closes after settlement is launched. choosedata stays set, so the next
                // buy tap on the page goes straight to settlement.
                bottomView.dismissBottomView();
            } else {
                ToastUtils.show("您还没有选择属性");
            }
        });
        // Closing keeps the rows' isflag values and the stored choosedata and skuId. It does not
        // reset the selection.
        bottomView.getView().findViewById(R.id.iv_close).setOnClickListener(view -> bottomView.dismissBottomView());
        bottomView.show();

    }

    private void initValue(RecyclerView recycleSpecification, GoodsPropertyBean bean, TextView txt_goods_name, TextView txt_title,
                           TextView tv_num, TextView tv_number) {
        // Shows the values of one attribute group. Each item's highlight comes from its row's
        // isflag, so the look follows the shared row objects and not the adapter's own state.
        BaseRecyclerViewAdapter adapter = new BaseRecyclerViewAdapter(this, bean.getmList()) {
            @Override
            public void setUpData(RecyclerView.ViewHolder holder, int position, int viewType, Object model) {
                GoodsDetailBean.GoodsDetailDto moder = (GoodsDetailBean.GoodsDetailDto) model;
                CheckedTextView txtValve = ((BaseViewHolder) holder).findViewById(R.id.txt_valve);
                txtValve.setText(moder.getAttrValue());
                // A flagged value gets the selected background and the blue text colour; every
                // other value gets the plain background and dark text.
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
        adapter.setChoiceMode(1);
        adapter.setOnItemClickListener((itemView, position, model) -> {
            List<GoodsDetailBean.GoodsDetailDto> data = adapter.getData();
            // Tapping the value that is already selected does nothing, so a value can be switched
            // to another but never cleared.
            boolean isClick = data.get(position).isflag();
            if (isClick) {
                return;
            }
            // Clears only this group's rows. Selections in other groups stay, which gives one
            // choice per group.
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setIsflag(false);
            }
            data.get(position).setIsflag(true);
            adapter.notifyDataSetChanged();
            skuId = "";
            choosedata = "";
            // Rebuilds both strings from every row in goodsDetailBean, in row order, not only from
            // this group. With Red (id 11) and L (id 20) flagged, choosedata becomes "RedL" and
            // skuId becomes "11,20,".
            for (int i = 0; i < goodsDetailBean.getGoodsDetailDtos().size(); i++) {
                GoodsDetailBean.GoodsDetailDto theaty_value = goodsDetailBean.getGoodsDetailDtos().get(i);
                if (theaty_value.isflag()) {
                    choosedata += theaty_value.getAttrValue();
                    skuId += theaty_value.getGoodsAttrsId() + ",";
                }
            }

            if (!TextUtils.isEmpty(choosedata)) {
                txt_title.setText("已选：");
                txt_goods_name.setText(choosedata);
                // Copies the sheet's current quantity into goods_number. The page's specification
                // line then reads, for example, "RedL x1".
                int i = Integer.parseInt(tv_number.getText().toString());
                tv_num.setText(i + "个");
                mTxtSpecification.setText(choosedata + " x" + i);
                goods_number = i;
            }
        });
        recycleSpecification.setAdapter(adapter);


    }

    private void getPreviewOrder(String params) {
    }

}
