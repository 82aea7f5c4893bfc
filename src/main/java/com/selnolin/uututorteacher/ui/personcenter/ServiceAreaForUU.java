/*
 * Lets the user tick platform campuses and posts the choice back over EventBus. Rows come from the
 * "UUBeans" extra when it is present, otherwise from getdata. MyAdapter flips each bean's checked
 * flag in place, and the title's right button reads those flags from mlist_data to build the
 * MessageEvent tagged "UUAreaID" before finishing.
 */
package com.selnolin.uututorteacher.ui.personcenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.selnolin.uututorteacher.utils.PreferencesUtils;
import com.selnolin.uututorteacher.utils.jiami.DESUtil;
import com.selnolin.uututorteacher.utils.jiami.JiaMiUtils;
import com.yolanda.nohttp.NoHttp;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/*
 * 平台校区选择: 勾选后 "确定" 把 ids (逗号分隔) 和 names (空格分隔) 交回 ServiceArea
 * */
public class ServiceAreaForUU extends BaseActivity {
    private RecyclerView rlvUuarea;
    /**
     * Holds the whole selection: row clicks edit the beans here, and the confirm handler reads
     * them back.
     */
    private List<ServiceArea_InfoBean> mlist_data = new ArrayList<>();
    private MyAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_area_for_uu);
        rlvUuarea = (RecyclerView) findViewById(R.id.rlv_uuarea);
        initView();
        // The extra must be a serializable List of ServiceArea_InfoBean, and its checked flags
        // become the initial selection. Any non-null list, even an empty one, skips the server
        // call.
        List<ServiceArea_InfoBean> beans = (List<ServiceArea_InfoBean>) getIntent().getSerializableExtra("UUBeans");
        if (beans != null) {
            mlist_data.addAll(beans);
            mAdapter.notifyDataSetChanged();
        } else {
            getdata();
        }
    }

    private void initView() {
        init_title("平台校区", "确定");
        mTvBaseRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringBuilder sb_id = new StringBuilder();
                StringBuilder sb_name = new StringBuilder();
                for (ServiceArea_InfoBean bean : mlist_data) {
                    if ("1".equals(bean.getChecked())) {
                        // A separator goes before every checked item except the first. For
                        // example, with ids 3 and 7 named A and B checked, the event carries "3,7"
                        // and "A B".
                        if (sb_id.length() > 0) {
                            sb_id.append(",");
                            sb_name.append(" ");
                        }
                        sb_id.append(bean.getId());
                        sb_name.append(bean.getName());
                    }
                }
                // With nothing checked, both strings are empty and the event is still posted
                // before finish.
                EventBus.getDefault().post(new MessageEvent("UUAreaID", sb_id.toString(), sb_name.toString()));
                finish();
            }
        });
        // The adapter is built over mlist_data before onCreate fills it, so both the extra path
        // and getdata only need notifyDataSetChanged.
        mAdapter = new MyAdapter(baseContext, mlist_data);
        rlvUuarea.setLayoutManager(new LinearLayoutManager(baseContext));
        rlvUuarea.setAdapter(mAdapter);
    }

    /**
     * 未带 "UUBeans" 打开时, 从服务器取平台校区 (type=1)
     */
    private void getdata() {
        // Uses the same signing fields as signed calls elsewhere, built inline here, plus type 1.
        // The request is queued with what 0 and a cancellable loading dialog.
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", Params.User_GetServiceArea);
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        String key = JiaMiUtils.getkey("" + Params.S_TIME, Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv("" + Params.S_TIME, Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(key, str_uid));
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);
        mRequest_GetData.add("type", "1");
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<AreaListBean.DataBean>(baseContext, true, AreaListBean.DataBean.class) {
            @Override
            public void doWork(AreaListBean.DataBean data, String code) {
                mlist_data.clear();
                // Each InfoBean is copied into a ServiceArea_InfoBean so both opening paths fill
                // the same list type, and the server's checked value becomes the starting
                // selection.
                for (AreaListBean.DataBean.InfoBean info : data.getInfo()) {
                    ServiceArea_InfoBean bean = new ServiceArea_InfoBean();
                    bean.setId(info.getId());
                    bean.setName(info.getName());
                    bean.setAddress(info.getAddress());
                    bean.setChecked(info.getChecked());
                    bean.setType(info.getType());
                    mlist_data.add(bean);
                }
                mAdapter.notifyDataSetChanged();
            }
        }, true, true);
    }

    public class MyAdapter extends BaseRecyclerAdapter<ServiceArea_InfoBean> {

        public MyAdapter(Context context, List<ServiceArea_InfoBean> list) {
            super(context, list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_service_area_uu;
        }

        @Override
        protected void bindData(RecyclerViewHolder holder, int position, final ServiceArea_InfoBean item) {
            TextView tv_name = holder.getTextView(R.id.tv_name_uuarea_item);
            ImageView img_check = holder.getImageView(R.id.img_check_uuarea_item);
            tv_name.setText(item.getName());
            // Only "1" is drawn as checked, with order_address01 and base_text; any other value
            // gets the unchecked icon and text_gray.
            if ("1".equals(item.getChecked())) {
                img_check.setImageResource(R.mipmap.order_address01);
                tv_name.setTextColor(getResources().getColor(R.color.base_text));
            } else {
                img_check.setImageResource(R.mipmap.order_address);
                tv_name.setTextColor(getResources().getColor(R.color.text_gray));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles "1" to "0", and anything else, null included, to "1".
                    item.setChecked("1".equals(item.getChecked()) ? "0" : "1");
                    // The whole list is rebound, so the icon and colour change at once.
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }
}
