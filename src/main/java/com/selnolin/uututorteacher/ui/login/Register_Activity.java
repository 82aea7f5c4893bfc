/*
 * Runs the teacher sign-up screen: the user enters a phone number, requests a verification code,
 * sets a password and may add a recommendation code, then submits. The submit button is enabled
 * only while phone, code and password are non-empty and the agreement is ticked, and both
 * onTextChanged and the agreement click recompute this. A code request that reaches doWork starts
 * a 60-second countdown, driven by runnable through handler_time. A successful registration stores
 * the returned keys and user id, opens PersonApply_Activity and finishes this screen when the code
 * is 1. Both requests go through CallServer with CustomHttpListener callbacks, whose onFinally
 * shows the server's msg.
 */
package com.selnolin.uututorteacher.ui.login;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.base.BaseActivity;
import com.selnolin.uututorteacher.base.BaseWebView;
import com.selnolin.uututorteacher.nohttp.CallServer;
import com.selnolin.uututorteacher.nohttp.CustomHttpListener;
import com.selnolin.uututorteacher.share.HttpIp;
import com.selnolin.uututorteacher.share.Params;
import com.selnolin.uututorteacher.utils.LUtils;
import com.selnolin.uututorteacher.utils.PreferencesUtils;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONException;
import org.json.JSONObject;

public class Register_Activity extends BaseActivity {

    @BindView(R.id.edit_phone_reg)
    EditText editPhoneReg;
    @BindView(R.id.edit_checknum_reg)
    EditText editChecknumReg;
    @BindView(R.id.btn_send_reg)
    Button btnSendReg;
    @BindView(R.id.edit_ps_reg)
    EditText editPsReg;
    @BindView(R.id.edit_recommended_reg)
    EditText editRecommendedReg;
    @BindView(R.id.lay_location_reg)
    LinearLayout layLocationReg;
    @BindView(R.id.btn_submit_reg)
    Button btnSubmitReg;
    @BindView(R.id.img_check_agree_reg)
    ImageView imgCheckAgreeReg;
    @BindView(R.id.tv_note_reg)
    TextView tvNoteReg;
    @BindView(R.id.activity_register)
    LinearLayout activityRegister;
    private String check_Num = "";
    private String mstr_phone = "";
    /**
     * Seconds left before a new code can be requested. runnable counts it down and puts it back to
     * 60 when it reaches zero, so each countdown starts from 60.
     */
    private int timer = 60;
    /**
     * Created on the thread that builds the activity, so runnable runs on that thread and may
     * touch the views.
     */
    private Handler handler_time = new Handler();
    /**
     * The agreement tick of this screen; a new register screen starts ticked, as the layout draws it.
     */
    private boolean isagree = true;

