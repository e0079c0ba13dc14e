/*
 * Shows a two-pane category screen: a left list of categories and a right list of product groups,
 * each group drawn as a three-column image grid. Every server answer comes back through callback,
 * which picks a branch by the request URL and swaps a new list into parentList or chileList before
 * handing it to the matching adapter. The menu answer selects the first category and requests its
 * products, and tapping a category repeats that request for the tapped id. Pull-to-refresh and
 * load-more both rerun initData, and the list answers and failed requests finish both gestures. An
 * optional reward-ad button sends a daily sign-in request and reports its result as a toast.
 */
package com.dalririo.zcmj.classify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.clans.fab.FloatingActionButton;
import com.dalririo.zcmj.Constants;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.classify.bean.ClassFyBean;
import com.dalririo.zcmj.enums.IntentType;
import com.dalririo.zcmj.home.activity.GoodsSelectActivity;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.BaseRestApi;
import com.dalririo.zcmj.http.SeverUrl;
import com.dalririo.zcmj.http.method.AppApi;
import com.dalririo.zcmj.utils.WXMiniProgramUtil;
import com.dalririo.zcmj.widget.HomeNavBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import function.base.fragment.BaseImmersionFragment;
import function.callback.ICallback1;
import function.utils.DimensUtils;
import function.utils.JSONUtils;
import function.utils.StringUtil;
import function.utils.ToastUtils;
import function.utils.imageloader.ImageLoader;
import function.widget.adapter.BaseRecyclerViewAdapter;
import function.widget.decortion.GridSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own API callback and as the refresh layout's refresh and load-more listener, so
 * appApi, built with this, delivers every answer to callback below.
 */
