/*
 * Manages the user's address list against the server. getdata fills mlist_data, which MyAdapter
 * renders, and its onFinally chooses between rows and the empty-state text. Add and edit go
 * through showEditDialog, delete goes through showDelDialog, and set-default is sent straight from
 * the row. Every request is built by signedRequest, and every change is sent by change2S, whose
 * success handler shows the server's msg and reloads the list with getdata.
 */
package com.selnolin.uututorteacher.ui.personcenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.adapter.BaseRecyclerAdapter;
import com.selnolin.uututorteacher.adapter.RecyclerViewHolder;
import com.selnolin.uututorteacher.base.BaseActivity;
import com.selnolin.uututorteacher.nohttp.CallServer;
import com.selnolin.uututorteacher.nohttp.CustomHttpListener;
import com.selnolin.uututorteacher.share.HttpIp;
import com.selnolin.uututorteacher.share.Params;
import com.selnolin.uututorteacher.utils.LUtils;
import com.selnolin.uututorteacher.utils.LgU;
import com.selnolin.uututorteacher.utils.PreferencesUtils;
import com.selnolin.uututorteacher.utils.jiami.DESUtil;
import com.selnolin.uututorteacher.utils.jiami.JiaMiUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/*
 * 地址管理: 列表, 添加, 编辑, 删除, 设为默认
 * 行: {"id", "address", "is_default"}
 * */
