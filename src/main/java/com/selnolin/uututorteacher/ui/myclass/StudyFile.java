/*
 * Shows one student's study-file screen: a header with avatar, nickname, sex icon, school and
 * grade, above a paged list of entries fetched from the server. onCreate reads the student id and
 * other extras, sets up the list, then calls getdata; pull-to-refresh and load-more change pageNum
 * and call getdata again. Each response re-renders the header through showView and either replaces
 * (page 1) or extends mlist_data, which the adapter reads directly. onFinally then switches
 * between the list and the empty view, and rolls pageNum back after a failed page.
 */
package com.selnolin.uututorteacher.ui.myclass;

import android.content.Context;
import android.content.Intent;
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
import com.selnolin.uututorteacher.beans.SearchFileBean;
import com.selnolin.uututorteacher.beans.StudyFile_Beans;
import com.selnolin.uututorteacher.nohttp.CallServer;
import com.selnolin.uututorteacher.nohttp.CustomHttpListener;
import com.selnolin.uututorteacher.share.HttpIp;
import com.selnolin.uututorteacher.share.Params;
import com.selnolin.uututorteacher.utils.LUtils;
import com.selnolin.uututorteacher.utils.LgU;
import com.selnolin.uututorteacher.utils.jiami.DESUtil;
import com.selnolin.uututorteacher.utils.jiami.JiaMiUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学习档案
 */

