/*
 * Collects a teacher's name, ID number, sex and two photo sets, then submits them as one
 * application request. The photo sets are three ID photos and two certificate photos. Each photo
 * set lives in a path list that ends in a "-1" entry while there is still room to add photos. The
 * list feeds a horizontal RecyclerView whose "-1" cell opens the image selector. When a list fills
 * up, a background thread converts its photos to Base64 strings, and submit waits for both
 * conversions. A successful server reply shows a dialog that cannot be cancelled and returns the
 * app to the login screen.
 */
package com.selnolin.uututorteacher.ui.login;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.base.BaseActivity;
import com.selnolin.uututorteacher.nohttp.CallServer;
import com.selnolin.uututorteacher.nohttp.CustomHttpListener;
import com.selnolin.uututorteacher.share.HttpIp;
import com.selnolin.uututorteacher.share.Params;
import com.selnolin.uututorteacher.utils.ActivityStack;
import com.selnolin.uututorteacher.utils.BitmapHelper;
import com.selnolin.uututorteacher.utils.LUtils;
import com.selnolin.uututorteacher.utils.LgU;
import com.selnolin.uututorteacher.utils.PreferencesUtils;
import com.selnolin.uututorteacher.utils.jiami.DESUtil;
import com.selnolin.uututorteacher.utils.jiami.JiaMiUtils;
import com.yolanda.nohttp.NoHttp;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import hei.permission.PermissionActivity;

