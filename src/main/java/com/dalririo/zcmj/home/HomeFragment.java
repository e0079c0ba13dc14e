/*
 * Builds the home screen as one RecyclerView fed by a MultiTypeAdapter, whose item list
 * objectArrayList starts with a banner row and grows with rows built from server replies. initData
 * sends the banner and home-template requests, and every reply comes back through callback, which
 * tells them apart by request URL. The template reply runs initModle, which adds navigation,
 * notice, banner, information, seckill and recommended-store rows and sends the follow-up requests
 * whose replies fill those rows. Pull-to-refresh and load-more resend the same two first requests,
 * and the INTAG flag stops rows from being added twice. Scanning a store QR code leads to a decode
 * request, then a payment dialog, then a payment request, with payType shared between the dialog's
 * click handler and its password listener.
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

import androidx.annotation.Nullable;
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

//第一页首页
public class HomeFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, ICallback1, View.OnClickListener {
    /**
     * All five views are found in initData and stay null until it has run.
     */
    TextView mTxtCity;
    ImageView mIvScan;
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView mRecyclerView;
    LinearLayout search;
    private FrameLayout mAdBannerContainerFl;
    /**
     * Request code for the scanner started in initView; onActivityResult decodes only results
     * carrying this code, and any other code shows the QR-code warning toast.
     */
    private int REQUESTCODE = 100;
    /**
     * Page of recommended goods asked for each store: onRefresh resets it to 1, each onLoadMore
     * raises it by one, and initModle reads it when it requests every store's list.
     */
    private int mCurrentPage = 1;
    /**
     * Tells callback whether a recommended-goods reply replaces a store's list (LS_INIT,
     * LS_Refresh) or is appended to it (LS_LoadMore). It is a single value shared by all stores.
     */
    private ListRefreshState _RefreshState = ListRefreshState.LS_INIT;
    private BannerModel bannerModel;
    /**
     * Notice row object, created once in initData, listed once by initModle and filled in place by
     * each announcement reply.
     */
    private HomeNoticeItemModel homgGongGaoModle = null;

    //接口
    private AppApi appApi = null;
    private MultiTypeAdapter multiTypeAdapter;
    /**
     * Raw list backing the adapter. Rows are added only while INTAG is true, and later replies
     * change the row objects in place and then call notifyDataSetChanged.
     */
    private ArrayList objectArrayList = new ArrayList<>();


    //公告
    private ArrayList<QcdlNoticeModel> noticeList = null;

    //推荐商城的接口数据
    private HomeRecommendGoodsModel mRecommendGoodsMode = null;
    //每个推荐商城一行，按商城 id 找回它的行
    private SparseArray<HomeRecommendGoodsModel> recommendGoodsModels = new SparseArray<>();

    //推荐的商品
    private ArrayList<QcdlGoodsCommonModel> tuiJianList = null;

    //秒杀
    private HomeSecKillGoodsModel mSecKillGoodsModel = null;
    /**
     * Seckill rows keyed by seckill id, so that a reply can be routed to its own row through the
     * seckillId request parameter.
     */
    private SparseArray<HomeSecKillGoodsModel> secKillGoodsModels = new SparseArray<>();
    private ArrayList<SecKillGoodsCommonModel> serKillGoodsList = null;

    //避免每次下拉刷新数据都需要重新添加到数据列表
    private boolean INTAG = true;

    //支付
    private int payType = 100;
    /**
     * Values that onClick copies into payType and that the password listener sends as the pay
     * type: 0 for the fenHong views and 1 for the touZi views.
     */
    private int fenHongType = 0;
    private int touZiType = 1;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // The ad banner is loaded into the fl_ad_banner_container view only when Constants.SHOW_AD
        // is set.
        if (Constants.SHOW_AD) {
            Constants.AD_SERVICE.loadBannerAd(mContext, R.id.fl_ad_banner_container);
        }
        mTxtCity = getView().findViewById(R.id.txt_location);
        mIvScan = getView().findViewById(R.id.iv_scan);
        smartRefreshLayout = getView().findViewById(R.id.refreshLayout);
        mRecyclerView = getView().findViewById(R.id.recyclerView);
        search = getView().findViewById(R.id.search);
        // Both gestures end in callback, which calls finishRefresh and finishLoadMore on every
        // reply, whichever request it answers.
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        multiTypeAdapter = new MultiTypeAdapter();
        mRecyclerView.setAdapter(multiTypeAdapter);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(3));
        bannerModel = new BannerModel();
        // The banner row is registered and added first, so it sits at position 0, above every row
        // that initModle adds later.
        multiTypeAdapter.register(BannerModel.class, new HomeBannerHolder());
        objectArrayList.add(bannerModel);
        // The notice row is created here but listed only when the template reply reaches
        // initModle. Announcements are requested only from there, so an announcement reply always
        // finds an object to fill.
        homgGongGaoModle = new HomeNoticeItemModel();
        multiTypeAdapter.setItems(objectArrayList);
        multiTypeAdapter.notifyDataSetChanged();
        // Every response to this API object is reported to this fragment's callback. It must exist
        // before the requests below, and initModle, the menu holder and the payment dialog all
        // reuse it.
        appApi = new AppApi(getContext(), this);
        //获取轮播图
        appApi.getHomeBanner();
        //活动
        appApi.getHomeActivty();
    }


    @Override
    public void callback(Object result) {
        // Responses are told apart only by whether the request URL contains a given path. Any
        // answer, failed or not, finishes both the refresh and load-more animations, whatever
        // request it answers.
        BaseRestApi api = (BaseRestApi) result;
        // Replies accepted by ApiHelper.filterError are handled below. Any other reply only stops
        // the refresh and load-more animations, in the else branch.
        if (ApiHelper.filterError(api)) {
            if (smartRefreshLayout!= null){
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
            //获取轮播图参数
            if (api._url.contains(SeverUrl.BANNER_HOMEPAGE)) {
                // Banner replies carry their list under data. A missing array leaves the earlier
                // banner images in place.
                JSONArray jsonArray = JSONUtils.getJSONArray(api.responseData, "data", null);
                if (jsonArray != null) {
                    ArrayList<QcdlAdvModel> objectList = JSONUtils.getObjectList(jsonArray, QcdlAdvModel.class);
                    bannerModel.setData(objectList);
                    multiTypeAdapter.notifyDataSetChanged();
                }
            }

            //公告数据
            if (api._url.contains(SeverUrl.ANNOUNCEMENT_GETALL)) {
                JSONArray jsonArray = JSONUtils.getJSONArray(api.responseData, "data", null);
                if (jsonArray != null) {
                    // The parsed list replaces the notice row's contents on each reply, including
                    // replies to a refresh or load-more.
                    noticeList = JSONUtils.getObjectList(jsonArray, QcdlNoticeModel.class);
                    homgGongGaoModle.setQcdlNoticeModel(noticeList);
                    multiTypeAdapter.notifyDataSetChanged();
                }
            }

            //首页参数
            if (api._url.contains(SeverUrl.TEMPLATE_HOMEPAGEACTIVITY)) {
                JSONObject jsonObject = api.responseData;
                // The whole reply body is passed on. initModle builds or reuses rows and sends the
                // notice, seckill and recommended-goods requests, whose replies arrive back here.
                initModle(jsonObject);
            }

            //秒杀商品
            if (api._url.contains(SeverUrl.SEC_KILL_GOODS_INFO_PAGE)) {
                JSONArray jsonArray = JSONUtils.getJSONArray(api.responseData, "list", null);
                if (jsonArray != null) {
                    serKillGoodsList = JSONUtils.getObjectList(jsonArray, SecKillGoodsCommonModel.class);
                    // The answer goes to the row of the seckill it was asked for; initModle keeps
                    // one row per seckill and is also the only place that requests seckill goods.
                    mSecKillGoodsModel = secKillGoodsModels.get(Integer.parseInt(api.getRequestParam("seckillId")));
                    mSecKillGoodsModel.setGoodsListBean(serKillGoodsList);
                    multiTypeAdapter.notifyDataSetChanged();
                }
            }


            //推荐商品
            if (api._url.contains(SeverUrl.TEMPLATE_RECOMMENDGOODSPAGE)) {
                JSONArray jsonArray = JSONUtils.getJSONArray(api.responseData, "list", null);
                if (jsonArray != null) {
                    // The answer goes to the row of the store it was asked for.
                    mRecommendGoodsMode = recommendGoodsModels.get(Integer.parseInt(api.getRequestParam("moduleId")));

                    // A first load or pull-to-refresh replaces the store's recommended list, while
                    // load-more appends to it. The threshold of 10 matches the page size passed to
                    // getHomeTuiJianList, so a page of 7 items turns off further loading.
                    if (_RefreshState == ListRefreshState.LS_INIT || _RefreshState == ListRefreshState.LS_Refresh) {
                        // A first-load or refresh reply becomes the store's whole list and drops
                        // whatever earlier load-more pages had appended.
                        tuiJianList = JSONUtils.getObjectList(jsonArray, QcdlGoodsCommonModel.class);
                        smartRefreshLayout.setNoMoreData(tuiJianList.size() < 10);
                    } else {
                        ArrayList<QcdlGoodsCommonModel> objectList = JSONUtils.getObjectList(jsonArray, QcdlGoodsCommonModel.class);
                        // A page that cannot be parsed stops here, leaving the store's list and
                        // the no-more-data state as they were.
                        if (objectList == null) {
                            return;
                        }

                        smartRefreshLayout.setNoMoreData(objectList.size() < 10);
                        // Appends to the list object the row already holds. For example, 10 items
                        // plus a load-more page of 7 gives 17 shown and turns off further loading.
                        tuiJianList = mRecommendGoodsMode.getGoodsListBean();
                        for (int i = 0; i < objectList.size(); i++) {
                            tuiJianList.add(objectList.get(i));
                        }

                    }

                    // Needed for the replace branch, where tuiJianList is a new list the row does
                    // not hold yet.
                    mRecommendGoodsMode.setGoodsListBean(tuiJianList);
                    multiTypeAdapter.notifyDataSetChanged();
                }
            }

            //店铺二维码
            if (api._url.contains(SeverUrl.BUYERPAY_DECODEMCHCODE)) {
                // The decode reply is parsed as a shop. showDialog returns without a dialog when
                // this gives null.
                UnderLineShopBean underLineShopBean = JSONUtils.getObject(api.responseData, UnderLineShopBean.class);
                showDialog(underLineShopBean);
            }

            //线下支付
            if (api._url.contains(SeverUrl.BUYERPAY_MCHCODEPAY)) {
                // alertDialog is the dialog from the latest showDialog call, whose password
                // listener sent this payment request.
                alertDialog.cancel(); //弹窗取消
                ToastUtils.show("支付成功");
            }

            //签到
            if (api._url.contains(SeverUrl.DAILY_SIGN_IN)) {
                String data = JSONUtils.getString(api.responseData, "data", null);
                // Only the exact string 成功 counts as success; any other value, or none, shows the
                // failure toast.
                if (data != null && "成功".equals(data)) {
                    ToastUtils.show("签到成功");
                } else {
                    ToastUtils.show("签到失败");
                }
            }
        } else if (smartRefreshLayout != null) {
            // A rejected reply must still end both animations, or the refresh header or load-more
            // footer would keep spinning.
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }


    /**
     * Builds one navigation-menu row from a template. The holder gets the activity and appApi, two
     * local entries are put at the front of the template's module list, and the row is listed only
     * on the first template reply. Each entry goes in at index 0, so the one added second (9998,
     * 源头厂家) ends up first, followed by 每日签到 and then the server's modules.
     */
    private void initIconButtonMenu(HomeBean.NavigationTemplateDtosBean bean) {
        HomeFirstItemModel model = new HomeFirstItemModel();
        multiTypeAdapter.register(HomeFirstItemModel.class, new HomeFirstItemViewHolder(getActivity(), appApi));
        //添加假数据，每日签到与源头厂家
        HomeBean.NavigationTemplateDtosBean.ModuleDtosBean fakeData = new HomeBean.NavigationTemplateDtosBean.ModuleDtosBean();

        //添加每日签到按钮
        fakeData.setId(9999);
        fakeData.setTemplateId(33);
        fakeData.setModuleName("每日签到");
        fakeData.setModuleType(6);
        fakeData.setModuleStyle(4);
        fakeData.setIconUrl("@mipmap/daily_sign_in");
        fakeData.setPlainSeq(0);
        fakeData.setCreateTime("");
        fakeData.setDisableFlag(1);
        fakeData.setDeleteFlag(1);
        fakeData.setModuleDataDtos(1);
        fakeData.setPageInfo(1);
        // Mutates the list of the template that initModle parsed fresh from this reply, so the two
        // entries are added once per reply and do not pile up.
        bean.getModuleDtos().add(0, fakeData);

        //添加源头厂家按钮
        fakeData = new HomeBean.NavigationTemplateDtosBean.ModuleDtosBean();
        fakeData.setId(9998);
        fakeData.setTemplateId(33);
        fakeData.setModuleName("源头厂家");
        fakeData.setModuleType(6);
        fakeData.setModuleStyle(4);
        fakeData.setIconUrl("@mipmap/icon_factory");
        fakeData.setPlainSeq(0);
        fakeData.setCreateTime("");
        fakeData.setDisableFlag(1);
        fakeData.setDeleteFlag(1);
        fakeData.setModuleDataDtos(1);
        fakeData.setPageInfo(1);
        bean.getModuleDtos().add(0, fakeData);

        model.setNavigationMenuBean(bean);
        // On refresh or load-more the new model is dropped, so the listed menu keeps the modules
        // from the first template reply.
        if (INTAG) {
            objectArrayList.add(model);
        }
    }

    /**
     * Turns the home-template reply into rows and follow-up requests. It reads four arrays and
     * appends rows in a fixed order: navigation menus, the notice row, one row per template
     * banner, the information row, seckill rows, then recommended-store rows. A missing or empty
     * array skips its section. It runs again on each refresh or load-more, and then, with INTAG
     * false, it adds no rows but still resends every follow-up request.
     */
    private void initModle(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        JSONArray bannerJsonArray = JSONUtils.getJSONArray(jsonObject, "banner", null);
        JSONArray goodsListJsonArray = JSONUtils.getJSONArray(jsonObject, "goodsList", null);
        JSONArray navigationTemplateDtosJsonArray = JSONUtils.getJSONArray(jsonObject, "navigationTemplateDtos", null);
        JSONArray seckillConfigsJsonArray = JSONUtils.getJSONArray(jsonObject, "seckillConfigs", null);

        //首页分类入口
        if (navigationTemplateDtosJsonArray != null && navigationTemplateDtosJsonArray.length() != 0) {
            ArrayList<HomeBean.NavigationTemplateDtosBean> navigationTemplateDtosBeanList = JSONUtils.getObjectList(navigationTemplateDtosJsonArray, HomeBean.NavigationTemplateDtosBean.class);
            if (navigationTemplateDtosBeanList != null && navigationTemplateDtosBeanList.size() != 0) {
                for (int i = 0; i < navigationTemplateDtosBeanList.size(); i++) {
                    HomeBean.NavigationTemplateDtosBean bean = navigationTemplateDtosBeanList.get(i);
                    List<HomeBean.NavigationTemplateDtosBean.ModuleDtosBean> moduleDtosBeanList = bean.getModuleDtos();
                    if (moduleDtosBeanList != null && moduleDtosBeanList.size() != 0) {
                        initIconButtonMenu(bean);
                    }
                }
            }
        }

        //公司公告
        multiTypeAdapter.register(HomeNoticeItemModel.class, new HomeNoticeViewHolder());
        if (INTAG) {
            objectArrayList.add(homgGongGaoModle);
        }

        //获取公告请求
        appApi.getHomeGongGao();


        //轮播图
        if (bannerJsonArray != null && bannerJsonArray.length() != 0) {
            // Each banner entry in the template becomes its own row; for example, three entries
            // give three rows below the notice.
            ArrayList<HomeBean.BannerBean> bannerBeanList = JSONUtils.getObjectList(bannerJsonArray, HomeBean.BannerBean.class);
            for (int i = 0; i < bannerBeanList.size(); i++) {
                HomeSecondItemModel model = new HomeSecondItemModel();
                multiTypeAdapter.register(HomeSecondItemModel.class, new HomeSecondItemViewHolder());
                model.setBanner(bannerBeanList.get(i));
                if (INTAG) {
                    objectArrayList.add(model);
                }
            }
        }


        //公司资讯
        HomeInformationModel model = new HomeInformationModel();
        multiTypeAdapter.register(HomeInformationModel.class, new HomeInforViewHolder());
        if (INTAG) {
            objectArrayList.add(model);
        }


        //秒杀
        if (Constants.IS_DEV && Constants.APP_TYPE == AppType.ZCMJ && seckillConfigsJsonArray != null && seckillConfigsJsonArray.length() != 0) {
            ArrayList<HomeBean.GoodsListBean> goodsListBeanList = JSONUtils.getObjectList(seckillConfigsJsonArray, HomeBean.GoodsListBean.class);
            if (goodsListBeanList != null && goodsListBeanList.size() != 0) {
                for (int i = 0; i < goodsListBeanList.size(); i++) {
                    // A refresh or load-more keeps the seckill's row already listed.
                    mSecKillGoodsModel = secKillGoodsModels.get(goodsListBeanList.get(i).getId());
                    if (mSecKillGoodsModel == null) {
                        mSecKillGoodsModel = new HomeSecKillGoodsModel();
                        secKillGoodsModels.put(goodsListBeanList.get(i).getId(), mSecKillGoodsModel);
                    }
                    multiTypeAdapter.register(HomeSecKillGoodsModel.class, new HomeSecKillGoodViewHolder());
                    appApi.getSecKillGoods(goodsListBeanList.get(i).getId(), 1, 3);
                    if (INTAG) {
                        objectArrayList.add(mSecKillGoodsModel);
                    }
                }
            }
        }


        //推荐商城
        if (goodsListJsonArray != null && goodsListJsonArray.length() != 0) {
            ArrayList<HomeBean.GoodsListBean> goodsListBeanList = JSONUtils.getObjectList(goodsListJsonArray, HomeBean.GoodsListBean.class);
            if (goodsListBeanList != null && goodsListBeanList.size() != 0) {
                for (int i = 0; i < goodsListBeanList.size(); i++) {
                    // A refresh or load-more keeps the store's row already listed, so its answer is
                    // shown.
                    mRecommendGoodsMode = recommendGoodsModels.get(goodsListBeanList.get(i).getId());
                    if (mRecommendGoodsMode == null) {
                        mRecommendGoodsMode = new HomeRecommendGoodsModel();
                        recommendGoodsModels.put(goodsListBeanList.get(i).getId(), mRecommendGoodsMode);
                    }
                    multiTypeAdapter.register(HomeRecommendGoodsModel.class, new HomeRecommendGoodViewHolder());
                    // Every store is asked for the same page, mCurrentPage, with size 10. On
                    // load-more all stores get their next page at once, and callback appends each
                    // page to its own row.
                    appApi.getHomeTuiJianList(goodsListBeanList.get(i).getId(), mCurrentPage, 10);
                    if (INTAG) {
                        objectArrayList.add(mRecommendGoodsMode);
                    }
                }
                //当前第一个商城的id
                ShopCarFragment.goodsId = goodsListBeanList.get(0).getId();
                //通知购物车页面刷新数据
                NotificationCenter.defaultCenter.postNotification("notifi_shopcar_data");

            }
        }
        // One notify covers all rows added above; the replies to the requests sent here notify
        // again when they arrive.
        multiTypeAdapter.notifyDataSetChanged();
    }


    @Override
    protected void initView() {
        // One RxPermissions instance serves both the location request made here and the camera
        // request made on each scan tap.
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // A denied location permission only shows a toast; nothing else in this method
                // depends on the result.
                if (!aBoolean) {
                    ToastUtils.show("未授权权限，部分功能不能使用");
                }
            }
        });

        //搜索
        search.setOnClickListener(v -> {
            IntentHelper.startActivity(mContext, SearchActivity.class);
        });

        //定位
        mTxtCity.setOnClickListener(v -> {

        });

        //扫描
        mIvScan.setOnClickListener(v -> {
            // Camera permission is asked on every tap. The scanner opens only when it is granted,
            // and its result returns to onActivityResult under REQUESTCODE.
            rxPermission.request(Manifest.permission.CAMERA).subscribe(aBoolean -> {
                if (aBoolean) {
                    //启动意图
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    startActivityForResult(intent, REQUESTCODE);
                } else {
                    ToastUtils.show("未授权权限，部分功能不能使用");
                }
            });

        });

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh restarts the whole chain: page 1, no new rows, and LS_Refresh so that each
        // store's recommended list is replaced by its first page.
        this.mCurrentPage = 1;
        INTAG = false;
        tuiJianList = null;
        _RefreshState = ListRefreshState.LS_Refresh;
        //获取轮播图数据
        appApi.getHomeBanner();
        appApi.getHomeActivty();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more also refetches the banner and template, because recommended pages are
        // requested only from initModle. For example, from page 2 this asks each store for page 3
        // and appends it.
        this.mCurrentPage++;
        INTAG = false;
        _RefreshState = ListRefreshState.LS_LoadMore;
        //获取轮播图数据
        appApi.getHomeBanner();
        appApi.getHomeActivty();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a finished scan started by this fragment is decoded. A cancelled scan or any other
        // request code falls to the else branch and shows the QR-code toast.
        if (requestCode == REQUESTCODE && resultCode == Activity.RESULT_OK) {
            String scanRetStr = data.getStringExtra("SCAN_RESULT");
            if (StringUtil.isEmpty(scanRetStr)) {
                ToastUtils.show("二维码信息有误，请联系店家确认！");
            } else
                //调取接口
                appApi.buyerpayDecodemchcode(scanRetStr);

        } else {

            ToastUtils.show("请使用" + Constants.APP_TYPE.getName() + "专用二维码");
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }


    private AlertDialog alertDialog;//实例话对话框
    private LinearLayout ll_fenHong, ll_touZi;// 分红付款按钮
    private ImageView img_shopHead, img_fenHongPay, img_touZiPay;


    /**
     * @param underLineShopBean 弹出支付框
     */
    private void showDialog(UnderLineShopBean underLineShopBean) {
        // A null decode result shows no dialog.
        if (underLineShopBean == null) {
            return;
        }
        // Each call inflates a new dialog and replaces alertDialog and the option-view fields, so
        // onClick and the payment reply act on the latest dialog.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_shop_pay_dialg, null, false);
        alertDialog = DialogHelper.getViewDialog(getActivity(), view);
        // Each new dialog starts with no method picked, as its icons show.
        payType = 100;

        //店铺图片
        img_shopHead = view.findViewById(R.id.img_shopHead);
        String mchImg = "";
        if (StringUtil.isNotEmpty(underLineShopBean.getMchImg())) {
            mchImg = underLineShopBean.getMchImg();
        }
        // Shop images may be a comma-separated list, and only the first is shown; for example, a,b
        // loads a. An empty value is passed on as an empty string.
        if (mchImg.contains(",")) {
            ImageLoader.loadRoundImage(img_shopHead, mchImg.split(",")[0], 5);
        } else {
            ImageLoader.loadRoundImage(img_shopHead, mchImg, 5);
        }

        //店铺名字
        String shopName = "暂无";
        if (StringUtil.isNotEmpty(underLineShopBean.getMchName())) {
            shopName = underLineShopBean.getMchName();
        }
        ((TextView) view.findViewById(R.id.tv_shopName)).setText(shopName);

        //店铺电话号码
        String shopPhone = "暂无";
        if (StringUtil.isNotEmpty(underLineShopBean.getPhone())) {
            shopPhone = underLineShopBean.getPhone();
        }
        ((TextView) view.findViewById(R.id.tv_shopPhone)).setText("服务热线：" + shopPhone);

        //店铺地址
        String shopProvince = "暂无";
        if (StringUtil.isNotEmpty(underLineShopBean.getProvince())) {
            shopProvince = underLineShopBean.getProvince();
        }
        String shopCity = "暂无";
        if (StringUtil.isNotEmpty(underLineShopBean.getCity())) {
            shopCity = underLineShopBean.getCity();
        }
        String shopArea = "暂无";
        if (StringUtil.isNotEmpty(underLineShopBean.getArea())) {
            shopArea = underLineShopBean.getArea();
        }
        // The three parts are joined with no separator, and a missing part shows as 暂无 in its
        // place.
        String address = shopProvince + shopCity + shopArea;
        ((TextView) view.findViewById(R.id.tv_shopAddress)).setText(address);

        // The balances shown come from the stored user info, not from the decode reply.
        QcdlMemberModel userInfo = AppContext.getInstance().getAppPref().getUserInfo();
        //分红剩余
        TextView tv_fenHong = view.findViewById(R.id.tv_fenHong_has);
        String dividendb = "" + userInfo.getDividendb();
        if (StringUtil.isEmpty(dividendb)) {
            dividendb = "0.0";
        }
        tv_fenHong.setText("(剩余:¥" + dividendb + ")");

        //投资剩余
        TextView tv_touZi = view.findViewById(R.id.tv_touZi_has);
        String investmentb = "" + userInfo.getInvestmentb();
        if (StringUtil.isEmpty(investmentb)) {
            investmentb = "0.0";
        }
        tv_touZi.setText("(剩余:¥" + investmentb + ")");


        //输入金额
        ClearEditText ed_payMoney = view.findViewById(R.id.ed_payMoney);

        //分红支付
        ll_fenHong = view.findViewById(R.id.ll_fenHong);
        // The row and the icon of each option share onClick, so tapping either one picks that
        // option.
        ll_fenHong.setOnClickListener(this);

        ll_touZi = view.findViewById(R.id.ll_touZi);
        ll_touZi.setOnClickListener(this);

        img_fenHongPay = view.findViewById(R.id.img_fenHongPay);
        img_fenHongPay.setOnClickListener(this);

        img_touZiPay = view.findViewById(R.id.img_touZiPay);
        img_touZiPay.setOnClickListener(this);

        //密码输入框
        PasswordInputView passwordInput = view.findViewById(R.id.passwordInput);
        passwordInput.setOnFinishListener(new PasswordInputView.OnFinishListener() {
            @Override
            public void setOnPasswordFinished() {
                // Nothing is sent until the password reaches the view's maximum length. Each check
                // below then returns early with a toast, so a payment request goes out only when
                // the amount, the method and the number are all valid.
                if (passwordInput.getOriginText().length() == passwordInput.getMaxPasswordLength()) {
                    //支付金额
                    String money = ed_payMoney.getText().toString();
                    if (StringUtil.isEmpty(money)) {
                        ToastUtils.show("请输入付款金额");
                        return;
                    }
                    // 100 means no method has been picked in this dialog yet: showDialog sets it and
                    // only onClick changes it, to fenHongType (0) or touZiType (1).
                    if (payType == 100) {
                        ToastUtils.show("请选择付款方式");
                        return;
                    }
                    double payMoney;
                    try {
                        // A value such as 12.5 is sent as it is; text that is not a number, such
                        // as 12.5.1, is rejected here.
                        payMoney = Double.parseDouble(ed_payMoney.getText().toString());
                    } catch (NumberFormatException e) {
                        ToastUtils.show("请输入正确的付款金额");
                        return;
                    }
                    // The reply comes back to callback under BUYERPAY_MCHCODEPAY, which closes
                    // this dialog and shows the success toast.
                    appApi.buyerpayMchcodepay(payMoney, underLineShopBean.getId(), passwordInput.getText().toString(), payType);
                }
            }
        });

        alertDialog.show();
        // The width is set after show to 80% of the screen; for example, 1080 px gives 864 px.
        DialogHelper.setDialogWindowAttr(alertDialog, getActivity(), (int) (DeviceUtils.getScreenWidth(getActivity()) * 0.8));
    }

    @Override
    public void onClick(View v) {
        // Both views of an option map to the same case, so the selected icon always matches the
        // payType that the password listener will send.
        switch (v.getId()) {
            case R.id.ll_fenHong:
            case R.id.img_fenHongPay: {
                payType = fenHongType;
                img_touZiPay.setImageResource(R.mipmap.ic_pay_unselect);
                img_fenHongPay.setImageResource(R.mipmap.ic_pay_select);
            }
            break;
            case R.id.ll_touZi:
            case R.id.img_touZiPay: {
                payType = touZiType;
                img_fenHongPay.setImageResource(R.mipmap.ic_pay_unselect);
                img_touZiPay.setImageResource(R.mipmap.ic_pay_select);
            }
            break;

        }
    }
}
