package function.widget.banner;

import android.view.View;

/**
 * 创建轮播图每一页的 Holder，页面布局由 getLayoutId 给出
 */
public interface CBViewHolderCreator {

    Holder createHolder(View itemView);

    int getLayoutId();
}
