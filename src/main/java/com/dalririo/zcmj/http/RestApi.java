/*
 * Describes one API call by its address, HTTP method and parameter style. All three values are
 * fixed in the constructor, and the method and style stay visible to subclasses.
 */
package com.dalririo.zcmj.http;

/**
 * 接口请求的基本描述：地址、请求方式、参数方式
 */
public abstract class RestApi {

    /**
     * 请求方式
     */
    public enum HttpMethod {
        GET,
        POST,
        PUT,
        DELETE
    }

    /**
     * 参数方式：键值参数（GET 放在地址上，其他放在表单里）或 JSON 请求体
     */
    public enum RequestType {
        ParamsQuest,
        JsonQuest
    }

    /**
     * 请求地址
     */
    public String _url;

    protected HttpMethod httpMethod;

    protected RequestType requestType;

    public RestApi(String url, RequestType requestType, HttpMethod httpMethod) {
        this._url = url;
        this.requestType = requestType;
        this.httpMethod = httpMethod;
    }
}