public class AddressList extends BaseActivity {
    private RecyclerView rlvAddress;
    private TextView tvEmptyAddress;
    /**
     * The adapter is given this exact list; getdata clears and refills it in place and then calls
     * notifyDataSetChanged.
     */
    private List<JSONObject> mlist_data = new ArrayList<>();
    private MyAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        rlvAddress = (RecyclerView) findViewById(R.id.rlv_address);
        tvEmptyAddress = (TextView) findViewById(R.id.tv_empty_address);
        initView();
        // initView must run first, because it creates mAdapter, which the response handler in
        // getdata notifies.
        getdata();
    }

    private void initView() {
        init_title("我的地址", "添加");
        mTvBaseRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing null puts showEditDialog in add mode.
                showEditDialog(null);
            }
        });
        mAdapter = new MyAdapter(baseContext, mlist_data);
        rlvAddress.setLayoutManager(new LinearLayoutManager(baseContext));
        rlvAddress.setItemAnimator(new DefaultItemAnimator());
        rlvAddress.setAdapter(mAdapter);
    }

    /**
     * Builds a POST to HttpIp.BaseIp carrying the service name and the signing fields. The stored
     * user_id is DES-encoded with a key derived from Params.S_TIME and APPKey. The same S_TIME is
     * then sent as timestamp, together with appkey and appsecret.
     */
    private Request<String> signedRequest(String service) {
        Request<String> request = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        request.add("service", service);
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        String key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        // DESIV is a static on JiaMiUtils, shared with every other caller, and is set from the
        // same timestamp and APP_Secret before encode runs.
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        request.add("uid", DESUtil.encode(key, str_uid));//登录用户id
        request.add("timestamp", Params.S_TIME);
        request.add("appkey", Params.APPKey);
        request.add("appsecret", Params.APP_Secret);
        return request;
    }

    private void getdata() {
        // The request is kept in mRequest_GetData and queued with what 0, a cancellable dialog and
        // the loading dialog shown.
        mRequest_GetData = signedRequest(Params.User_AddressList);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData,
                new CustomHttpListener<JSONObject>(baseContext, true, null) {
                    @Override
                    public void doWork(JSONObject data, String code) {
                        LgU.d("AddressList  \n" + data.toString());
                        mlist_data.clear();
                        JSONArray info = data.optJSONArray("info");
                        // A missing info array leaves the list empty instead of throwing.
                        for (int i = 0; info != null && i < info.length(); i++) {
                            mlist_data.add(info.optJSONObject(i));
                        }
                    }

                    @Override
                    public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                        super.onFinally(obj, code, isSucceed);
                        // Any failure, or a code other than "1", empties the list so old rows are
                        // not left on screen. For example, code "0" gives size 0 and makes
                        // tvEmptyAddress visible.
                        if (!"1".equals(code) || !isSucceed) {
                            mlist_data.clear();
                        }
                        mAdapter.notifyDataSetChanged();
                        tvEmptyAddress.setVisibility(mlist_data.size() == 0 ? View.VISIBLE : View.GONE);
                    }
                }, true, true);
    }

    /**
     * 修改后刷新列表
     */
    private void change2S(Request<String> request) {
        // Sent with what 1 and the same dialog settings as getdata.
        CallServer.getRequestInstance().add(baseContext, 1, request,
                new CustomHttpListener<JSONObject>(baseContext, true, null) {
                    @Override
                    public void doWork(JSONObject data, String code) {
                        LUtils.showToask(baseContext, data.optString("msg"));
                        // Reloading after each successful change shows the server's new state,
                        // including which address is now the default.
                        getdata();
                    }
                }, true, true);
    }

    /**
     * A null item means a new address; otherwise the field is prefilled with its address and the
     * cursor is put at the end.
     */
    private void showEditDialog(final JSONObject item) {
        final EditText editText = new EditText(baseContext);
        editText.setHint("请输入地址");
        if (item != null) {
            editText.setText(item.optString("address"));
            editText.setSelection(editText.length());
        }
        new AlertDialog.Builder(baseContext)
                .setTitle(item == null ? "添加地址" : "编辑地址")
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String str_address = editText.getText().toString().trim();
                        // Input is trimmed first, so "   " becomes empty. In that case a toast is
                        // shown and no request is sent, though the dialog still closes as
                        // AlertDialog buttons do by default.
                        if (TextUtils.isEmpty(str_address)) {
                            LUtils.showToask(baseContext, "地址不能为空");
                            return;
                        }
                        Request<String> request;
                        // Insert needs no id; edit also sends the row's id.
                        if (item == null) {
                            request = signedRequest(Params.User_InsertAddress);
                        } else {
                            request = signedRequest(Params.User_EditAddress);
                            request.add("id", item.optString("id"));
                        }
                        request.add("address", str_address);
                        change2S(request);
                    }
                })
                .show();
    }

    /**
     * A delete is only sent after the user confirms; str_id comes from the row's id.
     */
    private void showDelDialog(final String str_id) {
        new AlertDialog.Builder(baseContext)
                .setMessage("确定删除该地址吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Request<String> request = signedRequest(Params.User_DelAddress);
                        request.add("id", str_id);
                        change2S(request);
                    }
                })
                .show();
    }

    public class MyAdapter extends BaseRecyclerAdapter<JSONObject> {

        public MyAdapter(Context context, List<JSONObject> list) {
            super(context, list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_address;
        }

        @Override
        protected void bindData(RecyclerViewHolder holder, int position, final JSONObject item) {
            // Read once and made final so the three click listeners below all act on this row's
            // id.
            final String str_id = item.optString("id");
            // Only "1" counts as default; a missing field gives "" from optString. A default row
            // shows its tag and hides the set-default button, and every other row does the
            // reverse.
            boolean isDefault = "1".equals(item.optString("is_default"));
            holder.getTextView(R.id.tv_address_item).setText(item.optString("address"));
            holder.getTextView(R.id.tv_default_item).setVisibility(isDefault ? View.VISIBLE : View.GONE);
            TextView tv_setdefault = holder.getTextView(R.id.tv_setdefault_item);
            tv_setdefault.setVisibility(isDefault ? View.GONE : View.VISIBLE);
            tv_setdefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set-default goes to the server without a confirmation dialog.
                    Request<String> request = signedRequest(Params.User_SetDefaultAddress);
                    request.add("id", str_id);
                    change2S(request);
                }
            });
            holder.getTextView(R.id.tv_del_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDelDialog(str_id);
                }
            });
            // Tapping the row itself opens the edit dialog for this item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showEditDialog(item);
                }
            });
        }
    }
}
