/*
 * Initializes the NoHttp library with the application context when the process starts, before any
 * activity builds a request.
 */
package com.selnolin.uututorteacher;

import android.app.Application;

import com.yolanda.nohttp.NoHttp;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        NoHttp.initialize(this);
    }
}