public class StudyFile extends BaseActivity implements
        LFRecyclerView.LFRecyclerViewListener, LFRecyclerView.LFRecyclerViewScrollChange {

    /**
     * Extras land in these four fields; if extras are absent they keep their empty-string
     * defaults, so str_Suid goes out encoded as an empty uid.
     */
    private String str_phone = "";
    private String str_name = "";
    private String str_subject = "";
    private String str_Suid = "";

    @BindView(R.id.img_head_stufile)
    RoundedImageView imgHeadStufile;
    @BindView(R.id.tv_username_stufile)
    TextView tvUsernameStufile;
    @BindView(R.id.img_sex_stufile)
    ImageView imgSexStufile;
    @BindView(R.id.tv_schoolname_stufile)
    TextView tvSchoolnameStufile;
    @BindView(R.id.tv_classlname_stufile)
    TextView tvClasslnameStufile;
    @BindView(R.id.rlv_stufile)
    LFRecyclerView rlvStufile;
    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.lay_total_empty)
    LinearLayout layTotalEmpty;
    @BindView(R.id.activity_study_file)
    LinearLayout activityStudyFile;

    /**
     * The adapter is built on mlist_data itself, so adding to or clearing that list and then
     * notifying is how the rows change.
     */
    private SearchAdapter_StudyFile sAdapter = null;
    private List<StudyFile_Beans.DataBean.InfoBean.ListBean> mlist_data = new ArrayList<>();
    private SearchFileBean.DataBean search_data = null;
    /**
     * Holds at most the one header image URL that the large-image viewer opens; showView clears it
     * before adding.
     */
    private List<String> mlist_head = new ArrayList<>();
    /**
     * One list shared by every row's avatar click, cleared and refilled on each click.
     */
    private List<String> mlist_item_img = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_file);
        ButterKnife.bind(this);

        // If getExtras() returns null the first getString throws, and the catch only logs it.
        Intent intent = getIntent();
        if (intent != null) {
            try {
                str_name = intent.getExtras().getString("Search_Name");
                str_phone = intent.getExtras().getString("Search_Phone");
                str_subject = intent.getExtras().getString("Search_Subject");
                str_Suid = intent.getExtras().getString("Search_UID");
            } catch (Exception e) {
                LgU.d("Search_Result   " + e.toString());
            }
        }

        // initView must run before getdata, because the response callback calls
        // notifyDataSetChanged on sAdapter.
        initView();
        getdata();
    }

    private void initView() {
        init_title("学习档案");
        sAdapter = new SearchAdapter_StudyFile(baseContext, mlist_data);
        rlvStufile.setLoadMore(true);
        rlvStufile.setRefresh(true);
        rlvStufile.setLFRecyclerViewListener(this);
        rlvStufile.hideTimeView();
        // An empty footer text is set here and again after every response in onFinally.
        rlvStufile.setFootText("");
        rlvStufile.setScrollChangeListener(this);
        rlvStufile.setItemAnimator(new DefaultItemAnimator());
        rlvStufile.setAdapter(sAdapter);

        imgHeadStufile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the first response mlist_head is empty, so the viewer is called with an
                // empty list and index 0.
                LUtils.ShowLargeImg(baseContext, mlist_head, 0);
            }
        });
    }

    /**
     * Runs on every successful page, not just the first, so the header is re-rendered with each
     * response's info block.
     */
    private void showView(StudyFile_Beans.DataBean data) {

        // relative image paths are prefixed with the server host
        String str_img_url = data.getInfo().getImg();
        // A URL is prefixed only when it is non-empty and LUtils.isImg rejects it: if isImg
        // returns false for "a.png", the result is HttpIp.BaseImgIp + "a.png". An empty URL is
        // passed to Glide as is and falls back to the error image.
        if (!TextUtils.isEmpty(str_img_url) && !LUtils.isImg(str_img_url)) {
            str_img_url = HttpIp.BaseImgIp + str_img_url;
        }
        LgU.d(str_img_url);
        mlist_head.clear();
        mlist_head.add(str_img_url);

        Glide.with(baseContext).load(str_img_url).asBitmap()
                .error(R.mipmap.logo_wait).into(imgHeadStufile);
        tvUsernameStufile.setText(data.getInfo().getNickname());

        // An exact match with this fixed string picks the woman icon; any other value shows the
        // man icon.
        if (data.getInfo().getSex().equals("女")) {
            imgSexStufile.setImageResource(R.mipmap.index_list_woman);
        } else {
            imgSexStufile.setImageResource(R.mipmap.index_list_man);
        }
        tvSchoolnameStufile.setText(data.getInfo().getSchool());
        tvClasslnameStufile.setText(data.getInfo().getGrade());
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes doWork clear the list, so a refresh replaces the rows rather
        // than appending.
        pageNum = 1;
        getdata();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; if it fails, onFinally moves it back.
        pageNum++;
        getdata();
    }

    @Override
    public void onRecyclerViewScrollChange(View view, int dx, int dy) {

    }

    /**
     * The list and the empty layout are shown exclusively: true hides the list and sets the
     * no-data image and text, false does the reverse.
     */
    private void initEmptyView(boolean isempty) {
        if (isempty) {
            imgEmpty.setImageResource(R.mipmap.logo_nodata);
            tvEmpty.setText("暂无档案");
            rlvStufile.setVisibility(View.GONE);
            layTotalEmpty.setVisibility(View.VISIBLE);
        } else {
            rlvStufile.setVisibility(View.VISIBLE);
            layTotalEmpty.setVisibility(View.GONE);
        }
    }

    private void getdata() {
        long time = SystemClock.elapsedRealtime()/1000;
        long sumTime = time + Params.Time_DIs;
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // The cache key joins service name, student uid and page, e.g. uid "12", page 2 gives
        // "User.FileList122", so each page of each student is cached separately.
        mRequest_GetData.setCacheKey("User.FileList" + str_Suid + pageNum);
        // With this NoHttp mode the network is tried first, and the cached copy under the key
        // above is read only if that request fails.
        mRequest_GetData.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest_GetData.add("service", "User.FileList");
        // The DES key and IV both come from Params.S_TIME, and the IV is written into the static
        // JiaMiUtils.DESIV before the uid is encoded below, so this order must be kept.
        String key = JiaMiUtils.getkey(""+Params.S_TIME, Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(""+Params.S_TIME, Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(key,str_Suid));
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey",Params.APPKey);
        mRequest_GetData.add("appsecret",Params.APP_Secret);
        mRequest_GetData.add("page", pageNum);
        mRequest_GetData.add("subject", "");
        // The CustomHttpListener is given the DataBean class, so doWork receives the response
        // already mapped to StudyFile_Beans.DataBean.
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData,
                new CustomHttpListener<StudyFile_Beans.DataBean>(baseContext, true, StudyFile_Beans.DataBean.class) {
                    @Override
                    public void doWork(StudyFile_Beans.DataBean data, String code) {
                        showView(data);
                        // pageNum is read when the response arrives, not when the request was
                        // sent.
                        if (pageNum == 1) mlist_data.clear();
                        mlist_data.addAll(data.getInfo().getList());
                        sAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinally(JSONObject object, String code, boolean isSuccess) {
                        super.onFinally(object, code, isSuccess);
                        // Both spinners are stopped on every outcome, success or not.
                        rlvStufile.stopRefresh(isSuccess);
                        rlvStufile.stopLoadMore();
                        rlvStufile.setFootText("");

                        // The empty view follows the accumulated list, so a failed later page
                        // keeps the rows already loaded.
                        if (mlist_data.size() == 0) {
                            initEmptyView(true);
                        } else {
                            initEmptyView(false);
                        }

                        // The server's msg is toasted only for pages after the first, and only
                        // when code is not "1" or the call failed. A missing "msg" key throws
                        // JSONException, which is only printed.
                        if (pageNum != 1) {
                            try {
                                if (!code.equals("1") || !isSuccess) {
                                    String str_msg = object.getString("msg");
                                    LUtils.showToask(baseContext, str_msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Undoes onLoadMore's increment: if loading page 3 fails, pageNum returns
                        // to 2, so the next load-more asks for 3 again. Page 1 is never
                        // decremented.
                        if (!isSuccess && pageNum > 1) pageNum--;
                    }

                }, true, true);
    }

    /**
     * Inner adapter so that rows can use the activity's baseContext and mlist_item_img; each row
     * shows teacher nickname, note, creation time, grade plus subject, and avatar.
     */
    public class SearchAdapter_StudyFile extends BaseRecyclerAdapter<StudyFile_Beans.DataBean.InfoBean.ListBean> {

        public SearchAdapter_StudyFile(Context ctx, List<StudyFile_Beans.DataBean.InfoBean.ListBean> list) {
            super(ctx, list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_studyfile;
        }

        @Override
        protected void bindData(RecyclerViewHolder holder, int position, StudyFile_Beans.DataBean.InfoBean.ListBean item) {

            holder.setText(R.id.tv_teachername_itemsf, item.getNickname());
            holder.setText(R.id.tv_note_itemsf, item.getContent());
            holder.setText(R.id.tv_time_itemsf, item.getCreate_time());
            holder.setText(R.id.tv_classtype_itemsf, item.getGrade() + "  " + item.getSubject());

            RoundedImageView img_head_itemsf = holder.getView(R.id.img_head_itemsf);

            // The same prefixing rule as showView is applied to each row's image.
            String str_img_url = item.getImg();
            if (!TextUtils.isEmpty(str_img_url) && !LUtils.isImg(str_img_url)) {
                str_img_url = HttpIp.BaseImgIp + str_img_url;
            }
            LgU.d(str_img_url);

            Glide.with(baseContext).load(str_img_url).asBitmap()
                    .error(R.mipmap.logo_wait).into(img_head_itemsf);

            // The built URL is copied into a final local so the click listener captures this row's
            // value.
            final String finalStr_img_url = str_img_url;
            img_head_itemsf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mlist_item_img.clear();
                    mlist_item_img.add(finalStr_img_url);
                    LUtils.ShowLargeImg(baseContext, mlist_item_img, 0);
                }
            });
        }
    }
}
