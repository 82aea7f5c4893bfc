/*
 * Routes string requests through one lazily created NoHttp request queue and can tie a WaitDialog
 * to each request's lifetime. getRequestInstance returns the single CallServer. add wraps the
 * caller's HttpListener in an OnResponseListener that shows the dialog in onStart, forwards
 * success and failure unchanged, and closes the dialog in onFinish. When the dialog is
 * cancellable, cancelling it also cancels the request.
 */
package com.selnolin.uututorteacher.nohttp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;

/**
 * 全局唯一的请求队列；isLoading 时请求期间显示 WaitDialog，canCancel 时取消对话框即取消请求。
 */
public class CallServer {

    private static CallServer callServer;
    private RequestQueue requestQueue;

    private CallServer() {
        requestQueue = NoHttp.newRequestQueue();
    }

    /**
     * Synchronized on the class so that two threads making the first call cannot each build a
     * CallServer with its own queue.
     */
    public synchronized static CallServer getRequestInstance() {
        if (callServer == null) {
            callServer = new CallServer();
        }
        return callServer;
    }

    public void add(Context context, int what, final Request<String> request, final HttpListener<String> callback,
                    boolean canCancel, boolean isLoading) {
        final WaitDialog dialog;
        // A dialog is only built for an Activity that is not finishing. With an application
        // Context, or with isLoading false, dialog stays null and the request is still queued,
        // just without a spinner.
        if (isLoading && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = new WaitDialog(context);
            dialog.setCancelable(canCancel);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    // Back press or an outside touch cancels the request only when canCancel made
                    // the dialog cancelable.
                    request.cancel();
                }
            });
        } else {
            dialog = null;
        }
        requestQueue.add(what, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                callback.onSucceed(what, response);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                callback.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }

            @Override
            public void onFinish(int what) {
                // The dialog is closed here, so neither result callback has to touch it.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }
}
