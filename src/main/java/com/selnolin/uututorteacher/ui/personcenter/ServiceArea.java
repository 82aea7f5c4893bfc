/*
 * Lets a teacher pick the areas where they give lessons and saves the choice to the server. On
 * create it fetches the single areas (type 0), puts a synthetic group row with id "-100" at the
 * top of the list, and then fetches the group areas (type 1). Group choices are kept apart in
 * mlist_intent and str_uuid, and are updated by an EventBus "UUAreaID" event from
 * ServiceAreaForUU, which the group row opens. The title's right button joins the checked
 * single-area ids with str_uuid and posts them as "aids"; on success the screen closes.
 */
package com.selnolin.uututorteacher.ui.personcenter;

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

import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.adapter.BaseRecyclerAdapter;
import com.selnolin.uututorteacher.adapter.RecyclerViewHolder;
import com.selnolin.uututorteacher.base.BaseActivity;
import com.selnolin.uututorteacher.beans.AreaListBean;
import com.selnolin.uututorteacher.beans.ServiceArea_InfoBean;
import com.selnolin.uututorteacher.nohttp.CallServer;
import com.selnolin.uututorteacher.nohttp.CustomHttpListener;
import com.selnolin.uututorteacher.share.HttpIp;
import com.selnolin.uututorteacher.share.MessageEvent;
import com.selnolin.uututorteacher.share.Params;
import com.selnolin.uututorteacher.utils.LUtils;
import com.selnolin.uututorteacher.utils.LgU;
import com.selnolin.uututorteacher.utils.PreferencesUtils;
import com.selnolin.uututorteacher.utils.jiami.DESUtil;
import com.selnolin.uututorteacher.utils.jiami.JiaMiUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/*
 * 服务区域
 * */
