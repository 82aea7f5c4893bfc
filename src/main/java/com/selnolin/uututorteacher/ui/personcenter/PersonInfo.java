/*
 * Shows and edits a teacher's profile: name, sex, education, school, major and avatar, with links
 * to the address, class time, honor and service area screens. onCreate binds the views and fills
 * name, phone and avatar from PreferencesUtils. getData then fetches the server profile, and
 * showView fills the other fields and uses isalarm to decide whether the education fields are
 * locked. The save button validates the fields and sends them through UpDataPInfo, going through
 * the UpAlarm confirmation first when isalarm is true. An avatar change runs the camera or
 * gallery, then the system crop screen, then onActivityResult and setImageToView, which uploads a
 * Base64 image through UpDataUserHead.
 */
package com.selnolin.uututorteacher.ui.personcenter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airsaid.pickerviewlibrary.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.flyco.animation.BounceEnter.BounceEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.widget.MaterialDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.base.BaseActivity;
import com.selnolin.uututorteacher.beans.PersonInfoBean;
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

import hei.permission.PermissionActivity;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 个人信息
 */
public class PersonInfo extends BaseActivity {

    @BindView(R.id.img_head_pinfo)
    RoundedImageView imgHeadPinfo;
    @BindView(R.id.lay_head_pinfo)
    LinearLayout layHeadPinfo;
    @BindView(R.id.edit_person_name)
    EditText editPersonName;
    @BindView(R.id.img_name_del_pinfo)
    ImageView imgNameDelPinfo;
    @BindView(R.id.tv_sex_pinfo)
    TextView tvSexPinfo;
    @BindView(R.id.lay_sex_pinfo)
    LinearLayout laySexPinfo;
    @BindView(R.id.tv_xueli_pinfo)
    TextView tvXueliPinfo;
    @BindView(R.id.lay_xueli_pinfo)
    LinearLayout layXueliPinfo;
    @BindView(R.id.edit_school_pinfo)
    EditText editSchoolPinfo;
    @BindView(R.id.img_school_del_pinfo)
    ImageView imgSchoolDelPinfo;
    @BindView(R.id.edit_major_pinfo)
    EditText editMajorPinfo;
    @BindView(R.id.img_major_pinfo)
    ImageView imgMajorPinfo;
    @BindView(R.id.edit_phone_pinfo)
    EditText editPhonePinfo;
    @BindView(R.id.lay_ads_pinfo)
    LinearLayout layAdsPinfo;
    @BindView(R.id.img_edumore_pinfo)
    ImageView imgEdumorePinfo;
    @BindView(R.id.lay_class_pinfo)
    LinearLayout layClassPinfo;
    @BindView(R.id.lay_serviceads_pinfo)
    LinearLayout layServiceadsPinfo;
    @BindView(R.id.lay_honor_pinfo)
    LinearLayout layHonorPinfo;
    @BindView(R.id.tv_phone_pinfo)
    TextView tvPhonePinfo;
    @BindView(R.id.activity_person_info)
    ScrollView activityPersonInfo;
    /**
     * Rebuilt by each picker method, so only the most recent sex or education picker is
     * referenced.
     */
    private OptionsPickerView<String> mOptionsPickerView;
    /**
     * 拍照
     */
    protected static final int TAKE_PICTURE = 0;
    /**
     * Request code for the crop screen. It differs from TAKE_PICTURE (0) and CHOOSE_PICTURE (1),
     * which also serve as action sheet item positions, so onActivityResult can tell the three
     * results apart.
     */
    private static final int CROP_SMALL_PICTURE = 2;
    /**
     * 选择
     */
    protected static final int CHOOSE_PICTURE = 1;

