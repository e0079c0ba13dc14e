// Small working replacement of SmartRefreshLayout 1.x's RefreshLayout: the 1.x name for the served 3.0 kernel's RefreshLayout.
package com.scwang.smartrefresh.layout.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

/**
 * 1.x 的刷新布局接口，方法全部来自 3.0 内核的 RefreshLayout
 */
public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {

    /**
     * 内核回调给的布局转成 1.x 类型：本包的 SmartRefreshLayout 直接用，其它内核布局套一层代理
     */
    static RefreshLayout of(final com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
        if (layout == null || layout instanceof RefreshLayout) {
            return (RefreshLayout) layout;
        }
        return (RefreshLayout) Proxy.newProxyInstance(RefreshLayout.class.getClassLoader(), new Class<?>[]{RefreshLayout.class}, (proxy, method, args) -> {
            try {
                return method.invoke(layout, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        });
    }
}
