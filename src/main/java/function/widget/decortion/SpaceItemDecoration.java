/*
 * Puts a fixed gap before each item of a list. The gap goes on the left for a horizontal
 * LinearLayoutManager and on top for any other layout manager.
 */
package function.widget.decortion;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 线性列表条目之间的间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final boolean includeEdge;

    public SpaceItemDecoration(int space) {
        this(space, true);
    }

    /**
     * @param includeEdge 第一条前面是否也留间距
     */
    public SpaceItemDecoration(int space, boolean includeEdge) {
        this.space = space;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Position 0 gets the gap only when includeEdge is set. A child with no adapter position
        // (-1) is treated the same way.
        int offset = position > 0 || includeEdge ? space : 0;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Only a horizontal LinearLayoutManager, or a subclass of it, uses the left edge; every
        // other case falls through to the top edge.
        if (layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL) {
            outRect.left = offset;
        } else {
            outRect.top = offset;
        }
    }
}
