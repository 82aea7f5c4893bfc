/*
 * Turns a NoHttp string response into a typed callback. onSucceed parses the body as JSON, checks
 * the envelope field ret, then reads the data object and its code; for any code other than "0" it
 * gives doWork either a Gson-built instance of dataM or the raw data object. Envelope errors and
 * transport failures only produce toasts. onFinally runs last on every path, with the data object
 * (or an empty one), a code and whether a usable response arrived, so subclasses put cleanup and
 * UI resets there.
 */
package com.selnolin.uututorteacher.nohttp;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.selnolin.uututorteacher.utils.LUtils;
import com.selnolin.uututorteacher.utils.LgU;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONObject;

public abstract class CustomHttpListener<T> implements HttpListener<String> {

    private Context context;
    private boolean isGson;
    private Class<T> dataM;
    private JSONObject object_all, object;

    public CustomHttpListener(Context context, boolean isGson, Class<T> dataM) {
        this.context = context;
        this.isGson = isGson;
        this.dataM = dataM;
    }
 
    @Override
    public void onSucceed(int what, Response<String> response) {
        Log.i("Nohttp_OnSuccess", "请求成功：\n" + response.get());
        try {
            object_all = new JSONObject(response.get());
            // ret is compared as a string; any value other than "200" skips doWork and shows a
            // toast instead.
            if (object_all.getString("ret").equals("200")) {
                object = object_all.getJSONObject("data");
                // With isGson set but no target class, a code of "0" means failure: its msg is
                // toasted and the method returns, though the finally block still runs.
                if (dataM == null && isGson) {
                    if ("0".equals(object.getString("code"))) {
                        LUtils.showToask(context, object.getString("msg"));
                        return;
                    }
                }

                // Code "0" never reaches doWork; for example data {code:"0", msg:"x"} with a
                // target class goes straight to onFinally with code "0".
                if (!"0".equals(object.getString("code"))) {
                    if (isGson && dataM != null) {
                        Gson gson = new Gson();
                        doWork(gson.fromJson(object.toString(), dataM), object.getString("code"));
                    } else {
                        // Unchecked cast: on this path T must be JSONObject, because the data
                        // object is passed through as is.
                        doWork((T) object, object.getString("code"));
                    }
                }
            } else {
                if (object_all.getString("ret").equals("4XX")) {
                    LUtils.showToask(context, "客户端非法请求");
                } else if (object_all.getString("ret").equals("5XX")) {
                    LUtils.showToask(context, "服务器运行错误");
                } else {
                    LUtils.showToask(context, object_all.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LgU.e(e.toString());
        } finally {
            try {
                // Only listeners built with isGson false get this automatic msg toast, and only
                // when code is not "1".
                if (!isGson) {
                    if (!"1".equals(object.getString("code")))
                        LUtils.showToask(context, object.getString("msg"));
                }
                onFinally(object, object.getString("code"), true);
            } catch (Exception e) {
                e.printStackTrace();
                // Reached when object was never set (a body that is not JSON, or a ret other than
                // 200 on first use) or when data has no code; reports code "0" with is_net_ok
                // false.
                onFinally(object == null ? new JSONObject() : object, "0", false);
            }
        }
    }

    public abstract void doWork(T results, String code);

    /**
     * Does nothing by default; override it for work that must run after every outcome.
     */
    public void onFinally(JSONObject result, String code, boolean is_net_ok) {

    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        Log.i("Nohttp_OnFailed", "请求失败：\n" + exception.getMessage());
        LUtils.showToask(context, "请求数据失败");
        // Transport failures pass code "-1" and an empty object, which lets overrides tell them
        // apart from parse failures, which pass "0".
        onFinally(new JSONObject(), "-1", false);
    }
    
}
