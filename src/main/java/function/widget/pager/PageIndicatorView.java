/*
 * Draws one round dot per page in a centered horizontal row and colours the selected page's dot
 * differently from the rest. initIndicator must run before setSelectedPage has anything to colour.
 */
package function.widget.pager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页指示器：一页一个小圆点，当前页的圆点高亮
 */
public class PageIndicatorView extends LinearLayout {

    private static final int COLOR_NORMAL = Color.parseColor("#DDDDDD");
    private static final int COLOR_SELECTED = Color.parseColor("#E8380D");

    private final List<View> indicatorViews = new ArrayList<>();
    private final int dotSize;
    private final int dotMargin;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are truncated to whole pixels. At a density of 2.75, for example, the dot size is
        // (int)16.5 = 16px and the margin is (int)8.25 = 8px.
        dotSize = (int) (6 * density);
        dotMargin = (int) (3 * density);
    }

    /**
     * 按页数生成圆点，默认选中第一页
     */
    public void initIndicator(int count) {
        // Old dots are dropped first, so calling this again with a new count rebuilds the row from
        // scratch.
        removeAllViews();
        indicatorViews.clear();
        for (int i = 0; i < count; i++) {
            View view = new View(getContext());
            LayoutParams params = new LayoutParams(dotSize, dotSize);
            params.setMargins(dotMargin, dotMargin, dotMargin, dotMargin);
            view.setLayoutParams(params);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(COLOR_NORMAL);
            view.setBackground(dot);
            indicatorViews.add(view);
            addView(view);
        }
        // The first page is marked right away; with a count of 0, there are no dots and nothing
        // changes.
        setSelectedPage(0);
    }

    /**
     * 选中某一页
     */
    public void setSelectedPage(int selected) {
        for (int i = 0; i < indicatorViews.size(); i++) {
            // The cast relies on every dot's background being the GradientDrawable set in
            // initIndicator.
            GradientDrawable dot = (GradientDrawable) indicatorViews.get(i).getBackground();
            // A selected index outside the dot range leaves every dot in the normal colour.
            dot.setColor(i == selected ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }
}
