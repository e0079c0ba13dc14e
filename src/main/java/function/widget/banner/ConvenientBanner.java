/*
 * Builds a page carousel from a horizontal RecyclerView with a snap helper, plus a row of dots
 * along the bottom edge. setPages copies the data and installs a new adapter, which inflates each
 * page from the creator's layout and fills it through Holder.updateUI. When scrolling settles, the
 * snapped page's position becomes the current item and the dots are redrawn. The dots are built
 * from the current data size, and setPages rebuilds them once indicator images are known.
 */
package function.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：左右滑动翻页，底部小圆点指示当前页
 */
public class ConvenientBanner<T> extends RelativeLayout {

    private final RecyclerView viewPager;
    private final LinearLayout loPageTurningPoint;
    private final LinearLayoutManager layoutManager;
    /**
     * Makes each drag or fling settle on one page. Pages are full width, so one page is shown at a
     * time.
     */
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    /**
     * The banner keeps its own copy of the pages' data, which setPages replaces.
     */
    private final List<T> mDatas = new ArrayList<>();
    private final ArrayList<ImageView> mPointViews = new ArrayList<>();
    /**
     * Holds two drawable ids, {unselected, selected}. It stays null until setPageIndicator is
     * called, and dot updates are skipped until then.
     */
    private int[] pageIndicatorId;
    /**
     * The index of the last settled page; the dot with this index is drawn selected.
     */
    private int currentItem;

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConvenientBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        viewPager.setLayoutManager(layoutManager);
        // Overscroll is turned off, so no edge glow is drawn at the first or last page.
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        snapHelper.attachToRecyclerView(viewPager);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //指示器放在底部居中
        loPageTurningPoint = new LinearLayout(context);
        loPageTurningPoint.setOrientation(LinearLayout.HORIZONTAL);
        loPageTurningPoint.setGravity(Gravity.CENTER);
        LayoutParams pointParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pointParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pointParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // For example, at a density of 2.75, 10dp becomes (int)(27.5 + 0.5) = 28px.
        pointParams.bottomMargin = dip2px(10);
        addView(loPageTurningPoint, pointParams);

        viewPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The check runs only on idle, so the dots change once after a swipe settles, not
                // during the drag.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The snap helper returns the page nearest the snap point. It returns null
                    // when there are no children, for example with empty data.
                    View snapView = snapHelper.findSnapView(layoutManager);
                    if (snapView != null) {
                        setCurrentItem(layoutManager.getPosition(snapView));
                    }
                }
            }
        });
    }

    /**
     * 设置页面和数据，回到第一页
     */
    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        // A new adapter is built on every call, and its creator inflates and binds all pages.
        viewPager.setAdapter(new PageAdapter(holderCreator));
        currentItem = 0;
        // currentItem is reset first, so the rebuilt dots mark page 0. Rebuilding here keeps the
        // dot count equal to the new data size, so setPageIndicator may be called before or after
        // setPages.
        if (pageIndicatorId != null) {
            setPageIndicator(pageIndicatorId);
        }
        return this;
    }

    /**
     * 设置指示器圆点
     *
     * @param page_indicatorId {未选中, 选中} 两张图
     */
    public ConvenientBanner setPageIndicator(int[] page_indicatorId) {
        loPageTurningPoint.removeAllViews();
        mPointViews.clear();
        this.pageIndicatorId = page_indicatorId;
        int size = dip2px(6);
        // One dot is made per data item; with no data, no dots are added.
        for (int count = 0; count < mDatas.size(); count++) {
            ImageView pointView = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = dip2px(3);
            params.rightMargin = dip2px(3);
            pointView.setLayoutParams(params);
            pointView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Index 1 is the selected image and index 0 the unselected one, so the array needs at
            // least two entries.
            pointView.setImageResource(count == currentItem ? page_indicatorId[1] : page_indicatorId[0]);
            mPointViews.add(pointView);
            loPageTurningPoint.addView(pointView);
        }
        return this;
    }

    private void setCurrentItem(int position) {
        currentItem = position;
        if (pageIndicatorId == null) {
            return;
        }
        // Every dot is redrawn, so the one for the old page goes back to unselected.
        for (int i = 0; i < mPointViews.size(); i++) {
            mPointViews.get(i).setImageResource(i == position ? pageIndicatorId[1] : pageIndicatorId[0]);
        }
    }

    private int dip2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 6dp at a density
        // of 1.5 gives (int)(9.0 + 0.5) = 9px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 每一页铺满整个轮播图
     */
    private class PageAdapter extends RecyclerView.Adapter<Holder> {

        private final CBViewHolderCreator creator;

        PageAdapter(CBViewHolderCreator creator) {
            this.creator = creator;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every page uses the single layout id given by the creator, whatever the position.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false);
            // These params replace the layout's own size, so each page fills the banner and the
            // snap helper moves exactly one page per swipe.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return creator.createHolder(itemView);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Holder is used raw here, so the element at this position is passed to updateUI
            // unchecked. The holder's type argument has to match the banner's data type.
            holder.updateUI(mDatas.get(position));
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
    }
}
