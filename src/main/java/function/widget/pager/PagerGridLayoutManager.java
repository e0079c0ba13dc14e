/*
 * Places items page by page in a rows × columns grid. Each page is the size of the view's area
 * inside its padding, and the pages sit side by side along the scroll axis. Scroll state is a
 * single pixel offset into that strip of pages. The scroll callbacks clamp the offset, then fill
 * rebuilds the attached children by computing each item's frame and keeping those that intersect
 * the current window. onLayoutChildren recomputes the cell size and scroll limits. Page count and
 * page index go to a PageListener only when they change, and never from the scroll callbacks.
 * Package-private helpers give page-start positions and snap distances.
 */
package function.widget.pager;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页网格布局：每页 rows 行 columns 列，按页横向（或纵向）滚动
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    private final int mRows;
    private final int mColumns;
    /**
     * For example, 2 rows × 4 columns gives 8 items per page, so position 10 falls on page 1.
     */
    private final int mOnePageSize;
    private final int mOrientation;

    /**
     * The pixel distance from the start of page 0 along the scroll axis. Layout and scrolling keep
     * it within 0 and the matching maximum, and the offset on the other axis stays 0.
     */
    private int mOffsetX = 0;
    private int mOffsetY = 0;
    /**
     * Cell sizes come from the usable size divided by columns and rows. Integer division leaves
     * any remainder unused, so a 1000px width with 3 columns gives 333px cells.
     */
    private int mItemWidth = 0;
    private int mItemHeight = 0;
    /**
     * The maximum offset is (pageCount − 1) × page size, so 3 pages 1000px wide allow up to 2000,
     * where the last page begins.
     */
    private int mMaxScrollX = 0;
    private int mMaxScrollY = 0;

    private PageListener mPageListener;
    /**
     * Starting at -1 makes the first layout report both the page count and the page index.
     */
    private int mLastPageCount = -1;
    private int mLastPageIndex = -1;

    /**
     * These rects are reused by fill and measureItem instead of being allocated for each item.
     */
    private final Rect mItemFrame = new Rect();
    private final Rect mDisplayRect = new Rect();
    private final Rect mDecorInsets = new Rect();

    /**
     * @param rows        每页行数
     * @param columns     每页列数
     * @param orientation 滚动方向，VERTICAL 或 HORIZONTAL
     */
    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.mRows = rows;
        this.mColumns = columns;
        this.mOrientation = orientation;
        // Rows and columns must be greater than zero, because this product, mColumns and mRows are
        // all used as divisors.
        this.mOnePageSize = rows * columns;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Items are measured to the exact cell size in measureItem, so these wrap-content defaults
        // don't decide their size.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        //宽度不固定时（如父布局包裹内容）占满可用宽度，否则网格宽度为 0
        if (View.MeasureSpec.getMode(widthSpec) == View.MeasureSpec.AT_MOST) {
            widthSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthSpec), View.MeasureSpec.EXACTLY);
        }
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        // An exact height, or an empty adapter, needs no sample item, so the default measuring is
        // used.
        if (heightMode == View.MeasureSpec.EXACTLY || getItemCount() == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        //高度不固定时：量出第一项的高度，一页的高度 = 行数 x 项高度
        int width = chooseSize(widthSpec, getPaddingLeft() + getPaddingRight(), getMinimumWidth());
        int itemWidth = Math.max(0, (width - getPaddingLeft() - getPaddingRight()) / mColumns);
        // Position 0 is taken from the recycler and measured as the height of every row, then
        // handed back at the recycleView call below.
        View child = recycler.getViewForPosition(0);
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        // An explicit positive height is used exactly. MATCH_PARENT and WRAP_CONTENT are both
        // negative values, so they go unconstrained and the item reports its natural height.
        int childHeightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        child.measure(View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY), childHeightSpec);
        // For example, an item height of 100 with 2 rows and 10px top and bottom padding gives
        // 220. An AT_MOST limit of 200 then cuts this to 200.
        int height = child.getMeasuredHeight() * mRows + getPaddingTop() + getPaddingBottom();
        recycler.recycleView(child);
        if (heightMode == View.MeasureSpec.AT_MOST) {
            height = Math.min(height, View.MeasureSpec.getSize(heightSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The pre-layout pass places nothing; only the real pass lays out children.
        if (state.isPreLayout()) {
            return;
        }
        // With no items, every view is recycled and the listener hears 0 pages and page 0, if
        // those differ from the last values reported.
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            setPageCount(0);
            setPageIndex(0, false);
            return;
        }
        // The cells are recomputed on every layout, so a change in the view's size rescales the
        // grid.
        mItemWidth = getUsableWidth() / mColumns;
        mItemHeight = getUsableHeight() / mRows;
        // For example, 10 items at 8 per page gives 2 pages.
        int pageCount = getTotalPageCount();
        if (canScrollHorizontally()) {
            mMaxScrollX = (pageCount - 1) * getUsableWidth();
            mMaxScrollY = 0;
        } else {
            mMaxScrollX = 0;
            mMaxScrollY = (pageCount - 1) * getUsableHeight();
        }
        //数据变少后不能停在不存在的页上
        mOffsetX = Math.max(0, Math.min(mOffsetX, mMaxScrollX));
        // For example, an offset of 2000 over 3 pages drops to 0 once the data shrinks to one
        // page.
        mOffsetY = Math.max(0, Math.min(mOffsetY, mMaxScrollY));
        setPageCount(pageCount);
        // isScrolling is false, so a changed page index is reported from layout.
        setPageIndex(getPageIndexByOffset(), false);
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamping: at offset 900 with a maximum of 1000, a dx of 300 scrolls only 100. Returning
        // less than dx tells RecyclerView that the edge was reached.
        int result = dx;
        int newX = mOffsetX + dx;
        if (newX > mMaxScrollX) {
            result = mMaxScrollX - mOffsetX;
        } else if (newX < 0) {
            result = -mOffsetX;
        }
        mOffsetX += result;
        // Passing true suppresses the page callback during the scroll; the index is reported at
        // idle or on the next layout.
        setPageIndex(getPageIndexByOffset(), true);
        fill(recycler);
        return result;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int result = dy;
        int newY = mOffsetY + dy;
        if (newY > mMaxScrollY) {
            result = mMaxScrollY - mOffsetY;
        } else if (newY < 0) {
            result = -mOffsetY;
        }
        mOffsetY += result;
        setPageIndex(getPageIndexByOffset(), true);
        fill(recycler);
        return result;
    }

    @Override
    public void scrollToPosition(int position) {
        // Position 10 at 8 per page jumps to page 1's start. The requested layout then clamps the
        // offset and refills the grid.
        int pageIndex = position / mOnePageSize;
        if (canScrollHorizontally()) {
            mOffsetX = pageIndex * getUsableWidth();
        } else {
            mOffsetY = pageIndex * getUsableHeight();
        }
        requestLayout();
    }

    @Override
    public void onScrollStateChanged(int state) {
        // The base class is called first, before the idle check below.
        super.onScrollStateChanged(state);
        //停下来时才通知翻到了哪一页
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // Once idle, the page chosen by the half-page rule is reported if it differs from the
            // last one.
            setPageIndex(getPageIndexByOffset(), false);
        }
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // The vector is the full pixel distance to the target page's start, not a unit vector.
        // Only the scroll-axis component is non-zero, and its sign gives the direction.
        int[] offset = getSnapOffset(targetPosition);
        return new PointF(offset[0], offset[1]);
    }

    /**
     * 摆放当前可见的项：先全部放回缓存，再把和屏幕相交的项取出来摆好，剩下的回收
     */
    private void fill(RecyclerView.Recycler recycler) {
        // Every child is detached into scrap first. getViewForPosition below takes views back from
        // scrap when it can, and whatever remains is recycled at the end.
        detachAndScrapAttachedViews(recycler);
        int usableWidth = getUsableWidth();
        int usableHeight = getUsableHeight();
        // The window is in content coordinates, the same space getItemFrame uses.
        mDisplayRect.set(mOffsetX, mOffsetY, mOffsetX + usableWidth, mOffsetY + usableHeight);
        //只看当前页和前后各一页
        int pageIndex = canScrollHorizontally()
                ? (usableWidth > 0 ? mOffsetX / usableWidth : 0)
                : (usableHeight > 0 ? mOffsetY / usableHeight : 0);
        // For example, an offset of 1600 on 1000px pages is page 1, so with 8 per page, positions
        // 0 up to min(count, 24) are tested. The window spans at most two neighbouring pages, so
        // this range covers every visible item.
        int start = Math.max(0, (pageIndex - 1) * mOnePageSize);
        int end = Math.min(getItemCount(), (pageIndex + 2) * mOnePageSize);
        for (int i = start; i < end; i++) {
            getItemFrame(i, mItemFrame);
            // Items entirely outside the window are skipped and never bound.
            if (!Rect.intersects(mDisplayRect, mItemFrame)) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            // Each child is added, then measured, then placed, so its size is known before
            // layoutDecoratedWithMargins positions it.
            addView(child);
            measureItem(child);
            // Content coordinates become view coordinates by subtracting the offset and adding
            // padding. A frame left of 1500 at offset 1600 with no padding lands at -100.
            layoutDecoratedWithMargins(child,
                    mItemFrame.left - mOffsetX + getPaddingLeft(),
                    mItemFrame.top - mOffsetY + getPaddingTop(),
                    mItemFrame.right - mOffsetX + getPaddingLeft(),
                    mItemFrame.bottom - mOffsetY + getPaddingTop());
        }
        // The list is copied because recycling a view takes it out of the recycler's scrap list,
        // which would otherwise change during the loop.
        List<RecyclerView.ViewHolder> scrapList = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrapList) {
            recycler.recycleView(holder.itemView);
        }
    }

    private void measureItem(View child) {
        calculateItemDecorationsForChild(child, mDecorInsets);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        // The child gets the cell size minus decoration insets and margins, with a floor of 0. A
        // 250px cell with 10px insets on each side is measured at exactly 230px.
        int width = mItemWidth - mDecorInsets.left - mDecorInsets.right - lp.leftMargin - lp.rightMargin;
        int height = mItemHeight - mDecorInsets.top - mDecorInsets.bottom - lp.topMargin - lp.bottomMargin;
        child.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, width), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Math.max(0, height), View.MeasureSpec.EXACTLY));
    }

    /**
     * 某一项在整个内容里的位置（不算滚动）
     */
    private void getItemFrame(int position, Rect outFrame) {
        // For example, position 10 with 8 per page, 4 columns, 250×200 cells and 1000px pages
        // gives page 1, index 2, row 0 and column 2. Its frame is left 500 + 1000 = 1500, top 0.
        int page = position / mOnePageSize;
        int index = position % mOnePageSize;
        int row = index / mColumns;
        int column = index % mColumns;
        int left = column * mItemWidth;
        int top = row * mItemHeight;
        if (canScrollHorizontally()) {
            left += page * getUsableWidth();
        } else {
            top += page * getUsableHeight();
        }
        outFrame.set(left, top, left + mItemWidth, top + mItemHeight);
    }

    /**
     * This is 0 before the first layout, because getWidth is 0 then; the page-index helpers and
     * fill check for that.
     */
    private int getUsableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getUsableHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int getTotalPageCount() {
        if (getItemCount() <= 0) {
            return 0;
        }
        // Ceiling division: 10 items at 8 per page give (10 + 7) / 8 = 2 pages.
        return (getItemCount() + mOnePageSize - 1) / mOnePageSize;
    }

    /**
     * 按滚动距离算当前页，过了半页算下一页
     */
    private int getPageIndexByOffset() {
        int size = canScrollHorizontally() ? getUsableWidth() : getUsableHeight();
        int offset = canScrollHorizontally() ? mOffsetX : mOffsetY;
        if (size <= 0 || offset <= 0) {
            return 0;
        }
        // With 1000px pages, an offset of 1600 gives 1 with a remainder of 600. That is over 500,
        // so the result is page 2.
        int pageIndex = offset / size;
        // The test is strictly greater than half, so an offset of 1500 stays on page 1.
        if (offset % size > size / 2) {
            pageIndex++;
        }
        return pageIndex;
    }

    /**
     * 滚动停下的页（不足一页的部分舍去）
     */
    private int getPageIndexByFloor() {
        int size = canScrollHorizontally() ? getUsableWidth() : getUsableHeight();
        int offset = canScrollHorizontally() ? mOffsetX : mOffsetY;
        if (size <= 0 || offset <= 0) {
            return 0;
        }
        // Unlike getPageIndexByOffset, any part of a page is dropped, so an offset of 1600 gives
        // page 1.
        return offset / size;
    }

    /**
     * 到目标项所在页的页首还要滚动的距离
     */
    int[] getSnapOffset(int targetPosition) {
        // For example, target position 10 is on page 1. With 1000px pages and an offset of 1600,
        // the result is -600, a scroll back to 1000.
        int page = targetPosition / mOnePageSize;
        int[] offset = new int[2];
        if (canScrollHorizontally()) {
            offset[0] = page * getUsableWidth() - mOffsetX;
        } else {
            offset[1] = page * getUsableHeight() - mOffsetY;
        }
        return offset;
    }

    /**
     * 当前页第一项的 View
     */
    View findSnapView() {
        if (getChildCount() <= 0) {
            return null;
        }
        // This looks for the first item of the nearest page, by the half-page rule. If that item
        // isn't attached, the first attached child is returned instead.
        int targetPos = getPageIndexByOffset() * mOnePageSize;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getPosition(child) == targetPos) {
                return child;
            }
        }
        return getChildAt(0);
    }

    /**
     * 下一页的第一项
     */
    int findNextPageFirstPos() {
        // The next page is capped at the last page. With 2 pages and a floor page of 1, it stays
        // at 1, giving position 8. With 0 pages, the cap is -1 and max turns it into position 0.
        int page = Math.min(getPageIndexByFloor() + 1, getTotalPageCount() - 1);
        return Math.max(0, page) * mOnePageSize;
    }

    /**
     * 上一页（手指往回滑时）的第一项
     */
    int findPrePageFirstPos() {
        // This is the first position of the floor page. At an offset of 1600 with 8 per page, that
        // is position 8.
        return getPageIndexByFloor() * mOnePageSize;
    }

    private void setPageCount(int pageCount) {
        // Negative counts and repeats of the last value are not reported.
        if (pageCount >= 0 && pageCount != mLastPageCount) {
            mLastPageCount = pageCount;
            if (mPageListener != null) {
                mPageListener.onPageSizeChanged(pageCount);
            }
        }
    }

    private void setPageIndex(int pageIndex, boolean isScrolling) {
        // Calls made while scrolling don't update mLastPageIndex. The next non-scrolling call
        // compares against the last index actually reported.
        if (pageIndex == mLastPageIndex || isScrolling) {
            return;
        }
        mLastPageIndex = pageIndex;
        if (mPageListener != null) {
            mPageListener.onPageSelect(pageIndex);
        }
    }

    /**
     * Values reported before the listener is set count as already sent. A listener set after the
     * first layout hears nothing until the count or the page changes.
     */
    public void setPageListener(PageListener pageListener) {
        this.mPageListener = pageListener;
    }

    /**
     * 页数和当前页的变化
     */
    public interface PageListener {
        /**
         * 页数变了
         */
        void onPageSizeChanged(int pageSize);

        /**
         * 选中了某一页
         */
        void onPageSelect(int pageIndex);
    }
}
