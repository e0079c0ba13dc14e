/*
 * Represents one carousel page. initView runs once during construction, then updateUI fills the
 * page each time it is bound.
 */
package function.widget.banner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 轮播图的一页：构造时先找控件，之后每次翻到这一页用 updateUI 填数据
 */
public abstract class Holder<T> extends RecyclerView.ViewHolder {

    public Holder(View itemView) {
        super(itemView);
        // This runs inside the superclass constructor chain, before a subclass's own field
        // initializers. A field assigned in initView and also given an initializer gets
        // overwritten.
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
