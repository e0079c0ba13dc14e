/*
 * Reserves space after every item except the last and paints a drawable into that space.
 * getItemOffsets sets the gap size from the drawable's intrinsic height (vertical lists) or width
 * (horizontal lists). onDraw then draws the drawable in that gap for each attached child, spanning
 * the list's size inside its padding. isLast decides which child is left without a divider in both
 * steps.
 */
package function.widget.decortion;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 线性列表条目之间画分割线，分割线是传入的图片
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Loaded once from the resource. Its intrinsic size is the divider thickness, both for the
     * reserved gap and for the drawn bounds.
     */
    private final Drawable mDivider;
    private final int mOrientation;
    private final Rect mBounds = new Rect();

    /**
     * @param orientation LinearLayoutManager.VERTICAL 或 HORIZONTAL
     */
    public DividerItemDecoration(Context context, int orientation, @DrawableRes int drawableId) {
        this.mOrientation = orientation;
        this.mDivider = ContextCompat.getDrawable(context, drawableId);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Any orientation value other than VERTICAL is drawn as horizontal.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        // The divider spans the list's width inside its padding, not just the child's width.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (isLast(parent, child)) {
                continue;
            }
            // These bounds include decoration insets and margins, so their bottom edge is the
            // bottom of the gap reserved below the child.
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // The child's translation is added so the divider follows an item while it animates.
            int bottom = mBounds.bottom + Math.round(child.getTranslationY());
            // For example, a bounds bottom of 300 with an intrinsic height of 2 draws at 298 to
            // 300, exactly the 2px inset reserved in getItemOffsets.
            int top = bottom - mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (isLast(parent, child)) {
                continue;
            }
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // Like the vertical case: the right edge of the reserved gap, shifted by the
            // horizontal translation, with the divider drawn just left of it.
            int right = mBounds.right + Math.round(child.getTranslationX());
            int left = right - mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        //最后一条后面不画线
        if (isLast(parent, view)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }

    private boolean isLast(RecyclerView parent, View child) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(child);
        // With 5 items, only position 4 counts as last. A null adapter makes nothing last. With an
        // empty adapter, count minus one is -1, which equals NO_POSITION, so a child with no
        // adapter position is also treated as last.
        return adapter != null && position == adapter.getItemCount() - 1;
    }
}
