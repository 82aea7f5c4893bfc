/*
 * Shows the teacher's published courses as a paged list with pull-to-refresh, and lets each course
 * be opened for editing or deleted. Each page request sends the user id, encoded by DESUtil with a
 * key built from Params.S_TIME, together with the page number and app credentials. The returned
 * items go into mlist_data, which the adapter renders, and an empty-state layout replaces the list
 * whenever mlist_data ends up empty. Page 1 is requested on every resume and on refresh, and
 * load-more requests the next page. A confirmed delete with a success code requests page 1 again,
 * and an amount explanation fetched once in onCreate is forwarded to the add and edit screens.
 */
package com.selnolin.uututorteacher.ui.personcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.animation.BounceEnter.BounceEnter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.adapter.BaseRecyclerAdapter;
import com.selnolin.uututorteacher.adapter.RecyclerViewHolder;
import com.selnolin.uututorteacher.base.BaseActivity;
import com.selnolin.uututorteacher.beans.ClassPushBean;
import com.selnolin.uututorteacher.beans.SetMessageBean;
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

/**
 * The activity itself is registered as the list's refresh/load-more listener and as its scroll
 * listener.
 */
public class ClassPush extends BaseActivity implements LFRecyclerView.LFRecyclerViewListener, LFRecyclerView.LFRecyclerViewScrollChange {
    @BindView(R.id.rlv_clspush)
    LFRecyclerView rlvClspush;
    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.lay_total_empty)
    LinearLayout layTotalEmpty;

    /**
     * Created in initView over mlist_data. getdata edits mlist_data in place and then calls
     * notifyDataSetChanged on this adapter.
     */
    private ClassPush_Adapter mAdapter = null;
    private List<ClassPushBean.DataBean.InfoBean> mlist_data = new ArrayList<>();
    /**
     * Stays true until the first course-list request finishes, and it is passed as the last
     * argument of that request. Every later request passes false.
     */
    private boolean isfirst=true;
    /**
     * Stays empty until the message request's doWork runs. Opening the add or edit screen before
     * then passes an empty string.
     */
    private String str_info_addclass="";

    /**
     * Only the explanation text is requested here. The course list is first requested by onResume,
     * which Android runs after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_push);
        ButterKnife.bind(this);
        initView();
        getinfodata();
    }

    private void initView() {
        init_title("课程发布");
        mImgBaseRight.setImageResource(R.mipmap.circle_top);
        mImgBaseRight.setVisibility(View.VISIBLE);
        // The top-right icon opens AddClass and passes whatever explanation text has arrived so
        // far.
        mImgBaseRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(baseContext,AddClass.class);
                intent.putExtra("Str_ChangeInfo",str_info_addclass);
                startActivity(intent);
            }
        });

        mAdapter = new ClassPush_Adapter(baseContext, mlist_data);
        // Enables both gestures, which route to onRefresh and onLoadMore below.
        rlvClspush.setLoadMore(true);
        rlvClspush.setRefresh(true);
        rlvClspush.hideTimeView();
        rlvClspush.setFootText("");
        rlvClspush.setLFRecyclerViewListener(this);
        rlvClspush.setScrollChangeListener(this);
        rlvClspush.setItemAnimator(new DefaultItemAnimator());
        rlvClspush.setAdapter(mAdapter);
    }

    private void getinfodata() {
        long time = SystemClock.elapsedRealtime() / 1000L;
        long sumTime = time + Params.Time_DIs;
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "System.GetAppMessage");
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<SetMessageBean.DataBean>(baseContext, true, SetMessageBean.DataBean.class) {
            @Override
            public void doWork(SetMessageBean.DataBean data, String code) {
                // Keeps the amount explanation from the message response for later use by the add
                // and edit screens.
                str_info_addclass  =data.getInfo().getAmount_explain();
                LgU.i(str_info_addclass);
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
                try {
                    String str_obj_msg = obj.getString("msg");
                    String str_obj_code=obj.getString("code");
                } catch (Exception e) {
                }
            }
        }, true, true);
    }
    /**
     * Resets to page 1, so the next doWork clears the list before filling it.
     */
    @Override
    public void onRefresh() {
        pageNum = 1;
        getdata();
    }

    /**
     * Advances the page before requesting it. For example, after three load-mores pageNum is 4,
     * and doWork appends that page instead of clearing the list.
     */
    @Override
    public void onLoadMore() {
        pageNum++;
        getdata();
    }

    @Override
    public void onRecyclerViewScrollChange(View view, int dx, int dy) {

    }

    /**
     * Declared as an inner class so its row listeners can call DelClass and read str_info_addclass
     * from the activity.
     */
    public class ClassPush_Adapter extends BaseRecyclerAdapter<ClassPushBean.DataBean.InfoBean> {

        public ClassPush_Adapter(Context ctx, List<ClassPushBean.DataBean.InfoBean> list) {
            super(ctx, list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_clspush;
        }

        /**
         * Runs for each bound row and attaches fresh listeners that capture this row's item. A
         * recycled row therefore acts on the course it currently shows.
         */
        @Override
        protected void bindData(RecyclerViewHolder holder, int position, ClassPushBean.DataBean.InfoBean item) {
            holder.setText(R.id.tv_classname_clspush, item.getSubject());
            holder.setText(R.id.tv_class_clspush, item.getGrade());
            holder.setText(R.id.tv_minmoney_clspush, item.getMin_price());
            holder.setText(R.id.tv_maxmoney_clspush, item.getMax_price());
            Button btn_del = holder.getButton(R.id.btnDelete_clspush);
            btn_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting first asks for confirmation through DelClass and does not send the
                    // request directly.
                    DelClass(item.getId());

                }
            });
            SwipeMenuLayout view=holder.getView(R.id.lay_swipemenu_clspush);
            LinearLayout lay_click_clspush=holder.getView(R.id.lay_click_clspush);
            lay_click_clspush.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The edit screen gets the course id and the same explanation text that
                    // AddClass receives.
                    Intent intent = new Intent(baseContext, ChangeClassInfo.class);
                    intent.putExtra("Str_ChangeCID",item.getId());
                    intent.putExtra("Str_ChangeInfo",str_info_addclass);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * The first dialog button only dismisses the dialog. The second dismisses it and then sends
     * the delete, so nothing is sent unless the user confirms.
     */
    private void DelClass(String id){
        final MaterialDialog materialDialog=new MaterialDialog(this);
        materialDialog.content("确定要删除该课程吗？")
                .title("温馨提示")
                .btnText("取消","删除")
                .btnTextColor(getResources().getColor(R.color.black),getResources().getColor(R.color.base_org))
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

    private void DelMyClass(String id){
        long time = SystemClock.elapsedRealtime() / 1000L;
        long sumTime = time + Params.Time_DIs;
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "User.DelTeacherPublish");
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        // The key is derived from Params.S_TIME and the app key. The shared static
        // JiaMiUtils.DESIV is set from the same time and the app secret before the uid is encoded,
        // and the same S_TIME is sent as timestamp.
        String s_key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(s_key, str_uid));
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);
        mRequest_GetData.add("courseid", id);
        // The type parameter is JSONObject and no bean class is given, so doWork reads the code
        // field itself.
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<JSONObject>(baseContext, true, null) {
            @Override
            public void doWork(JSONObject data, String code) {
                try {
                    String str_code = data.getString("code");
                    // Only code "1" reloads page 1, which clears and refills the list so the
                    // deleted course is no longer shown.
                    if (str_code.equals("1")) {
                        pageNum = 1;
                        getdata();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
                try {
                    String str_obj_msg = obj.getString("msg");
                    // The server's msg is shown as a toast whether the delete succeeded or not.
                    LUtils.showToask(baseContext, str_obj_msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, true, true);
    }
    /**
     * Reloads page 1 each time the activity resumes, both after onCreate and on return from
     * AddClass or ChangeClassInfo.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pageNum = 1;
        getdata();
    }

    /**
     * Unlike the delete request, this request takes appkey and appsecret from preferences rather
     * than from Params.
     */
    private void getdata() {
        long time = SystemClock.elapsedRealtime() / 1000L;
        long sumTime = time + Params.Time_DIs;
        String str_appsecret = PreferencesUtils.getString(baseContext, "app_secret");
        String str_appkey = PreferencesUtils.getString(baseContext, "app_key");
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // Each page gets its own cache entry; page 2, for example, is stored under
        // "User.TeacherCourseList2". The cache mode names reading the cache when the network
        // request fails.
        mRequest_GetData.setCacheKey("User.TeacherCourseList" + pageNum);
        mRequest_GetData.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest_GetData.add("service", "User.TeacherCourseList");
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        String s_key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(s_key, str_uid));
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("page", pageNum);
        mRequest_GetData.add("appsecret", str_appsecret);
        mRequest_GetData.add("appkey", str_appkey);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<ClassPushBean.DataBean>(baseContext, true, ClassPushBean.DataBean.class) {
            @Override
            public void doWork(ClassPushBean.DataBean data, String code) {
                // On page 1 the list is cleared first, so a refresh replaces the rows instead of
                // appending duplicates.
                if (pageNum == 1) {
                    mlist_data.clear();
                }
                mlist_data.addAll(data.getInfo());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
                // From here on every list request passes false as its last argument.
                isfirst=false;
                // Both indicators are stopped after every request, whatever the outcome, so
                // neither spinner is left running.
                rlvClspush.stopRefresh(isSucceed);
                rlvClspush.stopLoadMore();
                rlvClspush.setFootText("");
                try {
                    // When the code is not "1" or the request failed, a page-1 request empties the
                    // list. A failed later page keeps the rows that are already loaded.
                    if (!(code.equals("1")&&isSucceed)){
                        String str_obj_msg = obj.getString("msg");
                        if (pageNum == 1) {
                            mlist_data.clear();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The empty state is re-evaluated after every list request, including failed ones.
                if (mlist_data.size() == 0) {
                    initEmptyView(true);
                } else {
                    initEmptyView(false);
                }
            }
        }, true, isfirst);
    }
    /**
     * The empty branch sets the placeholder image and text and hides the list. The other branch
     * only swaps the two visibilities back.
     */
    private void initEmptyView(boolean isempty) {
        if (isempty) {
            imgEmpty.setImageResource(R.mipmap.logo_nodata);
            tvEmpty.setText("暂无课程");
            rlvClspush.setVisibility(View.GONE);
            layTotalEmpty.setVisibility(View.VISIBLE);
        } else {
            rlvClspush.setVisibility(View.VISIBLE);
            layTotalEmpty.setVisibility(View.GONE);
        }
    }

}
