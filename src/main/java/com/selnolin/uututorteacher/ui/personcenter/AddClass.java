/*
 * Lets a teacher create a course: pick a subject, pick one or more grades with a price each, write
 * an introduction, optionally record a voice clip, and submit everything in one POST. The subject
 * list and the grade list come from the same "Index.Type" request, chosen by whether str_kemuid is
 * still "0" or holds a subject id. Grades are chosen in a popup whose dismiss listener copies
 * every item flagged "1" into grade_list_copy. MyClassAdapter shows that list and writes price
 * edits back into the shared grade objects. A finished recording is Base64-encoded on a worker
 * thread and stored in str_audio_base64, and the submit handler validates the fields before
 * sending them through AddClass2S.
 */
package com.selnolin.uututorteacher.ui.personcenter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airsaid.pickerviewlibrary.OptionsPickerView;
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
import com.selnolin.uututorteacher.beans.MainKemu;
import com.selnolin.uututorteacher.beans.Recorder;
import com.selnolin.uututorteacher.nohttp.CallServer;
import com.selnolin.uututorteacher.nohttp.CustomHttpListener;
import com.selnolin.uututorteacher.share.HttpIp;
import com.selnolin.uututorteacher.share.Params;
import com.selnolin.uututorteacher.utils.LUtils;
import com.selnolin.uututorteacher.utils.LgU;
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

/**
 * 添加课程
 */
public class AddClass extends BaseActivity {
    /**
     * Root scroll view of the screen; it is passed as the anchor view when the grade popup is
     * shown at the bottom.
     */
    @BindView(R.id.activity_add_class)
    ScrollView activityAddClass;
    @BindView(R.id.lay_subjects_addcls)
    LinearLayout laySubjectsAddcls;
    @BindView(R.id.lay_class_addcls)
    LinearLayout layClassAddcls;
    @BindView(R.id.rlv_class)
    RecyclerView rlvClass;
    @BindView(R.id.btn_submit_addcls)
    Button btnSubmitAddcls;
    @BindView(R.id.tv_subject_addcls)
    TextView tvSubjectAddcls;
    @BindView(R.id.tv_class_addcls)
    TextView tvClassAddcls;
    @BindView(R.id.lay_rlv_addcls)
    LinearLayout layRlvAddcls;
    @BindView(R.id.eidt_subject_name_addcls)
    EditText eidtSubjectNameAddcls;
    @BindView(R.id.lay_kemu_name_addcls)
    LinearLayout layKemuNameAddcls;
    @BindView(R.id.tvline_kemu_name_addcls)
    TextView tvlineKemuNameAddcls;
    @BindView(R.id.edit_introduct_addcls)
    EditText editIntroductAddcls;
    @BindView(R.id.lay_test_addcls)
    LinearLayout layTestAddcls;
    @BindView(R.id.lay_luzhi_addcls)
    LinearLayout layLuzhiAddcls;
    /**
     * Recording button; its finish listener is attached in initView, inside the permission
     * callback.
     */
    @BindView(R.id.audio_btn_record)
    AudioRecorderButton audioBtnRecord;
    /**
     * Play indicator whose background switches between the still frame v_anim3 and the play_anim
     * animation.
     */
    @BindView(R.id.vAnim)
    View vAnim;
    @BindView(R.id.tv_audio_sound)
    TextView tvAudioSound;
    /**
     * Bar showing the recording; its width is scaled by duration in onFinish, and tapping it plays
     * the clip.
     */
    @BindView(R.id.lfRecordLength)
    FrameLayout lfRecordLength;
    @BindView(R.id.img_delaudio_addcls)
    ImageView imgDelaudioAddcls;
    @BindView(R.id.lay_delaudio_addcls)
    FrameLayout layDelaudioAddcls;
    @BindView(R.id.lay_bofang_addcls)
    LinearLayout layBofangAddcls;
    @BindView(R.id.lay_voicerecord_addcls)
    LinearLayout layVoicerecordAddcls;
    @BindView(R.id.lay_voicerecord_over_addcls)
    LinearLayout layVoicerecordOverAddcls;
    @BindView(R.id.tv_info_rule_addcls)
    TextView tvInfoRuleAddcls;
    @BindView(R.id.lay_money_note_addcls)
    LinearLayout layMoneyNoteAddcls;
    /**
     * Display name of the picked subject; comparing it with "其他" decides whether the custom
     * subject-name row is shown.
     */
    private String str_subject_type = "";
    private String str_class_type = "";

