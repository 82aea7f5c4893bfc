/*
 * Lets the user pick weekdays with seven checkboxes and save the choice to the server. initView
 * copies the shared Params.mList_ClassTime into the local mlist_week, pre-checks the matching
 * boxes, and then attaches listeners so each toggle adds or removes that box's code in mlist_week.
 * The title bar's right button joins mlist_week into a comma list and passes it to UpClassTime2S,
 * which posts it with an encrypted uid. Only a reply code of "1" copies mlist_week back into
 * Params.mList_ClassTime and closes the screen. Tapping a row frame is forwarded to its checkbox
 * through onClick.
 */
package com.selnolin.uututorteacher.ui.personcenter;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolin.uututorteacher.R;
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
import com.selnolin.uututorteacher.widget.SmoothCheckBox;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ClassTime extends BaseActivity {

    /**
     * Boxes 01 through 06 carry the codes "1" to "6", and box 07 carries code "0". The frames and
     * text views below pair with the boxes by the same number.
     */
    @BindView(R.id.check_week01_clastime)
    SmoothCheckBox checkWeek01Clastime;
    @BindView(R.id.check_week02_clastime)
    SmoothCheckBox checkWeek02Clastime;
    @BindView(R.id.check_week03_clastime)
    SmoothCheckBox checkWeek03Clastime;
    @BindView(R.id.check_week04_clastime)
    SmoothCheckBox checkWeek04Clastime;
    @BindView(R.id.check_week05_clastime)
    SmoothCheckBox checkWeek05Clastime;
    @BindView(R.id.check_week06_clastime)
    SmoothCheckBox checkWeek06Clastime;
    @BindView(R.id.check_week07_clastime)
    SmoothCheckBox checkWeek07Clastime;
    @BindView(R.id.lay_select01_clastime)
    FrameLayout laySelect01Clastime;
    @BindView(R.id.lay_select02_clastime)
    FrameLayout laySelect02Clastime;
    @BindView(R.id.lay_select03_clastime)
    FrameLayout laySelect03Clastime;
    @BindView(R.id.lay_select04_clastime)
    FrameLayout laySelect04Clastime;
    @BindView(R.id.lay_select05_clastime)
    FrameLayout laySelect05Clastime;
    @BindView(R.id.lay_select06_clastime)
    FrameLayout laySelect06Clastime;
    @BindView(R.id.lay_select07_clastime)
    FrameLayout laySelect07Clastime;
    @BindView(R.id.activity_class_time)
    LinearLayout activityClassTime;
    @BindView(R.id.tv_week01_clastime)
    TextView tvWeek01Clastime;
    @BindView(R.id.tv_week02_clastime)
    TextView tvWeek02Clastime;
    @BindView(R.id.tv_week03_clastime)
    TextView tvWeek03Clastime;
    @BindView(R.id.tv_week04_clastime)
    TextView tvWeek04Clastime;
    @BindView(R.id.tv_week05_clastime)
    TextView tvWeek05Clastime;
    @BindView(R.id.tv_week06_clastime)
    TextView tvWeek06Clastime;
    @BindView(R.id.tv_week07_clastime)
    TextView tvWeek07Clastime;

    /**
     * Working copy of the selected day codes, in the order they were checked.
     * Params.mList_ClassTime stays unchanged until the server accepts a save, so leaving without
     * saving discards these edits.
     */
    private List<String> mlist_week = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_time);
        // Binding must happen before initView, because initView reads the checkbox and text
        // fields.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        init_title("上课时间", "保存");

        // Cleared first so the copy holds exactly the shared list's entries and nothing else.
        mlist_week.clear();
        mlist_week.addAll(Params.mList_ClassTime);
        // A code outside "0" to "6" matches no case and checks no box, but it stays in mlist_week
        // and is sent on save. These boxes are checked before any change listener is attached
        // below, so this pass cannot add the codes to mlist_week a second time.
        for (int i = 0; i < Params.mList_ClassTime.size(); i++) {
            switch (Params.mList_ClassTime.get(i)) {
                case "0":
                    checkWeek07Clastime.setChecked(true);
                    break;
                case "1":
                    checkWeek01Clastime.setChecked(true);
                    break;
                case "2":
                    checkWeek02Clastime.setChecked(true);
                    break;
                case "3":
                    checkWeek03Clastime.setChecked(true);
                    break;
                case "4":
                    checkWeek04Clastime.setChecked(true);
                    break;
                case "5":
                    checkWeek05Clastime.setChecked(true);
                    break;
                case "6":
                    checkWeek06Clastime.setChecked(true);
                    break;
            }
        }

        // Save handler. It joins mlist_week with commas and no trailing separator, so ["1", "3",
        // "0"] gives "1,3,0". An empty selection gives "", which shows a toast instead of sending
        // a request.
        mTvBaseRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < mlist_week.size(); i++) {
                    if (i == mlist_week.size() - 1) {
                        sb.append(mlist_week.get(i));
                    } else {
                        sb.append(mlist_week.get(i) + ",");
                    }
                }
                String str_clstime = sb.toString().trim();
                LgU.d(str_clstime);

                if (TextUtils.isEmpty(str_clstime)) {
                    LUtils.showToask(baseContext, "上课时间不能为空！");
                } else {
                    UpClassTime2S(str_clstime);
                }
            }
        });

        // Each box's listener keeps mlist_week in step with the box. Checking recolors the label
        // and appends the code; unchecking grays the label and removes the code.
        checkWeek01Clastime.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                if (isChecked) {
                    tvWeek01Clastime.setTextColor(getResources().getColor(R.color.base_text));
                    mlist_week.add("1");
                } else {
                    tvWeek01Clastime.setTextColor(getResources().getColor(R.color.text_gray));
                    try {
                        // List.remove(Object) drops only the first equal entry and returns false
                        // when the code is absent.
                        mlist_week.remove("1");
                    } catch (Exception e) {

                    }
                }
            }
        });

        checkWeek02Clastime.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                if (isChecked) {
                    tvWeek02Clastime.setTextColor(getResources().getColor(R.color.base_text));
                    mlist_week.add("2");
                } else {
                    tvWeek02Clastime.setTextColor(getResources().getColor(R.color.text_gray));
                    try {
                        mlist_week.remove("2");
                    } catch (Exception e) {

                    }
                }
            }
        });

        checkWeek03Clastime.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                if (isChecked) {
                    tvWeek03Clastime.setTextColor(getResources().getColor(R.color.base_text));
                    mlist_week.add("3");
                } else {
                    tvWeek03Clastime.setTextColor(getResources().getColor(R.color.text_gray));
                    try {
                        mlist_week.remove("3");
                    } catch (Exception e) {

                    }
                }
            }
        });

        checkWeek04Clastime.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                if (isChecked) {
                    tvWeek04Clastime.setTextColor(getResources().getColor(R.color.base_text));
                    mlist_week.add("4");
                } else {
                    tvWeek04Clastime.setTextColor(getResources().getColor(R.color.text_gray));
                    try {
                        mlist_week.remove("4");
                    } catch (Exception e) {

                    }
                }
            }
        });

        checkWeek05Clastime.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                if (isChecked) {
                    tvWeek05Clastime.setTextColor(getResources().getColor(R.color.base_text));
                    mlist_week.add("5");
                } else {
                    tvWeek05Clastime.setTextColor(getResources().getColor(R.color.text_gray));
                    try {
                        mlist_week.remove("5");
                    } catch (Exception e) {

                    }
                }
            }
        });

        checkWeek06Clastime.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                if (isChecked) {
                    tvWeek06Clastime.setTextColor(getResources().getColor(R.color.base_text));
                    mlist_week.add("6");
                } else {
                    tvWeek06Clastime.setTextColor(getResources().getColor(R.color.text_gray));
                    try {
                        mlist_week.remove("6");
                    } catch (Exception e) {

                    }
                }
            }
        });

        // The seventh box adds "0", not "7", which matches the "0" case used when the boxes are
        // restored.
        checkWeek07Clastime.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                if (isChecked) {
                    tvWeek07Clastime.setTextColor(getResources().getColor(R.color.base_text));
                    mlist_week.add("0");
                } else {
                    tvWeek07Clastime.setTextColor(getResources().getColor(R.color.text_gray));
                    try {
                        mlist_week.remove("0");
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    /**
     * 修改上课时间2
     */
    private void UpClassTime2S(String str_time) {
        long sumTime = SystemClock.elapsedRealtime() / 1000;
        sumTime = sumTime + Params.Time_DIs;

        // Posts to HttpIp.BaseIp with the service name User.ChangeSchoolTime, and str_time carries
        // the comma list built by the save handler.
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "User.ChangeSchoolTime");

        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        // The DES key and the shared static JiaMiUtils.DESIV are both derived from Params.S_TIME,
        // the same value sent as timestamp. Both are set before the uid is encoded.
        String key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);

        mRequest_GetData.add("uid", DESUtil.encode(key, str_uid));
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);
        mRequest_GetData.add("time", str_time);

        // The response's code and msg are read as strings, and msg is shown on either outcome. If
        // either key is missing, control lands in the catch: nothing is stored locally and the
        // screen stays open.
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<JSONObject>(baseContext, true, null) {
            @Override
            public void doWork(JSONObject obj, String code) {
                LgU.d("UpClassTime2S  \n" + obj.toString());

                try {
                    String str_obj_code = obj.getString("code");
                    String str_obj_msg = obj.getString("msg");

                    if (str_obj_code.equals("1")) {
                        LUtils.showToask(baseContext, str_obj_msg);
                        // Only on code "1" is the shared list replaced with the working copy,
                        // after which the activity finishes.
                        Params.mList_ClassTime.clear();
                        Params.mList_ClassTime.addAll(mlist_week);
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

    /**
     * Tapping a row frame calls performClick on its checkbox, so the whole row acts like a tap on
     * that box.
     */
    @Override
    @OnClick({R.id.lay_select01_clastime, R.id.lay_select02_clastime, R.id.lay_select03_clastime,
            R.id.lay_select04_clastime, R.id.lay_select05_clastime, R.id.lay_select06_clastime,
            R.id.lay_select07_clastime})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_select01_clastime:
                checkWeek01Clastime.performClick();
                break;
            case R.id.lay_select02_clastime:
                checkWeek02Clastime.performClick();
                break;
            case R.id.lay_select03_clastime:
                checkWeek03Clastime.performClick();
                break;
            case R.id.lay_select04_clastime:
                checkWeek04Clastime.performClick();
                break;
            case R.id.lay_select05_clastime:
                checkWeek05Clastime.performClick();
                break;
            case R.id.lay_select06_clastime:
                checkWeek06Clastime.performClick();
                break;
            case R.id.lay_select07_clastime:
                checkWeek07Clastime.performClick();
                break;
        }
    }
}
