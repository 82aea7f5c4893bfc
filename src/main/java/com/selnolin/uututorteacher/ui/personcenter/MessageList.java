/*
 * Shows the user's messages as a paged list with pull-to-refresh and load-more, and opens the
 * class screen when a message of type "2" is tapped. The flow matches the income list: initView
 * attaches the adapter and list callbacks, and getdata posts a request for pageNum. doWork
 * replaces or appends rows, and onFinally stops the list animations, shows the empty view when no
 * rows remain, shows errors from later pages, and rolls pageNum back on failure.
 * MyAdapter.bindData chooses each row's icon and tap action from its type string.
 */
package com.selnolin.uututorteacher.ui.personcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.adapter.BaseRecyclerAdapter;
import com.selnolin.uututorteacher.adapter.RecyclerViewHolder;
import com.selnolin.uututorteacher.base.BaseActivity;
import com.selnolin.uututorteacher.beans.MsgListBean;
import com.selnolin.uututorteacher.nohttp.CallServer;
import com.selnolin.uututorteacher.nohttp.CustomHttpListener;
import com.selnolin.uututorteacher.share.HttpIp;
import com.selnolin.uututorteacher.share.Params;
import com.selnolin.uututorteacher.ui.myclass.MyClass;
import com.selnolin.uututorteacher.utils.LUtils;
import com.selnolin.uututorteacher.utils.PreferencesUtils;
import com.selnolin.uututorteacher.utils.jiami.DESUtil;
import com.selnolin.uututorteacher.utils.jiami.JiaMiUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

import org.json.JSONObject;

/**
 * Describe:我的消息页面
 */
public class MessageList extends BaseActivity implements LFRecyclerView.LFRecyclerViewListener, LFRecyclerView.LFRecyclerViewScrollChange {

