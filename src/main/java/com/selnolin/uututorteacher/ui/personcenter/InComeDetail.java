/*
 * Shows a paged list of income records with pull-to-refresh and load-more. onCreate binds the
 * views, initView attaches the adapter and routes the list's refresh and load-more callbacks to
 * this activity, and getData posts a request for the current pageNum. The response handler either
 * replaces the rows (page 1) or appends to them. onFinally then ends the list animations, switches
 * between the list and the empty view, shows the server message when a later page fails, and steps
 * pageNum back after a failed request.
 */
package com.selnolin.uututorteacher.ui.personcenter;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.adapter.BaseRecyclerAdapter;
import com.selnolin.uututorteacher.adapter.RecyclerViewHolder;
import com.selnolin.uututorteacher.base.BaseActivity;
import com.selnolin.uututorteacher.beans.WalletDetail_Bean;
import com.selnolin.uututorteacher.nohttp.CallServer;
import com.selnolin.uututorteacher.nohttp.CustomHttpListener;
import com.selnolin.uututorteacher.share.HttpIp;
import com.selnolin.uututorteacher.share.Params;
import com.selnolin.uututorteacher.utils.LUtils;
import com.selnolin.uututorteacher.utils.PreferencesUtils;
import com.selnolin.uututorteacher.utils.jiami.DESUtil;
import com.selnolin.uututorteacher.utils.jiami.JiaMiUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

public class InComeDetail extends BaseActivity implements LFRecyclerView.LFRecyclerViewListener, LFRecyclerView.LFRecyclerViewScrollChange {

    @BindView(R.id.rlv_incomedetail)
    LFRecyclerView rlvIncomedetail;
    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.lay_total_empty)
    LinearLayout layTotalEmpty;
    private MyAdapter cz_Adapter = null;
    /**
     * Rows rendered by cz_Adapter, which is built from this list; getData's callbacks clear or
     * extend it and then call notifyDataSetChanged.
     */
    private List<WalletDetail_Bean.DataBean.InfoBean> mlist_cz = new ArrayList<>();

    /**
     * Stays true until the first request finishes and is passed as the last argument of
     * CallServer.add, so only requests started before that point pass true there.
     */
    private boolean isfirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_come_detail);// 布局
        ButterKnife.bind(this);
        // initView must run before getData because the response callbacks use cz_Adapter and the
        // list view it configures.
        initView();
        getData();
    }

    private void initView() {
        init_title("收入明细");
        cz_Adapter = new MyAdapter(baseContext, mlist_cz);
        rlvIncomedetail.setLoadMore(true);
        rlvIncomedetail.setRefresh(true);
        rlvIncomedetail.hideTimeView();
        rlvIncomedetail.setLFRecyclerViewListener(this);
        rlvIncomedetail.setScrollChangeListener(this);
        rlvIncomedetail.setItemAnimator(new DefaultItemAnimator());
        rlvIncomedetail.setAdapter(cz_Adapter);
    }


    /***
     * 下拉刷新回调
     */
    @Override
    public void onRefresh() {
        // Going back to page 1 makes doWork clear the old rows before adding the new ones.
        pageNum = 1;
        getData();
    }

    /***
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // Advances before the request is sent; if it fails, onFinally steps it back so the same
        // page is requested next time. For example, a failure on page 3 leaves pageNum at 2.
        pageNum++;
        getData();
    }

    /***
     * 滚动改变
     * @param view
     * @param dx
     * @param dy
     */
    @Override
    public void onRecyclerViewScrollChange(View view, int dx, int dy) {

    }

    public class MyAdapter extends BaseRecyclerAdapter<WalletDetail_Bean.DataBean.InfoBean> {

        public MyAdapter(Context ctx, List<WalletDetail_Bean.DataBean.InfoBean> list) {
            super(ctx, list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_chongzhi_waldea;
        }

        /**
         * Every record is drawn as income: the sign is always "+", the sign and the amount share
         * the base_org colour, and the price text is shown exactly as received.
         */
        @Override
        protected void bindData(RecyclerViewHolder holder, final int position, final WalletDetail_Bean.DataBean.InfoBean item) {

            holder.setText(R.id.tv_time_cz_item, item.getCreate_time());
            holder.setText(R.id.tv_note_cz_item, item.getName());
            holder.setText(R.id.tv_money_cz_item, item.getPrice());

            TextView tv_tag = holder.getTextView(R.id.tv_sign_cz_item);
            TextView tv_money = holder.getTextView(R.id.tv_money_cz_item);

            tv_tag.setTextColor(getResources().getColor(R.color.base_org));
            tv_tag.setText("+");
            tv_money.setTextColor(getResources().getColor(R.color.base_org));

        }
    }

    /***
     * 根据实际情况展现界面
     *
     * @param empty 为true显示空界面
     */
    private void initEmpty(boolean empty) {
        // Exactly one of the list and the empty layout is visible after each call.
        if (empty) {
            rlvIncomedetail.setVisibility(View.GONE);
            layTotalEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("暂无记录");
        } else {
            rlvIncomedetail.setVisibility(View.VISIBLE);
            layTotalEmpty.setVisibility(View.GONE);
        }
    }

    /***
     * 收入明细列表请求
     */
    private void getData() {
        long time = SystemClock.elapsedRealtime() / 1000;
        long sumTime = time + Params.Time_DIs;
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // The key ends with the page number, so each page is cached separately; in this mode
        // NoHttp serves that page's cached copy when the network request fails.
        mRequest_GetData.setCacheKey("User.AmountTransaction1" + pageNum);
        mRequest_GetData.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest_GetData.add("service", "User.AmountTransaction");
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        String key = JiaMiUtils.getkey("" + Params.S_TIME,Params.APPKey);
        // The IV is stored on a shared static field of JiaMiUtils before the uid is encoded. Both
        // the key and the IV are derived from Params.S_TIME, the same value sent as the timestamp.
        JiaMiUtils.DESIV = JiaMiUtils.getiv("" + Params.S_TIME,Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(key,str_uid));
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);
        mRequest_GetData.add("page", pageNum);
        mRequest_GetData.add("type",1);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<WalletDetail_Bean.DataBean>(baseContext, true,WalletDetail_Bean.DataBean.class) {
            @Override
            public void doWork(WalletDetail_Bean.DataBean data, String code) {
                // Page 1 replaces the list; any other page appends to it.
                if (pageNum == 1) {
                    mlist_cz.clear();
                }
                mlist_cz.addAll(data.getInfo());
                cz_Adapter.notifyDataSetChanged();
            }
            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
                isfirst = false;
                rlvIncomedetail.stopRefresh(isSucceed);
                rlvIncomedetail.stopLoadMore();
                rlvIncomedetail.setFootText("");
                // Decided from the merged list, so a failed first load with no rows shows the
                // empty view, while a failed later page keeps the rows already shown.
                if (mlist_cz.size() == 0) {
                    initEmpty(true);
                } else {
                    initEmpty(false);
                }
                // A toast appears only for pages after the first, and only when the request failed
                // or the code is not "1"; a JSONException while reading msg just prints the stack
                // trace.
                if (pageNum != 1) {
                    try {
                        if (!code.equals("1") || !isSucceed) {
                            String str_msg = obj.getString("msg");
                            LUtils.showToask(baseContext, str_msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Only a failed request rolls pageNum back; a completed response whose code is not
                // "1" keeps the advanced page number.
                if (!isSucceed && pageNum > 1) pageNum--;
            }
        }, true, isfirst);
    }


}
