/*
 * Builds the home page as one RecyclerView fed by a MultiTypeAdapter over objectArrayList, whose
 * rows are a banner, navigation buttons, a notice bar, ad strips, an information row, one
 * recommended-goods row per category and a seckill row. initData sends the first requests, and
 * every answer comes back through callback, which matches it by URL and fills the row model it
 * feeds, sometimes sending follow-up requests for notices, per-category goods or seckill goods.
 * Pull-to-refresh and load-more repeat the same requests with INTAG cleared, so no row is appended
 * a second time. A scan button reads a merchant QR code and looks the merchant up, which opens a
 * payment dialog whose chosen method and password go into a pay request.
 */
package com.dalririo.zcmj.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalririo.zcmj.AppContext;
import com.dalririo.zcmj.Constants;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.bean.BannerModel;
import com.dalririo.zcmj.bean.QcdlAdvModel;
import com.dalririo.zcmj.bean.QcdlGoodsCommonModel;
import com.dalririo.zcmj.bean.QcdlMemberModel;
import com.dalririo.zcmj.bean.QcdlNoticeModel;
import com.dalririo.zcmj.bean.SecKillGoodsCommonModel;
import com.dalririo.zcmj.enums.AppType;
import com.dalririo.zcmj.helper.IntentHelper;
import com.dalririo.zcmj.home.activity.SearchActivity;
import com.dalririo.zcmj.home.holder.HomeBannerHolder;
import com.dalririo.zcmj.home.holder.HomeFirstItemViewHolder;
import com.dalririo.zcmj.home.holder.HomeInforViewHolder;
import com.dalririo.zcmj.home.holder.HomeNoticeViewHolder;
import com.dalririo.zcmj.home.holder.HomeRecommendGoodViewHolder;
import com.dalririo.zcmj.home.holder.HomeSecKillGoodViewHolder;
import com.dalririo.zcmj.home.holder.HomeSecondItemViewHolder;
import com.dalririo.zcmj.home.model.HomeBean;
import com.dalririo.zcmj.home.model.HomeFirstItemModel;
import com.dalririo.zcmj.home.model.HomeInformationModel;
import com.dalririo.zcmj.home.model.HomeNoticeItemModel;
import com.dalririo.zcmj.home.model.HomeRecommendGoodsModel;
import com.dalririo.zcmj.home.model.HomeSecKillGoodsModel;
import com.dalririo.zcmj.home.model.HomeSecondItemModel;
import com.dalririo.zcmj.home.model.UnderLineShopBean;
import com.dalririo.zcmj.http.ApiHelper;
import com.dalririo.zcmj.http.BaseRestApi;
import com.dalririo.zcmj.http.SeverUrl;
import com.dalririo.zcmj.http.method.AppApi;
import com.dalririo.zcmj.shopcar.ShopCarFragment;
import com.king.zxing.CaptureActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import function.base.fragment.BaseFragment;
import function.callback.ICallback1;
import function.notification.NotificationCenter;
import function.utils.DeviceUtils;
import function.utils.JSONUtils;
import function.utils.StringUtil;
import function.utils.ToastUtils;
import function.utils.alertdialog.DialogHelper;
import function.utils.customtext.ClearEditText;
import function.utils.imageloader.ImageLoader;
import function.widget.ListRefreshState;
import function.widget.PasswordInputView;
import function.widget.decortion.SpaceItemDecoration;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own listener for refresh, load-more, API answers and the payment dialog's clicks, so
 * every request sent through appApi, which is built with this fragment as its callback, lands in
 * callback.
 */