    /**
     * Set after each finished recording with its duration and file path; null until then, which
     * makes the play click do nothing.
     */
    private Recorder recorder = null;
    private MyClassAdapter adapter = null;
    /**
     * Data URI of the recorded clip; it stays empty until the worker thread posts its result, and
     * is reset to empty when the clip is deleted.
     */
    private String str_audio_base64 = "";
    /**
     * Current encoding thread; the UI-thread write-back compares against this reference, so
     * replacing or nulling it drops results from older threads.
     */
    Thread audio2bae64 = null;

    //列表数据
    private List<MainKemu.DataBean.InfoBean> kemutype_list = new ArrayList<>();    //科目分类列表
    /**
     * "0" means no subject is chosen yet; getgridData then asks for the subject list instead of
     * the grade list.
     */
    private String str_kemuid = "0";    //科目分类ID

    /**
     * Passed as the last argument of the grade request; it becomes false after the first request
     * finishes, in either result.
     */
    private boolean isfirst = true; //是否是第一次加载
    private Grid_grade_Adapter gid_adapter_01 = null;   //小学
    private Grid_grade_Adapter gid_adapter_02 = null;   //初中
    private Grid_grade_Adapter gid_adapter_03 = null;   //高中
    private Grid_grade_Adapter gid_adapter = null;
    /**
     * Adapter for the nested popup: one row per grade category, each holding its own grid of
     * grades.
     */
    private Grid_grade_Out_Adapter gid_adapter_out = null;
    /**
     * Grade categories of the current subject; their ListBean children carry the isselect flags
     * that the popup toggles.
     */
    private List<MainKemu.DataBean.InfoBean> grade_list_out = new ArrayList<>();   //总列表
    private List<MainKemu.DataBean.InfoBean.ListBean> grade_list_01 = new ArrayList<>();   //小学
    private List<MainKemu.DataBean.InfoBean.ListBean> grade_list_02 = new ArrayList<>();   //初中
    private List<MainKemu.DataBean.InfoBean.ListBean> grade_list_03 = new ArrayList<>();   //高中
    /**
     * Grades picked in the popup, shared by reference with MyClassAdapter; it is rebuilt on popup
     * dismiss and cleared when the subject changes.
     */
    private List<MainKemu.DataBean.InfoBean.ListBean> grade_list_copy = new ArrayList<>(); //所选年级列表

    /**
     * Reused on every GetJsonString call; it is cleared at the start so repeated submits do not
     * add the same rows again.
     */
    private List<AddClassUp2SBean.DataBean> list_updata = new ArrayList<>();
    /**
     * Shared by both popup builders; each call to a builder replaces it with a new window.
     */
    private PopupWindow popu_gradetype;

    private OptionsPickerView<String> mOptionsPickerView;

    private LayoutInflater mInflater;

    /**
     * Rule text taken from the launching intent and shown in tvInfoRuleAddcls; onClick declares a
     * local of the same name for the introduction.
     */
    private String str_info = "";   //行业准则