public class GoodsClassFragment extends BaseImmersionFragment implements ICallback1<BaseRestApi>, OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.home_bar)
    HomeNavBar homeBar;
    @BindView(R.id.recyclerView_parent)
    RecyclerView recyclerViewParent;
    @BindView(R.id.recyclerView_child)
    RecyclerView recyclerViewChild;
    @BindView(R.id.classFy_SmartRefreshLayout)
    SmartRefreshLayout classFySmartRefreshLayout;
    @BindView(R.id.btn_receive)
    FloatingActionButton btnReceive;

    /*   适配商品分类*/
    private ParentAdapter parentAdapter = null;
    private ChildAdapter childAdapter = null;

    /**
     * callback swaps in new list objects and passes them to setNewData, so after the first answer
     * the adapters hold those new lists rather than the ones given at construction.
     */
    private ArrayList<ClassFyBean> parentList = new ArrayList<>();
    private ArrayList<ClassFyBean> chileList = new ArrayList<>();

    private AppApi appApi = null;
    /**
     * onLoadMore raises page and onRefresh resets it to 1. pageSize is the size below which
     * callback turns load-more off: a product answer yields one group, and since 1 < 10, load-more
     * is switched off.
     */
    private int page = 1;
    private int pageSize = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded so appApi is built once per fragment instance; initData and the click handlers
        // all dereference it.
        if (appApi == null) {
            appApi = new AppApi(getActivity(), this);
        }
    }

    @Override
    protected void initData() {
        // Only the menu is requested here; products are requested from the menu answer in
        // callback.
        appApi.getClassfyMenu();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        // Without ads the reward button is hidden, so its click handler set below can never fire.
        if (Constants.SHOW_AD) {
            Constants.AD_SERVICE.loadAdSdkFeed(mContext, R.id.goods_class_ad_free_container);
        } else {
            btnReceive.setVisibility(View.GONE);
        }
        classFySmartRefreshLayout.setOnLoadMoreListener(this);
        classFySmartRefreshLayout.setOnRefreshListener(this);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
        recyclerViewParent.setLayoutManager(linearLayoutManager1);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        recyclerViewChild.setLayoutManager(linearLayoutManager2);

        // parentAdapter is built with the initial empty parentList; the real categories arrive
        // later through setNewData.
        parentAdapter = new ParentAdapter(R.layout.item_menu_text_layout, parentList);
        recyclerViewParent.setAdapter(parentAdapter);

        //点击事件
        parentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // This case is reached because ParentAdapter.convert registers ll_parent as a
                    // child click target.
                    case R.id.ll_parent:

                        List<ClassFyBean> data = parentAdapter.getData();
                        //遍历父菜单
                        for (int i = 0; i < data.size(); i++) {
                            if (position == i) {
                                data.get(position).setSelect(true);
                            } else {
                                data.get(i).setSelect(false);
                            }
                        }
                        //刷新父菜单
                        parentAdapter.notifyDataSetChanged();
                        //滚动到顶部
                        recyclerViewChild.smoothScrollToPosition(0);

                        // The tapped category's id drives the product request, and its answer
                        // replaces the right-hand list in callback.
                        appApi.getAppletsProduct(1, 3, parentAdapter.getData().get(position).getId());
                        break;
                }
            }
        });

        childAdapter = new ChildAdapter(R.layout.item_dishes, chileList);
        recyclerViewChild.setAdapter(childAdapter);
        //设置子类头布局
        View view = inflateContentView(R.layout.classfy_chile_head);
        childAdapter.addHeaderView(view);
        // For the single group built from a product answer, this passes id 0 and the title 商品.
        childAdapter.setOnItemClickListener((baseAdapter, view1, position) -> {
            String title = childAdapter.getData().get(position).getName();
            int classFyId = childAdapter.getData().get(position).getId();
            GoodsSelectActivity.showGoodsSelectActivity(getActivity(), IntentType.分类, title, classFyId);
        });
        btnReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sign-in request is sent only from the reward callback; its outcome is
                // handled by the DAILY_SIGN_IN branch of callback.
                Constants.AD_SERVICE.loadAdSdkReward(mContext, result -> {
                    appApi.dailySignIn("2");
                }, "立即领取");
            }
        });
    }

    @Override
    public void callback(BaseRestApi baseRestApi) {
        // The branches below are tried in order, and the first URL constant found inside _url
        // wins. An answer that matches none is ignored and leaves any running gesture unfinished.
        if (ApiHelper.filterError(baseRestApi)) {
            if (baseRestApi._url.contains(SeverUrl.APPLETS_PRODUCT_INDEX)) {
                // If shop_list is missing, chileList keeps its previous groups, but the gesture
                // below still ends.
                JSONArray array = JSONUtils.getJSONArray(baseRestApi.responseData, "shop_list", null);
                if (array != null) {
                    chileList = new ArrayList<>();

                    // All shop entries are packed into one group with id 0 named 商品, so the right
                    // list shows a single titled grid.
                    ClassFyBean classFyBean = new ClassFyBean();
                    classFyBean.setSelect(false);
                    classFyBean.setName("商品");
                    classFyBean.setId(0);

                    ArrayList<ClassFyBean.GoodsListBean> goodsListBean = new ArrayList<>();

                    for (int i = 0; i < array.length(); i++) {
                        // getInt and getString throw JSONException when a key is missing or has
                        // the wrong type. The catch drops only that entry and keeps parsing the
                        // rest.
                        try {
                            JSONObject shopList = (JSONObject) array.get(i);
                            ClassFyBean.GoodsListBean goodsItem = new ClassFyBean.GoodsListBean();
                            goodsItem.setId(shopList.getInt("product_id"));
                            // Fields that a shop entry does not carry get fixed placeholder
                            // values.
                            goodsItem.setSortId(0);
                            goodsItem.setGoodsName(shopList.getString("product_name"));
                            goodsItem.setVolume(0);
                            goodsItem.setSalesVolume(0);
                            goodsItem.setType(0);
                            goodsItem.setMainImg(shopList.getString("product_image"));
                            goodsItem.setPreprice("");
                            goodsItem.setPrice("");
                            goodsItem.setCoupons("");
                            goodsItem.settEnioyPro("");
                            goodsItem.setStatus(0);
                            goodsItem.setStockNum(0);
                            goodsItem.setBrowseNum(0);
                            goodsItem.setCreateTime("");
                            goodsItem.setObtainedTime("");
                            goodsItem.setUpdateTime("");
                            goodsItem.setDeleteFlag(1);
                            goodsItem.setOtherInfo("");
                            goodsItem.setGoodsDetail("");
                            goodsItem.setOriginalId(shopList.getString("original_id"));
                            goodsItem.setMiniUrl(shopList.getString("url"));
                            goodsItem.setProductPage(shopList.getString("shop_page"));
                            goodsItem.setHomePage(shopList.getString("home_page"));
                            goodsListBean.add(goodsItem);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    classFyBean.setGoodsList(goodsListBean);

                    chileList.add(classFyBean);
                    childAdapter.setNewData(chileList);
                }
                // Here chileList is either the single new group or the previous list, so a fresh
                // product answer always gives 1 < 10 and turns load-more off.
                if (chileList.size() < pageSize) {
                    classFySmartRefreshLayout.setEnableLoadMore(false);
                }
                classFySmartRefreshLayout.finishLoadMore();
                classFySmartRefreshLayout.finishRefresh();

            } else
                /**
                 *  @Description: 商品分类菜单
                 */
                if (baseRestApi._url.contains(SeverUrl.GOODSCLASSIFICATION_LIST)) {

                    JSONArray array = JSONUtils.getJSONArray(baseRestApi.responseData, "data", null);
                    if (array != null) {
                        // The parsed menu replaces parentList outright, and the old selection
                        // flags go with it.
                        parentList = JSONUtils.getObjectList(array, ClassFyBean.class);
                        if (parentList != null && parentList.size() != 0) {
                            //默认获得第一个列表
                            appApi.getAppletsProduct(1, 3, parentList.get(0).getId());

                            // Exactly the first category is marked selected, so ParentAdapter
                            // highlights the one whose products were just requested.
                            for (int i = 0; i < parentList.size(); i++) {
                                if (i == 0) {
                                    parentList.get(i).setSelect(true);
                                } else {
                                    parentList.get(i).setSelect(false);
                                }
                            }
                        }
                        // Handing over the new list redraws the left pane with the selection flags
                        // set above.
                        parentAdapter.setNewData(parentList);


                        if (parentList.size() < pageSize) {
                            classFySmartRefreshLayout.setEnableLoadMore(false);
                        }
                    }
                    // A menu answer without its data array ends the pull too.
                    classFySmartRefreshLayout.finishLoadMore();
                    classFySmartRefreshLayout.finishRefresh();
                } else
                    /**
                     * @Description: 商品信息列表
                     */
                    if (baseRestApi._url.contains(SeverUrl.GOODLIST_GETGOODLISTINFO)) {
                        JSONArray array = JSONUtils.getJSONArray(baseRestApi.responseData, "data", null);
                        if (array != null) {
                            // The parsed groups replace the child list wholesale. When data is
                            // missing, the previous list is kept and is still compared with
                            // pageSize.
                            chileList = JSONUtils.getObjectList(array, ClassFyBean.class);
                            childAdapter.setNewData(chileList);
                        }

                        if (chileList.size() < pageSize) {
                            classFySmartRefreshLayout.setEnableLoadMore(false);
                        }
                        classFySmartRefreshLayout.finishLoadMore();
                        classFySmartRefreshLayout.finishRefresh();
                    } else if (baseRestApi._url.contains(SeverUrl.DAILY_SIGN_IN)) {
                        String data = JSONUtils.getString(baseRestApi.responseData, "data", null);
                        // Only a data value equal to 成功 counts as success; a missing field or any
                        // other text shows the failure toast.
                        if (data != null && "成功".equals(data)){
                            ToastUtils.show("领取成功");
                        }else {
                            ToastUtils.show("领取失败");
                        }
                    }
        } else {
            // A failed request ends whichever gesture started it.
            classFySmartRefreshLayout.finishLoadMore();
            classFySmartRefreshLayout.finishRefresh();
        }
    }
    /**
     *  @Description: 加载更多
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // initData does not take page. It requests the menu again, whose answer reselects the
        // first category and reloads its products.
        page++;
        initData();
    }

    /**
     *  @Description: 刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh also restarts from the menu, so a category chosen before the pull is replaced
        // by the first one.
        page = 1;
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_class_layout;
    }

    /**
     *  @Description: 左边菜单设置
     */
    private class ParentAdapter extends BaseQuickAdapter<ClassFyBean, BaseViewHolder> {

        public ParentAdapter(int layoutResId, List<ClassFyBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClassFyBean item) {
            if (item == null) {
                return;
            }

            // Registering ll_parent here is what lets the fragment's OnItemChildClickListener
            // receive taps on the row.
            helper.addOnClickListener(R.id.ll_parent);

            View convertView = helper.getConvertView();
            TextView tv_parent = convertView.findViewById(R.id.tv_parent);
            tv_parent.setText(item.getName());
            View view = convertView.findViewById(R.id.view_line);
            // INVISIBLE rather than GONE keeps the indicator line's space, so the text does not
            // shift when the selection moves.
            if (item.getSelect()) {
                tv_parent.setTextColor(getResources().getColor(R.color.colorAccent));
                view.setVisibility(View.VISIBLE);
            } else {
                tv_parent.setTextColor(getResources().getColor(R.color.color_333));
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     *  @Description: 商品菜单
     */
    private class ChildAdapter extends BaseQuickAdapter<ClassFyBean, BaseViewHolder> {

        /**
         * Holds the grid of the row being bound. convert sets it just before initImgRecycle reads
         * it, so the two calls must stay in that order.
         */
        private RecyclerView recycler_view;

        public ChildAdapter(int layoutResId, List<ClassFyBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClassFyBean item) {
            View convertView = helper.getConvertView();
            TextView tv_title = convertView.findViewById(R.id.tv_title);
            tv_title.setText(item.getName());
            recycler_view = convertView.findViewById(R.id.recycler_view);
            // Each group's goods list feeds the nested grid inside its own row.
            initImgRecycle((ArrayList<ClassFyBean.GoodsListBean>) item.getGoodsList());
        }

        private void initImgRecycle(ArrayList<ClassFyBean.GoodsListBean> imgData) {
            // A group without a goods list shows an empty grid, not the one its recycled view
            // last showed.
            if (imgData == null) {
                imgData = new ArrayList<>();
            }
            //布局管理器
            recycler_view.setLayoutManager(new GridLayoutManager(GoodsClassFragment.this.getContext(), 3, RecyclerView.VERTICAL, false));
            //加载xml
            recycler_view.setAdapter(new BaseRecyclerViewAdapter(GoodsClassFragment.this.getContext(), imgData) {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                    return new function.widget.adapter.viewholder.BaseViewHolder(LayoutInflater.from(GoodsClassFragment.this.getContext()).inflate(R.layout.item_classfy_child_img, null, false));
                }

                @Override
                public void setUpData(RecyclerView.ViewHolder viewHolder, int position, int viewType, Object data) {
                    function.widget.adapter.viewholder.BaseViewHolder holder = (function.widget.adapter.viewholder.BaseViewHolder) viewHolder;
                    ClassFyBean.GoodsListBean goodsListBean = (ClassFyBean.GoodsListBean) data;
                    String img = "";
                    if (StringUtil.isNotEmpty(goodsListBean.getMainImg()))
                        img = goodsListBean.getMainImg();
                    ImageView imageView = holder.findViewById(R.id.img_item);
                    // mainImg may hold several comma-separated URLs and only the first is shown;
                    // for example, "a,b" loads "a". An empty mainImg loads the empty string.
                    if (img.contains(",")) {
                        String[] split = img.split(",");
                        ImageLoader.loadImage(imageView, split[0]);
                    } else {
                        ImageLoader.loadImage(imageView, img);
                    }


                    ((TextView) holder.findViewById(R.id.tv_title)).setText(StringUtil.isNotEmpty(goodsListBean.getGoodsName()) ? goodsListBean.getGoodsName() : "暂无");
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Opens the mini program named by this item's originalId, passing an
                            // empty page path.
                            WXMiniProgramUtil.openMini(mContext,goodsListBean.getOriginalId(),"");
                        }
                    });
                }
            });
            // Recycled rows keep their decorations, so the spacing is added only on a grid's first
            // bind; without this check every rebind would stack another 5dp gap.
            if (recycler_view.getItemDecorationCount() != 0) {
                return;
            }
            recycler_view.addItemDecoration(new GridSpaceItemDecoration(3, DimensUtils.dip2px(GoodsClassFragment.this.getContext(), 5f), false));
        }
    }
}