    /**
     * Set to the camera output file before capture and to the source image in startPhotoZoom, then
     * read in onActivityResult and setImageToView; being static, it is shared by every instance of
     * the activity.
     */
    protected static Uri tempUri;  //temp照片路径
    /**
     * Base64 of the last cropped avatar; setImageToView fills it and passes it to UpDataUserHead.
     */
    private String str_imghead = "";
    /**
     * Sex sent on save; it starts as the first picker option, is overwritten by the picker and by
     * showView, and the save handler restores the default when it is empty.
     */
    private String str_sex_type = "男";
    /**
     * Education value sent as the edu parameter; filled by showView and by the education picker,
     * while the save check reads the text view instead.
     */
    private String str_nianji_type = "";
    /**
     * True while the education fields are still editable; it starts true, so a save before the
     * profile loads also goes through the UpAlarm confirmation, and showView sets it from the
     * server's edu value.
     */
    private boolean isalarm = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN keeps the layout size fixed and shifts the window so the focused field stays
        // visible above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_person_info);
        ButterKnife.bind(this);
        initView();
        // Runs after initView so the preference-based values show at once and the server values
        // overwrite them when the reply arrives.
        getData();
    }

    private void initView() {
        init_title("个人资料", "保存");
        editPersonName.setText(PreferencesUtils.getString(baseContext, "nickname"));
        tvPhonePinfo.setText(PreferencesUtils.getString(baseContext, "user_tel"));
        String str_img_url = PreferencesUtils.getString(baseContext, "user_headimg");
        // A stored path that LUtils.isImg rejects is treated as relative and prefixed with the
        // image host; an empty path is left empty and Glide falls back to the error image.
        if (!TextUtils.isEmpty(str_img_url) && !LUtils.isImg(str_img_url)) {
            str_img_url = HttpIp.BaseImgIp + str_img_url;
        }
        Glide.with(baseContext)
                .load(str_img_url).asBitmap()
                .error(R.mipmap.logo_wait)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The null check guards the rounding call; the view gets the bitmap either
                        // way.
                        if (resource != null) {
                            resource = LUtils.toRoundBitmap(resource);
                        }
                        imgHeadPinfo.setImageBitmap(resource);
                    }
                });
        // The right title action, labeled save by init_title, validates and submits the form.
        mTvBaseRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str_name = editPersonName.getText().toString().trim();
                String str_school = editSchoolPinfo.getText().toString().trim();
                String str_major = editMajorPinfo.getText().toString().trim();
                String str_xueli = tvXueliPinfo.getText().toString().trim();
                // showView may copy an empty server value into str_sex_type, so the first option
                // is restored before sending.
                if (TextUtils.isEmpty(str_sex_type)) {
                    str_sex_type = "男";
                }
                // Checks run in the order name, school, education, major; only the first empty
                // field produces a toast and nothing is sent. For example, with name and school
                // filled but education blank, only the education toast appears.
                if (TextUtils.isEmpty(str_name)) {
                    LUtils.showToask(baseContext, "请填写您的姓名");
                } else if (TextUtils.isEmpty(str_school)) {
                    LUtils.showToask(baseContext, "请填写您所在的院校");
                } else if (TextUtils.isEmpty(str_xueli)) {
                    LUtils.showToask(baseContext, "请填写您的学历");
                } else if (TextUtils.isEmpty(str_major)) {
                    LUtils.showToask(baseContext, "请填写您的专业");
                } else {
                    // Once edu has been saved on the server, showView clears isalarm and the
                    // one-time warning is skipped.
                    if (isalarm) {
                        UpAlarm(str_name, str_sex_type, str_school, str_major);
                    } else {
                        UpDataPInfo(str_name, str_sex_type, str_school, str_major);
                    }
                }
            }
        });
    }


    /**
     * One handler serves all bound rows; the title save button is wired separately in initView.
     */
    @OnClick({R.id.lay_head_pinfo, R.id.img_name_del_pinfo, R.id.lay_sex_pinfo, R.id.lay_xueli_pinfo,
            R.id.img_school_del_pinfo, R.id.img_major_pinfo, R.id.lay_ads_pinfo, R.id.lay_class_pinfo,
            R.id.lay_honor_pinfo, R.id.lay_serviceads_pinfo})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_head_pinfo:
                // The action sheet opens only through the permission callback, so the camera
                // option is offered after CAMERA has been granted via PermissionActivity.
                checkPermission(new PermissionActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        ActionSheetDialog();
                    }
                }, R.string.camera, Manifest.permission.CAMERA);
                break;
            case R.id.img_name_del_pinfo:
                editPersonName.setText("");
                break;
            case R.id.lay_sex_pinfo:
                // Argument 1 opens the sex picker; any other value opens the education picker.
                ShowBankListDialog(1);
                break;
            case R.id.lay_xueli_pinfo:
                ShowBankListDialog(2);
                break;
            case R.id.img_school_del_pinfo:
                editSchoolPinfo.setText("");
                break;
            case R.id.img_major_pinfo:
                editMajorPinfo.setText("");
                break;
            case R.id.lay_ads_pinfo:
                startActivity(AddressList.class);
                break;
            case R.id.lay_class_pinfo:
                startActivity(ClassTime.class);
                break;
            case R.id.lay_honor_pinfo:
                startActivity(HonorWall.class);
                break;
            case R.id.lay_serviceads_pinfo:
                startActivity(ServiceArea.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: the photo was written to tempUri, so the intent data is not used; the
        // RESULT_OK check ignores a cancelled capture.
        if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK) {
            startPhotoZoom(tempUri);
        } else if (requestCode == CHOOSE_PICTURE) {
            if (data != null && data.getData() != null) {
                startPhotoZoom(data.getData());
            }
        } else if (requestCode == CROP_SMALL_PICTURE) {
            // Crop result: the bitmap is in the extras because startPhotoZoom asks for
            // return-data.
            if (data != null) {
                setImageToView(data);
            }
        }
    }

    /**
     * Sends the image to the system crop activity with a 1:1 aspect and a 150 by 150 output. The
     * cropped bitmap comes back in the result intent rather than a file, and arrives at
     * onActivityResult with CROP_SMALL_PICTURE.
     */
    protected void startPhotoZoom(Uri uri) {
        if (uri == null) {
            Log.i("tag", "The uri is not exist.");
            return;
        }
        // Remembered so setImageToView can pass the source uri to the rounding helper.
        tempUri = uri;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_SMALL_PICTURE);
    }

    /**
     * Reads the cropped bitmap from the extras key "data", keeps its Base64 form for upload, shows
     * a rounded copy, and starts the upload when the encoding is non-empty.
     */
    protected void setImageToView(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            // Encoded before rounding, so the server receives the square crop, not the rounded
            // display copy.
            str_imghead = LUtils.bitmapToBase64(photo);
            photo = LUtils.toRoundBitmap(photo,tempUri);
            imgHeadPinfo.setImageBitmap(photo);
            Log.d("--lfc", "str_imghead\n" + str_imghead);
            if (!TextUtils.isEmpty(str_imghead))
                UpDataUserHead(str_imghead);
        }
    }

    // 底部弹出图片选择器
    private void ActionSheetDialog() {
        // Item order must match the constants: position 0 is TAKE_PICTURE and position 1 is
        // CHOOSE_PICTURE, which the switch below uses as both positions and request codes.
        String[] stringItems = {"拍照", "从相册选择"};
        final ActionSheetDialog dialog = new ActionSheetDialog(baseContext, stringItems, null);
        dialog.title("请选择上传方式")
                .titleTextSize_SP(14.5f)
                .cancelText(getResources().getColor(R.color.base_org))
                .itemTextColor(getResources().getColor(R.color.bar_text))
                .show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case TAKE_PICTURE:
                        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera writes the full image to this fixed file on external storage;
                        // the same uri is later handed to the crop screen.
                        tempUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                        startActivityForResult(openCameraIntent, TAKE_PICTURE);
                        break;
                    case CHOOSE_PICTURE:
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, CHOOSE_PICTURE);
                        break;
                }
                // Dismissed after any item, including positions outside the two cases.
                dialog.dismiss();
            }
        });
    }

    /**
     * Hides the keyboard for the four text fields first so the bottom picker is not covered, then
     * opens the picker chosen by type.
     */
    private void ShowBankListDialog(int type) {
        // 隐藏软件盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive();
        if (isOpen) {
            imm.hideSoftInputFromWindow(editPersonName.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(editMajorPinfo.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(editPhonePinfo.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(editSchoolPinfo.getWindowToken(), 0);
        }
        if (type == 1) {
            selectOption_Sex();
        } else {
            selectOption_XueLi();
        }
    }

    public void selectOption_Sex() {
        //选项选择器
        mOptionsPickerView = new OptionsPickerView<>(this);
        //选项1
        final ArrayList<String> list = new ArrayList<>();
        list.add("男");
        list.add("女");
        mOptionsPickerView.setPicker(list);
        mOptionsPickerView.setTitle("性别");
        mOptionsPickerView.setTitleColor(getResources().getColor(R.color.text_666));
        mOptionsPickerView.setTitleSize(18);
        mOptionsPickerView.setCyclic(false);
        mOptionsPickerView.setCancelTextColor(getResources().getColor(R.color.text_666));
        mOptionsPickerView.setSubmitTextColor(getResources().getColor(R.color.base_org));
        mOptionsPickerView.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {
                // option1 indexes the list, so 0 gives the first entry and 1 the second; the value
                // is both stored for the request and shown.
                str_sex_type = list.get(option1);
                tvSexPinfo.setText(str_sex_type);
            }
        });
        mOptionsPickerView.show();
    }

    /**
     * Same picker setup as selectOption_Sex, with four education levels; the choice feeds
     * str_nianji_type and the education text view, which the save check reads.
     */
    public void selectOption_XueLi() {
        //选项选择器
        mOptionsPickerView = new OptionsPickerView<>(this);
        //选项1
        final ArrayList<String> list = new ArrayList<>();
        list.add("大专");
        list.add("本科");
        list.add("硕士");
        list.add("博士");
        mOptionsPickerView.setPicker(list);
        mOptionsPickerView.setTitle("学历");
        mOptionsPickerView.setTitleColor(getResources().getColor(R.color.text_666));
        mOptionsPickerView.setTitleSize(18);
        mOptionsPickerView.setCyclic(false);
        mOptionsPickerView.setCancelTextColor(getResources().getColor(R.color.text_666));
        mOptionsPickerView.setSubmitTextColor(getResources().getColor(R.color.base_org));
        mOptionsPickerView.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {
                str_nianji_type = list.get(option1);
                tvXueliPinfo.setText(str_nianji_type);
            }
        });
        mOptionsPickerView.show();
    }

    /**
     * Loads the server profile for the stored user id. With REQUEST_NETWORK_FAILED_READ_CACHE the
     * network is tried first, and the cached reply under this cache key is used when it fails.
     */
    private void getData() {
        long time = SystemClock.elapsedRealtime() / 1000L;
        long endTime = Params.Time_DIs + time;
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.setCacheKey("User.GetBaseUserInfo");
        mRequest_GetData.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest_GetData.add("service", "User.GetBaseUserInfo");
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        String key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        // JiaMiUtils.DESIV is a static field assigned on every request just before the uid is
        // encoded, and all three request builders keep this order.
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(key, str_uid));
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData,
                new CustomHttpListener<PersonInfoBean.DataBean>(baseContext, true,
                        PersonInfoBean.DataBean.class) {
                    @Override
                    public void doWork(PersonInfoBean.DataBean data, String code) {
                        // showView runs first; then the shared static Params.mList_ClassTime is
                        // cleared and refilled so it holds only this reply's time list.
                        showView(data);
                        Params.mList_ClassTime.clear();
                        Params.mList_ClassTime.addAll(data.getInfo().getTime());
                    }

                    @Override
                    public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                        super.onFinally(obj, code, isSucceed);
                    }
                }, true, true);
    }

    /**
     * Fills education, school, sex and major from the reply and locks or unlocks the education
     * block. For example, edu "本科" disables school and major, blocks the education row, hides the
     * three icons and sets isalarm false; an empty edu re-enables them and sets isalarm true.
     */
    private void showView(PersonInfoBean.DataBean data) {
        String str_edu = data.getInfo().getEdu();
        if (!TextUtils.isEmpty(str_edu)) {
            isalarm = false;
            // ButterKnife attached the click listener at bind time; setClickable(false) afterwards
            // keeps taps on this row from reaching it.
            layXueliPinfo.setClickable(false);
            editSchoolPinfo.setEnabled(false);
            editMajorPinfo.setEnabled(false);
            imgSchoolDelPinfo.setVisibility(View.GONE);
            imgMajorPinfo.setVisibility(View.GONE);
            imgEdumorePinfo.setVisibility(View.GONE);
        } else {
            isalarm = true;
            layXueliPinfo.setClickable(true);
            editSchoolPinfo.setEnabled(true);
            editMajorPinfo.setEnabled(true);
            imgSchoolDelPinfo.setVisibility(View.VISIBLE);
            imgMajorPinfo.setVisibility(View.VISIBLE);
            imgEdumorePinfo.setVisibility(View.VISIBLE);
        }
        tvXueliPinfo.setText(str_edu);
        str_nianji_type = data.getInfo().getEdu();
        editSchoolPinfo.setText(data.getInfo().getSchool());
        tvSexPinfo.setText(data.getInfo().getSex());
        // Copied into the field so an unchanged sex is still sent on save.
        str_sex_type = data.getInfo().getSex();
        editMajorPinfo.setText(data.getInfo().getMajor());
    }

    /**
     * Uploads the Base64 avatar as logo with the same uid and app parameters as getData. On code
     * "1" the returned image path replaces user_headimg, prefixed with the image host when
     * LUtils.isImg rejects it, so initView shows it next time. Any other code only shows the
     * server message.
     */
    private void UpDataUserHead(String str_imghead) {
        long time = SystemClock.elapsedRealtime() / 1000L;
        long endTime = Params.Time_DIs + time;
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "User.ChangeLogo");
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        String key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(key, str_uid));
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);
        mRequest_GetData.add("logo", str_imghead);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<JSONObject>(baseContext, true, null) {
            @Override
            public void doWork(JSONObject data, String code) {
                LgU.d("Up2QuanQuan  \n" + data.toString());
                // A missing code, msg or info key throws inside this try; the exception is only
                // printed and no toast appears.
                try {
                    String str_obj_code = data.getString("code");
                    String str_obj_msg = data.getString("msg");
                    if (str_obj_code.equals("1")) {
                        LUtils.showToask(baseContext, str_obj_msg);
                        String str_img = data.getJSONObject("info").getString("img");
                        if (!TextUtils.isEmpty(str_img) && !LUtils.isImg(str_img)) {
                            str_img = HttpIp.BaseImgIp + str_img;
                        }
                        PreferencesUtils.putString(baseContext, "user_headimg", str_img);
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
        }, true, false);
    }

    /**
     * Sends the profile fields; edu comes from str_nianji_type rather than a parameter, and grade
     * is always empty.
     */
    private void UpDataPInfo(final String str_name, String str_sex, final String str_school, String str_major) {
        long time = SystemClock.elapsedRealtime() / 1000L;
        long endTime = Params.Time_DIs + time;
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "User.ChangeUserInfo");
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        String key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(key, str_uid));
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);
        mRequest_GetData.add("nickname", str_name);
        mRequest_GetData.add("sex", str_sex);
        mRequest_GetData.add("grade", "");
        mRequest_GetData.add("edu", str_nianji_type);
        mRequest_GetData.add("school", str_school);
        mRequest_GetData.add("major", str_major);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<JSONObject>(baseContext, true, null) {
            @Override
            public void doWork(JSONObject data, String code) {
                LgU.d("UpDataPInfo  \n" + data.toString());
                try {
                    String str_obj_code = data.getString("code");
                    String str_obj_msg = data.getString("msg");
                    // On success the nickname and school are stored in preferences and the
                    // activity closes; on failure the message is shown and the form stays open for
                    // another try.
                    if (str_obj_code.equals("1")) {
                        LUtils.showToask(baseContext, str_obj_msg);
                        PreferencesUtils.putString(baseContext, "nickname", str_name);
                        PreferencesUtils.putString(baseContext, "UserSchool", str_school);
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
     * Shows a one-time warning that submitted information cannot be changed later. The first
     * button only closes the dialog; the second closes it and calls UpDataPInfo with the values
     * checked in the save handler.
     */
    private void UpAlarm(final String str_name, final String str_sex, final String str_school, final String str_major) {
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.content("个人信息一经提交，无法再次修改，如有特殊情况，请联系平台电话！")
                .title("温馨提示")
                .btnText("再等等", "去提交")
                .btnTextColor(getResources().getColor(R.color.black), getResources().getColor(R.color.base_org))
                .showAnim(new BounceEnter())
                .dismissAnim(new SlideBottomExit())
                .show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                UpDataPInfo(str_name, str_sex, str_school, str_major);
            }
        });
    }
}
