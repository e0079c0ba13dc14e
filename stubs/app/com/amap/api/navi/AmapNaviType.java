// Plain stand-in for AMap navigation's AmapNaviType (the travel mode).
package com.amap.api.navi;

public enum AmapNaviType {
    /** 驾车 */
    DRIVER
}
