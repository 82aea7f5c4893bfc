/*
 * Lets a teacher edit an existing course: it loads the course detail by id, shows the subject, the
 * chosen grades with prices, the intro and any saved voice note, and posts the edited values back.
 * The detail response fills list_updata and grade_list_select and then getgridData loads every
 * grade of the subject, marking those the course already has. Closing the grade popup rebuilds
 * list_updata from the marked grades, MyClassAdapter writes typed prices into those beans, and
 * submit serialises them with GetJsonString and sends them with the intro and str_audio_base64. A
 * new recording is Base64-encoded on a background thread, while the saved audio's duration is
 * measured on another thread and posted to a Handler that labels and sizes its bar. Network
 * playback goes through a static Player with a one-second countdown, and those static fields are
 * shared by every instance of the activity.
 */
package com.selnolin.uututorteacher.ui.personcenter;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.animation.BounceEnter.BounceEnter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.adapter.BaseRecyclerAdapter;
import com.selnolin.uututorteacher.adapter.RecyclerViewHolder;
import com.selnolin.uututorteacher.base.BaseActivity;
import com.selnolin.uututorteacher.beans.AddClassUp2SBean;
import com.selnolin.uututorteacher.beans.ClassDetailBean;
import com.selnolin.uututorteacher.beans.MainKemu;
import com.selnolin.uututorteacher.beans.Recorder;
import com.selnolin.uututorteacher.nohttp.CallServer;
import com.selnolin.uututorteacher.nohttp.CustomHttpListener;
import com.selnolin.uututorteacher.share.HttpIp;
import com.selnolin.uututorteacher.share.Params;
import com.selnolin.uututorteacher.utils.LUtils;
import com.selnolin.uututorteacher.utils.LgU;
import com.selnolin.uututorteacher.utils.Player;
import com.selnolin.uututorteacher.utils.PreferencesUtils;
import com.selnolin.uututorteacher.utils.jiami.DESUtil;
import com.selnolin.uututorteacher.utils.jiami.JiaMiUtils;
import com.selnolin.uututorteacher.widget.CustomLinearLayoutManager;
import com.selnolin.uututorteacher.widget.audiorecorder.AudioRecorderButton;
import com.selnolin.uututorteacher.widget.audiorecorder.listener.AudioListener;
import com.selnolin.uututorteacher.widget.audiorecorder.util.MediaManager;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import hei.permission.PermissionActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChangeClassInfo extends BaseActivity {
    @BindView(R.id.tv_class_changecls)
    TextView tvClassChangecls;
    @BindView(R.id.lay_class_changecls)
    LinearLayout layClassChangecls;
    @BindView(R.id.tv_subject_changecls)
    TextView tvSubjectChangecls;
    @BindView(R.id.lay_subjects_changecls)
    LinearLayout laySubjectsChangecls;
    @BindView(R.id.tv_inforule_changecls)
    TextView tvInforuleChangecls;
    @BindView(R.id.lay_money_note_changecls)
    LinearLayout layMoneyNoteChangecls;
    @BindView(R.id.rlv_class)
    RecyclerView rlvClass;

    @BindView(R.id.edit_introduct_changecls)
    EditText editIntroductChangecls;
    @BindView(R.id.audio_btn_record_changecls)
    AudioRecorderButton audioBtnRecordChangecls;
    @BindView(R.id.btn_submit_changecls)
    Button btnSubmitChangecls;
    @BindView(R.id.tv_audio_sound_bylocation)
    TextView tvAudioSoundBylocation;
    @BindView(R.id.vAnim_bylocation)
    View vAnimBylocation;
    @BindView(R.id.vAnim_bynet)
    View vAnimBynet;
    @BindView(R.id.tv_audio_sound_bynet)
    TextView tvAudioSoundBynet;
    @BindView(R.id.img_delaudio_bylocation_changecls)
    ImageView imgDelaudioBylocationChangecls;
    @BindView(R.id.lfRecordLength_bylocation)
    FrameLayout lfRecordLengthBylocation;
    @BindView(R.id.lay_bofang_bylocation_changecls)
    LinearLayout layBofangBylocationChangecls;
    @BindView(R.id.img_delaudio_bynet_changecls)
    ImageView imgDelaudioBynetChangecls;
    @BindView(R.id.lfRecordLength_bynet)
    FrameLayout lfRecordLengthBynet;
    @BindView(R.id.lay_bofang_bynet_changecls)
    LinearLayout layBofangBynetChangecls;
    @BindView(R.id.activity_add_class)
    ScrollView activityAddClass;
    @BindView(R.id.lay_luzhi_changecls)
    LinearLayout layLuzhiChangecls;
    @BindView(R.id.music_progress)
    SeekBar musicProgress;
    @BindView(R.id.lay_delaudio_bynet_changecls)
    FrameLayout layDelaudioBynetChangecls;
    @BindView(R.id.lay_delaudio_bylocation_changecls)
    FrameLayout layDelaudioBylocationChangecls;
    @BindView(R.id.lay_voicerecord_over_bynet_changecls)
    LinearLayout layVoicerecordOverBynetChangecls;
    @BindView(R.id.lay_voicerecord_over_bylocation_changecls)
    LinearLayout layVoicerecordOverBylocationChangecls;
    @BindView(R.id.lay_voicerecord_changecls)
    LinearLayout layVoicerecordChangecls;
    @BindView(R.id.lay_rlv_changecls)
    LinearLayout layRlvChangecls;
    @BindView(R.id.lay_test_changecls)
    LinearLayout layTestChangecls;

    /**
     * Reassigned each time the outer adapter binds a row, so it refers to the inner adapter of the
     * most recently bound grade group.
     */
    private Grid_grade_Adapter gid_adapter = null;//一级分类
    /**
     * Created once in initView over grade_list_out and handed to every popup instance; getgridData
     * notifies it after replacing the list contents.
     */
    private Grid_grade_Out_Adapter gid_adapter_out = null;//外层适配器
    /**
     * Its ListBean items carry the isselect flag ("1" or "0") and the money that the popup toggles
     * and that onDismiss reads back.
     */
    private List<MainKemu.DataBean.InfoBean> grade_list_out = new ArrayList<>();//所有来自网络的年级列表
    /**
     * Filled from the course detail in ShowView; getgridData matches each grade id against the gid
     * values here to pre-mark grades.
     */
    private List<ClassDetailBean.DataBean.InfoBean.ListBean> grade_list_select = new ArrayList<>();//课程已选的年级列表
    /**
     * A fresh PopupWindow is assigned on each showGradePopuWindow2 call; the close text and
     * outside touches dismiss whichever instance this currently holds.
     */
    private PopupWindow popu_gradetype; //年级分类 二级弹框
    //最终上传到服务器的数据列表
    private List<AddClassUp2SBean.DataBean> list_updata = new ArrayList<>();
    /**
     * Set by the recorder's onFinish; PlayAudioByLocation plays only when this and its file path
     * are non-null.
     */
    private Recorder recorder = null;
    /**
     * Sent as the audio parameter on submit: it stays "0" unless GetBase64_02 writes back a
     * recording, and becomes "-1" after the user confirms deleting the voice note.
     */
    private String str_audio_base64 = "0";
    /**
     * The latest encoding thread; GetBase64_02 keeps its result only if this still points at that
     * thread, so clearing or replacing it discards a pending result.
     */
    Thread audio2bae64 = null;
    /**
     * Full URL of the saved audio, built in ShowView from HttpIp.BaseImgIp and the course's audio
     * path; used both to measure the duration and to play it.
     */
    private String str_voice_audio = "";

    /**
     * Course id from the launching intent; it keys the detail request and its cache entry and is
     * sent with the edit request.
     */
    String str_cid = "";
    /**
     * Shows list_updata; ShowView and the popup's onDismiss both change that list and then notify
     * this adapter.
     */
    private MyClassAdapter adapter = null;

    /**
     * str_info is read before initView, which hides or fills the price note from it, and initView
     * runs before getClassInfo because ShowView notifies the adapter created there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_class_info);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            str_cid = intent.getExtras().getString("Str_ChangeCID");
            str_info = intent.getExtras().getString("Str_ChangeInfo");
        }
        initView();
        getClassInfo();

        // player is static, so this replaces any Player another instance left behind.
        player = new Player(musicProgress);
        WindowManager wm = (WindowManager) baseContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // On a 1080-pixel-wide screen maxItemWidth is 324 and minItemWidth 108; both feed the
        // width formula of the two audio bars.
        maxItemWidth = (int) (dm.widthPixels * 0.3f);
        minItemWidth = (int) (dm.widthPixels * 0.1f);
    }

    /**
     * With REQUEST_NETWORK_FAILED_READ_CACHE the copy cached under "Course.CourseInfo" plus the
     * course id is used only when the network call fails; only doWork acts on the result, passing
     * it to ShowView. mRequest_GetData is one shared field reused by each request in this class,
     * so each call overwrites the previous request object.
     */
    private void getClassInfo() {
        long time = SystemClock.elapsedRealtime() / 1000;
        long sumTime = time + Params.Time_DIs;
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.setCacheKey("Course.CourseInfo" + str_cid);
        mRequest_GetData.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest_GetData.add("service", "Course.CourseInfo");
        mRequest_GetData.add("cid", str_cid);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<ClassDetailBean.DataBean>(baseContext, true, ClassDetailBean.DataBean.class) {

            @Override
            public void doWork(ClassDetailBean.DataBean data, String code) {
                ShowView(data);
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);

            }
        }, true, true);
    }

    /**
     * Pixel widths set in onCreate to 30% and 10% of the screen width.
     */
    private int maxItemWidth;
    private int minItemWidth;

    /**
     * The grade request is issued first, and grade_list_select is filled right after; the grade
     * response later matches against that list. Each chosen grade becomes an upload bean with the
     * class name as grade, the real price as price and the gid as id, and the names are joined
     * with spaces for the grade label.
     */
    private void ShowView(ClassDetailBean.DataBean data) {
        str_kemuid = data.getInfo().getSid();
        getgridData(str_kemuid);
        tvSubjectChangecls.setText(data.getInfo().getSubject());
        StringBuffer stringBuffer = new StringBuffer();
        grade_list_select.addAll(data.getInfo().getList());
        for (int i = 0; i < data.getInfo().getList().size(); i++) {
            AddClassUp2SBean.DataBean dataBean = new AddClassUp2SBean.DataBean();
            dataBean.setGrade(data.getInfo().getList().get(i).getClass_name());
            dataBean.setPrice(data.getInfo().getList().get(i).getReal_price());
            dataBean.setId(data.getInfo().getList().get(i).getGid());
            list_updata.add(dataBean);
            stringBuffer.append(data.getInfo().getList().get(i).getClass_name() + " ");
        }
        adapter.notifyDataSetChanged();
        tvClassChangecls.setText(stringBuffer.toString().trim());
        editIntroductChangecls.setText(data.getInfo().getIntro());
        String str_audio = data.getInfo().getAudio();
        // Audio counts as present when the field is non-empty and not "0": the record area and the
        // local row are hidden and the server row shown; otherwise only the record area shows.
        if (!TextUtils.isEmpty(str_audio) && !str_audio.equals("0")) {
            layLuzhiChangecls.setVisibility(View.GONE);
            layBofangBylocationChangecls.setVisibility(View.GONE);
            layBofangBynetChangecls.setVisibility(View.VISIBLE);

        } else {
            layLuzhiChangecls.setVisibility(View.VISIBLE);
            layBofangBylocationChangecls.setVisibility(View.GONE);
            layBofangBynetChangecls.setVisibility(View.GONE);
        }
        // Built even when the course has no audio, and the duration thread is started either way.
        str_voice_audio = HttpIp.BaseImgIp + data.getInfo().getAudio();
        LgU.d("-----------   " + str_voice_audio);
        // initThread2 always assigns playtime_transform_thread, so the null check only guards the
        // static field.
        initThread2();
        if (playtime_transform_thread != null)
            playtime_transform_thread.start();
    }

    /**
     * Sets the title and price note, attaches the chosen-grade list and its adapter, creates the
     * popup's outer adapter, and wires the recorder only once permissions are granted.
     */
    private void initView() {
        init_title("修改课程");
        // Empty rule text from the intent hides the price note; onDismiss later shows or hides the
        // same row by selection count.
        if (TextUtils.isEmpty(str_info)) {
            layMoneyNoteChangecls.setVisibility(View.GONE);
        } else {
            tvInforuleChangecls.setText(str_info);
        }

        linearLayoutManager = new CustomLinearLayoutManager(baseContext);
        rlvClass.setLayoutManager(linearLayoutManager);
        rlvClass.setItemAnimator(new DefaultItemAnimator());
        adapter = new MyClassAdapter(baseContext, list_updata);
        rlvClass.setAdapter(adapter);

        //年级弹框
        gid_adapter_out = new Grid_grade_Out_Adapter(baseContext, grade_list_out);

        // The recording listener is attached only inside superPermission, after RECORD_AUDIO and
        // WRITE_EXTERNAL_STORAGE are granted through checkPermission; without them the button gets
        // no listener here.
        checkPermission(new PermissionActivity.CheckPermListener() {
            @Override
            public void superPermission() {
                audioBtnRecordChangecls.setAudioListener(new AudioListener() {
                    @Override
                    public void wellPrepared() {

                    }

                    @Override
                    public void onFinish(float seconds, String filePath) {
                        // A finished recording replaces the record area and the server row with
                        // the local playback row.
                        recorder = new Recorder(seconds, filePath);
                        layBofangBylocationChangecls.setVisibility(View.VISIBLE);

                        layLuzhiChangecls.setVisibility(View.GONE);
                        layBofangBynetChangecls.setVisibility(View.GONE);
                        // 75.4 seconds gives min 1 and time 15, shown as 1′15″, while 42 seconds
                        // shows just 42″.
                        int min = (int) (seconds / 60);
                        int time = (int) (seconds % 60);

                        String str_second;
                        if (min == 0) {
                            str_second = time + "″";
                        } else {
                            str_second = min + "′" + time + "″";
                        }
                        tvAudioSoundBylocation.setText(str_second);
                        // Encoding runs in the background; until it finishes str_audio_base64
                        // keeps its previous value, so a submit made before then sends that value.
                        GetBase64_02();
                        LgU.d(seconds + "");
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lfRecordLengthBylocation.getLayoutParams();
                        // maxItemWidth / 60 is integer division before the float multiply: with
                        // 324 and 108, 324/60 is 5, and 30 seconds gives 108 + 150 = 258 pixels.
                        layoutParams.width = (int) (minItemWidth + maxItemWidth / 60 * seconds);
                        lfRecordLengthBylocation.setLayoutParams(layoutParams);
                    }
                });

            }
        }, R.string.audio, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * ButterKnife routes the six listed views here, by id.
     */
    @Override
    @OnClick({R.id.lay_class_changecls, R.id.lfRecordLength_bylocation, R.id.lay_delaudio_bylocation_changecls, R.id.lfRecordLength_bynet, R.id.lay_delaudio_bynet_changecls, R.id.btn_submit_changecls})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_class_changecls://选择年级
                showGradePopuWindow2(activityAddClass);
                break;
            case R.id.lfRecordLength_bylocation://本地的语音记录
                PlayAudioByLocation();
                break;
            case R.id.lay_delaudio_bylocation_changecls://删除语音记录
                DelAlarm(1);
                break;
            case R.id.lfRecordLength_bynet://服务器的语音记录
                PlayAudioByNet();
                break;
            case R.id.lay_delaudio_bynet_changecls://删除语音记录
                DelAlarm(2);
                break;
            case R.id.btn_submit_changecls://提交修改
                // Submit requires a non-empty trimmed intro and a non-empty result from
                // GetJsonString; either failure shows a toast and sends nothing.
                String str_intro = editIntroductChangecls.getText().toString().trim();
                if (TextUtils.isEmpty(str_intro)) {
                    LUtils.showToask(baseContext, "请填写您的个人简介，方便学生更好的了解您！");
                    return;
                }
                String str_json = GetJsonString();
                if (TextUtils.isEmpty(str_json)) {
                    LUtils.showToask(baseContext, "请完善您的上课年级和价格");
                    return;
                }
                LgU.d(str_json);
                UpClassInfo(str_intro, str_json);
                break;
        }
    }

    /**
     * 开始修改
     *
     * @param str_intro
     * @param str_json
     */
    private void UpClassInfo(String str_intro, String str_json) {
        long time = SystemClock.elapsedRealtime() / 1000;
        long sumTime = time + Params.Time_DIs;//现在时间
        // Posts User.editCourse with the course id, intro, audio value and grade JSON, along with
        // the app key, app secret, timestamp and a DES-encoded user id.
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "User.editCourse");
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        // The DES key comes from Params.S_TIME and the app key, and the static JiaMiUtils.DESIV is
        // set from S_TIME and the app secret just before the uid is encoded.
        String key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(key, str_uid));
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);
        mRequest_GetData.add("cid", str_cid);
        mRequest_GetData.add("content", str_intro);
        mRequest_GetData.add("audio", str_audio_base64);
        mRequest_GetData.add("info", str_json);
        // The response is handled in onFinally; doWork is left empty.
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<JSONObject>(baseContext, true, null) {
            @Override
            public void doWork(JSONObject data, String code) {

            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
                // The server's msg is toasted either way, and the activity closes only when code
                // is "1" and the request succeeded; a null obj or missing msg throws, is caught
                // here, and nothing is shown.
                try {
                    String str_obj_msg = obj.getString("msg");
                    if (code.equals("1") && isSucceed) {
                        LUtils.showToask(baseContext, str_obj_msg);
                        finish();
                    } else {
                        LUtils.showToask(baseContext, str_obj_msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, true, true);
    }


    /**
     * The copy holds the same bean objects as list_updata, so setGrade leaves every checked bean
     * in list_updata carrying its id as grade.
     */
    private String GetJsonString() {
        List<AddClassUp2SBean.DataBean> list_updata2 = new ArrayList<>();

        list_updata2.addAll(list_updata);

        for (int i = 0; i < list_updata2.size(); i++) {
            list_updata2.get(i).setGrade(list_updata2.get(i).getId());
            String str_price = list_updata2.get(i).getPrice();
            // Any empty or "0" price rejects the whole list: prices "80" and "0" return "", even
            // though the first bean's grade has already been rewritten.
            if (TextUtils.isEmpty(str_price) || str_price.equals("0")) {
                return "";
            }

        }
        AddClassUp2SBean beans = new AddClassUp2SBean();

        beans.setData(list_updata2);

        String str_json = "";
        // An empty selection also returns "", which onClick reports as missing grades and prices.
        if (list_updata2.size() == 0) {
            return "";
        } else {
            try {
                // A Gson failure leaves str_json as "", treated like an invalid list.
                GsonBuilder gsonb = new GsonBuilder();
                Gson gson = gsonb.create();
                str_json = gson.toJson(beans, AddClassUp2SBean.class);
            } catch (Exception e) {
            }
        }
        return str_json;
    }

    /**
     * Resets the icon, recreates the player if its MediaPlayer is gone, and starts playback only
     * when nothing is playing, so a tap during playback does nothing more.
     */
    private void PlayAudioByNet() {
        if (vAnimBynet != null) {
            vAnimBynet.setBackgroundResource(R.mipmap.v_anim3);
        }
        if (player.mediaPlayer == null) {
            player = new Player(musicProgress);
        }
        if (!player.isPlay()) {
            playMusic(false);
        }
    }

    /**
     * Plays the recorded file through MediaManager while the frame animation runs; completion
     * restores the static icon.
     */
    private void PlayAudioByLocation() {
        if (recorder != null && recorder.getFilePath() != null) {
            if (vAnimBylocation != null) {
                vAnimBylocation.setBackgroundResource(R.mipmap.v_anim3);
            }
            // Setting the play_anim drawable as background is what makes the AnimationDrawable
            // cast on the next line hold.
            vAnimBylocation.setBackgroundResource(R.drawable.play_anim);
            AnimationDrawable anim = (AnimationDrawable) vAnimBylocation.getBackground();
            anim.start();
            MediaManager.playSound(recorder.getFilePath(), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    vAnimBylocation.setBackgroundResource(R.mipmap.v_anim3);
                }
            });
        }

    }


    /**
     * 显示年级选择弹框
     *
     * @param lay_view
     */
    private void showGradePopuWindow2(View lay_view) {

        // Each call inflates a new content view and PopupWindow around the shared outer adapter;
        // the selection reaches list_updata only when the window is dismissed.
        View contentView = LayoutInflater.from(this).inflate(R.layout.lay_popu_class_addcls3, null);
        TextView tv_outside = (TextView) contentView.findViewById(R.id.tv_outside_popu_grade);
        tv_outside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popu_gradetype != null) {
                    popu_gradetype.dismiss();
                }
            }
        });
        //RecyclerView 区域
        RecyclerView rlvOutPopu = (RecyclerView) contentView.findViewById(R.id.rlv_out_popu);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(baseContext);
        rlvOutPopu.setLayoutManager(linearLayoutManager);
        rlvOutPopu.setItemAnimator(new DefaultItemAnimator());
        rlvOutPopu.setAdapter(gid_adapter_out);
        gid_adapter_out.notifyDataSetChanged();

        //初始化PopupWindow
        popu_gradetype = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, true);
        //设置PopupWindow触屏
        popu_gradetype.setTouchable(true);
        popu_gradetype.setFocusable(true);
        //设置PopupWindow背景
        popu_gradetype.setBackgroundDrawable(new BitmapDrawable());
        popu_gradetype.setOutsideTouchable(true);
        //设置PopupWindow触屏监听
        popu_gradetype.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popu_gradetype.dismiss();
                    return true;
                }
                return false;
            }
        });
        popu_gradetype.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popu_gradetype.setContentView(contentView);
        popu_gradetype.showAtLocation(lay_view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popu_gradetype.update();
        popu_gradetype.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Rebuilds list_updata from scratch: each grade with isselect "1", in group order,
                // becomes a bean with its money as price, its name as grade and its id, so prices
                // typed into the list before opening the popup are replaced by each grade's money.
                list_updata.clear();
                for (int i = 0; i < grade_list_out.size(); i++) {
                    for (int j = 0; j < grade_list_out.get(i).getList().size(); j++) {
                        MainKemu.DataBean.InfoBean.ListBean listBean = grade_list_out.get(i).getList().get(j);
                        if (listBean.getIsselect().equals("1")) {
                            AddClassUp2SBean.DataBean dataBean = new AddClassUp2SBean.DataBean();
                            dataBean.setPrice(listBean.getMoney());
                            dataBean.setGrade(listBean.getName());
                            dataBean.setId(listBean.getId());
                            list_updata.add(dataBean);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                // The price note row follows the selection: visible with at least one grade, gone
                // with none.
                if (list_updata.size() != 0) {
                    layMoneyNoteChangecls.setVisibility(View.VISIBLE);
                } else {
                    layMoneyNoteChangecls.setVisibility(View.GONE);
                }

                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < list_updata.size(); i++) {
                    String str_gradename1 = list_updata.get(i).getGrade();
                    if (!TextUtils.isEmpty(str_gradename1))
                        sb.append(str_gradename1 + " ");
                }
                // Names are joined with spaces; an empty result shows the placeholder text
                // instead.
                String str_gradename = sb.toString().trim();
                if (TextUtils.isEmpty(str_gradename)) {
                    tvClassChangecls.setText("未选择");
                } else {
                    tvClassChangecls.setText(str_gradename);
                }
            }
        });

    }

    /**
     * 新年级的适配器
     */
    public class Grid_grade_Out_Adapter extends BaseRecyclerAdapter<MainKemu.DataBean.InfoBean> {
        /**
         * Binds one row per grade group, each with a four-column grid of that group's grades.
         */
        public Grid_grade_Out_Adapter(Context ctx, List<MainKemu.DataBean.InfoBean> list) {
            super(ctx, list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_grade_in_popu;
        }

        @Override
        protected void bindData(RecyclerViewHolder holder, int position, MainKemu.DataBean.InfoBean item) {
            holder.setText(R.id.tv_gradename_outpopu, item.getName());
            RecyclerView rlv_out = holder.getView(R.id.rlv_grade_in_popu);
            GridLayoutManager gridLayoutManager03 = new GridLayoutManager(baseContext, 4);
            rlv_out.setLayoutManager(gridLayoutManager03);
            rlv_out.setItemAnimator(new DefaultItemAnimator());

            // A new inner adapter is created on each bind over the group's own list, so taps
            // change the ListBean objects inside grade_list_out directly.
            gid_adapter = new Grid_grade_Adapter(baseContext, item.getList());
            rlv_out.setAdapter(gid_adapter);
            gid_adapter.notifyDataSetChanged();
        }
    }


    /**
     * 内层分类的适配器
     */
    public class Grid_grade_Adapter extends BaseRecyclerAdapter<MainKemu.DataBean.InfoBean.ListBean> {
        private String mstr_type = null;

        public Grid_grade_Adapter(Context ctx, List<MainKemu.DataBean.InfoBean.ListBean> list) {
            super(ctx, list);
        }

        public Grid_grade_Adapter(Context ctx, List<MainKemu.DataBean.InfoBean.ListBean> list, String str_type) {
            super(ctx, list);
            this.mstr_type = str_type;
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_grade_pupu;
        }

        /**
         * isselect "0" gets the gray background and any other value the blue one; a tap flips the
         * shared item between "0" and "1" and rebinds the grid.
         */
        @Override
        protected void bindData(RecyclerViewHolder holder, int position, final MainKemu.DataBean.InfoBean.ListBean item) {
            TextView tv_select = holder.getTextView(R.id.check_class01_grade_popu);

            tv_select.setText(item.getName());
            if (item.getIsselect().equals("0")) {
                tv_select.setBackgroundResource(R.drawable.bg_btn_gary_rect);
            } else {
                tv_select.setBackgroundResource(R.drawable.bg_btn_blue_rect);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getIsselect().equals("0")) {
                        item.setIsselect("1");
                    } else {
                        item.setIsselect("0");
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }


    private String str_kemuid = "";//科目年级ID

    /**
     * Price rule text from the launching intent; empty hides the price note row in initView.
     */
    private String str_info = "";

    /**
     * 获取班级分类的所有信息
     */
    private void getgridData(final String str_kemuid) {
        // Loads every grade group under the subject id, falling back to the "Index.Type" plus
        // subject id cache entry when the network fails.
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.setCacheKey("Index.Type" + str_kemuid);
        mRequest_GetData.add("service", "Index.Type");
        mRequest_GetData.add("parentid", str_kemuid);
        mRequest_GetData.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<MainKemu.DataBean>(baseContext, true, MainKemu.DataBean.class) {
            @Override
            public void doWork(MainKemu.DataBean data, String code) {
                // A subject id of "0" leaves grade_list_out and the popup unchanged.
                if (!str_kemuid.equals("0")) {
                    grade_list_out.clear();
                    grade_list_out.addAll(data.getInfo());
                    // For each grade the inner loop scans the chosen grades: a match sets "1" with
                    // the course's real price and stops, and each non-match before it sets "0"
                    // with money "120". A grade matching the third chosen entry ends "1", one
                    // matching none ends "0" and "120", and with no chosen grades the server's
                    // values stay.
                    for (int i = 0; i < grade_list_out.size(); i++) {
                        for (int j = 0; j < grade_list_out.get(i).getList().size(); j++) {
                            for (int t = 0; t < grade_list_select.size(); t++) {
                                String str_newid = grade_list_out.get(i).getList().get(j).getId();
                                String str_selectid = grade_list_select.get(t).getGid();
                                if (str_newid.equals(str_selectid)) {
                                    grade_list_out.get(i).getList().get(j).setIsselect("1");
                                    grade_list_out.get(i).getList().get(j).setMoney(grade_list_select.get(t).getReal_price());
                                    break;
                                } else {
                                    grade_list_out.get(i).getList().get(j).setIsselect("0");
                                    grade_list_out.get(i).getList().get(j).setMoney("120");
                                }
                            }
                        }
                    }
                    gid_adapter_out.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
            }
        }, true, false);
    }

    /**
     * Encodes the file at a fixed path under mnt/sdcard on a new thread and hands the result to
     * the UI thread, where the thread check drops it if deletion cleared audio2bae64 or a newer
     * recording replaced it.
     */
    private void GetBase64_02() {
        audio2bae64 = new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File("mnt/sdcard/uututorstudent" + File.separator + "uututorvoice_test.amr");
                String str_base64 = "";
                if (file != null) {
                    str_base64 = LUtils.fileToBase64(file);
                } else {
                    LgU.d("文件为空!");
                }
                // The stored value is this AMR data-URI prefix followed by the file's Base64 text.
                String str_S = "data:audio/amr;base64,";
                final String str_audio = str_S + str_base64;
                final Thread thread = Thread.currentThread();
                LgU.d(str_audio);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (audio2bae64 == thread) str_audio_base64 = str_audio;   // 语音已删除或重录时不写回
                    }
                });
            }
        });
        audio2bae64.start();
    }

    /**
     * Pauses local MediaManager playback with the activity; onResume resumes it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MediaManager.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MediaManager.resume();
    }

    /**
     * Releases MediaManager, stops and clears the static player, zeroes the static countdown and
     * restores both icons; because these fields are static they outlive this instance, and the
     * resets give the next one a stopped player and a zero timer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaManager.release();
        if (audioBtnRecordChangecls != null) {
            try {
                audioBtnRecordChangecls = null;
            } catch (Exception e) {
            }
        }

        if (player != null) {
            player.stop();
            player = null;
        }
        timer = 0;
        vAnimBynet.clearAnimation();
        vAnimBynet.setBackgroundResource(R.mipmap.v_anim3);
        vAnimBylocation.clearAnimation();
        vAnimBylocation.setBackgroundResource(R.mipmap.v_anim3);
    }


    /**
     * 提示警告
     */
    private void DelAlarm(int type) {
        // The first button only closes the dialog; the second confirms the deletion.
        final MaterialDialog materialDialog = new MaterialDialog(this);
        materialDialog.content("确定要删除该语音记录？")//
                .title("温馨提示")//
                .btnText("取消", "确定")//
                .btnTextColor(getResources().getColor(R.color.black), getResources().getColor(R.color.base_org))//
                .showAnim(new BounceEnter())//
                .show();
        materialDialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                materialDialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // Confirming returns to the record state for both local and saved audio, marks the
                // audio "-1" for submission, and clears audio2bae64 so an unfinished encoding
                // cannot overwrite that mark.
                materialDialog.dismiss();
                layLuzhiChangecls.setVisibility(View.VISIBLE);
                layBofangBylocationChangecls.setVisibility(View.GONE);
                layBofangBynetChangecls.setVisibility(View.GONE);
                str_audio_base64 = "-1";
                audio2bae64 = null;
            }
        });
    }

    /**
     * Static, so shared with any other instance of this activity and kept until onDestroy sets it
     * null.
     */
    private static Player player = null;
    /**
     * Thread that runs Player.playUrl; initThread creates a new one for each network playback.
     */
    private static Thread play_thread = null;
    /**
     * Measures the saved audio's duration; created in initThread2 and started from ShowView.
     */
    private static Thread playtime_transform_thread = null;
    /**
     * Duration in milliseconds from MediaPlayer.getDuration, written by the measuring thread.
     */
    private static int audio_time = 0;
    /**
     * Seconds left in the playback countdown; the handler sets it from the measured duration and
     * runnable decrements it.
     */
    private static int timer = audio_time;// 录音的时间
    /**
     * Static Handler created when the class loads; runnable is posted on it once a second.
     */
    private static Handler handler_time = new Handler();
    /**
     * Measured duration in whole seconds; playMusic restores the countdown from it.
     */
    private int time1 = 0;

    /**
     * Receives the duration on the UI thread; 10086 is the what value initThread2 sets.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10086) {
                int min = msg.arg1;
                int time = msg.arg2;
                // arg1 1 and arg2 15 give timer 75, shown as 1'15''.
                timer = min * 60 + time;
                time1 = timer;
                LgU.d("timer ==" + timer);
                if (min == 0) {
                    tvAudioSoundBynet.setText(time + "''");
                } else {
                    tvAudioSoundBynet.setText(min + "'" + time + "''");
                }
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lfRecordLengthBynet.getLayoutParams();
                // Same width formula as the local bar: with 324 and 108, 75 seconds gives 108 + 5
                // × 75 = 483 pixels.
                layoutParams.width = (int) (minItemWidth + maxItemWidth / 60 * timer);
                lfRecordLengthBynet.setLayoutParams(layoutParams);

            }
        }
    };
    /**
     * Reposts itself each second while timer stays above 0; starting from 3 it runs three times,
     * and on reaching 0 it stops the animation and sets timer to audio_time, the duration in
     * milliseconds.
     */
    private Runnable runnable = new Runnable() {
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void run() {
            timer--;
            LgU.d("timer" + timer);
            if (timer <= 0) {
                vAnimBynet.clearAnimation();
                vAnimBynet.setBackgroundResource(R.mipmap.v_anim3);
                timer = audio_time;
            } else {
                handler_time.postDelayed(this, 1000);
            }
        }
    };

    /**
     * 开始播放
     */
    private void playMusic(boolean isplay) {
        // With false and a non-empty URL it starts a new play thread, starts the animation, loads
        // timer from time1 and schedules the first tick a second later; PlayAudioByNet passes
        // false.
        try {
            if (!isplay) {
                if (!TextUtils.isEmpty(str_voice_audio)) {
                    timer = 0;
                    initThread();
                    play_thread.start();
                    vAnimBynet.setBackgroundResource(R.drawable.play_anim);
                    AnimationDrawable anim = (AnimationDrawable) vAnimBynet.getBackground();
                    anim.start();
                    timer = time1;
                    handler_time.postDelayed(runnable, 1000);

                } else {
                    LgU.d("无效的音频文件");
                }
            } else {// 手动暂停或播放其他音频文件均会被销毁播放线程
                if (play_thread != null) {
                    try {
                        player.stop();
                        // sleep is static, so this pauses the calling thread, not play_thread, for
                        // 500 ms before interrupting it.
                        play_thread.sleep(500);// 结束播放线程前先休眠
                        play_thread.interrupt();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        play_thread = null;
                        vAnimBynet.clearAnimation();
                        vAnimBynet.setBackgroundResource(R.mipmap.v_anim3);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Player.playUrl runs on this separate thread; playMusic starts it right after it is created.
     */
    private void initThread() {
        play_thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(str_voice_audio)) {
                    player.playUrl(str_voice_audio);
                }
            }
        });
    }

    /**
     * MediaPlayer.prepare blocks until the source is ready, so the duration is read here off the
     * UI thread; any failure is swallowed, no message is sent, and time1 stays 0.
     */
    private void initThread2() {
        playtime_transform_thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(str_voice_audio);
                    mediaPlayer.prepare();

                    audio_time = mediaPlayer.getDuration();
                    mediaPlayer.release();
                    LgU.d(audio_time + "音频时长");
                    int min = 0;
                    int time = 0;
                    try {
                        // 75400 ms gives 75 seconds, so min 1 and time 15.
                        time = audio_time / 1000;
                        min = time / 60;
                        time = time % 60;
                    } catch (Exception e) {

                    }
                    Message message = Message.obtain();
                    message.what = 10086;
                    message.arg1 = min;
                    message.arg2 = time;
                    handler.sendMessage(message);
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 已选年级及价格的适配器
     */
    public class MyClassAdapter extends BaseRecyclerAdapter<AddClassUp2SBean.DataBean> {


        public MyClassAdapter(Context ctx, List<AddClassUp2SBean.DataBean> list) {
            super(ctx, list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_addcls;
        }

        /**
         * Shows a grade with its price field and keeps the bean's price in step with each edit.
         */
        @Override
        protected void bindData(RecyclerViewHolder holder, int position, final AddClassUp2SBean.DataBean item) {

            final EditText editText = holder.getEditText(R.id.edit_money_addcls_item);//输入文本框
            holder.setText(R.id.tv_class_addcls_item, item.getGrade());
            // Recycled views keep the last watcher in their tag; removing it before setText stops
            // that call from writing this price into the previously bound item.
            if (editText.getTag() != null) editText.removeTextChangedListener((TextWatcher) editText.getTag());
            editText.setText(item.getPrice());
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String str_money1 = editText.getText().toString().trim();
                    // A cleared field stores "0", which GetJsonString rejects on submit.
                    if (TextUtils.isEmpty(str_money1)) {
                        str_money1 = "0";
                    }
                    item.setPrice(str_money1);
                }
            };//即时监听输入框的赋值
            editText.addTextChangedListener(watcher);
            editText.setTag(watcher);

        }
    }
}