    /**
     * One tick per second: from 60 the button shows 59, 58 and so on, and runnable reposts itself
     * each time. The run that brings timer to 0 restores the send button and stops reposting.
     */
    private Runnable runnable = new Runnable() {
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void run() {
            timer--;
            if (timer == 0) {
                btnSendReg.setBackground(getResources().getDrawable(R.drawable.bg_btn_checknum));
                btnSendReg.setClickable(true);
                btnSendReg.setText("发送验证码");
                timer = 60;
            } else {
                btnSendReg.setBackground(getResources().getDrawable(R.drawable.bg_btn_checknum_gray));
                handler_time.postDelayed(this, 1000);
                btnSendReg.setText(timer + "秒后继续");
                btnSendReg.setClickable(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must come before initView, because setting a click listener makes a view
        // clickable and would undo the setClickable(false) in initView if done later.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        init_title("注册");

        // The activity is the text watcher for the three required fields; the recommendation field
        // is left out because it is optional.
        editPhoneReg.addTextChangedListener(this);
        editChecknumReg.addTextChangedListener(this);
        editPsReg.addTextChangedListener(this);

        // Starts disabled because all fields are empty on a new screen.
        btnSubmitReg.setClickable(false);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @OnClick({R.id.btn_send_reg, R.id.btn_submit_reg, R.id.img_check_agree_reg, R.id.tv_note_reg})
    public void onClick(View v) {
        // All four inputs are read trimmed on every click, so text made only of spaces counts as
        // empty.
        String str_phone = editPhoneReg.getText().toString().trim();
        String str_checkNums = editChecknumReg.getText().toString().trim();
        String str_ps = editPsReg.getText().toString().trim();
        String str_recommendNum = editRecommendedReg.getText().toString().trim();

        switch (v.getId()) {
            case R.id.btn_send_reg:
                if (TextUtils.isEmpty(str_phone)) {
                    LUtils.showToask(baseContext, "请先输入手机号");
                } else if (!LUtils.isMobileNumber(str_phone)) {
                    LUtils.showToask(baseContext, "电话号码格式不正确！");
                } else {
                    getCheckNum(str_phone);
                }
                break;
            // Checks are repeated here even though the button is gated, and they run in order: the
            // first failing one shows its toast and stops the submission. For example, a valid
            // phone with an empty code toasts that the code may not be empty and sends nothing.
            case R.id.btn_submit_reg:
                if (TextUtils.isEmpty(str_phone)) {
                    LUtils.showToask(baseContext, "请先输入手机号");
                } else if (!LUtils.isMobileNumber(str_phone)) {
                    LUtils.showToask(baseContext, "电话号码格式不正确！");
                } else if (TextUtils.isEmpty(str_checkNums)) {
                    LUtils.showToask(baseContext, "验证码不能为空!");
                } else if (TextUtils.isEmpty(str_ps)) {
                    LUtils.showToask(baseContext, "密码不能为空!");
                } else if (!LUtils.isPassword(str_ps)) {
                    LUtils.showToask(baseContext, getResources().getString(R.string.str_ps_alarm));
                } else {
                    RegisterInfo(str_phone, str_checkNums, str_ps, str_recommendNum);
                }
                break;
            // Flips the tick and its image, then applies the same rule as onTextChanged, since
            // ticking changes no text and would not trigger that method.
            case R.id.img_check_agree_reg:
                if (isagree) {
                    isagree = false;
                    imgCheckAgreeReg.setImageResource(R.mipmap.teacher_login_choose01);
                } else {
                    isagree = true;
                    imgCheckAgreeReg.setImageResource(R.mipmap.teacher_login_choose);
                }
                if (TextUtils.isEmpty(str_phone) || TextUtils.isEmpty(str_checkNums) || TextUtils.isEmpty(str_ps) || !isagree) {
                    btnSubmitReg.setClickable(false);
                    btnSubmitReg.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray));
                } else {
                    btnSubmitReg.setClickable(true);
                    btnSubmitReg.setBackground(getResources().getDrawable(R.drawable.bg_btn_org));
                }
                break;
            // Opens BaseWebView with Type 3 and an empty Count; what these select is decided by
            // BaseWebView.
            case R.id.tv_note_reg:
                Intent intent = new Intent(baseContext, BaseWebView.class);
                intent.putExtra("Type", "3");
                intent.putExtra("Count", "");
                startActivity(intent);
                break;

        }
    }

    /**
     * 获取验证码
     *
     * @param phone
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void getCheckNum(final String phone) {
        // mRequest_GetData02 is not declared in this class but inherited; each call builds a fresh
        // POST request into it.
        mRequest_GetData02 = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData02.add("service", "System.GetVerifyCode");
        mRequest_GetData02.add("type", 2);
        mRequest_GetData02.add("mobile", phone);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData02,
                new CustomHttpListener<JSONObject>(baseContext, true, null) {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void doWork(JSONObject base, String code) {
                        // The countdown starts in this callback, not at the click. The text is set
                        // at once for the full 60, and the first tick follows one second later.
                        mstr_phone = phone;

                        btnSendReg.setBackground(getResources().getDrawable(R.drawable.bg_btn_checknum_gray));
                        btnSendReg.setText(timer + "秒后继续");
                        btnSendReg.setClickable(false);
                        handler_time.postDelayed(runnable, 1000);
                    }

                    @Override
                    public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                        super.onFinally(obj, code, isSucceed);
                        // getString throws when msg is missing; the catch swallows that and any
                        // other exception, so no toast appears in that case.
                        try {
                            String str_msg = obj.getString("msg");
                            if (!TextUtils.isEmpty(str_msg)) {
                                LUtils.showToask(baseContext, str_msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, true, true);
    }

    /**
     * 注册
     *
     * @param phone
     */
    private void RegisterInfo(final String phone, String checkNums, String ps, String recommendNum) {
        // The recommendation code is sent even when empty, as an empty code parameter.
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "User.Reg");
        mRequest_GetData.add("type", 2);
        mRequest_GetData.add("mobile", phone);
        mRequest_GetData.add("password", ps);
        mRequest_GetData.add("v_code", checkNums);
        mRequest_GetData.add("code", recommendNum);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData,
                new CustomHttpListener<JSONObject>(baseContext, true, null) {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void doWork(JSONObject base, String code) {
                        // If info or one of its keys is missing, nothing is stored and the apply
                        // screen does not open.
                        String str_uid = "";
                        String appkey = "";
                        String appsecret = "";

                        try {
                            JSONObject info = base.getJSONObject("info");
                            str_uid = info.getString("uid");
                            appkey = info.getString("appkey");
                            appsecret = info.getString("appsecret");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }

                        // The keys go both into Params for the running process and into
                        // preferences under app_key, app_secret and user_id, along with the phone
                        // as user_tel.
                        Params.APPKey = appkey;
                        Params.APP_Secret = appsecret;

                        PreferencesUtils.putString(baseContext, "app_key", appkey);
                        PreferencesUtils.putString(baseContext, "app_secret", appsecret);
                        PreferencesUtils.putString(baseContext, "user_id", str_uid);

                        PreferencesUtils.putString(baseContext, "user_tel", phone);
                        // This screen is closed separately in onFinally when code is 1, which
                        // leaves PersonApply_Activity on top instead of the registration form.
                        startActivity(PersonApply_Activity.class);

                    }

                    @Override
                    public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                        super.onFinally(obj, code, isSucceed);
                        try {
                            // optString yields an empty string when msg is absent, so no toast is
                            // shown.
                            String str_msg = obj.optString("msg");
                            if (!TextUtils.isEmpty(str_msg)) {
                                LUtils.showToask(baseContext, str_msg);
                            }
                            // Only code 1 closes the screen; any other code keeps the form open so
                            // the user can correct it. A null code would throw here and be caught
                            // and printed.
                            if (code.equals("1")) {
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, true, true);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs for edits in any of the three watched fields, so each field is read again rather
        // than relying on s.
        super.onTextChanged(s, start, before, count);

        String str_phone = editPhoneReg.getText().toString().trim();
        String str_checkNums = editChecknumReg.getText().toString().trim();
        String str_ps = editPsReg.getText().toString().trim();

        // Example: with phone and password filled but the code empty, the button is gray and
        // unclickable. Filling in the code while the tick is on turns it orange and clickable.
        if (TextUtils.isEmpty(str_phone) || TextUtils.isEmpty(str_checkNums) || TextUtils.isEmpty(str_ps) || !isagree) {
            btnSubmitReg.setClickable(false);
            btnSubmitReg.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray));
        } else {
            btnSubmitReg.setClickable(true);
            btnSubmitReg.setBackground(getResources().getDrawable(R.drawable.bg_btn_org));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending tick so runnable does not touch the views after the screen is gone.
        handler_time.removeCallbacks(runnable);
    }
}
