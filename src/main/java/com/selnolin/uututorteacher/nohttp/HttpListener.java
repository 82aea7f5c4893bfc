package com.selnolin.uututorteacher.nohttp;

import com.yolanda.nohttp.rest.Response;

/**
 * 监听回调。
 * @param <T> 数据类型。
 */
public interface HttpListener<T> {

    /**
     * 成功的请求。
     *
     * @param what     what标识。
     * @param response 服务器返回的数据。
     */
    void onSucceed(int what, Response<T> response);

    /**
     * 失败请求。
     *
     * @param what      what标识。
     * @param url       url.
     * @param tag       tag.
     * @param exception 错误异常。
     * @param responseCode 服务器响应码。
     * @param networkMillis 请求花费了多少毫秒。
     */
    void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis);
}
