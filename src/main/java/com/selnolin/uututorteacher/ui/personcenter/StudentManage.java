/*
 * Shows the teacher's students in a paged list that supports pull-to-refresh, and lets each
 * student be deleted or opened. Every fetch goes through getdata, which posts a
 * User.StudentsManage request for the inherited pageNum. Refresh, resume and a successful delete
 * set pageNum to 1 before calling it, while load-more increments it first. The response handler
 * clears mlist_data only for page 1 and appends for later pages. The adapter was built over that
 * same list, so notifying it shows the merged rows. A delete goes through a confirmation dialog,
 * then a User.DelStudent request, then a reload from page 1.
 */
package com.selnolin.uututorteacher.ui.personcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.flyco.animation.BounceEnter.BounceEnter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.adapter.BaseRecyclerAdapter;
import com.selnolin.uututorteacher.adapter.RecyclerViewHolder;
import com.selnolin.uututorteacher.base.BaseActivity;
import com.selnolin.uututorteacher.beans.StuMagBean;
import com.selnolin.uututorteacher.nohttp.CallServer;
import com.selnolin.uututorteacher.nohttp.CustomHttpListener;
import com.selnolin.uututorteacher.share.HttpIp;
import com.selnolin.uututorteacher.share.Params;
import com.selnolin.uututorteacher.ui.myclass.StudyFile;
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