public class HomeFragmentBak extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, ICallback1<BaseRestApi>, View.OnClickListener {
    private static final String TAG = HomeFragmentBak.class.getSimpleName();
    TextView mTxtCity;
    ImageView mIvScan;
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView mRecyclerView;
    LinearLayout search;
    /**
     * Request code for the QR scanner started in initView; onActivityResult treats a result as a
     * scan only when it carries this code.
     */
    private int REQUESTCODE = 100;
    /**
     * Page number sent with each category's recommended-goods request; refresh resets it to 1 and
     * each load-more raises it by one.
     */
    private int mCurrentPage = 1;
    /**
     * Decides in callback whether a recommended-goods page replaces or extends its category's
     * list; starts as LS_INIT, and refresh and load-more each set their own value.
     */
    private ListRefreshState _RefreshState = ListRefreshState.LS_INIT;
    //首页信息公告
    private HomeNoticeItemModel homgGongGaoModle = null;
    private AppApi appApi = null;
    /**
     * Backing list handed to the adapter, only ever appended to, so rows show in the order they
     * were added and the banner row stays first.
     */
    private ArrayList objectArrayList = new ArrayList();
    /**
     * Last notice list received; it is also handed to homgGongGaoModle, which is what the notice
     * row shows.
     */
    private ArrayList<QcdlNoticeModel> noticeList = null;
    //推荐商品
    private HomeRecommendGoodsModel mRecommendGoodsMode = null;
    //每个分类一行，按分类 id 找回它的行
    private SparseArray<HomeRecommendGoodsModel> recommendGoodsModels = new SparseArray<>();
    //秒杀商品
    private HomeSecKillGoodsModel mSecKillGoodsModel = null;
    /**
     * The same banner instance stays in the list for the fragment's life; each banner answer only
     * replaces its data.
     */
    private BannerModel bannerModel;
    private FrameLayout mAdBannerContainerFl;
    /**
     * True only until the first refresh or load-more; every append after initData's banner checks
     * it, so repeated answers do not add the same rows again.
     */
    private boolean INTAG = true;
    //推荐商品的列表
    private ArrayList<QcdlGoodsCommonModel> tuiJianList = null;
    //秒杀商品的列表
    private ArrayList<SecKillGoodsCommonModel> serKillGoodsList = null;
    private MultiTypeAdapter multiTypeAdapter;
    /**
     * 100 means no payment method is chosen yet in the open dialog. The password handler refuses
     * to pay while it is still 100; onClick sets it to fenHongType (0) or touZiType (1).
     */
    private int payType = 100;
    /**
     * fenHongType pairs with the balance shown from getDividendb and touZiType with
     * getInvestmentb; the chosen one is sent as the last argument of the pay request.
     */
    private int fenHongType = 0;
    private int touZiType = 1;
    /**
     * Payment dialog last opened by showDialog; a successful pay answer cancels it.
     */
    private AlertDialog alertDialog;

    /**
     * Views of the dialog currently open; each showDialog call replaces them, and onClick swaps
     * the two pay icons.
     */
    private LinearLayout ll_fenHong, ll_touZi;
    private ImageView img_shopHead, img_fenHongPay, img_touZiPay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Looks up the views, sets up the adapter with only the banner row and sends the first banner
     * and activity requests. It reads from getView(), so it must run once the view exists, and
     * initView uses the views found here, so it must run before initView.
     */
    @Override
    protected void initData() {

        //获取广告轮播控件
        if (Constants.SHOW_AD) {
            Constants.AD_SERVICE.loadBannerAd(mContext, R.id.fl_ad_banner_container);
        }

        mTxtCity = getView().findViewById(R.id.txt_location);
        mIvScan = getView().findViewById(R.id.iv_scan);
        smartRefreshLayout = getView().findViewById(R.id.refreshLayout);
        mRecyclerView = getView().findViewById(R.id.recyclerView);
        search = getView().findViewById(R.id.search);

        // Both gestures end only when callback calls finishRefresh and finishLoadMore.
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        multiTypeAdapter = new MultiTypeAdapter();


        mRecyclerView.setAdapter(multiTypeAdapter);

        mRecyclerView.addItemDecoration(new SpaceItemDecoration(3));

        bannerModel = new BannerModel();

        multiTypeAdapter.register(BannerModel.class, new HomeBannerHolder());

        // The banner row goes in before any request is sent; its data arrives later through
        // callback.
        objectArrayList.add(bannerModel);
        // Created now so the notice request sent from initModle has a model to fill; it joins the
        // list only when initModle runs.
        homgGongGaoModle = new HomeNoticeItemModel();

        multiTypeAdapter.setItems(objectArrayList);

        multiTypeAdapter.notifyDataSetChanged();


        // Built with this fragment as callback, so answers to the calls below, and to calls from
        // view holders that are handed appApi, come back to callback.
        appApi = new AppApi(getContext(), this);
        //首页请求轮播图
        appApi.getHomeBanner();
        // The activity answer drives most of the page: initModle builds the nav, notice, ad,
        // information and recommended rows from it.
        appApi.getHomeActivty();

        // Seckill config is requested only in the ZCMJ app; its answer and the activity answer may
        // come in either order, and the seckill row is appended wherever the list has reached at
        // that moment.
        if (Constants.APP_TYPE == AppType.ZCMJ) {
            appApi.getSecKillConfig();
        }
    }