import io.github.lijunguan.imgselector.ImageSelector;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PersonApply_Activity extends BaseActivity {
    /**
     * Static and set just before the selector opens ("1" for ID photos, "2" for certificates), so
     * onActivityResult knows which list the returned paths belong to.
     */
    private static String Str_Photo_Type = "1";

    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.edit_name_apply)
    EditText editNameApply;
    @BindView(R.id.edit_idnum_apply)
    EditText editIdnumApply;
    @BindView(R.id.tv_sex01_apply)
    TextView tvSex01Apply;
    @BindView(R.id.img_sex01_apply)
    ImageView imgSex01Apply;
    @BindView(R.id.lay_sex01_apply)
    LinearLayout laySex01Apply;
    @BindView(R.id.tv_sex02_apply)
    TextView tvSex02Apply;
    @BindView(R.id.img_sex02_apply)
    ImageView imgSex02Apply;
    @BindView(R.id.lay_sex02_apply)
    LinearLayout laySex02Apply;
    @BindView(R.id.img_01_idcheck)
    ImageView img01Idcheck;
    @BindView(R.id.img_02_idcheck)
    ImageView img02Idcheck;
    @BindView(R.id.img_03_idcheck)
    ImageView img03Idcheck;
    @BindView(R.id.recyclerView01_apply)
    RecyclerView recyclerView01Apply;
    @BindView(R.id.img_01_teache_check)
    ImageView img01TeacheCheck;
    @BindView(R.id.img_02_teache_check)
    ImageView img02TeacheCheck;
    @BindView(R.id.recyclerView02_apply)
    RecyclerView recyclerView02Apply;
    @BindView(R.id.btn_submit_apply)
    Button btnSubmitApply;
    @BindView(R.id.activity_person_apply)
    ScrollView activityPersonApply;

    private ApplyAdapter_01 adapter_01;
    private ApplyAdapter_02 adapter_02;
    private String sex_type = "0";   // 当前选中的性别（0男 1女）

    private List<String> imagesPath_01 = new ArrayList<>();     // 存放上传照片的地址集合
    private List<String> imagesPath_02 = new ArrayList<>();     // 存放上传照片的地址集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_apply);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        init_title("资质审核");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView01Apply.setLayoutManager(layoutManager);
        // 当有条目移除的时候有渐变动画效果
        recyclerView01Apply.setItemAnimator(new DefaultItemAnimator());
        // The lone "-1" entry is rendered as the add-photo cell, so an empty set still shows one
        // tappable slot.
        imagesPath_01.add("-1");
        adapter_01 = new ApplyAdapter_01(this, R.layout.item_apply_img, imagesPath_01);
        recyclerView01Apply.setAdapter(adapter_01);

        LinearLayoutManager layoutManager02 = new LinearLayoutManager(this);
        layoutManager02.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView02Apply.setLayoutManager(layoutManager02);
        // 当有条目移除的时候有渐变动画效果
        recyclerView02Apply.setItemAnimator(new DefaultItemAnimator());
        imagesPath_02.add("-1");
        adapter_02 = new ApplyAdapter_02(this, R.layout.item_apply_img, imagesPath_02);
        recyclerView02Apply.setAdapter(adapter_02);
    }

    // 存放照片转码后的Base64字符串，提交时传给接口
    List<String> list_img_01 = new ArrayList<>();
    List<String> list_img_02 = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only selector results are handled; other request codes pass through to the superclass
        // call alone, and a cancelled selection changes nothing.
        switch (requestCode) {
            case ImageSelector.REQUEST_SELECT_IMAGE:
                if (resultCode == RESULT_OK) {  //  返回数据
                    if (Str_Photo_Type.equals("1")) {
                        // Clearing the stored Base64 strings first makes submit report "still
                        // converting" until the new selection has been fully re-encoded.
                        list_img_01.clear();
                        // 添加图片后，请将-1去除，并用一个集合将其装载起来，准备传到接口
                        ArrayList<String> images = data.getStringArrayListExtra(ImageSelector.SELECTED_RESULT);
                        if (images != null) {
                            // The placeholder is dropped before appending, so new paths come after
                            // existing photos and not after the add cell.
                            if (imagesPath_01.contains("-1"))
                                imagesPath_01.remove("-1");

                            imagesPath_01.addAll(images);

                            // Worked example: [a, "-1"] plus a selection of [b] gives [a, b], size
                            // 2 < 3, so "-1" is re-added. A selection of [b, c] gives [a, b, c],
                            // which has no placeholder, so conversion starts.
                            if (imagesPath_01.size() < 3) {
                                imagesPath_01.add("-1");
                            }
                            adapter_01.notifyDataSetChanged();

                            if (!imagesPath_01.contains("-1")) {    // 所有图片都选择完毕，开始数据转化
                                GetBase64_01();
                            }
                        }
                    } else if (Str_Photo_Type.equals("2")) {
                        list_img_02.clear();
                        // 添加图片后，请将-1去除，并用一个集合将其装载起来，准备传到接口
                        ArrayList<String> images = data.getStringArrayListExtra(ImageSelector.SELECTED_RESULT);
                        if (images != null) {
                            if (imagesPath_02.contains("-1"))
                                imagesPath_02.remove("-1");

                            imagesPath_02.addAll(images);

                            // Same flow as the ID set, with a limit of two certificate photos, so
                            // a single selected photo leaves [x, "-1"].
                            if (imagesPath_02.size() < 2) {
                                imagesPath_02.add("-1");
                            }
                            adapter_02.notifyDataSetChanged();

                            if (!imagesPath_02.contains("-1")) {    // 所有图片都选择完毕，开始数据转化
                                GetBase64_02();
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Holds the most recent conversion thread; each GetBase64_01 call replaces it with a new,
     * started thread.
     */
    Thread base64_01 = new Thread();

    private void GetBase64_01() {
        // The paths are copied so the worker reads a fixed list, even if the user deletes or adds
        // photos on the UI thread while encoding runs.
        final List<String> paths = new ArrayList<>(imagesPath_01);
        base64_01 = new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> imgs = new ArrayList<>();
                for (int i = 0; i < paths.size(); i++) {
                    // Each path is loaded through BitmapHelper.getImage and encoded with
                    // LUtils.bitmapToBase64 in list order, so the Base64 strings keep the order of
                    // the photos.
                    String str_imgurl = LUtils.bitmapToBase64
                            (BitmapHelper.getImage(paths.get(i), 720, 1280, 200));

                    imgs.add(str_imgurl);
                    LgU.d("  list_img_01   " + i + "    " + str_imgurl);
                }
                // Results are stored on the UI thread, where imagesPath_01 is changed. The
                // equality check drops stale work: if [a, b, c] was encoded but c has since been
                // deleted, the current list is [a, b, "-1"] and nothing is saved.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (paths.equals(imagesPath_01)) {    // 只保存仍然选中的照片
                            list_img_01.clear();
                            list_img_01.addAll(imgs);
                        }
                    }
                });
            }
        });
        base64_01.start();
    }

    Thread base64_02 = new Thread();

    private void GetBase64_02() {
        // Same snapshot, encode and compare flow as GetBase64_01, applied to the two certificate
        // photos and list_img_02.
        final List<String> paths = new ArrayList<>(imagesPath_02);
        base64_02 = new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> imgs = new ArrayList<>();
                for (int i = 0; i < paths.size(); i++) {
                    String str_imgurl = LUtils.bitmapToBase64
                            (BitmapHelper.getImage(paths.get(i), 720, 1280, 200));

                    imgs.add(str_imgurl);
                    LgU.d("  list_img_02   " + i + "    " + str_imgurl);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (paths.equals(imagesPath_02)) {    // 只保存仍然选中的照片
                            list_img_02.clear();
                            list_img_02.addAll(imgs);
                        }
                    }
                });
            }
        });
        base64_02.start();
    }

    @OnClick({R.id.lay_sex01_apply, R.id.lay_sex02_apply, R.id.btn_submit_apply})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_sex01_apply:
                // Tapping the first option always leaves sex_type at "0", and tapping the second
                // always leaves it at "1". initSelect then redraws both options from that value.
                if (sex_type.equals("1"))
                    sex_type = "0";

                initSelect(sex_type);
                break;
            case R.id.lay_sex02_apply:
                if (sex_type.equals("0"))
                    sex_type = "1";

                initSelect(sex_type);
                break;
            case R.id.btn_submit_apply:
                String str_name = editNameApply.getText().toString().trim();
                // Lowercasing turns a trailing check letter "X" into "x" before validation and
                // before the value is sent.
                String str_idnum = editIdnumApply.getText().toString().toLowerCase().trim();
                if (TextUtils.isEmpty(str_name)) {
                    LUtils.showToask(baseContext, "请填写您的姓名");
                    break;
                } else if (TextUtils.isEmpty(str_idnum)) {
                    LUtils.showToask(baseContext, "请填写您的身份证号");
                    break;
                } else {
                    boolean isidnum = false;
                    // If IDCardValidate throws ParseException, isidnum stays false, so the input
                    // is reported as an invalid ID number.
                    try {
                        isidnum = LUtils.IDCardValidate(str_idnum);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (!isidnum) {
                        LUtils.showToask(baseContext, "身份证号格式不合法！");
                        break;
                    }
                }

                // A remaining "-1" means a set is incomplete. The ID set is checked before the
                // certificate set, so only the first missing set is reported.
                if (imagesPath_01.contains("-1")) {
                    LUtils.showToask(baseContext, "请分别上传三张身份证正面，反面，手持身份证照！");
                    break;
                } else if (imagesPath_02.contains("-1")) {
                    LUtils.showToask(baseContext, "请分别上传教师资格证正面，反面！");
                    break;
                }

                // Both sets can be complete while their background encoding has not yet stored
                // results. The size checks stop submission until three and two Base64 strings
                // exist.
                if (list_img_01.size() < 3) {
                    LUtils.showToask(baseContext, "照片正在转码中，请稍后重试...");
                    break;
                } else if (list_img_02.size() < 2) {
                    LUtils.showToask(baseContext, "照片正在转码中，请稍后重试...");
                    break;
                }

                ApplyInfo(str_name, str_idnum);
                break;
        }
    }

    private void ApplyInfo(String str_name, String str_idnum) {
        long l_current = SystemClock.elapsedRealtime() / 1000;
        long l_request = l_current + Params.Time_DIs;

        mRequest_GetData02 = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // The service name selects the application endpoint. The user id is DES-encoded with a key
        // derived from Params.S_TIME and Params.APPKey, and app key and secret are read from
        // preferences.
        mRequest_GetData02.add("service", "User.ApplyTeacher");
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        String key = JiaMiUtils.getkey("" + Params.S_TIME, Params.APPKey);
        // The static DESIV is assigned here, before DESUtil.encode runs for the uid, from the same
        // S_TIME value used for the key.
        JiaMiUtils.DESIV = JiaMiUtils.getiv("" + Params.S_TIME, Params.APP_Secret);
        mRequest_GetData02.add("uid", DESUtil.encode(key, str_uid));
        mRequest_GetData02.add("timestamp", Params.S_TIME);
        mRequest_GetData02.add("appkey", PreferencesUtils.getString(baseContext, "app_key"));
        mRequest_GetData02.add("appsecret", PreferencesUtils.getString(baseContext, "app_secret"));

        mRequest_GetData02.add("name", str_name);
        mRequest_GetData02.add("idcard", str_idnum);
        // Sex is sent as the character 男 for "0" or 女 for "1", not as the numeric code.
        String str_sex = "男";
        if (sex_type.equals("1")) str_sex = "女";
        mRequest_GetData02.add("sex", str_sex);

        // The Base64 strings are joined with "_" and no trailing separator, so [A, B, C] becomes
        // "A_B_C". The same join is used below for the certificate list.
        StringBuffer sb01 = new StringBuffer();
        for (int i = 0; i < list_img_01.size(); i++) {
            if (i == list_img_01.size() - 1) {
                sb01.append(list_img_01.get(i));
            } else {
                sb01.append(list_img_01.get(i) + "_");

            }
        }
        String str_idcard = sb01.toString().trim();

        StringBuffer sb02 = new StringBuffer();
        for (int i = 0; i < list_img_02.size(); i++) {
            if (i == list_img_02.size() - 1) {
                sb02.append(list_img_02.get(i));
            } else {
                sb02.append(list_img_02.get(i) + "_");

            }
        }
        String str_teacherid = sb02.toString().trim();

        mRequest_GetData02.add("idcard_img", str_idcard);
        mRequest_GetData02.add("teacher_certification", str_teacherid);

        CallServer.getRequestInstance().add(baseContext, 0

                , mRequest_GetData02

                , new CustomHttpListener<JSONObject>(baseContext, true, null) {
                    @Override
                    public void doWork(JSONObject jsonObject, String code) {
                        LgU.d("ApplyInfo  \n" + jsonObject.toString());

                        try {
                            String str_obj_code = jsonObject.getString("code");
                            String str_obj_msg = jsonObject.getString("msg");

                            // Only a response code of "1" counts as success and opens the
                            // completion dialog. Any other code shows the server's msg. A missing
                            // code or msg field throws and is only printed.
                            if (str_obj_code.equals("1")) {
                                ShowDialog02();
                            } else LUtils.showToask(baseContext, str_obj_msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinally(JSONObject jsonObject, String code, boolean isSucceed) {
                        super.onFinally(jsonObject, code, isSucceed);
                    }
                }, false, true);
    }

    private void initSelect(String sex_type) {
        // Both options are first reset to the unselected icon and gray text, then only the one
        // matching sex_type is highlighted. This keeps exactly one option marked.
        imgSex01Apply.setImageResource(R.mipmap.order_address);
        imgSex02Apply.setImageResource(R.mipmap.order_address);
        tvSex01Apply.setTextColor(getResources().getColor(R.color.text_gray));
        tvSex02Apply.setTextColor(getResources().getColor(R.color.text_gray));
        if (sex_type.equals("1")) {
            imgSex02Apply.setImageResource(R.mipmap.order_address01);
            tvSex02Apply.setTextColor(getResources().getColor(R.color.base_text_black));
        } else {
            imgSex01Apply.setImageResource(R.mipmap.order_address01);
            tvSex01Apply.setTextColor(getResources().getColor(R.color.base_text_black));
        }
    }

    private void ShowDialog02() {
        View view = View.inflate(baseContext, R.layout.dialog_over, null);
        // The dialog cannot be cancelled by the back key or an outside touch, so its button is the
        // only way to leave it.
        final Dialog dialog = new AlertDialog.Builder(baseContext).create();
        Button btnDialog = (Button) view.findViewById(R.id.btn_dialogover);
        btnDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // After dismissing, every activity except Login_Activity is popped from
                // ActivityStack. If that throws, only this activity is finished.
                try {
                    ActivityStack.getScreenManager()
                            .popAllActivityExceptOne(Login_Activity.class);
                } catch (Exception e) {
                    finish();
                }
            }
        });

        dialog.show();
        dialog.setCanceledOnTouchOutside(false);//设置点击外部无效
        dialog.setCancelable(false);   // 点击返回键无效
        // The inflated layout is set on the dialog's window after show(), replacing the
        // AlertDialog's own content.
        dialog.getWindow().setContentView(view);
    }

    // 身份证照片的适配器
    private class ApplyAdapter_01 extends CommonAdapter<String> {
        ApplyAdapter_01(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(final ViewHolder holder, final String info, int position) {
            // A "-1" entry shows the add icon with the delete button hidden. Any other entry is
            // treated as a file path, loaded through Glide, and shows the delete button.
            final ImageView iv_img = holder.getView(R.id.iv_item_apply_img);
            final ImageView iv_del = holder.getView(R.id.iv_item_apply_img_del);
            if (TextUtils.equals("-1", info)) {
                iv_del.setVisibility(View.INVISIBLE);
                iv_img.setImageResource(R.mipmap.teacher_photo_add);
            } else {
                iv_del.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(info).into(iv_img);
            }
            iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Deleting removes the path from the adapter data and from imagesPath_01,
                        // then ensures the adapter data holds one "-1" again so the add cell
                        // reappears. Exceptions here are swallowed.
                        mDatas.remove(info);
                        imagesPath_01.remove(info);

                        if (!mDatas.contains("-1"))
                            mDatas.add("-1");

                        notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                }
            });
            iv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 点击图片，如果上传控件，调用相机选择照片
                    if (TextUtils.equals("-1", info)) {
                        checkPermission(new PermissionActivity.CheckPermListener() {
                            @Override
                            public void superPermission() {
                                Str_Photo_Type = "1";
                                ImageSelector imageSelector = ImageSelector.getInstance();
                                imageSelector.setSelectModel(ImageSelector.MULTI_MODE);//1多选,0单选
                                imageSelector.setToolbarColor(ContextCompat.getColor(mContext, R.color.text_red));

                                imageSelector.setShowCamera(true);
                                // The add cell is always last, so its position equals the number
                                // of photos already chosen. With one photo it sits at position 1,
                                // allowing 3 - 1 = 2 more selections.
                                imageSelector.setMaxCount(3 - holder.getLayoutPosition());
                                imageSelector.setGridColumns(3);

                                //调用单例启动图片选择器
                                imageSelector.startSelect(mContext);
                            }
                        }, R.string.camera, Manifest.permission.CAMERA
                                , Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                }
            });
        }
    }

    // 教师资格证照片的适配器
    private class ApplyAdapter_02 extends CommonAdapter<String> {
        ApplyAdapter_02(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(final ViewHolder holder, final String info, int position) {
            final ImageView iv_img = holder.getView(R.id.iv_item_apply_img);
            final ImageView iv_del = holder.getView(R.id.iv_item_apply_img_del);
            if (TextUtils.equals("-1", info)) {
                iv_del.setVisibility(View.INVISIBLE);
                iv_img.setImageResource(R.mipmap.teacher_photo_add);
            } else {
                iv_del.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(info).into(iv_img);
            }
            iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        mDatas.remove(info);
                        imagesPath_02.remove(info);

                        if (!mDatas.contains("-1"))
                            mDatas.add("-1");

                        notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                }
            });
            iv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 点击图片，如果上传控件，调用相机选择照片
                    if (TextUtils.equals("-1", info)) {
                        // Camera and storage permissions are requested first, and the selector
                        // opens only from the granted callback.
                        checkPermission(new PermissionActivity.CheckPermListener() {
                            @Override
                            public void superPermission() {
                                Str_Photo_Type = "2";
                                ImageSelector imageSelector = ImageSelector.getInstance();
                                imageSelector.setSelectModel(ImageSelector.MULTI_MODE);//1多选,0单选
                                imageSelector.setToolbarColor(ContextCompat.getColor(mContext, R.color.text_red));

                                imageSelector.setShowCamera(true);
                                // For certificates the limit is two. An add cell at position 1
                                // allows only 2 - 1 = 1 more photo.
                                imageSelector.setMaxCount(2 - holder.getLayoutPosition());
                                imageSelector.setGridColumns(3);

                                //调用单例启动图片选择器
                                imageSelector.startSelect(mContext);
                            }
                        }, R.string.camera, Manifest.permission.CAMERA
                                , Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                }
            });
        }
    }
}
