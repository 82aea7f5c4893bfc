// A small working stand-in for the NoHttp 1.x library (com.yolanda.nohttp): only the members this app calls.
package com.yolanda.nohttp;

public enum RequestMethod {
    GET, POST
}