    /**
     * Tests the answer's URL against each endpoint path with contains, one independent if per
     * endpoint, and updates the row model or dialog that endpoint feeds; the adapter is redrawn
     * after each list change.
     */
    @Override
    public void callback(BaseRestApi api) {

        // Only responses that pass filterError are handled here; a failed request only ends the
        // spinners.
        if (ApiHelper.filterError(api)) {
            // Any successful answer stops both spinners, so a gesture ends at the first answer to
            // arrive, not the last.
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            //banner 轮播图的刷新
            if (api._url.contains(SeverUrl.BANNER_HOMEPAGE)) {
                //获取数据信息的data ，现将他转化为一个json对象jsonArray
                JSONArray jsonArray = JSONUtils.getJSONArray(api.responseData, "data", null);
                if (jsonArray != null) {
                    //表示获取获取的集合是不为空的情况下，然后将获取到的json对象集合转化成一个bean集合
                    List<QcdlAdvModel> qcdlAdvModels = JSONUtils.getObjectList(jsonArray, QcdlAdvModel.class);
                    bannerModel.setData(qcdlAdvModels);
                    multiTypeAdapter.notifyDataSetChanged();
                }
            }

            //首页公告
            if (api._url.contains(SeverUrl.ANNOUNCEMENT_GETALL)) {
                JSONArray jsonArray = JSONUtils.getJSONArray(api.responseData, "data", null);
                if (jsonArray != null) {
                    noticeList = JSONUtils.getObjectList(jsonArray, QcdlNoticeModel.class);
                    homgGongGaoModle.setQcdlNoticeModel(noticeList);
                    multiTypeAdapter.notifyDataSetChanged();
                }
            }

            //首页活动的数据
            if (api._url.contains(SeverUrl.TEMPLATE_HOMEPAGEACTIVITY)) {
                // On refresh or load-more this also resends every category's goods request with
                // the current page.
                initModle(api.responseData);
            }
            //首页秒杀主页秒杀商品列表的数据
            if (api._url.contains(SeverUrl.SEC_KILL_GOODS_INFO_PAGE)) {
                // Seckill goods come under list, not data. initSecKillGoods sets
                // mSecKillGoodsModel before sending this request, so the model exists when the
                // answer arrives.
                JSONArray jsonArray = JSONUtils.getJSONArray(api.responseData, "list", null);
                if (jsonArray != null) {
                    serKillGoodsList = JSONUtils.getObjectList(jsonArray, SecKillGoodsCommonModel.class);
                    mSecKillGoodsModel.setGoodsListBean(serKillGoodsList);
                    multiTypeAdapter.notifyDataSetChanged();
                }
            }


            if (api._url.contains(SeverUrl.SEC_KILL_CONFIG_INFO)) {
                initSecKillGoods(api.responseData);
            }


            //推荐商品列表API
            if (api._url.contains(SeverUrl.TEMPLATE_RECOMMENDGOODSPAGE)) {
                JSONArray jsonArray = JSONUtils.getJSONArray(api.responseData, "list", null);
                if (jsonArray != null) {
                    // The answer goes to the row of the category it was asked for.
                    mRecommendGoodsMode = recommendGoodsModels.get(Integer.parseInt(api.getRequestParam("moduleId")));

                    // The first load and a refresh replace the category's recommended list;
                    // load-more appends to it.
                    if (_RefreshState == ListRefreshState.LS_INIT
                            || _RefreshState == ListRefreshState.LS_Refresh) {
                        // Replacement: the parsed page becomes the category's whole list.
                        tuiJianList = JSONUtils.getObjectList(jsonArray, QcdlGoodsCommonModel.class);
                        // The page size asked for in initModle is 10, so a shorter page ends
                        // load-more: 7 items sets no-more-data, while 10 keeps it on.
                        smartRefreshLayout.setNoMoreData(tuiJianList.size() < 10);
                    } else {
                        ArrayList<QcdlGoodsCommonModel> qcdlGoodsModels = JSONUtils.getObjectList(jsonArray, QcdlGoodsCommonModel.class);
                        if (qcdlGoodsModels == null) {
                            // With no parsed list, neither the row nor the no-more-data flag
                            // changes.
                            return;
                        }
                        smartRefreshLayout.setNoMoreData(qcdlGoodsModels.size() < 10);
                        // Appends onto the list the category model already holds, so earlier pages
                        // stay ahead of the new one; with 10 items shown and 4 arriving, the row
                        // then holds 14.
                        tuiJianList = mRecommendGoodsMode.getGoodsListBean();
                        for (int i = 0; i < qcdlGoodsModels.size(); i++) {
                            tuiJianList.add(qcdlGoodsModels.get(i));
                        }
                    }
                    mRecommendGoodsMode.setGoodsListBean(tuiJianList);
                    multiTypeAdapter.notifyDataSetChanged();
                }
            }
            //支付扫一扫接口
            if (api._url.contains(SeverUrl.BUYERPAY_DECODEMCHCODE)) {
                // Merchant details for the scanned code; showDialog ignores a null result.
                UnderLineShopBean underLineShopBean = JSONUtils.getObject(api.responseData, UnderLineShopBean.class);
                showDialog(underLineShopBean);
            }

            //支付接口
            if (api._url.contains(SeverUrl.BUYERPAY_MCHCODEPAY)) {
                // Closes the dialog that sent the payment, since alertDialog is assigned only by
                // showDialog.
                alertDialog.cancel();
                ToastUtils.show("支付成功");
            }

            //每日签到
            if (api._url.contains(SeverUrl.DAILY_SIGN_IN)) {
                String dataStr = JSONUtils.getString(api.responseData, "data", null);
                // Only the exact text 成功 in data counts as signed in; anything else, including a
                // missing field, shows failure.
                if (dataStr != null && "成功".equals(dataStr)) {
                    ToastUtils.show("签到成功");
                } else {
                    ToastUtils.show("签到失败");
                }
            }

        } else if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }

    }

    /**
     * Wraps one navigation template in a new HomeFirstItemModel after putting synthetic buttons at
     * the front of its module list. The holder is handed appApi, so its requests answer to
     * callback here.
     */
    private void initIconButtonMenu(HomeBean.NavigationTemplateDtosBean bean) {

        HomeFirstItemModel homeFirstItemModel = new HomeFirstItemModel();

        multiTypeAdapter.register(HomeFirstItemModel.class, new HomeFirstItemViewHolder(getActivity(), appApi));

        //在导航按钮最前面插入每日签到按钮
        HomeBean.NavigationTemplateDtosBean.ModuleDtosBean signInBean = new HomeBean.NavigationTemplateDtosBean.ModuleDtosBean();
        // 9999 is the id of the synthetic sign-in button, which is inserted at index 0 so it comes
        // before the server's buttons.
        signInBean.setId(9999);
        signInBean.setTemplateId(33);
        signInBean.setModuleName("每日签到");
        signInBean.setModuleType(6);
        signInBean.setModuleStyle(4);
        signInBean.setIconUrl("@mipmap/daily_sign_in");
        signInBean.setPlainSeq(0);
        signInBean.setCreateTime("");
        signInBean.setDisableFlag(1);
        signInBean.setDeleteFlag(1);
        signInBean.setModuleDataDtos(1);
        signInBean.setPageInfo(1);
        // add(0, …) edits the template's own list, which initModle parses fresh from JSON on each
        // activity answer, so each parse gets the extra buttons once.
        bean.getModuleDtos().add(0, signInBean);

        // In dev builds a second synthetic button, id 9998, also goes in at index 0, which pushes
        // the sign-in button to second place.
        if (Constants.IS_DEV) {
            HomeBean.NavigationTemplateDtosBean.ModuleDtosBean releaseBean = new HomeBean.NavigationTemplateDtosBean.ModuleDtosBean();
            releaseBean.setId(9998);
            releaseBean.setTemplateId(33);
            releaseBean.setModuleName("源头厂家");
            releaseBean.setModuleType(6);
            releaseBean.setModuleStyle(4);
            releaseBean.setIconUrl("@mipmap/icon_factory");
            releaseBean.setPlainSeq(0);
            releaseBean.setCreateTime("");
            releaseBean.setDisableFlag(1);
            releaseBean.setDeleteFlag(1);
            releaseBean.setModuleDataDtos(1);
            releaseBean.setPageInfo(1);
            bean.getModuleDtos().add(0, releaseBean);
        }



        homeFirstItemModel.setNavigationMenuBean(bean);
        // On later answers the new model is built but not listed, so the nav row keeps the model
        // from the first load.
        if (INTAG) {
            objectArrayList.add(homeFirstItemModel);
        }


    }

    /**
     * Turns the activity answer into rows in a fixed order: one nav row per template with modules,
     * the notice row, one ad row per banner entry, the information row, then one recommended row
     * per goods category. Rows are appended only while INTAG is true, but the notice request and
     * every category's goods request go out on each call, which is how refresh and load-more reach
     * the per-category lists.
     */
    private void initModle(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        //首页展示的广告
        JSONArray bannerJsonArray = JSONUtils.getJSONArray(jsonObject, "banner", null);

        //推荐商品
        JSONArray goodsJsonArray = JSONUtils.getJSONArray(jsonObject, "goodsList", null);

        //导航按钮
        JSONArray navigationTemplateDtosJsonArray = JSONUtils.getJSONArray(jsonObject, "navigationTemplateDtos", null);

        //导航按钮
        if (navigationTemplateDtosJsonArray != null) {
            if (navigationTemplateDtosJsonArray.length() != 0) {

                ArrayList<HomeBean.NavigationTemplateDtosBean> objectList = JSONUtils.getObjectList(navigationTemplateDtosJsonArray, HomeBean.NavigationTemplateDtosBean.class);

                if (objectList != null && objectList.size() != 0) {
                    HomeBean.NavigationTemplateDtosBean navigationTemplateDtosBean = null;
                    for (int i = 0; i < objectList.size(); i++) {
                        navigationTemplateDtosBean = objectList.get(i);
                        List<HomeBean.NavigationTemplateDtosBean.ModuleDtosBean> moudleDtosDtos = navigationTemplateDtosBean.getModuleDtos();
                        // Templates without modules get no nav row.
                        if (moudleDtosDtos != null && moudleDtosDtos.size() != 0) {
                            initIconButtonMenu(navigationTemplateDtosBean);
                        }
                    }
                }
            }
        }


        //首页中部公告条
        multiTypeAdapter.register(HomeNoticeItemModel.class, new HomeNoticeViewHolder());

        if (INTAG) {
            objectArrayList.add(homgGongGaoModle);
        }

        //公告
        appApi.getHomeGongGao();

        //icon下方的广告
        if (bannerJsonArray != null) {
            if (bannerJsonArray.length() != 0) {
                // Each banner entry becomes its own row, in server order.
                ArrayList<HomeBean.BannerBean> bannerBean = JSONUtils.getObjectList(bannerJsonArray, HomeBean.BannerBean.class);
                for (int i = 0; i < bannerBean.size(); i++) {
                    HomeSecondItemModel homeSecondItemModel = new HomeSecondItemModel();
                    multiTypeAdapter.register(HomeSecondItemModel.class, new HomeSecondItemViewHolder());
                    homeSecondItemModel.setBanner(bannerBean.get(i));
                    if (INTAG) {
                        objectArrayList.add(homeSecondItemModel);
                    }
                }
            }
        }

        // The information row gets no data from this answer.
        HomeInformationModel homeInformationModel = new HomeInformationModel();
        multiTypeAdapter.register(HomeInformationModel.class, new HomeInforViewHolder());
        if (INTAG) {
            objectArrayList.add(homeInformationModel);
        }

        //推荐商品
        if (goodsJsonArray != null) {
            if (goodsJsonArray.length() != 0) {
                ArrayList<HomeBean.GoodsListBean> goodsListBean = JSONUtils.getObjectList(goodsJsonArray, HomeBean.GoodsListBean.class);

                if (goodsListBean != null && goodsListBean.size() != 0) {
                    for (int i = 0; i < goodsListBean.size(); i++) {
                        // Each category gets its own model, kept by its id, so its response
                        // writes into its own row; a refresh or load-more keeps the row listed.
                        mRecommendGoodsMode = recommendGoodsModels.get(goodsListBean.get(i).getId());
                        // A category id seen for the first time gets a new row model; later
                        // answers reuse it, so the map only grows by new ids.
                        if (mRecommendGoodsMode == null) {
                            mRecommendGoodsMode = new HomeRecommendGoodsModel();
                            recommendGoodsModels.put(goodsListBean.get(i).getId(), mRecommendGoodsMode);
                        }

                        multiTypeAdapter.register(HomeRecommendGoodsModel.class, new HomeRecommendGoodViewHolder());
                        //商品Id
                        int categoryId = goodsListBean.get(i).getId();
                        // Asks for page mCurrentPage with 10 items for this category; after two
                        // load-mores every category asks for page 3.
                        appApi.getHomeTuiJianList(categoryId, mCurrentPage, 10);

                        if (INTAG) {
                            objectArrayList.add(mRecommendGoodsMode);
                        }
                    }

                    //推荐商品的第一个id
                    ShopCarFragment.goodsId = goodsListBean.get(0).getId();
                    //刷新购物车的商品信息
                    NotificationCenter.defaultCenter.postNotification("notifi_shopcar_data");

                }
            }
        }
        //刷新
        multiTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the seckill categories from data and requests page 1 with 3 goods for the first
     * category only, listing one seckill row on the first load. On refresh or load-more the
     * existing model is kept and its goods are replaced when the new answer arrives; an empty data
     * array sends no goods request.
     */
    private void initSecKillGoods(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        JSONArray data = JSONUtils.getJSONArray(jsonObject, "data", null);
        if (data != null) {
            if (data != null && data.length() != 0) {
                if (data.length() > 0) {
                    //秒杀商品的第一分类----分类列表
                    ArrayList<HomeBean.GoodsListBean> listBeans = JSONUtils.getObjectList(data, HomeBean.GoodsListBean.class);
                    // A refresh or load-more keeps the seckill row already listed.
                    if (INTAG) {
                        mSecKillGoodsModel = new HomeSecKillGoodsModel();
                    }
                    multiTypeAdapter.register(HomeSecKillGoodsModel.class, new HomeSecKillGoodViewHolder());
                    //秒杀类型的第一类Id
                    int type = listBeans.get(0).getId();
                    appApi.getSecKillGoods(type, 1, 3);
                }


                if (INTAG) {
                    objectArrayList.add(mSecKillGoodsModel);
                }
            }
            // 刷新
            multiTypeAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Asks for fine location once, only warning on denial, and wires the search, city and scan
     * taps. The scan tap asks for the camera each time and starts the scanner with REQUESTCODE
     * only when granted; its result comes back in onActivityResult.
     */
    @Override
    protected void initView() {
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (!granted) {
                            ToastUtils.show("未授权权限，部分功能不能使用");
                        }
                    }
                });

        search.setOnClickListener(view -> {
            IntentHelper.startActivity(mContext, SearchActivity.class);
        });

        mTxtCity.setOnClickListener(view -> {
        });

        mIvScan.setOnClickListener(view -> {
            rxPermission.request(Manifest.permission.CAMERA)
                    .subscribe(granted -> {
                        if (granted) {
                            Intent intent = new Intent(getActivity(), CaptureActivity.class);
                            startActivityForResult(intent, REQUESTCODE);
                        } else {
                            ToastUtils.show("未授权权限，部分功能不能使用");
                        }
                    });

        });
    }


    /**
     * Layout whose view ids initData looks up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Restarts at page 1 and marks the state as refresh, so the next goods answers replace each
     * category's list; INTAG is cleared so no rows are appended again. The requests initData sent
     * are sent again, and their answers update the row models through callback.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //需要初始化
        mCurrentPage = 1;
        INTAG = false;
        tuiJianList = null;
        _RefreshState = ListRefreshState.LS_Refresh;

        appApi.getHomeBanner();
        appApi.getHomeActivty();
        if (Constants.APP_TYPE == AppType.ZCMJ) {
            appApi.getSecKillConfig();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Only mCurrentPage changes what comes back: banner, activity and config are requested
        // again, and the activity answer makes initModle ask each category for this page, which
        // callback then appends.
        mCurrentPage++;

        INTAG = false;
        _RefreshState = ListRefreshState.LS_LoadMore;


        appApi.getHomeBanner();
        appApi.getHomeActivty();
        if (Constants.APP_TYPE == AppType.ZCMJ) {
            appApi.getSecKillConfig();
        }
    }


    /**
     * Passes a non-empty SCAN_RESULT to the merchant lookup, whose answer opens the payment
     * dialog; any other request code or a result that is not OK shows the hint naming this app's
     * own code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果
        if (requestCode == REQUESTCODE && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("SCAN_RESULT");
            if (StringUtil.isEmpty(result)) {
                ToastUtils.show("二维码信息有误，请联系店家确认！");
            } else {
                appApi.buyerpayDecodemchcode(result);
            }
        } else {
            ToastUtils.show("请使用" + Constants.APP_TYPE.getName() + "专用二维码");
        }
    }


    /**
     * Builds and shows a payment dialog for one merchant: picture, name, phone and address, the
     * user's two balances, an amount field, two method choices and a password box. Payment starts
     * from the password box's finish listener, not from a button, and only once an amount and a
     * method are set.
     */
    private void showDialog(UnderLineShopBean underLineShopBean) {
        if (underLineShopBean == null) {
            return;
        }
        //获取到LayoutInflater对象
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        //填充对应的布局文件，得到View，在LayoutInflater中，存在着inflate()方法用来设置对应的Layout布局文件
        View view = inflater.inflate(R.layout.home_shop_pay_dialg, null);
        //将view传递到DialogHelper中，然后构造一个Dialog对象
        alertDialog = DialogHelper.getViewDialog(getActivity(), view);
        // Each new dialog starts with no method picked, as its icons show.
        payType = 100;
        //商家头像
        img_shopHead = view.findViewById(R.id.img_shopHead);

        // Only the first entry of a comma-separated image list is shown: for a,b it loads a.
        String headPortrait;
        if (StringUtil.isNotEmpty(underLineShopBean.getMchImg())) {
            headPortrait = underLineShopBean.getMchImg();
        } else {
            headPortrait = "";
        }
        //判断imgUrl中是否包含逗号
        if (headPortrait.contains(",")) {
            ImageLoader.loadRoundImage(img_shopHead, headPortrait.split(",")[0], 5f);
        } else {
            ImageLoader.loadRoundImage(img_shopHead, headPortrait, 5f);
        }

        //商家名称
        String shopName = StringUtil.isNotEmpty(underLineShopBean.getMchName()) ? underLineShopBean.getMchName() : "暂无";
        TextView tv_shopName = view.findViewById(R.id.tv_shopName);
        tv_shopName.setText(shopName);


        //商家电话
        String shopPhone = StringUtil.isNotEmpty(underLineShopBean.getPhone()) ? underLineShopBean.getPhone() : "暂无";
        String shopPhoneReal = "服务热线：" + shopPhone;
        TextView tv_shopPhone = view.findViewById(R.id.tv_shopPhone);
        tv_shopPhone.setText(shopPhoneReal);


        // Each empty part becomes 暂无 before joining, so a missing city gives province, then 暂无,
        // then area, with no separators.
        String province = StringUtil.isNotEmpty(underLineShopBean.getProvince()) ? underLineShopBean.getProvince() : "暂无";
        String city = StringUtil.isNotEmpty(underLineShopBean.getCity()) ? underLineShopBean.getCity() : "暂无";
        String area = StringUtil.isNotEmpty(underLineShopBean.getArea()) ? underLineShopBean.getArea() : "暂无";
        String shopAddress = province + city + area;
        TextView tv_shopAddress = view.findViewById(R.id.tv_shopAddress);
        tv_shopAddress.setText(shopAddress);

        // Balances come from the stored user info, not from the merchant answer.
        QcdlMemberModel userInfo = AppContext.getInstance().getAppPref().getUserInfo();

        String fenHongStr = "" + userInfo.getDividendb();
        fenHongStr = StringUtil.isNotEmpty(fenHongStr) ? fenHongStr : "0.0";
        TextView tv_fenHong_has = view.findViewById(R.id.tv_fenHong_has);
        tv_fenHong_has.setText("(剩余:¥" + fenHongStr + ")");

        String touZiStr = "" + userInfo.getInvestmentb();
        touZiStr = StringUtil.isNotEmpty(touZiStr) ? touZiStr : "0.0";
        TextView tv_touZi_has = view.findViewById(R.id.tv_touZi_has);
        tv_touZi_has.setText("(剩余:¥" + touZiStr + ")");

        ClearEditText ed_payMoney = view.findViewById(R.id.ed_payMoney);

        // The row and its icon pick the same method, and all four views send their clicks to
        // onClick.
        ll_fenHong = view.findViewById(R.id.ll_fenHong);
        ll_fenHong.setOnClickListener(this);
        ll_touZi = view.findViewById(R.id.ll_touZi);
        ll_touZi.setOnClickListener(this);

        img_fenHongPay = view.findViewById(R.id.img_fenHongPay);
        img_fenHongPay.setOnClickListener(this);
        img_touZiPay = view.findViewById(R.id.img_touZiPay);
        img_touZiPay.setOnClickListener(this);

        PasswordInputView passwordInput = view.findViewById(R.id.passwordInput);
//设置完成监听
        passwordInput.setOnFinishListener(new PasswordInputView.OnFinishListener() {
            @Override
            public void setOnPasswordFinished() {
                // The listener acts only when the password is full length; shorter input is
                // ignored without a message.
                if (passwordInput.getOriginText().length() == passwordInput.getMaxPasswordLength()) {

                    if (StringUtil.isEmpty(ed_payMoney.getText().toString())) {
                        ToastUtils.show("请输入付款金额");
                        return;
                    }
                    if (payType == 100) {
                        ToastUtils.show("请选择付款方式");
                        return;
                    }
                    //支付金额
                    double amount;
                    try {
                        // A value such as 12.5 goes on to the pay request; text that is not a
                        // number stops here with a message.
                        amount = Double.parseDouble(ed_payMoney.getText().toString());
                    } catch (NumberFormatException e) {
                        ToastUtils.show("请输入正确的付款金额");
                        return;
                    }

                    //支付金额、商家id、支付密码、支付类型
                    appApi.buyerpayMchcodepay(amount, underLineShopBean.getId(), passwordInput.getText().toString(), payType);
                }
            }
        });
        alertDialog.show();
        // Sized after show to 80% of the screen width: a 1080 px screen gives 864.
        DialogHelper.setDialogWindowAttr(alertDialog, getActivity(), (int) (DeviceUtils.getScreenWidth(getActivity()) * 0.8));

    }

    /**
     * Stores the chosen method and swaps the two icons so only the chosen one shows the selected
     * image; clicks from any other view change nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_fenHong:
            case R.id.img_fenHongPay:
                payType = fenHongType;
                img_touZiPay.setImageResource(R.mipmap.ic_pay_unselect);
                img_fenHongPay.setImageResource(R.mipmap.ic_pay_select);
                break;
            case R.id.ll_touZi:
            case R.id.img_touZiPay:
                payType = touZiType;
                img_fenHongPay.setImageResource(R.mipmap.ic_pay_unselect);
                img_touZiPay.setImageResource(R.mipmap.ic_pay_select);
                break;
        }
    }
}