    /**
     * Bounds for the recording bar width: 30% and 10% of the screen width, set at the end of
     * onCreate.
     */
    private int maxItemWidth;
    private int minItemWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_class);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            // getExtras() is dereferenced directly, so the intent must carry extras, and the
            // "Str_ChangeInfo" key supplies the rule text.
            str_info = intent.getExtras().getString("Str_ChangeInfo");
        }

        // initView must run first: it creates the adapters that the getgridData callback notifies
        // and that the popups display.
        initView();
        getgridData();

        WindowManager wm = (WindowManager) baseContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // For a 1080-pixel-wide screen, maxItemWidth is 324 and minItemWidth is 108. The recording
        // listener reads both, but only after a recording ends, so setting them after initView is
        // in time.
        maxItemWidth = (int) (dm.widthPixels * 0.3f);
        minItemWidth = (int) (dm.widthPixels * 0.1f);
    }

    /**
     * 根据语音生成Bae64数据
     */
    private void GetBase64_02() {
        // Encoding runs off the UI thread; only the final assignment is posted back, so
        // str_audio_base64 is written on the main thread.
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

                // The encoded bytes are prefixed as an AMR data URI, so the server receives a
                // string like "data:audio/amr;base64,..." in the audio field.
                String str_S = "data:audio/amr;base64,";
                final String str_audio = str_S + str_base64;
                // Captures this worker so the posted runnable can tell whether audio2bae64 still
                // points to it when it runs.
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

    private void initView() {
        init_title("新增课程");
        layBofangAddcls.setVisibility(View.GONE);
        if (TextUtils.isEmpty(str_info)) str_info = "";
        // An empty or null extra becomes an empty string, so the label never shows "null".
        tvInfoRuleAddcls.setText(str_info);

        // The recorder listener is attached only inside superPermission, the callback for the
        // audio and storage permissions; without it, recordings produce no playback row.
        checkPermission(new PermissionActivity.CheckPermListener() {
            @Override
            public void superPermission() {
                audioBtnRecord.setAudioListener(new AudioListener() {
                    @Override
                    public void wellPrepared() {
                    }

                    @Override
                    public void onFinish(float seconds, String filePath) {
                        // Keeps the duration and path for playback, and switches the record row
                        // for the play row.
                        recorder = new Recorder(seconds, filePath);
                        layLuzhiAddcls.setVisibility(View.GONE);
                        layBofangAddcls.setVisibility(View.VISIBLE);

                        // Duration formatting: 75.4 seconds gives min 1 and time1 15, shown as
                        // 1′15″; 42.8 seconds gives min 0 and shows 42″.
                        int min = (int) (seconds / 60);
                        int time1 = (int) (seconds % 60);
                        String str_second = "";

                        if (min == 0) {
                            str_second = time1 + "″";
                        } else {
                            str_second = min + "′" + time1 + "″";
                        }
                        tvAudioSound.setText(str_second);
                        // Each recording starts a new encoder thread; the previous one's result is
                        // dropped because audio2bae64 now points to the new thread.
                        GetBase64_02();
                        LgU.d("" + seconds);

                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lfRecordLength.getLayoutParams();
                        // maxItemWidth / 60 is integer division before it is multiplied by
                        // seconds: with 324 and 108, a 10-second clip gives 108 + 5 × 10 = 158
                        // pixels.
                        layoutParams.width = (int) (minItemWidth + maxItemWidth / 60 * seconds);
                        lfRecordLength.setLayoutParams(layoutParams);
                    }
                });
            }
        }, R.string.audio, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The selected-grade list starts hidden and becomes visible once the grade popup is
        // dismissed.
        linearLayoutManager = new CustomLinearLayoutManager(baseContext);
        rlvClass.setLayoutManager(linearLayoutManager);
        rlvClass.setItemAnimator(new DefaultItemAnimator());
        adapter = new MyClassAdapter(baseContext, grade_list_copy);
        rlvClass.setAdapter(adapter);
        layRlvAddcls.setVisibility(View.GONE);

        // Fixed-level adapters for the three-grid popup, with "1", "2" and "3" as their type tags;
        // the nested popup uses gid_adapter_out instead.
        gid_adapter_01 = new Grid_grade_Adapter(baseContext, grade_list_01, "1");    //小学
        gid_adapter_02 = new Grid_grade_Adapter(baseContext, grade_list_02, "2");    //初中
        gid_adapter_03 = new Grid_grade_Adapter(baseContext, grade_list_03, "3");    //高中
        gid_adapter_out = new Grid_grade_Out_Adapter(baseContext, grade_list_out);
    }

    @Override
    @OnClick({R.id.lay_subjects_addcls, R.id.lay_class_addcls, R.id.lfRecordLength,
            R.id.lay_delaudio_addcls, R.id.btn_submit_addcls})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_subjects_addcls:
                // The subject list is empty until the first getgridData call succeeds or reads its
                // cache.
                if (kemutype_list.size() == 0) {
                    LUtils.showToask(baseContext, "科目列表为空,请重新获取");
                } else {
                    selectOption_Subjects();
                }
                break;
            case R.id.lay_class_addcls:
                // Grades depend on the subject id, so the popup is blocked until a subject other
                // than the "0" placeholder is chosen.
                if (TextUtils.isEmpty(str_kemuid) || TextUtils.equals("0", str_kemuid)) {
                    LUtils.showToask(baseContext, "选择科目后，才能选择年级！");
                } else {
                    showGradePopuWindow2(activityAddClass);
                }
                break;
            case R.id.lfRecordLength:
                // Playback needs a finished recording. The indicator is reset to the still frame
                // before the animation starts, and reset again by the completion callback.
                if (recorder != null && recorder.getFilePath() != null) {

                    if (vAnim != null) vAnim.setBackgroundResource(R.mipmap.v_anim3);

                    vAnim.setBackgroundResource(R.drawable.play_anim);
                    AnimationDrawable anim = (AnimationDrawable) vAnim
                            .getBackground();
                    anim.start();


                    MediaManager.playSound(recorder.getFilePath(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            vAnim.setBackgroundResource(R.mipmap.v_anim3);
                        }
                    });
                }
                break;
            case R.id.lay_delaudio_addcls:
                DelAlarm();
                break;
            case R.id.btn_submit_addcls:
                // Reads the introduction text; this local hides the str_info field for the rest of
                // the method.
                String str_info = editIntroductAddcls.getText().toString().trim();
                // Validation order on submit: subject chosen, custom name given for "其他",
                // introduction filled, then every selected grade has a nonzero price.
                if (TextUtils.isEmpty(str_kemuid) || str_kemuid.equals("0")) {
                    LUtils.showToask(baseContext, "请填写您的科目和年级，方便学生更好的了解您");
                } else {

                    String str_kemuname = tvSubjectAddcls.getText().toString().trim();
                    String str_edit_kemuname = eidtSubjectNameAddcls.getText().toString().trim();
                    // For any subject other than "其他", s_name is sent empty, even if the hidden
                    // name field still holds text.
                    if (TextUtils.equals(str_kemuname, "其他")) {
                        if (TextUtils.isEmpty(str_edit_kemuname)) {
                            LUtils.showToask(baseContext, "请填写您的科目名称");
                            return;
                        }
                    } else {
                        str_edit_kemuname = "";
                    }

                    if (TextUtils.isEmpty(str_info)) {
                        LUtils.showToask(baseContext, "请填写您的个人简介，方便学生更好的了解您");
                    } else {
                        // An empty result means no grade was chosen or a price was zero, empty or
                        // not a number.
                        String str_json = GetJsonString();
                        if (TextUtils.isEmpty(str_json)) {
                            LUtils.showToask(baseContext, "请完善您的上课年级和价格!");
                        } else {
                            LgU.d(str_json);
                            // Sends whatever audio Base64 is ready now; if encoding has not
                            // finished, the audio field is empty.
                            AddClass2S(str_kemuid, str_info, str_audio_base64, str_json, str_edit_kemuname);
                        }
                    }
                }

                break;
        }
    }

    /**
     * 新增课程接口
     */
    private void AddClass2S(String str_kemuid, String str_info, String str_audio_base64,
                            String str_json, String str_kemuname) {
        long time = SystemClock.elapsedRealtime() / 1000;
        final long sumTime = time + Params.Time_DIs;

        // The request is stored in the inherited mRequest_GetData field, which getgridData also
        // assigns.
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "User.AddCourse");
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        // The DES key and the static JiaMiUtils.DESIV are both derived from Params.S_TIME and
        // assigned before the uid is encoded; the same S_TIME is sent as the timestamp.
        String key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(key, str_uid));
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);
        mRequest_GetData.add("subject", str_kemuid);
        mRequest_GetData.add("content", str_info);
        mRequest_GetData.add("audio", str_audio_base64);
        mRequest_GetData.add("info", str_json);
        mRequest_GetData.add("s_name", str_kemuname);

        // The listener is typed as JSONObject and reads "code" and "msg" from the raw response.
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<JSONObject>(baseContext, true, null) {
            @Override
            public void doWork(JSONObject data, String code) {
                LgU.d("Zan  \n" + data.toString());
                try {
                    String str_obj_code = data.getString("code");
                    String str_obj_msg = data.getString("msg");
                    // Code "1" means success: the server message is shown and the screen is
                    // closed. Any other code shows the message and keeps the form for another try.
                    if (str_obj_code.equals("1")) {
                        LUtils.showToask(baseContext, str_obj_msg);
                        finish();
                    } else {
                        LUtils.showToask(baseContext, str_obj_msg);
                    }
                } catch (Exception e) {
                    // A missing "code" or "msg" key only prints the stack trace; nothing is shown
                    // to the user.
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
     * 获取所选年级列表数据
     *
     * @return
     */
    private String GetJsonString() {
        list_updata.clear();

        for (int i = 0; i < grade_list_copy.size(); i++) {
            String str_id = grade_list_copy.get(i).getId();
            String str_money = grade_list_copy.get(i).getMoney();
            double money = 0;
            // Any row whose price is zero, blank or not a number ends the method with "", and the
            // rows already converted are discarded. For example, prices "120" and "abc" give "".
            try {
                money = Double.parseDouble(str_money);
                if (money == 0) return "";
            } catch (Exception e) {
                money = 0;
                if (money == 0) return "";
            } finally {
                if (money == 0) return "";
            }
            AddClassUp2SBean.DataBean dataBean = new AddClassUp2SBean.DataBean();
            dataBean.setGrade(str_id);
            // The price is sent as the double's string form, so "120" becomes "120.0" and "99.5"
            // stays "99.5".
            dataBean.setPrice(money + "");
            list_updata.add(dataBean);
        }

        AddClassUp2SBean beans = new AddClassUp2SBean();
        beans.setData(list_updata);
        String s = "";
        // No selected grades gives "", which onClick reports as missing grades and prices.
        if (list_updata.size() == 0) s = "";
        else {
            try {
                GsonBuilder builder = new GsonBuilder();
                Gson gson = builder.create();
                // Serialises the wrapper as {"data":[...]} with one grade and price pair per
                // selected grade, in the order of grade_list_copy.
                s = gson.toJson(beans, AddClassUp2SBean.class);
            } catch (Exception e) {
                s = "";
            }
        }

        return s;
    }

    /**
     * 自定义选择器
     */
    public void selectOption_Subjects() {
        // A new picker is built on every open, from the names in kemutype_list; the position
        // picked is mapped back to that list to get the subject id.
        mOptionsPickerView = new OptionsPickerView<>(this);
        final ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < kemutype_list.size(); i++) {
            list.add(kemutype_list.get(i).getName());
        }
        mOptionsPickerView.setPicker(list);
        mOptionsPickerView.setTitle("科目");
        mOptionsPickerView.setTitleColor(getResources().getColor(R.color.text_666));
        mOptionsPickerView.setTitleSize(18);
        mOptionsPickerView.setCyclic(false);
        mOptionsPickerView.setCancelTextColor(getResources().getColor(R.color.text_666));
        mOptionsPickerView.setSubmitTextColor(getResources().getColor(R.color.base_org));
        mOptionsPickerView.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {
                str_subject_type = list.get(option1);
                tvSubjectAddcls.setText(str_subject_type);
                // Setting a real subject id here switches the next getgridData call from the
                // subject list to the grade list.
                str_kemuid = kemutype_list.get(option1).getId();
                // Changing the subject discards the earlier grade choices and their prices,
                // because grades belong to a subject.
                grade_list_copy.clear();
                adapter.notifyDataSetChanged();
                tvClassAddcls.setText("未选择");
                if (grade_list_copy.size() == 0) layMoneyNoteAddcls.setVisibility(View.GONE);
                else layMoneyNoteAddcls.setVisibility(View.VISIBLE);

                if (TextUtils.equals(str_subject_type, "其他")) {
                    layKemuNameAddcls.setVisibility(View.VISIBLE);
                    tvlineKemuNameAddcls.setVisibility(View.VISIBLE);
                } else {
                    layKemuNameAddcls.setVisibility(View.GONE);
                    tvlineKemuNameAddcls.setVisibility(View.GONE);
                }

                // Fetches the grade categories of the new subject; the callback resets every
                // isselect flag to "0" and refreshes the popup adapter.
                getgridData();
            }
        });
        mOptionsPickerView.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback follows the activity lifecycle: it pauses here, resumes in onResume and is
        // released in onDestroy.
        MediaManager.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MediaManager.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaManager.release();
        if (audioBtnRecord != null) {
            try {
                audioBtnRecord = null;
            } catch (Exception e) {
            }
        }
    }

    /**
     * 获取科目列表（未选科目时）或所选科目的年级列表
     */
    private void getgridData() {
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // The cache key includes parentid, so the subject list and each subject's grades are
        // cached separately.
        mRequest_GetData.setCacheKey("Index.Type" + str_kemuid);
        mRequest_GetData.add("service", "Index.Type");//课程分类 科目+年级
        mRequest_GetData.add("parentid", str_kemuid);

        // The network is tried first; the cached copy for this key is used only when the request
        // fails.
        mRequest_GetData.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData,
                new CustomHttpListener<MainKemu.DataBean>(baseContext, true, MainKemu.DataBean.class) {
                    @Override
                    public void doWork(MainKemu.DataBean data, String code) {
                        // The same callback serves two calls: with "0" the response fills the
                        // subject list, otherwise it replaces the grade categories.
                        if (str_kemuid.equals("0")) {
                            kemutype_list.clear();
                            kemutype_list.addAll(data.getInfo());
                        } else {
                            grade_list_out.clear();
                            grade_list_out.addAll(data.getInfo());
                            // Every grade starts unselected after a load, so flags from an earlier
                            // subject or response cannot carry over into grade_list_copy.
                            for (int i = 0; i < grade_list_out.size(); i++) {
                                for (int j = 0; j < grade_list_out.get(i).getList().size(); j++) {
                                    grade_list_out.get(i).getList().get(j).setIsselect("0");
                                }
                            }
                            gid_adapter_out.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                        super.onFinally(obj, code, isSucceed);
                        isfirst = false;
                    }
                }, true, isfirst);
    }

    /**
     * 显示弹出框
     */
    private void showGradePopuWindow(View lay_view) {
        // Three-grid variant of the grade popup, using the fixed-level adapters and lists; it
        // builds grade_list_copy the same way as showGradePopuWindow2.
        View contentView = LayoutInflater.from(this).inflate(R.layout.lay_popu_class_addcls, null);
        TextView tv_outside = (TextView) contentView.findViewById(R.id.tv_outside_popu);
        tv_outside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popu_gradetype.dismiss();
            }
        });
        RecyclerView rlvXiaoxuePopu = (RecyclerView) contentView.findViewById(R.id.rlv_xiaoxue_popu);
        RecyclerView rlvChuzhongPopu = (RecyclerView) contentView.findViewById(R.id.rlv_chuzhong_popu);
        RecyclerView rlvGaozhongPopu = (RecyclerView) contentView.findViewById(R.id.rlv_gaozhong_popu);

        //小学
        GridLayoutManager gridLayoutManager01 = new GridLayoutManager(baseContext, 4);
        rlvXiaoxuePopu.setLayoutManager(gridLayoutManager01);
        rlvXiaoxuePopu.setItemAnimator(new DefaultItemAnimator());
        rlvXiaoxuePopu.setAdapter(gid_adapter_01);

        //初中
        GridLayoutManager gridLayoutManager02 = new GridLayoutManager(baseContext, 4);
        rlvChuzhongPopu.setLayoutManager(gridLayoutManager02);
        rlvChuzhongPopu.setItemAnimator(new DefaultItemAnimator());
        rlvChuzhongPopu.setAdapter(gid_adapter_02);

        //高中
        GridLayoutManager gridLayoutManager03 = new GridLayoutManager(baseContext, 4);
        rlvGaozhongPopu.setLayoutManager(gridLayoutManager03);
        rlvGaozhongPopu.setItemAnimator(new DefaultItemAnimator());
        rlvGaozhongPopu.setAdapter(gid_adapter_03);

        // Full-screen and focusable; the transparent BitmapDrawable background allows outside
        // touches and the back key to dismiss the window.
        popu_gradetype = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popu_gradetype.setTouchable(true);
        popu_gradetype.setFocusable(true);
        popu_gradetype.setBackgroundDrawable(new BitmapDrawable());
        popu_gradetype.setOutsideTouchable(true);
        popu_gradetype
                .setTouchInterceptor(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // A touch reported outside the window closes it, which runs the dismiss
                        // listener below.
                        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                            popu_gradetype.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
        popu_gradetype.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//解决popu输入法遮挡//
        popu_gradetype.setContentView(contentView);
        popu_gradetype.showAtLocation(lay_view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popu_gradetype.update();
        popu_gradetype.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissal, not a confirm button, commits the choice: grade_list_copy is rebuilt
                // from the isselect flags of all three lists, in elementary, middle, high order.
                grade_list_copy.clear();
                for (int i = 0; i < grade_list_01.size(); i++) {
                    if (grade_list_01.get(i).getIsselect().equals("1")) {
                        grade_list_copy.add(grade_list_01.get(i));
                    }
                }
                for (int i = 0; i < grade_list_02.size(); i++) {
                    if (grade_list_02.get(i).getIsselect().equals("1")) {
                        grade_list_copy.add(grade_list_02.get(i));
                    }
                }
                for (int i = 0; i < grade_list_03.size(); i++) {
                    if (grade_list_03.get(i).getIsselect().equals("1")) {
                        grade_list_copy.add(grade_list_03.get(i));
                    }
                }
                layRlvAddcls.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();

                if (grade_list_copy.size() == 0) layMoneyNoteAddcls.setVisibility(View.GONE);
                else layMoneyNoteAddcls.setVisibility(View.VISIBLE);

                // Names are joined with spaces and trimmed, so grades "G1" and "G2" show as "G1
                // G2", and an empty result shows the unselected label.
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < grade_list_copy.size(); i++) {
                    String str_gradename1 = grade_list_copy.get(i).getName();
                    if (!TextUtils.isEmpty(str_gradename1)) {
                        sb.append(str_gradename1 + " ");
                    }
                }
                String str_gradename = sb.toString().trim();
                if (TextUtils.isEmpty(str_gradename)) {
                    tvClassAddcls.setText("未选择");
                } else {
                    tvClassAddcls.setText(str_gradename);
                }
            }
        });
    }

    /**
     * 显示弹出框特色版
     */
    private void showGradePopuWindow2(View lay_view) {
        // Grade popup used by the class-row click: a vertical list of categories, each with a
        // four-column grid of grades.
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
        RecyclerView rlvOutPopu = (RecyclerView) contentView.findViewById(R.id.rlv_out_popu);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(baseContext);
        rlvOutPopu.setLayoutManager(linearLayoutManager);
        rlvOutPopu.setItemAnimator(new DefaultItemAnimator());
        // The shared gid_adapter_out is attached to the new RecyclerView each time the popup
        // opens, so flags toggled earlier are still shown.
        rlvOutPopu.setAdapter(gid_adapter_out);
        gid_adapter_out.notifyDataSetChanged();

        popu_gradetype = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popu_gradetype.setTouchable(true);
        popu_gradetype.setFocusable(true);
        popu_gradetype.setBackgroundDrawable(new BitmapDrawable());
        popu_gradetype.setOutsideTouchable(true);
        popu_gradetype
                .setTouchInterceptor(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                            popu_gradetype.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
        popu_gradetype.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//解决popu输入法遮挡//
        popu_gradetype.setContentView(contentView);
        popu_gradetype.showAtLocation(lay_view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popu_gradetype.update();
        popu_gradetype.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                grade_list_copy.clear();
                // Walks every category's grades in response order and collects those flagged "1".
                // The ListBean objects themselves are shared, so prices typed later in
                // MyClassAdapter are stored on them.
                for (int i = 0; i < grade_list_out.size(); i++) {
                    for (int j = 0; j < grade_list_out.get(i).getList().size(); j++) {
                        MainKemu.DataBean.InfoBean.ListBean listBean = grade_list_out.get(i).getList().get(j);
                        if (listBean.getIsselect().equals("1")) {
                            grade_list_copy.add(listBean);
                        }
                    }
                }

                layRlvAddcls.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();

                // The price note is shown only while at least one grade is selected.
                if (grade_list_copy.size() == 0) layMoneyNoteAddcls.setVisibility(View.GONE);
                else {
                    layMoneyNoteAddcls.setVisibility(View.VISIBLE);
                }

                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < grade_list_copy.size(); i++) {
                    String str_gradename1 = grade_list_copy.get(i).getName();
                    if (!TextUtils.isEmpty(str_gradename1)) {
                        sb.append(str_gradename1 + " ");
                    }
                }
                String str_gradename = sb.toString().trim();
                if (TextUtils.isEmpty(str_gradename)) {
                    tvClassAddcls.setText("未选择");
                } else {
                    tvClassAddcls.setText(str_gradename);
                }
            }
        });
    }

    /**
     * 删除语音
     */
    private void DelAlarm() {
        // Deletion is confirmed through a two-button dialog; the first button only closes it.
        final MaterialDialog dialog_del = new MaterialDialog(this);
        dialog_del.content("确定要删除该语音记录？").title("温馨提示").btnText("取消", "确定")
                .btnTextColor(getResources().getColor(R.color.black),
                        getResources().getColor(R.color.base_org))
                .showAnim(new BounceEnter())
                .show();
        dialog_del.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog_del.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog_del.dismiss();
                layLuzhiAddcls.setVisibility(View.VISIBLE);
                layBofangAddcls.setVisibility(View.GONE);
                // Clears the encoded clip and drops the thread reference, so an encoder still
                // running cannot write its result back after deletion.
                str_audio_base64 = "";
                audio2bae64 = null;
            }
        });
    }

    /**
     * Outer popup adapter: each row shows a category name and nests a grid adapter over that
     * category's grades.
     */
    public class Grid_grade_Out_Adapter extends BaseRecyclerAdapter<MainKemu.DataBean.InfoBean> {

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

            // Each bind gives the nested RecyclerView a fresh grid manager and adapter; selection
            // survives rebinding because it lives in the ListBean flags, not in the adapter.
            final RecyclerView rlv_out = holder.getView(R.id.rlv_grade_in_popu);
            GridLayoutManager gridLayoutManager03 = new GridLayoutManager(baseContext, 4);
            rlv_out.setLayoutManager(gridLayoutManager03);
            rlv_out.setItemAnimator(new DefaultItemAnimator());
            // gid_adapter is overwritten on every bind and ends up referring to the last row
            // bound.
            gid_adapter = new Grid_grade_Adapter(baseContext, item.getList());
            rlv_out.setAdapter(gid_adapter);

            gid_adapter.notifyDataSetChanged();
        }
    }

    /**
     * Grid of toggleable grade cells; a cell's state is the item's isselect string, "0" for off
     * and "1" for on.
     */
    public class Grid_grade_Adapter extends BaseRecyclerAdapter<MainKemu.DataBean.InfoBean.ListBean> {
        private String mstr_type = null;

        public Grid_grade_Adapter(Context ctx, List<MainKemu.DataBean.InfoBean.ListBean> list) {
            super(ctx, list);
        }

        public Grid_grade_Adapter(Context ctx, List<MainKemu.DataBean.InfoBean.ListBean> list, String str_type) {
            super(ctx, list);
            mstr_type = str_type;
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_grade_pupu;
        }

        @Override
        protected void bindData(RecyclerViewHolder holder, final int position, final MainKemu.DataBean.InfoBean.ListBean item) {
            final TextView tv_select = holder.getTextView(R.id.check_class01_grade_popu);
            tv_select.setText(item.getName());

            // Grey background means unselected and blue means selected; any value other than "0"
            // counts as selected.
            if (item.getIsselect().equals("0")) {
                tv_select.setBackgroundResource(R.drawable.bg_btn_gary_rect);
            } else {
                tv_select.setBackgroundResource(R.drawable.bg_btn_blue_rect);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag on the shared item and redraws the whole grid, so the colour
                    // follows the new state.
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

    /**
     * List of selected grades, each with an editable price that is written straight back into its
     * ListBean.
     */
    public class MyClassAdapter extends BaseRecyclerAdapter<MainKemu.DataBean.InfoBean.ListBean> {

        public MyClassAdapter(Context ctx, List<MainKemu.DataBean.InfoBean.ListBean> list) {
            super(ctx, list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_addcls;
        }

        @Override
        protected void bindData(RecyclerViewHolder holder, final int position, final MainKemu.DataBean.InfoBean.ListBean item) {
            final EditText editText = holder.getEditText(R.id.edit_money_addcls_item);
            holder.setText(R.id.tv_class_addcls_item, item.getName());

            // Holders are reused, so the watcher stored in the tag for the previous item is
            // removed before setText; otherwise the old watcher would write this item's text into
            // another item's price.
            if (editText.getTag() != null) editText.removeTextChangedListener((TextWatcher) editText.getTag());
            String str_money = item.getMoney();
            if (TextUtils.isEmpty(str_money)) {
                // A grade without a price gets 120 as its default, and that value is stored on the
                // item, not only displayed.
                item.setMoney("120");
            }
            editText.setText(item.getMoney());

            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String str_money = editText.getText().toString().trim();
                    // A cleared field is saved as "0", which later makes GetJsonString reject the
                    // submit until a nonzero price is entered.
                    if (TextUtils.isEmpty(str_money)) str_money = "0";
                    item.setMoney(str_money);
                }
            };
            editText.addTextChangedListener(watcher);
            // The tag holds this watcher so the next bind of this holder can detach it.
            editText.setTag(watcher);
        }
    }
}