public class StudentManage extends BaseActivity implements LFRecyclerView.LFRecyclerViewListener
        , LFRecyclerView.LFRecyclerViewScrollChange {

    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.lay_total_empty)
    LinearLayout layTotalEmpty;
    @BindView(R.id.rlv_stumag)
    LFRecyclerView rlvStumag;

    private MyAdapter mAdapter = null;
    /**
     * The same list object passed to MyAdapter; getdata changes it in place with clear and addAll,
     * then notifies the adapter.
     */
    private List<StuMagBean.DataBean.InfoBean> mlist_data = new ArrayList<>();
    /**
     * True until the first list response finishes; it is the last argument of the list request's
     * add call, so only the first fetch passes true there.
     */
    private boolean isfirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_manage);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Turns on both refresh and load-more but fetches nothing; the first load comes from onResume,
     * which runs after onCreate.
     */
    private void initView() {
        init_title("学生管理");
        mAdapter = new MyAdapter(baseContext, mlist_data);

        rlvStumag.setLoadMore(true);
        rlvStumag.setRefresh(true);
        rlvStumag.hideTimeView();
        rlvStumag.setFootText("");
        rlvStumag.setLFRecyclerViewListener(this);
        rlvStumag.setScrollChangeListener(this);
        rlvStumag.setItemAnimator(new DefaultItemAnimator());
        rlvStumag.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the response handler clear the list before adding rows.
        pageNum = 1;
        getdata();
    }

    @Override
    public void onLoadMore() {
        // Advances the page before fetching: with pages 1 and 2 loaded, the next call requests
        // page 3 and its rows are appended.
        pageNum++;
        getdata();
    }

    @Override
    public void onRecyclerViewScrollChange(View view, int dx, int dy) {

    }

    /**
     * Asks for confirmation before deleting. The first button only closes the dialog; the second
     * closes it and sends the delete for this tid.
     */
    private void DelClass(final String id) {
        final MaterialDialog materialDialog = new MaterialDialog(this);
        materialDialog.content("确定要删除该学生吗？")
                .title("温馨提示")
                .btnText("取消", "删除")
                .btnTextColor(getResources().getColor(R.color.black), getResources().getColor(R.color.base_org))
                .showAnim(new BounceEnter())
                .show();

        materialDialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                materialDialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                materialDialog.dismiss();
                DelMyClass(id);
            }
        });
    }

    /**
     * Posts User.DelStudent for the given tid with the same encrypted uid and timestamp fields as
     * the list request, but takes appkey and appsecret from Params instead of preferences. On code
     * "1" it reloads from page 1 so the removed row disappears; the server msg is toasted on every
     * outcome.
     */
    private void DelMyClass(String id) {
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "User.DelStudent");
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        String s_key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        // The IV is a static field on JiaMiUtils, reassigned here from the same S_TIME that builds
        // the key and is sent as timestamp.
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(s_key, str_uid));
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);
        mRequest_GetData.add("tid", id);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<JSONObject>(baseContext, true, null) {
            @Override
            public void doWork(JSONObject data, String code) {
                if ("1".equals(code)) {
                    pageNum = 1;
                    getdata();
                }
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
                try {
                    LUtils.showToask(baseContext, obj.getString("msg"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, true, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 each time the screen returns to the foreground, including right after
        // onCreate, so coming back from StudyFile shows fresh data.
        pageNum = 1;
        getdata();
    }

    private void getdata() {

        long time = SystemClock.elapsedRealtime() / 1000 + Params.Time_DIs;
        String str_appsecret = PreferencesUtils.getString(baseContext, "app_secret");
        String str_appkey = PreferencesUtils.getString(baseContext, "app_key");

        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);

        // The cache key carries the page number, so page 2 is cached as User.StudentsManage2 and
        // each page keeps its own copy.
        mRequest_GetData.setCacheKey("User.StudentsManage" + pageNum);
        // Tries the network first and reads that page's cached response only when the request
        // fails.
        mRequest_GetData.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);

        mRequest_GetData.add("service", "User.StudentsManage");
        //JiaMi
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        String key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(key, str_uid));//登录用户id
        mRequest_GetData.add("timestamp", Params.S_TIME);
        // Unlike DelMyClass, appsecret and appkey here come from stored preferences.
        mRequest_GetData.add("appsecret", str_appsecret);
        mRequest_GetData.add("appkey", str_appkey);

        mRequest_GetData.add("page", pageNum);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData,
                new CustomHttpListener<StuMagBean.DataBean>(baseContext, true, StuMagBean.DataBean.class) {
                    @Override
                    public void doWork(StuMagBean.DataBean data, String code) {
                        // Page 1 replaces the list and any later page appends. For example, a
                        // refresh after three pages were loaded leaves only page 1's rows.
                        if (pageNum == 1) mlist_data.clear();
                        mlist_data.addAll(data.getInfo());
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                        super.onFinally(obj, code, isSucceed);
                        // Cleared after the first response, so later list requests pass false as
                        // the last add argument.
                        isfirst = false;
                        // Both indicators are stopped on every response, because the handler does
                        // not know whether a refresh or a load-more started the request.
                        rlvStumag.stopRefresh(isSucceed);
                        rlvStumag.stopLoadMore();
                        rlvStumag.setFootText("");
                        // Chooses between the list and the empty layout from the list's contents,
                        // so a page-1 failure with no rows shows the empty layout.
                        if (mlist_data.size() == 0) {
                            initEmptyView(true);
                        } else {
                            initEmptyView(false);
                        }
                        // Error toasts appear only for later pages; on page 1 the refresh
                        // indicator and the empty layout report the result instead. For example,
                        // page 3 returning code "0" toasts the server msg.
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
     * Shows exactly one of the list and the empty-state layout; the placeholder image and text are
     * set only in the empty case.
     */
    private void initEmptyView(boolean isempty) {
        if (isempty) {
            imgEmpty.setImageResource(R.mipmap.logo_nodata);
            tvEmpty.setText("暂无学生信息");
            rlvStumag.setVisibility(View.GONE);
            layTotalEmpty.setVisibility(View.VISIBLE);
        } else {
            rlvStumag.setVisibility(View.VISIBLE);
            layTotalEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Binds each student bean to an item_stumag row, with a swipe-out delete button and a
     * clickable body.
     */
    public class MyAdapter extends BaseRecyclerAdapter<StuMagBean.DataBean.InfoBean> {

        public MyAdapter(Context ctx, List<StuMagBean.DataBean.InfoBean> list) {
            super(ctx, list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_stumag;
        }

        @Override
        protected void bindData(RecyclerViewHolder holder, int position, final StuMagBean.DataBean.InfoBean item) {
            RoundedImageView img_collect_item = holder.getView(R.id.img_head_stumag);

            String str_img_url = item.getImg();
            // A non-empty path that LUtils.isImg rejects gets HttpIp.BaseImgIp in front. An empty
            // value is left as it is, and Glide shows logo_wait on error.
            if (!TextUtils.isEmpty(str_img_url) && !LUtils.isImg(str_img_url))
                str_img_url = HttpIp.BaseImgIp + str_img_url;
            LgU.d(str_img_url);
            Glide.with(baseContext)
                    .load(str_img_url)
                    .asBitmap()
                    .error(R.mipmap.logo_wait)
                    .into(img_collect_item);

            holder.setText(R.id.tv_username_stumag, item.getNickname());
            holder.setText(R.id.tv_schoolname_stumag, item.getSubject());
            // Cleared on every bind so a recycled row never keeps text from an earlier student.
            holder.setText(R.id.tv_classlname_stumag, "");

            Button btn_del = holder.getButton(R.id.btnDelete);
            // item is final, so each listener captures the bean bound at this position; binding
            // the row again replaces the listener.
            btn_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DelClass(item.getTid());
                }
            });

            SwipeMenuLayout view = holder.getView(R.id.lay_swipemenu);
            LinearLayout lay_click_stumag = holder.getView(R.id.lay_click_stumag);
            // Opens StudyFile with the student's nickname, phone, subject and uid as extras.
            lay_click_stumag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(baseContext, StudyFile.class);
                    intent.putExtra("Search_Name", item.getNickname());
                    intent.putExtra("Search_Phone", item.getTel());
                    intent.putExtra("Search_Subject", item.getSubject());
                    intent.putExtra("Search_UID", item.getUid());
                    startActivity(intent);
                }
            });

        }
    }

}
