/*
 * A LinearLayoutManager whose layout pass catches IndexOutOfBoundsException, prints the stack
 * trace and returns instead of letting the exception propagate.
 */
package function.widget.decortion;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 数据刷新和布局交错时 RecyclerView 会抛 IndexOutOfBoundsException（Inconsistency detected），这里吃掉这次布局的异常
 */
public class FixLinearLayoutManager extends LinearLayoutManager {

    public FixLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
