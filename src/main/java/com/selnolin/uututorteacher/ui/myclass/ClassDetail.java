/*
 * Shows one booked lesson to a teacher and lets the teacher start it, end it with a chosen length,
 * call the student, or open and add study files. onCreate copies the lesson fields from the
 * launching Intent's extras into string fields, and initView fills the views from them and shows
 * one of three panels by status: "0" waiting, "1" in progress, anything else finished. Taps reach
 * onClick, which sends the start and end tags through a confirmation dialog to BeginClass or
 * EndClass. The duration picker and the audition switch both rewrite class_time, class_allmonty
 * and isaudition, which EndClass later sends; a successful start switches to the in-progress panel
 * and a successful end closes the screen.
 */
package com.selnolin.uututorteacher.ui.myclass;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airsaid.pickerviewlibrary.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.flyco.animation.BounceEnter.BounceEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.makeramen.roundedimageview.RoundedImageView;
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
import com.selnolin.uututorteacher.widget.SwitchButton;
import com.yolanda.nohttp.NoHttp;

import hei.permission.PermissionActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程详情界面
 */
public class ClassDetail extends BaseActivity {


    /**
     * These view fields are filled by ButterKnife.bind in onCreate and stay null until that call
     * has run.
     */
    @BindView(R.id.tv_classtime_myclass)
    TextView tvClasstimeMyclass;
    @BindView(R.id.lay_classtime_myclass)
    LinearLayout layClasstimeMyclass;
    @BindView(R.id.tv_money_myclass)
    TextView tvMoneyMyclass;
    @BindView(R.id.lay_classinfo_myclass)
    LinearLayout layClassinfoMyclass;
    @BindView(R.id.activity_class_detail)
    LinearLayout activityClassDetail;
    @BindView(R.id.img_classtag_start)
    ImageView imgClasstagStart;
    @BindView(R.id.lay_classtag_start)
    FrameLayout layClasstagStart;
    @BindView(R.id.tv_classtime_cladeta)
    TextView tvClasstimeCladeta;
    @BindView(R.id.tv_money_cladeta)
    TextView tvMoneyCladeta;
    @BindView(R.id.lay_classtime_cladeta)
    LinearLayout layClasstimeCladeta;
    /**
     * Panel for a lesson that has not started; layType02Detail and layType03Detail are the
     * in-progress and finished panels, and each status branch in initView makes exactly one of the
     * three visible.
     */
    @BindView(R.id.lay_type01_detail)
    LinearLayout layType01Detail;
    @BindView(R.id.img_head_cladeta)
    RoundedImageView imgHeadCladeta;
    @BindView(R.id.tv_username_cladeta)
    TextView tvUsernameCladeta;
    @BindView(R.id.tv_schoolname_cladeta)
    TextView tvSchoolnameCladeta;
    @BindView(R.id.tv_classlname_cladeta)
    TextView tvClasslnameCladeta;
    @BindView(R.id.img_sex_cladeta)
    ImageView imgSexCladeta;
    @BindView(R.id.tv_classltype_cladeta)
    TextView tvClassltypeCladeta;
    @BindView(R.id.tv_time01_cladeta)
    TextView tvTime01Cladeta;
    @BindView(R.id.tv_time02_cladeta)
    TextView tvTime02Cladeta;
    @BindView(R.id.tv_ads_cladeta)
    TextView tvAdsCladeta;
    @BindView(R.id.lay_studyfile_cladeta)
    LinearLayout layStudyfileCladeta;
    @BindView(R.id.tv_phone_cladeta)
    TextView tvPhoneCladeta;
    @BindView(R.id.lay_type02_detail)
    LinearLayout layType02Detail;
    @BindView(R.id.tv_time03_cladeta)
    TextView tvTime03Cladeta;
    /**
     * Audition toggle; its listener in initView sets isaudition and, only for a half-hour lesson,
     * zeroes or restores the shown total.
     */
    @BindView(R.id.switch_isfirst_cladeta)
    SwitchButton switchIsfirstCladeta;
    @BindView(R.id.lay_addsf_cladeta)
    LinearLayout layAddsfCladeta;
    @BindView(R.id.img_classtag_end)
    ImageView imgClasstagEnd;
    @BindView(R.id.lay_classtag_end)
    FrameLayout layClasstagEnd;
    @BindView(R.id.lay_studyfile_cladeta03)
    LinearLayout layStudyfileCladeta03;
    @BindView(R.id.lay_type03_detail)
    LinearLayout layType03Detail;
    @BindView(R.id.tv_classtag_start)
    TextView tvClasstagStart;
    @BindView(R.id.tv_classtag_end)
    TextView tvClasstagEnd;

