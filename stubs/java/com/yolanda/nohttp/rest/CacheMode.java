// A small working stand-in for the NoHttp 1.x library (com.yolanda.nohttp): only the members this app calls.
package com.yolanda.nohttp.rest;

public enum CacheMode {
    /** Network only, nothing stored. */
    DEFAULT,
    /** Network first; a successful answer is stored under the cache key and read back when the network fails. */
    REQUEST_NETWORK_FAILED_READ_CACHE
}
