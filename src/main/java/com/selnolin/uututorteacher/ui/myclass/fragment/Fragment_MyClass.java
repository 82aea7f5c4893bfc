/*
 * Shows one tab of a teacher's course orders as a paged list loaded from the Order.TeacherCourse
 * service, filtered by the status passed in the "Class_Type" argument, with pull-to-refresh and
 * load-more. Loads start in onCreate for tabs 0 and 3, and again whenever the fragment's menu
 * becomes visible or an "UpData" event names this tab. Every load goes through GetData, which
 * fills mlist_data (page 1 replaces it, later pages append) and then switches between the list and
 * an empty placeholder. The adapter picks action buttons from each order's status and opens the
 * detail or study-file screens. Deleting a finished course asks for confirmation, calls
 * User.DelCourse and reloads from page 1; pageNum and isfirst are shared by all of these paths.
 */
package com.selnolin.uututorteacher.ui.myclass.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.adapter.BaseRecyclerAdapter;
import com.selnolin.uututorteacher.adapter.RecyclerViewHolder;
import com.selnolin.uututorteacher.base.BaseFragment;
import com.selnolin.uututorteacher.beans.ClassListBean;
import com.selnolin.uututorteacher.nohttp.CallServer;
import com.selnolin.uututorteacher.nohttp.CustomHttpListener;
import com.selnolin.uututorteacher.share.HttpIp;
import com.selnolin.uututorteacher.share.MessageEvent;
import com.selnolin.uututorteacher.share.Params;
import com.selnolin.uututorteacher.ui.myclass.AddStudyFIle;
import com.selnolin.uututorteacher.ui.myclass.ClassDetail;
import com.selnolin.uututorteacher.ui.myclass.MyClass;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as its own refresh, load-more and scroll listener for the list, so the swipe gestures lead
 * straight into GetData through onRefresh and onLoadMore.
 */
