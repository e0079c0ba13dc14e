/*
 * Callback for a tapped list item, passing the item and its position in the list.
 */
package function.interfaces;

/**
 * 列表条目点击
 */
public interface OnItemClickListener<T> {
    void onItemClick(T t, int position);
}