    @BindView(R.id.rlv_messagelist)
    LFRecyclerView rlvMessagelist;
    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.lay_total_empty)
    LinearLayout layTotalEmpty;

    private MyAdapter mAdapter = null;
    /**
     * Rows rendered by mAdapter, which is built from this list; getdata's callbacks clear or
     * extend it and then call notifyDataSetChanged.
     */
    private List<MsgListBean.DataBean.InfoBean> mlist_data_data = new ArrayList<>();

    /**
     * Stays true until the first response finishes and is passed as the last argument of
     * CallServer.add, so only the initial load passes true there.
     */
    private boolean isfirst=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);// 布局
        ButterKnife.bind(this);
        initView();
        getdata();
    }

    private void initView() {
        init_title("消息");
        mAdapter = new MyAdapter(baseContext, mlist_data_data);
        rlvMessagelist.setLoadMore(true);
        rlvMessagelist.setRefresh(true);
        rlvMessagelist.hideTimeView();
        // The footer text is cleared once here and again in onFinally after every response.
        rlvMessagelist.setFootText("");
        rlvMessagelist.setLFRecyclerViewListener(this);
        rlvMessagelist.setScrollChangeListener(this);
        rlvMessagelist.setItemAnimator(new DefaultItemAnimator());
        rlvMessagelist.setAdapter(mAdapter);
    }

    /***
     * 下拉刷新回调
     */
    @Override
    public void onRefresh() {
        // Resetting to page 1 makes doWork drop the current rows before adding the new ones.
        pageNum = 1;
        getdata();
    }

    /***
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // Incremented before the request is sent; onFinally decrements it again if the request
        // fails, so the next load-more asks for the same page. For example, a failure on page 4
        // leaves pageNum at 3.
        pageNum++;
        getdata();
    }

    /***
     * 滚动改变
     *
     * @param view
     * @param dx
     * @param dy
     */
    @Override
    public void onRecyclerViewScrollChange(View view, int dx, int dy) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getdata() {
        long time = SystemClock.elapsedRealtime() / 1000;
        long sumTime = time + Params.Time_DIs;
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // A separate cache entry exists for each page; when the network request fails, NoHttp
        // answers with that page's cached copy.
        mRequest_GetData.setCacheKey("Index.Message" + pageNum);
        mRequest_GetData.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest_GetData.add("service", "Index.Message");
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        String key = JiaMiUtils.getkey("" + Params.S_TIME,Params.APPKey);
        // The IV is stored on a shared static field of JiaMiUtils before the uid is encoded. The
        // key and IV both come from Params.S_TIME, which is also sent as the timestamp.
        JiaMiUtils.DESIV = JiaMiUtils.getiv("" + Params.S_TIME,Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(key,str_uid));
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);
        mRequest_GetData.add("page", pageNum);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<MsgListBean.DataBean>(baseContext, true, MsgListBean.DataBean.class) {
            @Override
            public void doWork(MsgListBean.DataBean data, String code) {
                // Page 1 replaces the rows; any later page appends its rows after the existing
                // ones.
                if (pageNum == 1) {
                    mlist_data_data.clear();
                }
                int getlist = mAdapter.getItemCount();
                mlist_data_data.addAll(data.getInfo());
                mAdapter.notifyDataSetChanged();
            }


            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
                isfirst=false;
                rlvMessagelist.stopRefresh(isSucceed);
                rlvMessagelist.stopLoadMore();
                rlvMessagelist.setFootText("");
                // Based on the merged list, so a failed first load shows "no messages", while a
                // failed later page keeps the rows already loaded visible.
                if (mlist_data_data.size() == 0) {
                    initEmpty(true);
                } else {
                    initEmpty(false);
                }
                // Toasts only for pages after the first, and only when the request failed or the
                // code is not "1". Any exception while reading msg is caught and only its stack
                // trace is printed.
                if (pageNum != 1) {
                    try {
                        if (!code.equals("1") || !isSucceed) {
                            String str_msg = obj.getString("msg");
                            LUtils.showToask(baseContext, str_msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Only a failed request rolls the page back; a completed response with a code
                // other than "1" keeps the advanced page number.
                if (!isSucceed && pageNum > 1) pageNum--;
            }
        }, true,isfirst);
    }

    /***
     * 根据实际情况展现界面
     *
     * @param empty 为true显示空界面
     */
    private void initEmpty(boolean empty) {
        if (empty) {
            rlvMessagelist.setVisibility(View.GONE);
            layTotalEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("暂无消息");
        } else {
            rlvMessagelist.setVisibility(View.VISIBLE);
            layTotalEmpty.setVisibility(View.GONE);
        }
    }

    public class MyAdapter extends BaseRecyclerAdapter<MsgListBean.DataBean.InfoBean> {

        public MyAdapter(Context ctx, List<MsgListBean.DataBean.InfoBean> list) {
            super(ctx, list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_messagelist;
        }

        @Override
        protected void bindData(RecyclerViewHolder holder, final int position, final MsgListBean.DataBean.InfoBean item) {
            holder.setText(R.id.tv_title_messagelist, item.getTitle());
            holder.setText(R.id.tv_content_messagelist, item.getContent());
            holder.setText(R.id.tv_date_messagelist, item.getCreate_time());

            RoundedImageView img_quanquan_item = holder.getView(R.id.img_messagelist);

            // Chooses the icon by type: "2" gets message_icon02 and "4" gets message_icon03, while
            // "1", "3", "5" and any other value fall back to message_icon01.
            switch (item.getType()) {
                case "1":
                    img_quanquan_item.setImageResource(R.mipmap.message_icon01);
                    break;
                case "2":
                    img_quanquan_item.setImageResource(R.mipmap.message_icon02);
                    break;
                case "3":
                    img_quanquan_item.setImageResource(R.mipmap.message_icon01);
                    break;
                case "4":
                    img_quanquan_item.setImageResource(R.mipmap.message_icon03);
                    break;
                case "5":
                    img_quanquan_item.setImageResource(R.mipmap.message_icon01);
                    break;
                default:
                    img_quanquan_item.setImageResource(R.mipmap.message_icon01);
                    break;
            }
            // A new listener is set on each bind and replaces the earlier one, so a recycled row
            // always acts on the item it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // only type "2" opens a page
                    switch (item.getType()) {
                        case "1":
                            break;
                        case "2":
                            // The "Type" extra is always "1" here, whatever the message content.
                            startActivity(new Intent(baseContext, MyClass.class).putExtra("Type", "1"));
                            break;
                        case "3":
                            break;
                        case "4":
                            break;
                        case "5":
                            break;
                    }
                }
            });

        }
    }
}
