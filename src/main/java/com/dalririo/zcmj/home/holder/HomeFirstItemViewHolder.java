/*
 * Renders the home page's navigation-menu row as a horizontally paged 2×4 grid with a dot
 * indicator, plus a link that opens an external page in a browser. On each bind, the module list
 * is copied into the model and shown in a fresh grid adapter. Each tile chooses its icon and
 * destination screen by comparing the module name with fixed strings. The binder listens to its
 * own layout manager's page events to keep the indicator in step. It holds the indicator in a
 * field, so these callbacks update whichever row was bound last.
 */
package com.dalririo.zcmj.home.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalririo.zcmj.AppContext;
import com.dalririo.zcmj.R;
import com.dalririo.zcmj.applets.AppletsSuppleActivity;
import com.dalririo.zcmj.enums.IntentType;
import com.dalririo.zcmj.helper.IntentHelper;
import com.dalririo.zcmj.home.activity.BusinessCollegeActivity;
import com.dalririo.zcmj.home.activity.GoodsSelectActivity;
import com.dalririo.zcmj.home.model.HomeBean;
import com.dalririo.zcmj.home.model.HomeFirstItemModel;
import com.dalririo.zcmj.http.SeverUrl;
import com.dalririo.zcmj.http.method.AppApi;
import com.dalririo.zcmj.signtask.SignTaskActivity;
import com.dalririo.zcmj.user.WebViewActivity;
import com.dalririo.zcmj.utils.LeShuTaoUtil;

import function.utils.imageloader.ImageLoader;
import function.widget.adapter.BaseRecyclerViewAdapter;
import function.widget.adapter.viewholder.BaseViewHolder;
import function.widget.pager.PageIndicatorView;
import function.widget.pager.PagerGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class HomeFirstItemViewHolder extends ItemViewBinder<HomeFirstItemModel, BaseViewHolder> implements PagerGridLayoutManager.PageListener {

    private AppApi appApi = null;
    /**
     * Used only to launch the browser intent from the link's click handler.
     */
    private Activity activity = null;
    /**
     * Overwritten on every bind, and read later by the page callbacks; the last bound row's
     * indicator is the one updated.
     */
    private PageIndicatorView mPageIndicator;


    public HomeFirstItemViewHolder(Activity activity, AppApi appApi) {
        this.activity = activity;
        this.appApi = appApi;
    }

    @NonNull
    @Override
    protected BaseViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // No parent is given and attachToRoot is false, so the root's layout_ attributes from XML
        // are not applied.
        return new BaseViewHolder(inflater.inflate(R.layout.home_gridlist_layout, null,false));
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder holder, @NonNull HomeFirstItemModel item) {

        RecyclerView recyclerView = holder.findViewById(R.id.pagingGridView);
        mPageIndicator = holder.findViewById(R.id.indicator);
        //2行  4列
        PagerGridLayoutManager layoutManager = new PagerGridLayoutManager(2, 4, PagerGridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // Registering here routes this layout manager's page-count and page-change events to
        // onPageSizeChanged and onPageSelect.
        layoutManager.setPageListener(this);
        initGoods(recyclerView,item);
        // This runs after initGoods has stored the copied list, so even a model's first bind counts
        // its own items.
        if (item.getData() != null)
            //超过8个时显示小圆点
            mPageIndicator.setVisibility(item.getData().size()>8?View.VISIBLE:View.GONE);

        //进入乐刷淘
        LinearLayout iv_recharge_all= holder.findViewById(R.id.iv_recharge_all);
        iv_recharge_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is built from the phone number of the stored user profile. It is opened
                // with ACTION_VIEW through the activity passed to the constructor.
                Uri url = Uri.parse( LeShuTaoUtil.getUrl(AppContext.getInstance().getAppPref().getUserInfo().getPhone()));
                Intent intent = new Intent(Intent.ACTION_VIEW,url);
                activity.startActivity(intent);
            }
        });

    }

    /**
     * Requires getNavigationMenuBean and its getModuleDtos to be non-null; otherwise the loop
     * throws. The modules are copied into a new list and stored on the model before the adapter is
     * built, so the model's data and the grid share the same list.
     */
    private void initGoods(RecyclerView mGridView, HomeFirstItemModel bean) {

        ArrayList<HomeBean.NavigationTemplateDtosBean.ModuleDtosBean> data = new ArrayList<>();

        List<HomeBean.NavigationTemplateDtosBean.ModuleDtosBean> list = bean.getNavigationMenuBean().getModuleDtos();
        for (int i=0;i<list.size();i++) {
            data.add(list.get(i));
        }
        bean.setData(data);



        // A new adapter is built on each bind. It reads bean.getData(), which the line above has
        // just set.
        BaseRecyclerViewAdapter baseRecyclerViewAdapter = new BaseRecyclerViewAdapter(mGridView.getContext(), bean.getData()) {


            @Override
            public void setUpData(RecyclerView.ViewHolder holder, int position, int type, Object item) {
                BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
                HomeBean.NavigationTemplateDtosBean.ModuleDtosBean data = (HomeBean.NavigationTemplateDtosBean.ModuleDtosBean) item;
                Context context = baseViewHolder.itemView.getContext();

                TextView tv = baseViewHolder.findViewById(R.id.txt_function_text);
                tv.setText(data.getModuleName());


                ImageView iv = baseViewHolder.findViewById(R.id.iv_function_image);

                System.out.println("line 图片地址名称："+data.getModuleName());
                System.out.println("line 图片地址："+data.getIconUrl());
                //每日签到
                if ("每日签到".equals(data.getModuleName())){
                    iv.setImageResource(R.mipmap.daily_sign_in);
                }else if ("源头厂家".equals(data.getModuleName())){
                    iv.setImageResource(R.mipmap.icon_factory);
                }else {
                    ImageLoader.loadImage(baseViewHolder.itemView.getContext(), iv, data.getIconUrl());
                }

                // The destination is chosen by exact module name. 商学院, 大健康项目, 每日签到 and 源头厂家 each
                // open a fixed screen. Any other name opens the goods-selection screen with that
                // module's name and id.
                baseViewHolder.itemView.setOnClickListener(view -> {
                    if (data.getModuleName().equals("商学院")){
                        IntentHelper.startActivity(context, BusinessCollegeActivity.class);
                        //点击进去H5  大健康项目
                    }else if ("大健康项目".equals(data.getModuleName())){
                        System.out.println("line 地址："+SeverUrl.PROTOCOLS);
                        WebViewActivity.forward(context,SeverUrl.PROTOCOLS,"大健康项目");
                    }else if ("每日签到".equals(data.getModuleName())){
                        IntentHelper.startActivity(context, SignTaskActivity.class);
                    }else if ("源头厂家".equals(data.getModuleName())){
                        //源头厂家小程序
                        IntentHelper.startActivity(context, AppletsSuppleActivity.class);
                    }else {
                        GoodsSelectActivity.showGoodsSelectActivity(context, IntentType.首页, data.getModuleName(), data.getId());
                    }
                });
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                return new BaseViewHolder(inflateItemView(R.layout.item_home_function, parent));
            }
        };
        mGridView.setAdapter(baseRecyclerViewAdapter);
    }

    @Override
    public void onPageSizeChanged(int pageSize) {
        // Called by the layout manager whenever its page count changes, and rebuilds the dots to
        // match.
        mPageIndicator.initIndicator(pageSize);
    }

    @Override
    public void onPageSelect(int pageIndex) {
        // Moves the highlighted dot to the page the layout manager reports as current.
        mPageIndicator.setSelectedPage(pageIndex);
    }
}
