/*
 * Gives a fragment the same paging flow on a fixed layout, always as a vertical list. initView
 * finds the views through getView(), attaches the refresh and load-more listeners, and requests
 * page 1. onRefresh and onLoadMore set _RefreshState and kPage before calling loadListData, and
 * setListData uses that state to replace or append rows. The adapter is an inner class that reads
 * _dataSource directly.
 */
package function.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.dalririo.zcmj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import function.base.fragment.BaseFragment;
import function.widget.ListRefreshState;
import function.widget.RecyclerViewEmptySupport;
import function.widget.decortion.FixLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表 Fragment：自带布局（R.layout.function_refresh_list），下拉刷新第 1 页，上拉加载下一页（kPage）。
 * 子类在 loadListData 里请求第 kPage 页，拿到数据后调 setListData
 */
public abstract class RefreshFragment<T> extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * 每页条数，和子类请求的一致；返回不足一页说明没有更多了
     */
    private static final int PAGE_SIZE = 10;

    protected SmartRefreshLayout refreshLayout;
    protected RecyclerViewEmptySupport mRecyclerView;
    /**
     * Raw type of the inner adapter; it keeps no list of its own and reads the enclosing
     * fragment's _dataSource.
     */
    protected ListViewAdapter _adapter;
    protected List<T> _dataSource = new ArrayList<>();
    protected ListRefreshState _RefreshState = ListRefreshState.LS_INIT;
    /**
     * 当前页，从 1 开始
     */
    protected int kPage = 1;

    /**
     * 请求第 kPage 页，结果交给 setListData
     */
    public abstract void loadListData();

    /**
     * 列表项按列表加载（不挂上去）：保留布局根视图的宽高，行才占满列表的宽
     */
    @Override
    protected View inflateContentView(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, mRecyclerView, false);
    }

    public abstract RecyclerView.ViewHolder getViewHolder(int viewType);

    public abstract void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object data);

    @Override
    public int getLayoutId() {
        return R.layout.function_refresh_list;
    }

    @Override
    protected void initView() {
        // getView is non-null here because BaseFragment calls initView from onViewCreated, after
        // onCreateView has returned the layout.
        View rootView = getView();
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        mRecyclerView = rootView.findViewById(R.id.base_recycle_view);
        ViewGroup emptyLayout = rootView.findViewById(R.id.layout_content);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // A change duration of 0 stops updated rows from cross-fading when they are rebound.
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.setLayoutManager(new FixLinearLayoutManager(mContext));
        _adapter = new ListViewAdapter();
        mRecyclerView.setAdapter(_adapter);
        View emptyView = emptyView();
        emptyLayout.addView(emptyView);
        mRecyclerView.setEmptyView(emptyView);

        // Resetting to LS_INIT and page 1 makes the first setListData clear the list and call
        // finishRefresh.
        _RefreshState = ListRefreshState.LS_INIT;
        kPage = 1;
        loadListData();
    }

    /**
     * 没有数据时显示的视图
     */
    protected View emptyView() {
        // Inflates a new view on every call, so the instance added to layout_content must be the
        // same one passed to setEmptyView; initView calls this method only once for that reason.
        View view = LayoutInflater.from(mContext).inflate(R.layout.function_empty_view, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * 首次加载和下拉刷新时替换列表，上拉加载时追加；不足一页时不能再上拉
     */
    protected void setListData(List<T> list) {
        if (_RefreshState == ListRefreshState.LS_LoadMore) {
            refreshLayout.finishLoadMore();
        } else {
            // Refresh and first load replace rows here, so rows from an earlier page-2 load are
            // dropped when page 1 comes back.
            _dataSource.clear();
            refreshLayout.finishRefresh();
        }
        if (list != null) {
            _dataSource.addAll(list);
        }
        // With PAGE_SIZE 10, a reply of 10 rows keeps load-more enabled, while 9 rows or null
        // turns it off.
        refreshLayout.setNoMoreData(list == null || list.size() < PAGE_SIZE);
        _adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        _RefreshState = ListRefreshState.LS_Refresh;
        kPage = 1;
        loadListData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        _RefreshState = ListRefreshState.LS_LoadMore;
        // kPage advances before the request, so the subclass reads the page to fetch from it:
        // after page 1, load-more asks for page 2.
        kPage++;
        loadListData();
    }

    /**
     * 列表适配器：ViewHolder 的创建和绑定交给 getViewHolder、BindViewHolder
     */
    protected class ListViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return getViewHolder(viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Reads the fragment's current _dataSource at bind time; viewType is 0 unless
            // getItemViewType is overridden.
            BindViewHolder(holder, position, getItemViewType(position), _dataSource.get(position));
        }

        @Override
        public int getItemCount() {
            // No null check is made, so _dataSource must stay non-null.
            return _dataSource.size();
        }
    }
}
