/*
 * Makes a RecyclerView laid out by PagerGridLayoutManager come to rest on page boundaries.
 * SnapHelper calls findSnapView and calculateDistanceToFinalSnap for the resting snap, and both
 * hand the work to the layout manager. findTargetSnapPosition turns a fast fling into a page
 * target, and createScroller builds the scroller that runs to that target. Any other layout
 * manager gets no snap view, no target and a zero offset.
 */
package function.widget.pager;

import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * 配合 PagerGridLayoutManager 按整页滚动：松手后停在某一页的页首，快速滑动翻到前一页或后一页
 */
public class PagerGridSnapHelper extends SnapHelper {

    /**
     * Fling speed that must be passed before a page jump, in the pixels per second that
     * RecyclerView reports.
     */
    private static final int FLING_THRESHOLD = 1000;
    private static final float MILLISECONDS_PER_INCH = 60f;

    private RecyclerView mRecyclerView;

    /**
     * The base class throws IllegalStateException when the list already has a fling listener, so
     * another SnapHelper holding it is detached before super runs.
     */
    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        //同一个列表再次绑定时换掉之前的对齐器
        if (recyclerView != null && recyclerView.getOnFlingListener() instanceof SnapHelper
                && recyclerView.getOnFlingListener() != this) {
            ((SnapHelper) recyclerView.getOnFlingListener()).attachToRecyclerView(null);
        }
        super.attachToRecyclerView(recyclerView);
        // Kept for createScroller, which needs the context; it becomes null when detached with
        // null.
        mRecyclerView = recyclerView;
    }

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        if (layoutManager instanceof PagerGridLayoutManager) {
            return ((PagerGridLayoutManager) layoutManager).getSnapOffset(layoutManager.getPosition(targetView));
        }
        return new int[2];
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof PagerGridLayoutManager) {
            return ((PagerGridLayoutManager) layoutManager).findSnapView();
        }
        return null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return RecyclerView.NO_POSITION;
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        // Only the axis the layout manager scrolls along counts.
        int velocity = manager.canScrollHorizontally() ? velocityX : velocityY;
        // For example, 1500 goes to the next page, -1500 to the previous one, and 800 returns
        // NO_POSITION.
        if (velocity > FLING_THRESHOLD) {
            return manager.findNextPageFirstPos();
        } else if (velocity < -FLING_THRESHOLD) {
            return manager.findPrePageFirstPos();
        }
        // NO_POSITION makes SnapHelper decline the fling, so the list flings freely and is snapped
        // through findSnapView once it settles.
        return RecyclerView.NO_POSITION;
    }

    @Nullable
    @Override
    protected RecyclerView.SmoothScroller createScroller(RecyclerView.LayoutManager layoutManager) {
        // A null scroller makes SnapHelper skip the snap fling.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) || mRecyclerView == null) {
            return null;
        }
        return new LinearSmoothScroller(mRecyclerView.getContext()) {
            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                if (mRecyclerView == null || mRecyclerView.getLayoutManager() == null) {
                    return;
                }
                int[] snapDistances = calculateDistanceToFinalSnap(mRecyclerView.getLayoutManager(), targetView);
                int dx = snapDistances[0];
                int dy = snapDistances[1];
                // The larger axis distance sets the duration; a zero distance gives zero time and
                // leaves the action unchanged.
                int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator);
                }
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // At 480 dpi this is 60 / 480 = 0.125 ms per pixel, so 1000 pixels scroll in about
                // 125 ms before the deceleration stretch is added.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
    }
}
