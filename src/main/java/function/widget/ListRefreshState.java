/*
 * Three constants, with no fields or behaviour of their own.
 */
package function.widget;

/**
 * 列表刷新状态：首次加载、下拉刷新、上拉加载更多
 */
public enum ListRefreshState {
    LS_INIT,
    LS_Refresh,
    LS_LoadMore
}
