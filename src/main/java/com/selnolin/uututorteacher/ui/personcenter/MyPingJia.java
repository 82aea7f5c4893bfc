/*
 * Displays a paged list of reviews fetched from the server's User.CommentList service for the
 * stored user id, with pull-to-refresh and load-more on an LFRecyclerView. onResume and onRefresh
 * reset the inherited pageNum to 1, and onLoadMore increments it, before each calls getdata, which
 * builds a POST with a DES-encoded uid and hands it to CallServer. The response callback clears
 * mlist_data only for page 1, so a refresh replaces the list while later pages append to it; it
 * then notifies MyAdapter, which renders an avatar, text fields and a row of five star images per
 * item. When a request ends, the list and the empty-state layout swap visibility depending on
 * whether mlist_data holds anything.
 */
package com.selnolin.uututorteacher.ui.personcenter;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.adapter.BaseRecyclerAdapter;
import com.selnolin.uututorteacher.adapter.RecyclerViewHolder;
import com.selnolin.uututorteacher.base.BaseActivity;
import com.selnolin.uututorteacher.beans.PingJiaBean;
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
import com.yolanda.nohttp.rest.CacheMode;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

import org.json.JSONObject;

public class MyPingJia extends BaseActivity implements LFRecyclerView.LFRecyclerViewListener, LFRecyclerView.LFRecyclerViewScrollChange {

    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.lay_total_empty)
    LinearLayout layTotalEmpty;
    @BindView(R.id.rlv_mypj)
    LFRecyclerView rlvMypj;

    private MyAdapter mAdapter = null;
    /**
     * Backing list given to mAdapter at construction; getdata's callback clears or appends to it
     * before notifying the adapter, and its size decides whether the empty layout shows.
     */
    private List<PingJiaBean.DataBean.InfoBean> mlist_data = new ArrayList<>();
    /**
     * True until the first request completes, then false for the rest of the activity's life;
     * passed as the last argument to CallServer.add on every load.
     */
    private boolean isfirst = true;
    /**
     * Reused one-element list for the large-image viewer; each avatar click clears it and adds
     * that row's URL, so index 0 is always the clicked image.
     */
    private List<String> mlist_head_img = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ping_jia);
        // Binding must come before initView, which uses rlvMypj; the first load is left to
        // onResume, which runs after onCreate.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        init_title("我的评价");
        mAdapter = new MyAdapter(baseContext, mlist_data);
        // Both gestures are enabled here and reach onRefresh and onLoadMore through the listener
        // registered below.
        rlvMypj.setLoadMore(true);
        rlvMypj.setRefresh(true);
        rlvMypj.hideTimeView();
        rlvMypj.setLFRecyclerViewListener(this);
        rlvMypj.setScrollChangeListener(this);
        rlvMypj.setItemAnimator(new DefaultItemAnimator());
        rlvMypj.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        getdata();
    }

    @Override
    public void onLoadMore() {
        // pageNum advances before the request, so a load-more from page 1 asks for page 2, and the
        // callback appends because pageNum is no longer 1.
        pageNum++;
        getdata();
    }

    @Override
    public void onRecyclerViewScrollChange(View view, int dx, int dy) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page 1 is reloaded on every resume, including the one right after onCreate, so returning
        // from another screen replaces the list contents rather than appending.
        pageNum = 1;
        getdata();
    }

    private void getdata() {
        long time = SystemClock.elapsedRealtime() / 1000;//系统自开机到现在的秒数
        long sumTime = time + Params.Time_DIs;
        String str_appsecret = PreferencesUtils.getString(baseContext, "app_secret");
        String str_appkey = PreferencesUtils.getString(baseContext, "app_key");
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // The cache key carries the page number, e.g. User.CommentList2 for page 2, so with
        // REQUEST_NETWORK_FAILED_READ_CACHE a failed network call falls back to that page's own
        // cached response.
        mRequest_GetData.setCacheKey("User.CommentList" + pageNum);
        mRequest_GetData.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest_GetData.add("service", "User.CommentList");//接口
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        // Key and IV are both derived from Params.S_TIME, the same value sent as timestamp below;
        // the IV is written to the static JiaMiUtils.DESIV before the uid is encoded.
        String key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(key, str_uid));
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appsecret", str_appsecret);
        mRequest_GetData.add("appkey", str_appkey);
        mRequest_GetData.add("courseid", "");
        mRequest_GetData.add("page", pageNum);
        CallServer.getRequestInstance().add(baseContext,0, mRequest_GetData, new CustomHttpListener<PingJiaBean.DataBean>(baseContext, true, PingJiaBean.DataBean.class) {

            @Override
            public void doWork(PingJiaBean.DataBean data, String code) {
                // Only page 1 clears the list, so a refresh replaces the rows while load-more
                // pages are added after the existing ones.
                if (pageNum == 1)
                    mlist_data.clear();
                mlist_data.addAll(data.getInfo());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
                // Cleared whether the request succeeded or failed, so every later request passes
                // false as CallServer's last argument.
                isfirst = false;
                // Both indicators are stopped regardless of which gesture started the request,
                // since the callback does not record that.
                rlvMypj.stopRefresh(isSucceed);
                rlvMypj.stopLoadMore();
                rlvMypj.setFootText("");
                // Runs on success and failure alike; an empty mlist_data hides the list and shows
                // the empty layout.
                if (mlist_data.size() == 0)
                    initEmptyView(true);
                else
                    initEmptyView(false);
                // Only load-more pages (pageNum above 1) toast the server's msg, and only when
                // code is not "1" or the request failed; any exception here, such as a missing msg
                // key or a null obj, is caught and printed.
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
            }

        }, true, isfirst);
    }

    /**
     * Swaps visibility between rlvMypj and lay_total_empty, setting the placeholder image and text
     * only on the empty branch; while rlvMypj is GONE its pull gestures cannot be used, so the
     * next reload comes from onResume.
     */
    private void initEmptyView(boolean isempty) {
        if (isempty) {
            imgEmpty.setImageResource(R.mipmap.logo_nodata);
            tvEmpty.setText("暂无评价");
            rlvMypj.setVisibility(View.GONE);
            layTotalEmpty.setVisibility(View.VISIBLE);
        } else {
            rlvMypj.setVisibility(View.VISIBLE);
            layTotalEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * As a non-static inner class it reads the activity's baseContext and mlist_head_img while
     * binding each InfoBean into an item_mypingjia row.
     */
    public class MyAdapter extends BaseRecyclerAdapter<PingJiaBean.DataBean.InfoBean> {
        public MyAdapter(Context ctx, List<PingJiaBean.DataBean.InfoBean> datas) {
            super(ctx, datas);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_mypingjia;
        }

        @Override
        protected void bindData(RecyclerViewHolder holder, int position, PingJiaBean.DataBean.InfoBean item) {
            RoundedImageView img_collect_item = holder.getView(R.id.img_header_mypj_item);
            String str_img_url = item.getImg();
            // Non-empty values that LUtils.isImg rejects are prefixed with HttpIp.BaseImgIp; an
            // empty value is passed to Glide unchanged, with logo_wait set as the error image.
            if ((!TextUtils.isEmpty(str_img_url)) && (!LUtils.isImg(str_img_url)))
                str_img_url = HttpIp.BaseImgIp + str_img_url;
            LgU.d(str_img_url);
            Glide.with(baseContext).load(str_img_url).asBitmap().error(R.mipmap.logo_wait).into(img_collect_item);
            // The anonymous click listener can capture only a final local, so the possibly
            // prefixed URL is copied here.
            final String finalStr_img_url = str_img_url;
            img_collect_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mlist_head_img.clear();
                    mlist_head_img.add(finalStr_img_url);
                    LUtils.ShowLargeImg(baseContext, mlist_head_img, 0);
                }
            });
            holder.setText(R.id.tv_name_mypj_item, item.getNickname());
            holder.setText(R.id.tv_class_mypj_item, item.getGrade());
            holder.setText(R.id.tv_date_mypj_item, item.getCreate_time());
            holder.setText(R.id.tv_content_mypj_item, item.getContent());
            ImageView img_str_01 = holder.getImageView(R.id.img_star_01_mypj_item);
            ImageView img_str_02 = holder.getImageView(R.id.img_star_02_mypj_item);
            ImageView img_str_03 = holder.getImageView(R.id.img_star_03_mypj_item);
            ImageView img_str_04 = holder.getImageView(R.id.img_star_04_mypj_item);
            ImageView img_str_05 = holder.getImageView(R.id.img_star_05_mypj_item);
            String str_level = item.getLevel();
            // Integer.parseInt throws NumberFormatException for a null or non-numeric level, and
            // nothing in bindData catches it.
            int level = Integer.parseInt(str_level);
            // Level n from 0 to 5 gives the first n stars evaluation_xx and the rest
            // evaluation_xx01, e.g. 3 yields xx, xx, xx, xx01, xx01; any other value, negative or
            // above 5, falls to default and shows all five as evaluation_xx.
            switch (level) {
                case 0:
                    img_str_01.setImageResource(R.mipmap.evaluation_xx01);
                    img_str_02.setImageResource(R.mipmap.evaluation_xx01);
                    img_str_03.setImageResource(R.mipmap.evaluation_xx01);
                    img_str_04.setImageResource(R.mipmap.evaluation_xx01);
                    img_str_05.setImageResource(R.mipmap.evaluation_xx01);
                    break;
                case 1:
                    img_str_01.setImageResource(R.mipmap.evaluation_xx);
                    img_str_02.setImageResource(R.mipmap.evaluation_xx01);
                    img_str_03.setImageResource(R.mipmap.evaluation_xx01);
                    img_str_04.setImageResource(R.mipmap.evaluation_xx01);
                    img_str_05.setImageResource(R.mipmap.evaluation_xx01);
                    break;
                case 2:
                    img_str_01.setImageResource(R.mipmap.evaluation_xx);
                    img_str_02.setImageResource(R.mipmap.evaluation_xx);
                    img_str_03.setImageResource(R.mipmap.evaluation_xx01);
                    img_str_04.setImageResource(R.mipmap.evaluation_xx01);
                    img_str_05.setImageResource(R.mipmap.evaluation_xx01);
                    break;
                case 3:
                    img_str_01.setImageResource(R.mipmap.evaluation_xx);
                    img_str_02.setImageResource(R.mipmap.evaluation_xx);
                    img_str_03.setImageResource(R.mipmap.evaluation_xx);
                    img_str_04.setImageResource(R.mipmap.evaluation_xx01);
                    img_str_05.setImageResource(R.mipmap.evaluation_xx01);
                    break;
                case 4:
                    img_str_01.setImageResource(R.mipmap.evaluation_xx);
                    img_str_02.setImageResource(R.mipmap.evaluation_xx);
                    img_str_03.setImageResource(R.mipmap.evaluation_xx);
                    img_str_04.setImageResource(R.mipmap.evaluation_xx);
                    img_str_05.setImageResource(R.mipmap.evaluation_xx01);
                    break;
                case 5:
                    img_str_01.setImageResource(R.mipmap.evaluation_xx);
                    img_str_02.setImageResource(R.mipmap.evaluation_xx);
                    img_str_03.setImageResource(R.mipmap.evaluation_xx);
                    img_str_04.setImageResource(R.mipmap.evaluation_xx);
                    img_str_05.setImageResource(R.mipmap.evaluation_xx);
                    break;
                default:
                    img_str_01.setImageResource(R.mipmap.evaluation_xx);
                    img_str_02.setImageResource(R.mipmap.evaluation_xx);
                    img_str_03.setImageResource(R.mipmap.evaluation_xx);
                    img_str_04.setImageResource(R.mipmap.evaluation_xx);
                    img_str_05.setImageResource(R.mipmap.evaluation_xx);
                    break;
            }
        }
    }
}
