// A small working stand-in for the NoHttp 1.x library (com.yolanda.nohttp): only the members this app calls.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.List;

public class Request<T> {

    private final String url;
    private final RequestMethod method;
    final List<String[]> params = new ArrayList<String[]>();
    private CacheMode cacheMode = CacheMode.DEFAULT;
    private String cacheKey;
    private volatile boolean canceled;

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void add(String key, String value) {
        params.add(new String[]{key, value == null ? "" : value});
    }

    public void add(String key, int value) {
        add(key, Integer.toString(value));
    }

    public void add(String key, double value) {
        add(key, Double.toString(value));
    }

    public String url() {
        return url;
    }

    RequestMethod getRequestMethod() {
        return method;
    }

    public void setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
    }

    CacheMode getCacheMode() {
        return cacheMode;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    /** The key an answer is cached under: the one set, else the url. */
    String getCacheKey() {
        return cacheKey == null ? url : cacheKey;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
