/*
 * Paged list screen: initView wires a SmartRefreshLayout and a RecyclerView to one shared data
 * list, then requests page 1. Pull-to-refresh resets kPage to 1, and load-more increments it; each
 * sets _RefreshState before calling the subclass's loadListData. The subclass reports back through
 * setListData, which replaces or appends rows based on that state and decides whether more pages
 * can be loaded. The adapter holds the same _dataSource list, so new rows appear after
 * notifyDataSetChanged.
 */
package function.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalririo.zcmj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import function.widget.ListRefreshState;
import function.widget.RecyclerViewEmptySupport;
import function.widget.decortion.FixLinearLayoutManager;
import function.widget.decortion.GridSpaceItemDecoration;
import function.widget.decortion.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表页：下拉刷新第 1 页，上拉加载下一页（kPage）。
 * 布局里要有 R.id.refreshLayout（SmartRefreshLayout）、R.id.layout_content（放空视图）和 R.id.base_recycle_view（RecyclerViewEmptySupport）。
 * 子类在 loadListData 里请求第 kPage 页，拿到数据后调 setListData
 */
public abstract class RefreshActivity<T> extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * 每页条数，和子类请求的一致；返回不足一页说明没有更多了
     */
    private static final int PAGE_SIZE = 10;

    protected SmartRefreshLayout refreshLayout;
    protected RecyclerViewEmptySupport mRecyclerView;
    protected int spacingInPixels;
    protected int orientation;
    protected ListViewAdapter<T> _adapter;
    /**
     * Passed by reference to the adapter; setListData clears and refills this same list in place,
     * so the adapter always reads the current rows.
     */
    protected List<T> _dataSource = new ArrayList<>();
    /**
     * Tells setListData whether a reply belongs to a load-more (append) or to the first load or a
     * refresh (replace).
     */
    protected ListRefreshState _RefreshState = ListRefreshState.LS_INIT;
    /**
     * 当前页，从 1 开始
     */
    protected int kPage = 1;
    private View mEmptyView;

    /**
     * 请求第 kPage 页，结果交给 setListData
     */
    public abstract void loadListData();

    /**
     * 列表项按列表加载（不挂上去）：保留布局根视图的宽高，行才占满列表的宽
     */
    @Override
    protected View inflateContentView(int layoutId) {
        return LayoutInflater.from(this).inflate(layoutId, mRecyclerView, false);
    }

    public abstract RecyclerView.ViewHolder getViewHolder(int viewType);

    /**
     * data is the row object at position, typed as Object, so implementations cast it to their row
     * type.
     */
    public abstract void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object data);

    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerView = findViewById(R.id.base_recycle_view);
        ViewGroup emptyLayout = findViewById(R.id.layout_content);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Both values are read once here, so overrides of getSpacingInPixels or getOrientation are
        // only used for this initial setup.
        spacingInPixels = getSpacingInPixels();
        orientation = getOrientation();

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //刷新某一项时不要淡入淡出
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        //false 竖直列表，true 网格
        if (!getSortType()) {
            if (!showDivider()) {
                mRecyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
            }
            // The vertical list uses FixLinearLayoutManager, while the grid uses GridLayoutManager
            // with getSpanCount columns and the chosen orientation.
            mRecyclerView.setLayoutManager(new FixLinearLayoutManager(this));
        } else {
            if (!showDivider()) {
                mRecyclerView.addItemDecoration(new GridSpaceItemDecoration(getSpanCount(), spacingInPixels, false));
            }
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, getSpanCount(), orientation, false));
        }
        // Created after the layout manager is set; the adapter keeps a reference to _dataSource
        // rather than a copy.
        _adapter = new ListViewAdapter<>(this, _dataSource);
        mRecyclerView.setAdapter(_adapter);
        //空视图放在列表旁边，没有数据时列表隐藏、空视图显示
        View emptyView = emptyView();
        emptyLayout.addView(emptyView);
        mRecyclerView.setEmptyView(emptyView);

        // Resetting to LS_INIT and page 1 makes the first setListData take the replace branch: it
        // clears the list and calls finishRefresh.
        _RefreshState = ListRefreshState.LS_INIT;
        kPage = 1;
        updateData();
    }

    /**
     * 列表项间距（像素）
     */
    protected int getSpacingInPixels() {
        // Converts 10 dp to pixels, rounded to nearest: at density 2.0, 10 * 2.0 + 0.5 = 20.5,
        // which casts to 20; at density 1.5, 15.5 casts to 15.
        return (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 网格的方向
     */
    protected int getOrientation() {
        return RecyclerView.VERTICAL;
    }

    /**
     * false 竖直列表，true 网格
     */
    protected boolean getSortType() {
        return false;
    }

    /**
     * true 时不加间距
     */
    protected boolean showDivider() {
        return false;
    }

    /**
     * 网格的列数
     */
    protected int getSpanCount() {
        return 2;
    }

    /**
     * 没有数据时显示的视图，只建一次：放进布局的和交给列表的是同一个
     */
    protected View emptyView() {
        if (mEmptyView == null) {
            // Inflated without a parent, so MATCH_PARENT layout params are set by hand before
            // initView adds the view to layout_content.
            mEmptyView = LayoutInflater.from(this).inflate(R.layout.function_empty_view, null);
            mEmptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return mEmptyView;
    }

    /**
     * 首次加载
     */
    protected void updateData() {
        // Makes the same first-page request as a refresh but leaves _RefreshState alone, so it
        // depends on initView having set LS_INIT just before.
        loadListData();
    }

    /**
     * 首次加载和下拉刷新时替换列表，上拉加载时追加；不足一页时不能再上拉
     */
    protected void setListData(List<T> list) {
        // Any state other than LS_LoadMore, including LS_INIT, takes the replace branch.
        if (_RefreshState == ListRefreshState.LS_LoadMore) {
            refreshLayout.finishLoadMore();
        } else {
            _dataSource.clear();
            refreshLayout.finishRefresh();
        }
        // A null list still stops the refresh or load animation, clears the old rows on a refresh,
        // and marks that there is no more data.
        if (list != null) {
            _dataSource.addAll(list);
        }
        // With PAGE_SIZE 10, a page of 10 rows keeps load-more enabled, while a page of 7 rows or
        // null disables it. A last page of exactly 10 allows one more load, which then returns
        // fewer rows.
        refreshLayout.setNoMoreData(list == null || list.size() < PAGE_SIZE);
        _adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        _RefreshState = ListRefreshState.LS_Refresh;
        // Old rows stay on screen until the reply arrives, because setListData only clears them at
        // that point.
        kPage = 1;
        loadListData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        _RefreshState = ListRefreshState.LS_LoadMore;
        // kPage advances before the request, so loadListData reads from it the page to fetch:
        // after page 1, the first load-more asks for page 2.
        kPage++;
        loadListData();
    }

    /**
     * 列表适配器：ViewHolder 的创建和绑定交给页面的 getViewHolder、BindViewHolder
     */
    public static class ListViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * A static nested class has no outer instance, so the activity is stored explicitly to
         * reach getViewHolder and BindViewHolder.
         */
        private final RefreshActivity<T> activity;
        private final List<T> data;

        public ListViewAdapter(RefreshActivity<T> activity, List<T> data) {
            this.activity = activity;
            this.data = data;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // parent is not passed on; item views should come from inflateContentView so that they
            // get layout params from the RecyclerView.
            return activity.getViewHolder(viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // getItemViewType is not overridden here, so RecyclerView's default of 0 is passed as
            // viewType.
            activity.BindViewHolder(holder, position, getItemViewType(position), data.get(position));
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        public List<T> getData() {
            return data;
        }
    }
}
