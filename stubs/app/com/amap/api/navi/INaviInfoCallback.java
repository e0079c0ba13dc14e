// Plain stand-in for AMap navigation's INaviInfoCallback (navigation events; the stand-in sends none).
package com.amap.api.navi;

public interface INaviInfoCallback {
}