    /**
     * Built again on every selectOption_Time call, so its option list always reflects the current
     * class_maxtime.
     */
    private OptionsPickerView<String> mOptionsPickerView;

    /**
     * Label of the last picked length, such as "1.5小时"; it is only shown, never parsed back.
     */
    private String str_time = "";
    private String str_cid = "";
    private String str_status = "";
    private String str_img = "";
    private String str_name = "";
    private String str_sex = "";
    private String str_school = "";
    private String str_grade = "";
    private String str_subject = "";
    private String str_date = "";
    private String str_week = "";
    private String str_time_slot = "";
    private String str_ads = "";
    private String str_hour = "";
    private String str_money = "";
    private String str_phone = "";
    private String str_suid = "";

    /**
     * Lesson length in hours, sent as time by EndClass; the default of 2 is replaced by Class_Hour
     * when price and hours both parse, and the picker then sets it in steps of 0.5.
     */
    private double class_time = 2;
    /**
     * Per-hour price parsed from Class_Money; it stays 0 when the extra is missing or unparsable,
     * and the end tag refuses to continue while it is 0.
     */
    private double class_money = 0;
    /**
     * Total shown in tvMoneyCladeta: class_time times class_money, or 0 for a half-hour audition.
     */
    private double class_allmonty = 0;
    /**
     * Upper bound for the duration picker, taken from Class_Hour; if parsing fails it stays 0 and
     * the picker gets no entries.
     */
    private double class_maxtime = 0;
    /**
     * "1" while the audition switch is on and "0" otherwise; EndClass sends it unchanged as
     * is_listen.
     */
    private String isaudition = "0";