public class ServiceArea extends BaseActivity implements LFRecyclerView.LFRecyclerViewListener, LFRecyclerView.LFRecyclerViewScrollChange {
    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.lay_total_empty)
    LinearLayout layTotalEmpty;
    @BindView(R.id.rlv_area_01)
    LFRecyclerView rlvArea01;
    /**
     * Adapter over mlist_data; its rows are flipped between checked "1" and "0" in place, and the
     * save handler reads those same objects.
     */
    private MyAdapter mAdapter = null;
    /**
     * Rows shown in the list; after a load, index 0 is the "-100" group row and the rest come from
     * the type 0 response.
     */
    private List<AreaListBean.DataBean.InfoBean> mlist_data = new ArrayList<>();
    /**
     * True until the first area load finishes; it is passed as the last argument of that first
     * request only.
     */
    private boolean isfirst = true;
    /**
     * Comma-separated ids of the checked group areas, with no trailing comma, for example "4,9";
     * empty while none are checked.
     */
    private String str_uuid = "";
    /**
     * Group areas from the type 1 response; passed whole to ServiceAreaForUU and re-flagged when
     * the "UUAreaID" event comes back.
     */
    private List<ServiceArea_InfoBean> mlist_intent = new ArrayList<>();
    /**
     * Space-separated names of the checked group areas, shown under the group row.
     */
    private String str_uuname = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_area);
        ButterKnife.bind(this);
        initView();
        // The first load runs here; later loads come from pull-to-refresh through onRefresh.
        getdata();
    }

    private void initView() {
        init_title("服务区域", "保存");

        // Save: builds the id list from checked single-area rows and adds the group ids held in
        // str_uuid.
        mTvBaseRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringBuffer sb = new StringBuffer();

                for (int i = 0; i < mlist_data.size(); i++) {
                    if (mlist_data.get(i).getChecked().equals("1")) {
                        // A comma is left off only after the last row, so the result can still end
                        // in a comma when the last row is unchecked; the cleanup below removes it.
                        if (i == (mlist_data.size() - 1)) {
                            sb.append(mlist_data.get(i).getId());
                        } else {
                            sb.append(mlist_data.get(i).getId() + ",");
                        }
                    }
                }
                String str_ids = sb.toString().trim();

                // Save is refused only when neither a single area nor a group area is checked.
                if (TextUtils.isEmpty(str_ids) && TextUtils.isEmpty(str_uuid)) {
                    LUtils.showToask(baseContext, "请选择您的上课区域");
                } else {
                    // Collapses runs of commas and strips a leading or trailing one. Example:
                    // str_ids "3,5," and str_uuid "" give "3,5,," then "3,5," then "3,5"; str_ids
                    // "" and str_uuid "7,8" give ",7,8" then "7,8".
                    str_ids = (str_ids + "," + str_uuid).replaceAll(",+", ",").replaceAll("^,|,$", "");
                    UpAreaID2S(str_ids);
                }
            }
        });
        mAdapter = new MyAdapter(baseContext, mlist_data);
        rlvArea01.setLoadMore(false);
        rlvArea01.setRefresh(true);
        rlvArea01.hideTimeView();
        rlvArea01.setLFRecyclerViewListener(this);
        rlvArea01.setScrollChangeListener(this);
        rlvArea01.setItemAnimator(new DefaultItemAnimator());
        rlvArea01.setAdapter(mAdapter);
    }

    /**
     * Posts the chosen area ids to User.ChangeServiceArea with the encoded uid; on a reply code of
     * "1" it shows the server message and closes the screen, otherwise it only shows the message.
     */
    private void UpAreaID2S(String str_ids) {
        final long time = SystemClock.elapsedRealtime() / 1000;
        final long sumTime = time + Params.Time_DIs;
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "User.ChangeServiceArea");
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        String key = JiaMiUtils.getkey("" + Params.S_TIME, Params.APPKey);    //生成密钥
        // DESIV is a shared static field; it is set here, before the uid is encoded, from the same
        // timestamp that is sent with the request.
        JiaMiUtils.DESIV = JiaMiUtils.getiv("" + Params.S_TIME, Params.APP_Secret);  //偏移量
        String en_uid = DESUtil.encode(key, str_uid);
        mRequest_GetData.add("uid", en_uid);
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);
        // aids is the cleaned comma-separated list from the save handler, for example "3,5,7".
        mRequest_GetData.add("aids", str_ids);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<JSONObject>(baseContext, true, null) {
            @Override
            public void doWork(JSONObject data, String code) {
                LgU.d("Zan  " + "\n" + data.toString());
                try {
                    String str_obj_code = data.getString("code");
                    String str_obj_msg = data.getString("msg");
                    // The body's "code" field decides success; any failure to read "code" or "msg"
                    // is only printed, so the screen stays open.
                    if (str_obj_code.equals("1")) {
                        LUtils.showToask(baseContext, str_obj_msg);
                        finish();
                    } else {
                        LUtils.showToask(baseContext, str_obj_msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
            }
        }, true, true);
    }

    @Override
    public void onRefresh() {
        // A refresh reloads both lists, because getdata starts getUUdata when it succeeds.
        getdata();
    }

    @Override
    public void onLoadMore() {
        // Load-more is turned off in initView; this only stops the footer if it is ever triggered.
        rlvArea01.stopLoadMore();
    }

    @Override
    public void onRecyclerViewScrollChange(View view, int dx, int dy) {

    }

    /**
     * Loads the single areas (type 0). If the network fails, it falls back to the response cached
     * under its own cache key. On success it rebuilds mlist_data with the group row first and then
     * starts the group request.
     */
    private void getdata() {
        final long time = SystemClock.elapsedRealtime() / 1000;
        final long sumTime = time + Params.Time_DIs;
        String str_appsecret = PreferencesUtils.getString(baseContext, "app_secret");
        String str_appkey = PreferencesUtils.getString(baseContext, "app_key");
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.setCacheKey("User.GetServiceArea");
        mRequest_GetData.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest_GetData.add("service", "User.GetServiceArea");
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        String key = JiaMiUtils.getkey("" + Params.S_TIME, Params.APPKey);    //生成密钥
        JiaMiUtils.DESIV = JiaMiUtils.getiv("" + Params.S_TIME, Params.APP_Secret);  //偏移量
        String en_uid = DESUtil.encode(key, str_uid);
        mRequest_GetData.add("uid", en_uid);
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appsecret", str_appsecret);
        mRequest_GetData.add("appkey", str_appkey);
        mRequest_GetData.add("type", "0");
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<AreaListBean.DataBean>(baseContext, true, AreaListBean.DataBean.class) {
            @Override
            public void doWork(AreaListBean.DataBean data, String code) {
                // Only page 1 clears the list before rows are added.
                if (pageNum == 1) {
                    mlist_data.clear();
                }
                //添加领帮校区
                AreaListBean.DataBean.InfoBean infoBean = new AreaListBean.DataBean.InfoBean();
                // The id "-100" marks the synthetic group row; the adapter and the save handler
                // treat it by this id. Its checked stays "0", so the save handler never adds it to
                // the ids.
                infoBean.setId("-100");
                infoBean.setAddress("");
                infoBean.setChecked("0");
                infoBean.setName("领帮校区");
                infoBean.setType("1");
                mlist_data.add(infoBean);
                //添加其他单个区域
                mlist_data.addAll(data.getInfo());
                mAdapter.notifyDataSetChanged();

                //获取已经开通的领帮校区
                getUUdata();
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
                isfirst = false;
                rlvArea01.stopRefresh(isSucceed);
                rlvArea01.stopLoadMore();
                rlvArea01.setFootText("");
                // A reply code other than "1", or a failed request, clears the list, so the empty
                // view is shown instead of stale rows.
                if (!code.equals("1") || !isSucceed) {
                    mlist_data.clear();
                }
                if (mlist_data.size() == 0) {
                    initEmptyView(true);
                } else {
                    initEmptyView(false);
                }
            }
        }, true, isfirst);
    }

    /**
     * Same service as getdata but with type "1", for the group areas. It uses a separate cache
     * key, so its cached reply does not replace the type 0 one. It copies each item into
     * mlist_intent and collects the checked ids and names.
     */
    private void getUUdata() {
        final long time = SystemClock.elapsedRealtime() / 1000;
        final long sumTime = time + Params.Time_DIs;
        String str_appsecret = PreferencesUtils.getString(baseContext, "app_secret");
        String str_appkey = PreferencesUtils.getString(baseContext, "app_key");
        mRequest_GetData02 = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData02.setCacheKey("User.GetServiceArea1");
        mRequest_GetData02.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest_GetData02.add("service", "User.GetServiceArea");
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        String key = JiaMiUtils.getkey("" + Params.S_TIME, Params.APPKey);    //生成密钥
        JiaMiUtils.DESIV = JiaMiUtils.getiv("" + Params.S_TIME, Params.APP_Secret);  //偏移量
        String en_uid = DESUtil.encode(key, str_uid);
        mRequest_GetData02.add("uid", en_uid);
        mRequest_GetData02.add("timestamp", Params.S_TIME);
        mRequest_GetData02.add("appsecret", str_appsecret);
        mRequest_GetData02.add("appkey", str_appkey);
        mRequest_GetData02.add("type", "1");
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData02, new CustomHttpListener<AreaListBean.DataBean>(baseContext, true, AreaListBean.DataBean.class) {
            @Override
            public void doWork(AreaListBean.DataBean data, String code) {
                StringBuffer sb_name = new StringBuffer();
                StringBuffer sb_id = new StringBuffer();
                // Cleared first so a refresh does not duplicate group entries.
                mlist_intent.clear();
                for (int j = 0; j < data.getInfo().size(); j++) {
                    ServiceArea_InfoBean serviceArea_infoBean = new ServiceArea_InfoBean();
                    serviceArea_infoBean.setAddress(data.getInfo().get(j).getAddress());
                    serviceArea_infoBean.setChecked(data.getInfo().get(j).getChecked());
                    serviceArea_infoBean.setId(data.getInfo().get(j).getId());
                    serviceArea_infoBean.setName(data.getInfo().get(j).getName());
                    serviceArea_infoBean.setType(data.getInfo().get(j).getType());
                    mlist_intent.add(serviceArea_infoBean);
                    if (serviceArea_infoBean.getChecked().equals("1")) {
                        sb_name.append(serviceArea_infoBean.getName() + " ");
                        sb_id.append(serviceArea_infoBean.getId() + ",");
                    }
                }
                // str_uuid and str_uuname are updated only when at least one group area is
                // checked; otherwise they keep their earlier values.
                if (!TextUtils.isEmpty(sb_id)) {
                    // Drops the trailing comma: checked ids 4 and 9 build "4,9," and give "4,9";
                    // the names "A B " trim to "A B".
                    str_uuid = sb_id.toString().trim().substring(0, sb_id.length() - 1);
                    str_uuname = sb_name.toString().trim();
                }
                // Shows the checked group names as the subtitle of row 0, the group row.
                mlist_data.get(0).setAddress(str_uuname);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
            }
        }, true, false);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent messageEvent) {
        String str_tag = messageEvent.name;
        String str_ps = messageEvent.password01;
        String str_ps2 = messageEvent.password02;
        // A null or empty name becomes "" so the switch on a String does not throw.
        if (TextUtils.isEmpty(str_tag)) {
            str_tag = "";
        }
        switch (str_tag) {
            case "UUAreaID":
                str_uuid = str_ps;
                for (ServiceArea_InfoBean bean : mlist_intent) {
                    // Both sides are wrapped in commas so ids match whole. With "12,30", id "1"
                    // checks ",12,30," for ",1," and is unchecked, while "30" matches.
                    bean.setChecked(("," + str_ps + ",").contains("," + bean.getId() + ",") ? "1" : "0");
                }
                mlist_data.get(0).setAddress(str_ps2);
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Binds each area row. Row "-100" shows the group names and a more icon and opens the group
     * screen; any other row shows a checked or unchecked icon that its image click toggles.
     */
    public class MyAdapter extends BaseRecyclerAdapter<AreaListBean.DataBean.InfoBean> {

        public MyAdapter(Context context, List<AreaListBean.DataBean.InfoBean> list) {
            super(context, list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_service_area;
        }

        @Override
        protected void bindData(final RecyclerViewHolder holder, int position, final AreaListBean.DataBean.InfoBean item) {
            ImageView img = holder.getImageView(R.id.img_sarea01_item);
            TextView tv_ads = holder.getTextView(R.id.tv_sarea01_item);
            TextView tv_ads_uu = holder.getTextView(R.id.tv_sareauu_item);
            tv_ads.setText(item.getName());
            // The group row uses its address field for the joined group names, not a street
            // address.
            if (item.getId().equals("-100")) {
                tv_ads_uu.setVisibility(View.VISIBLE);
                tv_ads_uu.setText(item.getAddress());
                img.setImageResource(R.mipmap.personal_more);
                tv_ads.setTextColor(getResources().getColor(R.color.text_gray));
            } else {
                tv_ads_uu.setVisibility(View.GONE);
                if (item.getChecked().equals("1")) {
                    img.setImageResource(R.mipmap.order_address01);
                    tv_ads.setTextColor(getResources().getColor(R.color.base_text));
                } else {
                    img.setImageResource(R.mipmap.order_address);
                    tv_ads.setTextColor(getResources().getColor(R.color.text_gray));
                }
            }

            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.getId().equals("-100")) {
                        // On the group row, tapping the icon acts like tapping the whole row, so
                        // both open the group screen.
                        holder.itemView.performClick();
                    } else {
                        // Only the in-memory flag changes here; nothing is sent until the user
                        // taps save.
                        if (item.getChecked().equals("0")) {
                            item.setChecked("1");
                        } else {
                            item.setChecked("0");
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the group row reacts to a row tap; single areas change only through
                    // their icon.
                    if (item.getId().equals("-100")) {
                        Intent intent = new Intent(ServiceArea.this.baseContext, ServiceAreaForUU.class);
                        Bundle bundle = new Bundle();
                        // mlist_intent is an ArrayList, so the cast to Serializable holds;
                        // ServiceAreaForUU reads it under the key "UUBeans".
                        bundle.putSerializable("UUBeans", (Serializable) mlist_intent);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Switches between the list and the empty layout; the empty case also sets the no-data image
     * and text.
     */
    private void initEmptyView(boolean isempty) {
        if (isempty) {
            imgEmpty.setImageResource(R.mipmap.logo_nodata);
            tvEmpty.setText("暂无服务区域");
            rlvArea01.setVisibility(View.GONE);
            layTotalEmpty.setVisibility(View.VISIBLE);
        } else {
            rlvArea01.setVisibility(View.VISIBLE);
            layTotalEmpty.setVisibility(View.GONE);
        }
    }
}
