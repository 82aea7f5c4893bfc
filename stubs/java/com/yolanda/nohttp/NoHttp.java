// A small working stand-in for the NoHttp 1.x library (com.yolanda.nohttp): only the members this app calls.
package com.yolanda.nohttp;

import android.app.Application;
import android.content.Context;

import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;

public class NoHttp {

    private static Application sContext;

    public static void initialize(Application application) {
        sContext = application;
    }

    public static Context getContext() {
        if (sContext == null)
            throw new IllegalStateException("NoHttp.initialize(Application) was not called");
        return sContext;
    }

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new Request<String>(url, method);
    }

    public static RequestQueue newRequestQueue() {
        return new RequestQueue();
    }

    /** Requests added to any queue whose listener has not yet finished on the main thread. */
    public static int pendingRequests() {
        return RequestQueue.inFlight();
    }
}