    /**
     * Single-item list holding the head image URL, handed to LUtils.ShowLargeImg with index 0.
     */
    private List<String> mlist_head = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail);
        // Binding has to follow setContentView so the @BindView ids resolve in the inflated
        // layout, and it has to precede initView, which writes to those views.
        ButterKnife.bind(this);

        // Every extra is read as a string, including status, hours and money; the numeric ones are
        // parsed later in initView.
        Intent intent = getIntent();
        if (intent != null) {
            str_suid = intent.getExtras().getString("Str_SUid");//学生id
            str_cid = intent.getExtras().getString("Str_Cid");//课程id
            str_status = intent.getExtras().getString("Class_Status"); // 0-待开始课程  1-上课中课程 2-已完成课程
            str_img = intent.getExtras().getString("Class_HeadImg"); //图片
            str_name = intent.getExtras().getString("Class_Name"); //学生姓名
            str_sex = intent.getExtras().getString("Class_Sex");  // 性别
            str_school = intent.getExtras().getString("Class_School");//学校
            str_grade = intent.getExtras().getString("Class_Grade"); //课程类型
            str_subject = intent.getExtras().getString("Class_Subject");//课程科目
            str_date = intent.getExtras().getString("Class_Date");//上课日期
            str_week = intent.getExtras().getString("Class_Week");  //上课星期
            str_time_slot = intent.getExtras().getString("Class_TowTime");//上课时间
            str_ads = intent.getExtras().getString("Class_Address");//上课地址
            str_hour = intent.getExtras().getString("Class_Hour"); //课程周期
            str_money = intent.getExtras().getString("Class_Money"); //课程金额
            str_phone = intent.getExtras().getString("Class_Phone"); //学生电话
        }

        initView();
    }

    private void initView() {
        init_title("详情");

        // A missing phone becomes "" so the view shows nothing and the tap handler's isEmpty check
        // sees a non-null value.
        if (TextUtils.isEmpty(str_phone)){
            str_phone = "";
        }
        tvPhoneCladeta.setText(str_phone);

        if (!TextUtils.isEmpty(str_money) && !TextUtils.isEmpty(str_hour)) {
            try {
                // The comma strip is written back to str_money, so the finished-panel parse below
                // reads the cleaned text too; for example "1,200" with hours "2" gives class_money
                // 1200, class_maxtime and class_time 2.0, and shows "￥2400.0" and "2.0小时".
                str_money = str_money.replaceAll(",", "");
                // If either parse throws, the empty catch leaves the later fields as they were; a
                // good price with a bad hour string keeps class_time at 2 and class_maxtime at 0.
                class_money = Double.parseDouble(str_money);
                class_maxtime = Double.parseDouble(str_hour);
                class_time = class_maxtime;
                class_allmonty = class_time * class_money;
                tvMoneyCladeta.setText("￥" + class_allmonty);
                tvClasstimeCladeta.setText(class_time + "小时");
            } catch (Exception e) {
            }
        }
        switchIsfirstCladeta.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    isaudition = "1";
                    // Only a half-hour lesson is affected: with class_time 0.5 and price 80,
                    // turning the switch on shows "￥0.0" and turning it off shows "￥40.0"; for any
                    // other length the total is left untouched.
                    if (class_time == 0.5) {
                        class_allmonty = 0;
                        tvMoneyCladeta.setText("￥" + class_allmonty);
                    }

                } else {
                    isaudition = "0";
                    if (class_time == 0.5) {
                        class_allmonty = class_time * class_money;
                        tvMoneyCladeta.setText("￥" + class_allmonty);
                    }
                }

            }
        });

        // A non-empty path that LUtils.isImg does not accept is prefixed with HttpIp.BaseImgIp; an
        // empty one is passed to Glide as is.
        if (!TextUtils.isEmpty(str_img) && !LUtils.isImg(str_img)) {
            str_img = HttpIp.BaseImgIp + str_img;
        }
        LgU.d(str_img);

        // On a failed load Glide shows the logo_wait placeholder instead of the head image.
        Glide.with(baseContext)
                .load(str_img)
                .asBitmap()
                .error(R.mipmap.logo_wait)
                .into(imgHeadCladeta);

        // Cleared first so the viewer list holds exactly the one current image URL.
        mlist_head.clear();
        mlist_head.add(str_img);

        // Set after ButterKnife.bind, this listener replaces any listener bound to the head image,
        // since an Android view keeps only one OnClickListener.
        imgHeadCladeta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LUtils.ShowLargeImg(baseContext, mlist_head, 0);
            }
        });

        tvUsernameCladeta.setText(str_name);
        tvSchoolnameCladeta.setText(str_school);
        tvClasslnameCladeta.setText(str_grade);
        // Only the exact string "女" picks the woman icon; any other value shows the man icon.
        if (str_sex.equals("女")) {
            imgSexCladeta.setImageResource(R.mipmap.index_list_woman);
        } else {
            imgSexCladeta.setImageResource(R.mipmap.index_list_man);
        }
        tvClassltypeCladeta.setText(str_grade + " " + str_subject);
        tvTime01Cladeta.setText(str_date);
        tvTime02Cladeta.setText(str_week);
        tvTime03Cladeta.setText(str_time_slot);
        tvAdsCladeta.setText(str_ads);

        // 0-待开始课程  1-上课中课程 2-已完成课程
        if (str_status.equals("0")) {
            // Waiting lesson: only the start panel shows, and ShowAnim(1) rotates the start tag
            // icon.
            layType01Detail.setVisibility(View.VISIBLE);
            layType02Detail.setVisibility(View.GONE);
            layType03Detail.setVisibility(View.GONE);

            ShowAnim(1);

        } else if (str_status.equals("1")) {
            // Lesson in progress: only the end panel shows, and ShowAnim(2) rotates the end tag
            // icon.
            layType01Detail.setVisibility(View.GONE);
            layType02Detail.setVisibility(View.VISIBLE);
            layType03Detail.setVisibility(View.GONE);

            ShowAnim(2);
        } else if (str_status.equals("2")) {
            layType01Detail.setVisibility(View.GONE);
            layType02Detail.setVisibility(View.GONE);
            layType03Detail.setVisibility(View.VISIBLE);

            // Finished lessons show the raw Class_Hour text plus "小时", unlike the picker panel,
            // which shows the parsed double.
            tvClasstimeMyclass.setText(str_hour + "小时");

            try {
                double money_single = Double.parseDouble(str_money);
                // This local class_time shadows the field, so the field keeps the value set above;
                // with price "50" and hours "1.5" the view shows "￥75.0".
                double class_time = Double.parseDouble(str_hour);
                double all_money = money_single * class_time;
                tvMoneyMyclass.setText("￥" + all_money);
            } catch (Exception e) {
                // Any parse failure, including a null string, blanks the total instead of leaving
                // stale text.
                tvMoneyMyclass.setText("");
            }
        } else{
            // Any status other than "0", "1" or "2" is displayed the same way as a finished
            // lesson.
            layType01Detail.setVisibility(View.GONE);
            layType02Detail.setVisibility(View.GONE);
            layType03Detail.setVisibility(View.VISIBLE);

            tvClasstimeMyclass.setText(str_hour + "小时");

            try {
                double money_single = Double.parseDouble(str_money);
                double class_time = Double.parseDouble(str_hour);
                double all_money = money_single * class_time;
                tvMoneyMyclass.setText("￥" + all_money);
            } catch (Exception e) {
                tvMoneyMyclass.setText("");
            }
        }


    }

    /**
     * img_head_cladeta is listed but has no case, so a tap routed here for it does nothing in this
     * switch.
     */
    @OnClick({R.id.tv_phone_cladeta, R.id.lay_studyfile_cladeta03, R.id.lay_studyfile_cladeta,
            R.id.lay_classtag_start, R.id.lay_classtime_cladeta, R.id.lay_addsf_cladeta, R.id
            .lay_classtag_end, R.id.img_head_cladeta})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_phone_cladeta:
                // An empty number only shows a toast; otherwise CALL_PHONE is requested with the
                // R.string.phone rationale, and CallTeacher runs once the permission callback
                // fires.
                if (TextUtils.isEmpty(str_phone)){
                    LUtils.showToask(baseContext, "电话号码为空！");
                }else{
                    checkPermission(new PermissionActivity.CheckPermListener() {
                        @Override
                        public void superPermission() {
                            CallTeacher(str_phone);
                        }
                    }, R.string.phone, Manifest.permission.CALL_PHONE);
                }
                break;
            // Both study-file entries, here and in the next case, open StudyFile with the same
            // four extras identifying the student.
            case R.id.lay_studyfile_cladeta03:
                Intent intent3 = new Intent(baseContext, StudyFile.class);
                intent3.putExtra("Search_Name", str_name);
                intent3.putExtra("Search_Phone", str_phone);
                intent3.putExtra("Search_Subject", str_subject);
                intent3.putExtra("Search_UID", str_suid);
                startActivity(intent3);
                break;
            case R.id.lay_studyfile_cladeta:
                Intent intent = new Intent(baseContext, StudyFile.class);
                intent.putExtra("Search_Name", str_name);
                intent.putExtra("Search_Phone", str_phone);
                intent.putExtra("Search_Subject", str_subject);
                intent.putExtra("Search_UID", str_suid);
                startActivity(intent);
                break;
            // Start goes through a confirmation dialog rather than calling BeginClass directly.
            case R.id.lay_classtag_start:
                // 弹出是否开始上课的窗口
                Start_EndClassDialog(1);

                break;
            case R.id.lay_classtime_cladeta:
                // 选择上课时长

                selectOption_Time();
                break;

            // Opens AddStudyFIle for this lesson, identified only by its course id.
            case R.id.lay_addsf_cladeta:
                Intent intent1 = new Intent(baseContext, AddStudyFIle.class);
                intent1.putExtra("Str_Cid", str_cid);
                startActivity(intent1);
                break;

            // Blocks ending when the price did not parse (class_money 0) or Class_Hour was "0",
            // since either would send a meaningless length or total.
            case R.id.lay_classtag_end:

                if (!(class_money == 0 || class_time == 0)) {
                    // 弹出是否结束上课的窗口
                    Start_EndClassDialog(2);
                } else {
                    LUtils.showToask(baseContext, "课程信息异常，请重新获取");
                }


                break;
        }
    }

    /**
     * Asks for confirmation before dialing; the parameter shadows the field but carries the same
     * number from onClick.
     */
    private void CallTeacher(final String str_phone) {
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.content("是否拨打电话" + str_phone)
                .title("温馨提示")
                .btnText("取消", "确定")
                .btnTextColor(getResources().getColor(R.color.black), getResources().getColor(R.color.base_org))
                .showAnim(new BounceEnter())
                .dismissAnim(new SlideBottomExit())
                .show();

        dialog.setOnBtnClickL(
                new OnBtnClickL() {//left btn click listener
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {//right btn click listener
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        // ACTION_CALL dials without another prompt, which needs CALL_PHONE,
                        // requested by onClick before this dialog was shown.
                        Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + str_phone));
                        //启动
                        startActivity(phoneIntent);
                    }
                });
    }

    /**
     * @param type 1-开始上课  2-结束上课
     */
    private void Start_EndClassDialog(final int type) {
        // type 1 gives the start wording; any other value gives the end wording and leads to
        // EndClass.
        String str_count, str_type;
        if (type == 1) {
            str_count = "确定要开始上课吗";
            str_type = "开始上课";
        } else {
            str_count = "确定要结束上课吗";
            str_type = "结束上课";
        }

        final MaterialDialog materialDialog = new MaterialDialog(this);
        materialDialog.content(str_count).title("温馨提示")
                .btnText("忽略", str_type)
                .btnTextColor(getResources().getColor(R.color.black), getResources().getColor(R.color.base_org))
                .showAnim(new BounceEnter())
                .show();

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
                        // The dialog is dismissed before the request so the network progress
                        // handling is not covered by it.
                        materialDialog.dismiss();
                        if (type == 1) {
                            BeginClass();
                        } else {
                            EndClass();
                        }
                    }
                });

    }

    public void selectOption_Time() {

        mOptionsPickerView = new OptionsPickerView<>(this);
        final ArrayList<String> list = new ArrayList<>();

        // Truncation rounds the maximum down to half hours: class_maxtime 2.5 gives 5 entries, 1.2
        // gives (int) 2.4 = 2 entries, and 0 gives none.
        int counts = (int) (class_maxtime / 0.5);

        for (int i = 1; i <= counts; i++) {
            double d_classtime = 0.5 * i;
            // Labels come from the double's text, so i = 2 yields "1.0小时" and i = 3 yields
            // "1.5小时".
            list.add(d_classtime + "小时");
        }


        mOptionsPickerView.setPicker(list);
        mOptionsPickerView.setTitle("上课时间");
        mOptionsPickerView.setTitleColor(getResources().getColor(R.color.text_666));
        mOptionsPickerView.setTitleSize(16);

        // 是否循环
        mOptionsPickerView.setCyclic(false);
        // 取消按钮文字颜色
        mOptionsPickerView.setCancelTextColor(getResources().getColor(R.color.text_666));
        // 确认按钮文字颜色
        mOptionsPickerView.setSubmitTextColor(getResources().getColor(R.color.base_org));
        // Only option1 is used, because the picker was given a single column; it indexes the list
        // built above.
        mOptionsPickerView.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {
                str_time = list.get(option1);
                tvClasstimeCladeta.setText(str_time);
                // Index to hours: option1 0 is 0.5, option1 2 is 1.5.
                class_time = ((option1 + 1) * 0.5);

                // A half-hour lesson marked as audition is free; every other case charges
                // class_time times class_money, e.g. 1.5 hours at 80 shows "￥120.0".
                if (class_time == 0.5) {
                    if (isaudition.equals("1")) {
                        class_allmonty = 0;
                        tvMoneyCladeta.setText("￥" + class_allmonty);
                    } else {
                        class_time = ((option1 + 1) * 0.5);
                        class_allmonty = class_time * class_money;
                        tvMoneyCladeta.setText("￥" + class_allmonty);
                    }
                } else {
                    class_allmonty = class_time * class_money;
                    tvMoneyCladeta.setText("￥" + class_allmonty);

                }
            }
        });
        mOptionsPickerView.show();
    }

    /**
     * 开始上课
     */
    private void BeginClass() {
        long now = SystemClock.elapsedRealtime() / 1000;
        long sumTime = now + Params.Time_DIs;
        // Builds a POST to HttpIp.BaseIp and stores it in the inherited mRequest_GetData field,
        // replacing any earlier request; the service parameter names the server action.
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "Order.BeginTraining");

        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        // The key is derived from Params.S_TIME and Params.APPKey, and the same S_TIME is sent as
        // timestamp below, so the key and the timestamp come from one value.
        String key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        // The static DESIV is recomputed from the same timestamp just before the uid is encoded.
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(key, str_uid));
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);
        mRequest_GetData.add("cid", str_cid);

        // doWork reads code and msg from the response body; onFinally, given the code and a
        // success flag, shows msg whenever the call did not both succeed and return "1".
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<JSONObject>(baseContext, true, null) {

            @Override
            public void doWork(JSONObject data, String code) {
                try {
                    String str_obj_code = data.getString("code");
                    String str_obj_msg = data.getString("msg");
                    // On code "1" the start panel is hidden, the in-progress panel shown, and the
                    // rotation moved to the end tag, matching what initView shows for status "1".
                    if (str_obj_code.equals("1")) {
                        LUtils.showToask(baseContext, str_obj_msg);
                        layType01Detail.setVisibility(View.GONE);
                        layType02Detail.setVisibility(View.VISIBLE);

                        ShowAnim(2);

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
                try {
                    // The message is shown unless both conditions hold; for example a succeeded
                    // call with code "0", or a failed call, both reach obj.getString("msg").
                    if (!(code.equals("1") && isSucceed)) {
                        String str_msg = obj.getString("msg");
                        LUtils.showToask(baseContext, str_msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, true, true);


    }

    /**
     * 结束上课
     */
    private void EndClass() {
        long now = SystemClock.elapsedRealtime() / 1000;
        long sumTime = now + Params.Time_DIs;
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // Same request setup as BeginClass, with the end action as service and two extra fields
        // for the chosen length and audition flag.
        mRequest_GetData.add("service", "Order.TEndTraining");

        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        String key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(key, str_uid));
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);
        mRequest_GetData.add("cid", str_cid);
        mRequest_GetData.add("is_listen", isaudition);
        // Sends the picker's length, for example is_listen "1" with time 0.5 for a free half-hour
        // audition.
        mRequest_GetData.add("time", class_time);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<JSONObject>(baseContext, true, null) {

            @Override
            public void doWork(JSONObject data, String code) {
                try {
                    String str_obj_code = data.getString("code");
                    String str_obj_msg = data.getString("msg");
                    if (str_obj_code.equals("1")) {
                        LUtils.showToask(baseContext, str_obj_msg);
                        // A successful end closes the detail screen instead of switching panels.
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
                try {
                    if (!(code.equals("1") && isSucceed)) {
                        String str_msg = obj.getString("msg");
                        LUtils.showToask(baseContext, str_msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, true, true);


    }

    /**
     * @param type 1-旋转开始上课图标    2-旋转结束上课图标
     */
    private void ShowAnim(int type) {

        // Both icons are cleared first so only the icon chosen by type carries the rotation after
        // a panel switch.
        imgClasstagStart.clearAnimation();
        imgClasstagEnd.clearAnimation();

        if (type == 1) {
            // The rotate animation is loaded with NoHttp's context and given a LinearInterpolator
            // so the icon turns at a constant speed.
            Animation operatingAnim = AnimationUtils.loadAnimation(NoHttp.getContext(), R.anim.rotate);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            imgClasstagStart.setAnimation(operatingAnim);
        } else {
            Animation operatingAnim = AnimationUtils.loadAnimation(NoHttp.getContext(), R.anim.rotate);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            imgClasstagEnd.setAnimation(operatingAnim);
        }
    }

    /**
     * Has no body; taps on the head image are handled by the listener that initView attaches after
     * ButterKnife.bind.
     */
    @OnClick(R.id.img_head_cladeta)
    public void onClick() {
    }

}