public class Fragment_MyClass extends BaseFragment implements LFRecyclerView.LFRecyclerViewListener, LFRecyclerView.LFRecyclerViewScrollChange {
    @BindView(R.id.rlv_myclass)
    LFRecyclerView rlvMyclass;
    @BindView(R.id.lay_total_empty)
    LinearLayout layTotalEmpty;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * Stays -1 until onCreate reads the "Class_Type" argument; setMenuVisibility checks for -1 so
     * it does not send a request before the tab knows its status.
     */
    private int class_type = -1;
    /**
     * The one list of rows for this tab; GetData clears or appends to it and the adapter built in
     * initView is given this same instance.
     */
    private List<ClassListBean.DataBean.InfoBean> mlist_data = new ArrayList<>();
    private MyAdapter mAdapter = null;
    /**
     * True until the first list request finishes and set back to true after a delete; it is passed
     * as the last flag of each list request.
     */
    private boolean isfirst = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_myclass, container, false);
        // Binds the @BindView fields to the inflated layout; initView and the request callbacks
        // rely on these views, so binding has to happen before they run.
        ButterKnife.bind(this, view);
        LgU.i("uututor_fg", class_type + "   onCreateView");
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null; if the bundle has no "Class_Type" key, getInt returns 0
        // and the tab acts as "all".
        class_type = getArguments().getInt("Class_Type");           //0全部 1待上课 2待结课 3待备案
        LgU.i("uututor_fg", class_type + "   onCreate");

        // Only tabs 0 and 3 load here. Tab 0 loads only while MyClass.isfrist is still set,
        // because GetData's onFinally clears it for tab 0 after the first response. Tabs 1 and 2
        // wait for setMenuVisibility.
        if (class_type == 0) {
            if (MyClass.isfrist) {
                GetData();
            }
        } else if (class_type == 3) {
            GetData();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        LgU.i("uututor_fg", class_type + "   onViewCreated");
    }

    private void initView() {
        String str_tag = "";
        // Maps the tab index to its heading. An index outside -1..3 leaves the heading as an empty
        // string.
        switch (class_type)
        {
            case -1:
                str_tag = " 全部";
                break;
            case 0:
                str_tag = "全部";
                break;
            case 1:
                str_tag = "待上课";
                break;
            case 2:
                str_tag = "待结课";
                break;
            case 3:
                str_tag = "待备案";
                break;
        }

        tvTag.setText(str_tag);
        // GetData's callbacks call mAdapter.notifyDataSetChanged, so this adapter has to exist
        // before a response arrives.
        mAdapter = new MyAdapter(getContext(), mlist_data);
        rlvMyclass.setLoadMore(true);           // 是否允许加载更多
        rlvMyclass.setRefresh(true);            // 是否允许刷新
        rlvMyclass.setFootText("");     // 底部文字
        rlvMyclass.hideTimeView();
        rlvMyclass.setLFRecyclerViewListener(this);
        rlvMyclass.setScrollChangeListener(this);
        rlvMyclass.setItemAnimator(new DefaultItemAnimator());
        rlvMyclass.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        // A refresh always goes back to page 1, so the doWork callback in GetData replaces the
        // list instead of adding to it.
        pageNum = 1;
        GetData();
    }

    @Override
    public void onLoadMore() {
        // Moves forward one page before the request is sent. If the request fails, GetData's
        // onFinally steps pageNum back so the next load-more asks for the same page again.
        pageNum++;
        GetData();
    }

    @Override
    public void onRecyclerViewScrollChange(View view, int dx, int dy) {

    }

    /**
     * The left button only closes the dialog. The right button closes it and then sends the delete
     * for str_oid, the course id from the tapped row.
     */
    private void DelDialog(final String str_oid) {
        final MaterialDialog materialDialog = new MaterialDialog(baseContext);
        materialDialog.content("确定要删除该课程？")
                .title("温馨提示")
                .btnText("点错了", "删除")
                .btnTextColor(getResources().getColor(R.color.black), getResources().getColor(R.color.base_org))
                .showAnim(new BounceEnter());
        materialDialog.show();

        materialDialog.setOnBtnClickL(
                new OnBtnClickL() {//left btn click listener
                    @Override
                    public void onBtnClick() {
                        materialDialog.dismiss();
                    }
                },
                new OnBtnClickL() {//right btn click listener
                    @Override
                    public void onBtnClick() {
                        materialDialog.dismiss();

                        DelOrder(str_oid);                  // 删除订单
                    }
                });

    }

    // 删除订单
    private void DelOrder(final String orderid) {
        // time and sumTime are computed but not added to the request. The timestamp sent is
        // Params.S_TIME.
        long time = SystemClock.elapsedRealtime() / 1000;
        long sumTime = time + Params.Time_DIs;
        mRequest02 = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest02.add("service", "User.DelCourse");
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        // The key for encoding the uid comes from Params.S_TIME and Params.APPKey.
        // JiaMiUtils.DESIV is a static field, so setting it here changes shared state that other
        // requests also set before they encode.
        String key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        // Unlike GetData, which reads app_key and app_secret from preferences, this request sends
        // the constant Params.APPKey and Params.APP_Secret.
        mRequest02.add("uid", DESUtil.encode(key, str_uid));
        mRequest02.add("timestamp", Params.S_TIME);
        mRequest02.add("appkey", Params.APPKey);
        mRequest02.add("appsecret", Params.APP_Secret);
        mRequest02.add("cid", orderid);                  // 订单id

        // mRequest02 is kept apart from mRequest, so a delete and a list load can be built without
        // overwriting each other.
        CallServer.getRequestInstance().add(baseContext, 0, mRequest02, new CustomHttpListener<JSONObject>(baseContext, true, null) {
            @Override
            public void doWork(JSONObject jsonObject, String code) {
                // After a delete succeeds, the list reloads from page 1 with isfirst set again, so
                // the deleted row goes away and the request runs with its first-load flag.
                pageNum = 1;
                isfirst = true;
                GetData();              // 刷新数据
            }

            @Override
            public void onFinally(JSONObject jsonObject, String code, boolean isSuccess) {
                super.onFinally(jsonObject, code, isSuccess);
                try {
                    String str_msg = jsonObject.getString("msg");
                    jsonObject.getString("code");
                    LUtils.showToask(baseContext, str_msg);
                } catch (Exception e) {
                }
            }
        }, true, true);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // The menu becomes visible when this tab is shown, so every time the tab is selected the
        // current page is fetched again.
        if (menuVisible) {
            LgU.i("uututor_fg", class_type + "   setMenuVisibility  " + menuVisible);
            // This call can come before onCreate has read the arguments, while class_type is still
            // -1; the guard prevents a request with that status.
            if (class_type != -1) {
                GetData();
            }
        } else {
            LgU.i("uututor_fg", class_type + "  setMenuVisibility   " + menuVisible);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LgU.i("uututor_fg", class_type + "   onResume");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LgU.i("uututor_fg", class_type + "   onAttach");
    }

    @Override
    public void onStart() {
        super.onStart();
        LgU.i("uututor_fg", class_type + "   onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        LgU.i("uututor_fg", class_type + "  onStop");
    }

    /**
     * Builds and sends one Order.TeacherCourse request for the current class_type and pageNum.
     * Callers set pageNum first: 1 to replace the list, or a higher number to append.
     */
    private void GetData() {
        long time = SystemClock.elapsedRealtime() / 1000;
        long sumTime = time + Params.Time_DIs;
        // The app secret and app key sent with the list come from preferences. The uid key below
        // is built from the Params constants.
        String str_appsecret = PreferencesUtils.getString(baseContext, "app_secret");
        String str_appkey = PreferencesUtils.getString(baseContext, "app_key");
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // Each tab and page has its own cache key. For example, tab 2 page 3 gives
        // "Order.TeacherCourse23".
        mRequest.setCacheKey("Order.TeacherCourse" + class_type + pageNum);
        // Tries the network first and falls back to the cached copy under the key above only when
        // the network request fails.
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.add("service", "Order.TeacherCourse");
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        String key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        mRequest.add("uid", DESUtil.encode(key, str_uid));
        mRequest.add("timestamp", Params.S_TIME);
        mRequest.add("appsecret", str_appsecret);
        mRequest.add("appkey", str_appkey);
        mRequest.add("page", pageNum);
        // Sent as the server-side filter. The tab index and the status value are the same number.
        mRequest.add("status", class_type);             //0全部 1待上课 2待结课 3待备案
        LgU.d(class_type+"");
        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener<ClassListBean.DataBean>(baseContext, true, ClassListBean.DataBean.class) {
            @Override
            public void doWork(ClassListBean.DataBean dataBean, String code) {
                // Page 1 replaces the rows and any later page adds to them, so the order of
                // onRefresh and onLoadMore calls decides what the list contains.
                if (pageNum == 1) {
                    mlist_data.clear();
                }
                mlist_data.addAll(dataBean.getInfo());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject jsonObject, String code, boolean isSuccess) {
                super.onFinally(jsonObject, code, isSuccess);
                // Runs after success or failure. It ends both the refresh and load-more animations
                // so neither spinner stays on.
                isfirst = false;
                rlvMyclass.stopRefresh(isSuccess);
                rlvMyclass.stopLoadMore();
                rlvMyclass.setFootText("");         //设置文字
                try {
                    // Any response other than code "1" with success shows the server message. On
                    // page 1 it also empties the list, so an old result is not left showing under
                    // a failed refresh. A null code or jsonObject throws, which is caught here, so
                    // the toast and the clearing are skipped but the steps below still run.
                    if (!(code.equals("1") && isSuccess)) {
                        String str_msg = jsonObject.getString("msg");
                        LUtils.showToask(baseContext, str_msg);
                        if (pageNum == 1) {
                            mlist_data.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The placeholder is based on the list size after this response has been applied,
                // so a failed page 2 leaves the rows from earlier pages on screen.
                if (mlist_data.size() == 0) {
                    initEmptyView(true);
                } else {
                    initEmptyView(false);
                }
                // Clears the flag that onCreate checks, so a newly created "all" tab does not load
                // again in onCreate.
                if (class_type == 0) {
                    MyClass.isfrist = false;
                }
                // Undoes the increment from onLoadMore. For example, if page 3 fails, pageNum goes
                // back to 2 and the next load-more asks for 3 again. Page 1 is never reduced.
                if (!isSuccess && pageNum > 1) pageNum--;
            }
        }, true, isfirst);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent messageEvent) {
        // name and type come from the posted MessageEvent: name picks the action and type picks
        // which tab reacts.
        String str_tag = messageEvent.name;
        int inidex = messageEvent.type;
        // A switch on a null String throws NullPointerException, so a missing name is changed to
        // "" first and then matches no case.
        if (TextUtils.isEmpty(str_tag)) {
            str_tag = "";
        }
        switch (str_tag) {
            case "UpData":
                // Only the tab whose class_type equals the event's type reloads from page 1; other
                // tabs ignore the event.
                if (inidex == class_type) {
                    pageNum = 1;
                    GetData();
                }
                break;
        }
    }

    /**
     * Shows either the list or the "no orders" placeholder, never both, by setting their
     * visibilities to opposite values.
     */
    private void initEmptyView(boolean isempty) {
        if (isempty) {
            imgEmpty.setImageResource(R.mipmap.logo_nodata);
            tvEmpty.setText("暂无订单");
            rlvMyclass.setVisibility(View.GONE);
            layTotalEmpty.setVisibility(View.VISIBLE);
        } else {
            rlvMyclass.setVisibility(View.VISIBLE);
            layTotalEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Binds each order row. The action buttons shown, the status label and what a tap opens all
     * depend on the order's status string.
     */
    public class MyAdapter extends BaseRecyclerAdapter<ClassListBean.DataBean.InfoBean> {
        public MyAdapter(Context ctx, List<ClassListBean.DataBean.InfoBean> list) {
            super(ctx, list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_myclass;
        }

        @Override
        protected void bindData(RecyclerViewHolder holder, int position, final ClassListBean.DataBean.InfoBean item) {
            final Button btn_start = holder.getButton(R.id.btn_start_myclass);
            Button btn_file = holder.getButton(R.id.btn_record_myclass);
            Button btn_over = holder.getButton(R.id.btn_over_myclass);
            Button btn_del = holder.getButton(R.id.btn_del_myclass);
            // The click listeners below capture this status. Each bind sets up new listeners, so a
            // recycled row uses the status of its current item.
            final String str_status = item.getStatus();
            btn_start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the class detail screen only for statuses 0, 1 and 2. The extras are
                    // the same ones the over button and the row tap send, so a key added to one of
                    // these should be added to all three.
                    if (str_status.equals("0") || str_status.equals("1") || str_status.equals("2")) {
                        Intent intent = new Intent(getContext(), ClassDetail.class);
                        intent.putExtra("Str_Cid", item.getId());
                        intent.putExtra("Str_SUid", item.getUid());
                        intent.putExtra("Class_Status", item.getStatus());
                        intent.putExtra("Class_HeadImg", item.getImg());
                        intent.putExtra("Class_Name", item.getNickname());
                        intent.putExtra("Class_Sex", item.getSex());
                        intent.putExtra("Class_School", item.getSchool());
                        intent.putExtra("Class_Grade", item.getGrade());
                        intent.putExtra("Class_Subject", item.getSubject());
                        intent.putExtra("Class_Date", item.getDate());
                        intent.putExtra("Class_Week", item.getWeek());
                        intent.putExtra("Class_TowTime", item.getTime_slot());
                        intent.putExtra("Class_Address", item.getAddress());
                        intent.putExtra("Class_Hour", item.getDuration());          // 课程时长
                        intent.putExtra("Class_Money", item.getUnit_price());
                        intent.putExtra("Class_Phone", item.getTel());

                        startActivity(new Intent(intent));
                    }
                }
            });
            btn_file.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the study-file screen for this course, passing only the course id.
                    // This button is visible only for status 3.
                    Intent intent1 = new Intent(baseContext, AddStudyFIle.class);
                    intent1.putExtra("Str_Cid", item.getId());
                    startActivity(intent1);
                }
            });
            btn_over.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The over button opens the same detail screen as the start button, with the
                    // same status check and the same extras. The detail screen gets the status
                    // through "Class_Status".
                    if (str_status.equals("0") || str_status.equals("1") || str_status.equals("2")) {
                        Intent intent = new Intent(getContext(), ClassDetail.class);
                        intent.putExtra("Str_Cid", item.getId());
                        intent.putExtra("Str_SUid", item.getUid());
                        intent.putExtra("Class_Status", item.getStatus());
                        intent.putExtra("Class_HeadImg", item.getImg());
                        intent.putExtra("Class_Name", item.getNickname());
                        intent.putExtra("Class_Sex", item.getSex());
                        intent.putExtra("Class_School", item.getSchool());
                        intent.putExtra("Class_Grade", item.getGrade());
                        intent.putExtra("Class_Subject", item.getSubject());
                        intent.putExtra("Class_Date", item.getDate());
                        intent.putExtra("Class_Week", item.getWeek());
                        intent.putExtra("Class_TowTime", item.getTime_slot());
                        intent.putExtra("Class_Address", item.getAddress());
                        intent.putExtra("Class_Hour", item.getDuration());          // 课程时长
                        intent.putExtra("Class_Money", item.getUnit_price());
                        intent.putExtra("Class_Phone", item.getTel());

                        startActivity(new Intent(intent));
                    }
                }
            });
            btn_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for confirmation before deleting; the course id is the value sent as
                    // "cid". This button is visible only for status 4.
                    DelDialog(item.getId());
                }
            });

            holder.setText(R.id.tv_date_myclass_item, item.getDate());
            holder.setText(R.id.tv_week01_myclass_item, item.getWeek());

            TextView tv_status = holder.getTextView(R.id.tv_type_myclass_item);
            String str_status01 = "";
            // Each status shows at most one action button: 0 start, 1 over, 2 none, 3 file, 4
            // delete. Any other status leaves the label empty and does not change the button
            // visibilities.
            switch (str_status) {                                                       // 订单状态 0待上课 1待结课 2等待学生支付 3待记录 4已完成
                case "0":
                    str_status01 = "待上课";
                    tv_status.setTextColor(getResources().getColor(R.color.base_blue));

                    btn_start.setVisibility(View.VISIBLE);
                    btn_file.setVisibility(View.GONE);
                    btn_over.setVisibility(View.GONE);
                    btn_del.setVisibility(View.GONE);
                    break;
                case "1":
                    str_status01 = "待结课";
                    tv_status.setTextColor(getResources().getColor(R.color.base_org));

                    btn_start.setVisibility(View.GONE);
                    btn_file.setVisibility(View.GONE);
                    btn_del.setVisibility(View.GONE);
                    btn_over.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    str_status01 = "等待学生支付";
                    tv_status.setTextColor(getResources().getColor(R.color.base_org));
                    btn_del.setVisibility(View.GONE);
                    btn_start.setVisibility(View.GONE);
                    btn_file.setVisibility(View.GONE);
                    btn_over.setVisibility(View.GONE);
                    break;
                case "3":
                    str_status01 = "待记录";
                    tv_status.setTextColor(getResources().getColor(R.color.text_gray));
                    btn_start.setVisibility(View.GONE);
                    btn_del.setVisibility(View.GONE);
                    btn_file.setVisibility(View.VISIBLE);
                    btn_over.setVisibility(View.GONE);

                    break;
                case "4":
                    str_status01 = "已完成";
                    tv_status.setTextColor(getResources().getColor(R.color.text_gray));
                    btn_del.setVisibility(View.VISIBLE);
                    btn_start.setVisibility(View.GONE);
                    btn_file.setVisibility(View.GONE);
                    btn_over.setVisibility(View.GONE);
                    break;
            }

            holder.setText(R.id.tv_type_myclass_item, str_status01);
            RoundedImageView img_collect_item = holder.getView(R.id.img_head_myclass_item);
            String str_img_url = item.getImg();
            // A non-empty path that LUtils.isImg rejects gets HttpIp.BaseImgIp added in front of
            // it. An empty path is passed to Glide unchanged.
            if (!TextUtils.isEmpty(str_img_url))
                str_img_url = LUtils.isImg(str_img_url) ? str_img_url : HttpIp.BaseImgIp + str_img_url;
            LgU.d(str_img_url);
            // If the image cannot be loaded, logo_wait is shown in place of the student's avatar.
            Glide.with(baseContext).load(str_img_url).asBitmap()
                    .error(R.mipmap.logo_wait).into(img_collect_item);

            holder.setText(R.id.tv_name_myclass_item, item.getNickname());
            holder.setText(R.id.tv_grade_myclass_item, item.getGrade());
            holder.setText(R.id.tv_subjects_myclass_item, item.getSubject());
            holder.setText(R.id.tv_week02_myclass_item, item.getWeek());
            holder.setText(R.id.tv_time_myclass_item, item.getTime_slot());
            holder.setText(R.id.tv_ads_myclass_item, item.getAddress());

            // Tapping the row opens the study-file screen for status 3. Any other status opens the
            // detail screen, including 4, which has no button that leads there.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (str_status.equals("3")) {
                        Intent intent1 = new Intent(baseContext, AddStudyFIle.class);
                        intent1.putExtra("Str_Cid", item.getId());
                        startActivity(intent1);
                    } else {
                        Intent intent = new Intent(getContext(), ClassDetail.class);
                        intent.putExtra("Str_Cid", item.getId());
                        intent.putExtra("Str_SUid", item.getUid());
                        intent.putExtra("Class_Status", item.getStatus());
                        intent.putExtra("Class_HeadImg", item.getImg());
                        intent.putExtra("Class_Name", item.getNickname());
                        intent.putExtra("Class_Sex", item.getSex());
                        intent.putExtra("Class_School", item.getSchool());
                        intent.putExtra("Class_Grade", item.getGrade());
                        intent.putExtra("Class_Subject", item.getSubject());
                        intent.putExtra("Class_Date", item.getDate());
                        intent.putExtra("Class_Week", item.getWeek());
                        intent.putExtra("Class_TowTime", item.getTime_slot());
                        intent.putExtra("Class_Address", item.getAddress());
                        intent.putExtra("Class_Hour", item.getDuration());          // 课程时长
                        intent.putExtra("Class_Money", item.getUnit_price());
                        intent.putExtra("Class_Phone", item.getTel());

                        startActivity(new Intent(intent));
                    }
                }
            });
        }
    }
}
