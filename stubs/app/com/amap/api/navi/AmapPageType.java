// Plain stand-in for AMap navigation's AmapPageType (which page the navigation opens on).
package com.amap.api.navi;

public enum AmapPageType {
    /** 路线规划页 */
    ROUTE
}
