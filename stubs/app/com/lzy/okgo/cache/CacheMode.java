// Small working replacement of OkGo 3.x's CacheMode (the two modes the app names).
package com.lzy.okgo.cache;

public enum CacheMode {
    /** 不使用缓存 */
    NO_CACHE,
    /** 有缓存就用缓存，没有缓存才请求网络 */
    IF_NONE_CACHE_REQUEST
}
