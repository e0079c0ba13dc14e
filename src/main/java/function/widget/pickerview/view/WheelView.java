/*
 * Custom view that draws a vertical list of strings; the row at the center is the selection.
 * Drawing and touch share scrollOffset in pixels, and item i is centered when scrollOffset equals
 * i times itemHeight. Drags move the offset directly, while flings and taps start the
 * OverScroller, which computeScroll advances each frame. When the scroller stops between rows, a
 * short settle scroll follows. When it stops exactly on a row, selectItem runs and notifies the
 * listener only if the index changed. setItems and setCurrentItem jump without notifying.
 */
package function.widget.pickerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：上下拖动或快速滑动选择一项，停下时对齐到中间的选中行
 */
public class WheelView extends View {

    /**
     * onMeasure asks for this many rows plus padding, e.g. 5 × 40dp = 200dp.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final List<String> items = new ArrayList<>();
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    /**
     * Row height of 40dp in pixels, the unit of every offset calculation.
     */
    private final int itemHeight;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private VelocityTracker velocityTracker;
    /**
     * Kept between 0 and maxOffset by clamp.
     */
    private int scrollOffset;
    private float lastY;
    private float downY;
    private boolean isDragging;
    /**
     * Index last committed by setCurrentItem or selectItem; during a drag the centered row can
     * differ.
     */
    private int currentItem;
    private String label;
    private OnItemSelectedListener onItemSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());

        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(Color.parseColor("#2A2A2A"));
        centerPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        outerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setColor(Color.parseColor("#A8A8A8"));
        outerPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        dividerPaint.setColor(Color.parseColor("#D5D5D5"));
        dividerPaint.setStrokeWidth(1);
    }

    /**
     * 设置各项文字，选中项尽量保持不变
     */
    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        // Keeps the index if it still exists, otherwise moves to the last item; an empty list
        // gives 0.
        setCurrentItem(Math.min(currentItem, Math.max(0, items.size() - 1)));
    }

    public void setCurrentItem(int index) {
        // Stops any fling or settle so it cannot overwrite the new offset.
        scroller.forceFinished(true);
        currentItem = index;
        scrollOffset = index * itemHeight;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 单位文字，只画在中间选中行的右边
     */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        dividerPaint.setColor(dividerColor);
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        //选中行上下两条分割线
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, dividerPaint);
        if (items.isEmpty()) {
            return;
        }
        // Only rows near the center are drawn: offset 120 with 40-pixel rows centers row 3, so
        // rows 0 to 6 are drawn, one extra on each side.
        int first = Math.max(0, scrollOffset / itemHeight - VISIBLE_ITEMS / 2 - 1);
        int last = Math.min(items.size() - 1, scrollOffset / itemHeight + VISIBLE_ITEMS / 2 + 1);
        for (int i = first; i <= last; i++) {
            float itemCenterY = centerY + i * itemHeight - scrollOffset;
            boolean isCenter = Math.abs(itemCenterY - centerY) < itemHeight / 2f;
            Paint paint = isCenter ? centerPaint : outerPaint;
            // ascent is negative, so subtracting half of descent plus ascent centers the glyphs on
            // itemCenterY.
            float baseline = itemCenterY - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(items.get(i), centerX, baseline, paint);
        }
        if (label != null && label.length() > 0) {
            // The label sits 6 pixels right of the committed item's text, sized by that item even
            // mid-drag.
            float textWidth = centerPaint.measureText(items.get(currentItem));
            float baseline = centerY - (centerPaint.descent() + centerPaint.ascent()) / 2;
            // centerPaint is shared with item text, so its alignment is switched for the label and
            // restored.
            centerPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(label, centerX + textWidth / 2 + 6, baseline, centerPaint);
            centerPaint.setTextAlign(Paint.Align.CENTER);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items, touches are not consumed and pass to other views.
        if (items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                downY = lastY;
                isDragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                lastY = event.getY();
                if (!isDragging && Math.abs(event.getY() - downY) > touchSlop) {
                    isDragging = true;
                }
                if (isDragging) {
                    // Moving the finger up gives a negative dy and a larger offset, which brings
                    // later items to the center.
                    scrollOffset = clamp((int) (scrollOffset - dy));
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocityY = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > minFlingVelocity) {
                        // The velocity sign is flipped because the offset grows opposite to finger
                        // motion.
                        scroller.fling(0, scrollOffset, 0, -velocityY, 0, 0, 0, maxOffset());
                        postInvalidateOnAnimation();
                    } else {
                        // A slow release settles on the nearest row; offset 130 with 40-pixel rows
                        // rounds to row 3.
                        smoothScrollToItem(Math.round((float) scrollOffset / itemHeight));
                    }
                } else {
                    //点了上面或下面的某一项，滚到那一项
                    int clicked = Math.round((scrollOffset + event.getY() - getHeight() / 2f) / itemHeight);
                    smoothScrollToItem(clicked);
                    performClick();
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                smoothScrollToItem(Math.round((float) scrollOffset / itemHeight));
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void computeScroll() {
        // Runs each frame while the scroller is active; clamping hides any overshoot.
        if (scroller.computeScrollOffset()) {
            scrollOffset = clamp(scroller.getCurrY());
            invalidate();
            if (scroller.isFinished()) {
                onScrollFinished();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    private void onScrollFinished() {
        int index = Math.round((float) scrollOffset / itemHeight);
        // A fling usually stops between rows and is then settled; only an exact row offset commits
        // the selection.
        if (scrollOffset != index * itemHeight) {
            smoothScrollToItem(index);
            return;
        }
        selectItem(index);
    }

    private void smoothScrollToItem(int index) {
        // Out-of-range indexes, such as a tap above the first row, are clamped to the list.
        index = Math.max(0, Math.min(items.size() - 1, index));
        int target = index * itemHeight;
        // Already on the row, so no scroll will finish; the row is committed here instead.
        if (target == scrollOffset) {
            selectItem(index);
            return;
        }
        scroller.startScroll(0, scrollOffset, 0, target - scrollOffset, 200);
        postInvalidateOnAnimation();
    }

    private void selectItem(int index) {
        boolean changed = index != currentItem;
        currentItem = index;
        invalidate();
        if (changed && onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(index);
        }
    }

    private int maxOffset() {
        // Offset that centers the last item; 0 for an empty or single-item list.
        return Math.max(0, (items.size() - 1) * itemHeight);
    }

    private int clamp(int offset) {
        return Math.max(0, Math.min(maxOffset(), offset));
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * 选中项变化
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }
}
