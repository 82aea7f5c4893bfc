// A small working stand-in for the NoHttp 1.x library (com.yolanda.nohttp): only the members this app calls.
// Real HTTP through HttpURLConnection on worker threads; listeners are called on the main thread.
package com.yolanda.nohttp.rest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class RequestQueue {

    // Requests of the current application not yet finished on the main thread; a new application
    // (a fresh start of the app) counts from 0, so answers lost with an old one don't linger.
    private static Context countedApp;
    /**
     * This per-application tally, read through NoHttp.pendingRequests(), exists only in this stub;
     * NoHttp itself keeps no such static count of unfinished requests.
     */
    private static int inFlight;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "NoHttp-worker");
            t.setDaemon(true);
            return t;
        }
    });

    public static synchronized int inFlight() {
        return countedApp == NoHttp.getContext() ? inFlight : 0;
    }

    private static synchronized Context begin() {
        Context app = NoHttp.getContext();
        if (countedApp != app) {
            countedApp = app;
            inFlight = 0;
        }
        inFlight++;
        return app;
    }

    private static synchronized void end(Context app) {
        if (countedApp == app)
            inFlight--;
    }

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        final Context app = begin();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!request.isCanceled())
                    listener.onStart(what);
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                long start = SystemClock.elapsedRealtime();
                String body = null;
                Exception error = null;
                int code = -1;
                if (!request.isCanceled()) {
                    try {
                        HttpURLConnection connection = open(request);
                        code = connection.getResponseCode();
                        InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                        String text = in == null ? "" : readText(in);
                        connection.disconnect();
                        if (code >= 400)
                            throw new IOException("HTTP " + code + ": " + text);
                        body = text;
                        if (request.getCacheMode() == CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                            writeCache(request.getCacheKey(), body);
                    } catch (Exception e) {
                        error = e;
                        if (request.getCacheMode() == CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE) {
                            body = readCache(request.getCacheKey());
                        }
                    }
                }
                deliver(app, what, request, listener, body, error, code, SystemClock.elapsedRealtime() - start);
            }
        });
    }

    private <T> void deliver(final Context app, final int what, final Request<T> request,
                             final OnResponseListener<T> listener, final String body, final Exception error,
                             final int code, final long millis) {
        mainHandler.post(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                try {
                    if (request.isCanceled())
                        return;
                    if (body != null)
                        listener.onSucceed(what, new Response<T>((T) body));
                    else
                        listener.onFailed(what, request.url(), null, error, code, millis);
                    listener.onFinish(what);
                } finally {
                    end(app);
                }
            }
        });
    }

    private static HttpURLConnection open(Request<?> request) throws IOException {
        StringBuilder form = new StringBuilder();
        for (String[] pair : request.params) {
            if (form.length() > 0)
                form.append('&');
            form.append(URLEncoder.encode(pair[0], "UTF-8")).append('=').append(URLEncoder.encode(pair[1], "UTF-8"));
        }
        String url = request.url();
        boolean post = request.getRequestMethod() == RequestMethod.POST;
        if (!post && form.length() > 0) {
            if (!url.contains("?"))
                url += "?";
            else if (!url.endsWith("?") && !url.endsWith("&"))
                url += "&";
            url += form;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        connection.setUseCaches(false);
        connection.setRequestMethod(request.getRequestMethod().name());
        if (post) {
            byte[] bytes = form.toString().getBytes("UTF-8");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            connection.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
        }
        return connection;
    }

    private static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1)
                buffer.write(chunk, 0, n);
            return new String(buffer.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }

    private static File cacheFile(String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
        StringBuilder name = new StringBuilder();
        for (byte b : digest)
            name.append(String.format("%02x", b & 0xff));
        File dir = new File(NoHttp.getContext().getCacheDir(), "nohttp");
        dir.mkdirs();
        return new File(dir, name.toString());
    }

    private static void writeCache(String key, String body) {
        try {
            FileOutputStream out = new FileOutputStream(cacheFile(key));
            try {
                out.write(body.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (Exception ignored) {
            // a cache that can't be written only loses the offline copy
        }
    }

    private static String readCache(String key) {
        try {
            File file = cacheFile(key);
            return file.isFile() ? readText(new FileInputStream(file)) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
