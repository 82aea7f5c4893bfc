/*
 * Runs the forgotten-password screen: the user enters a mobile number, asks the server for a
 * verification code, then submits that code with a new password typed twice. Clicks on both
 * buttons reach onClick, which checks the input locally and then calls getCheckNum or resetPwd.
 * Each of those builds a POST request and hands it to CallServer with a listener. When a code
 * request succeeds, a countdown driven by handler_time and runnable keeps the send button
 * disabled, while onTextChanged enables submit only when all four fields hold text; onDestroy
 * cancels the countdown.
 */
package com.selnolin.uututorteacher.ui.login;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.base.BaseActivity;
import com.selnolin.uututorteacher.nohttp.CallServer;
import com.selnolin.uututorteacher.nohttp.CustomHttpListener;
import com.selnolin.uututorteacher.share.HttpIp;
import com.selnolin.uututorteacher.utils.LUtils;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

public class ResetPS extends BaseActivity {

    @BindView(R.id.edit_phone_resetps)
    EditText editPhoneResetps;
    @BindView(R.id.edit_checknum_resetps)
    EditText editChecknumResetps;
    @BindView(R.id.btn_send_resetps)
    Button btnSendResetps;
    @BindView(R.id.lay_location_resetps)
    LinearLayout layLocationResetps;
    @BindView(R.id.btn_submit_resetps)
    Button btnSubmitResetps;
    @BindView(R.id.edit_ps01_resetps)
    EditText editPs01Resetps;
    @BindView(R.id.edit_ps02_resetps)
    EditText editPs02Resetps;

    /**
     * Holds the phone number whose code request last succeeded; getCheckNum's doWork writes it.
     */
    private String str_phone_copy = "";

    /**
     * Seconds left in the resend countdown; runnable lowers it once per second and sets it back to
     * 60 when it reaches zero, so the next countdown starts from 60 again.
     */
    private int timer = 60;

    /**
     * Created while the activity is being built, so runnable is posted to the main thread and can
     * safely change the button.
     */
    private Handler handler_time = new Handler();

    /**
     * One countdown step: starting from 60, the first run shows "59" and reposts itself one second
     * later. The run that brings timer to 0 restores the clickable button and stops reposting, so
     * the button stays locked for 60 seconds in all.
     */
    private Runnable runnable = new Runnable() {
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void run() {
            timer--;
            if (timer == 0) {
                btnSendResetps.setBackground(getResources().getDrawable(R.drawable.bg_btn_checknum));
                btnSendResetps.setClickable(true);
                btnSendResetps.setText("发送验证码");
                // Reset here instead of when a countdown starts, because doWork in getCheckNum
                // shows the current timer value at once.
                timer = 60;
            } else {
                btnSendResetps.setBackground(getResources().getDrawable(R.drawable.bg_btn_checknum_gray));
                handler_time.postDelayed(this, 1000);
                btnSendResetps.setText(timer + "秒后继续");
                btnSendResetps.setClickable(false);
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_ps);
        // Must follow setContentView, since binding looks the views up in the inflated layout;
        // initView then uses the bound fields.
        ButterKnife.bind(this);

        initView();

    }

    private void initView() {
        init_title("忘记密码");

        // The activity itself listens for text changes, so every edit in any of the four fields
        // calls onTextChanged below.
        editPhoneResetps.addTextChangedListener(this);
        editChecknumResetps.addTextChangedListener(this);
        editPs01Resetps.addTextChangedListener(this);
        editPs02Resetps.addTextChangedListener(this);

        // Submit starts disabled because all the fields are empty at first.
        btnSubmitResetps.setClickable(false);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @OnClick({R.id.btn_send_resetps, R.id.btn_submit_resetps})
    public void onClick(View view) {
        // Both buttons read all four fields up front; trimming means input that is only whitespace
        // counts as empty.
        String str_phone = editPhoneResetps.getText().toString().trim();
        String str_checknum = editChecknumResetps.getText().toString().trim();

        String str_ps01 = editPs01Resetps.getText().toString().trim();
        String str_ps02 = editPs02Resetps.getText().toString().trim();

        switch (view.getId()) {
            case R.id.btn_send_resetps:

                // Sending a code needs only a phone number that is present and well formed.
                if (TextUtils.isEmpty(str_phone)) {
                    LUtils.showToask(baseContext, "请先输入手机号");
                    return;
                }

                if (!LUtils.isMobileNumber(str_phone)) {
                    LUtils.showToask(baseContext, "电话号码格式不正确！");
                    return;
                }

                getCheckNum(str_phone);

                break;
            // Submit checks run in order: phone present, phone format, code present, both
            // passwords present, passwords equal, then LUtils.isPassword. The first check that
            // fails shows a toast and returns without sending a request.
            case R.id.btn_submit_resetps:

                if (TextUtils.isEmpty(str_phone)) {
                    LUtils.showToask(baseContext, "请先输入手机号");
                    return;
                }

                if (!LUtils.isMobileNumber(str_phone)) {
                    LUtils.showToask(baseContext, "电话号码格式不正确！");
                    return;
                }

                if (TextUtils.isEmpty(str_checknum)) {
                    LUtils.showToask(baseContext, "验证码不能为空!");
                    return;
                }

                if (TextUtils.isEmpty(str_ps01)
                        || TextUtils.isEmpty(str_ps02)) {
                    LUtils.showToask(baseContext, "密码不能为空!");
                    return;
                }

                if (!str_ps01.equals(str_ps02)) {
                    LUtils.showToask(baseContext, "两次密码不一致!");
                    return;
                }

                // Checking str_ps02 alone is enough, because at this point it equals str_ps01.
                if (!LUtils.isPassword(str_ps02)) {
                    LUtils.showToask(baseContext, getResources().getString(R.string.str_ps_alarm));
                    return;
                }

                resetPwd(str_phone, str_ps01, str_checknum);

                break;
        }
    }

    /**
     * 找回密码
     */
    private void resetPwd(String str_phone, String str_ps01, String str_verify_code) {
        // The request is stored in mRequest_GetData, a field of BaseActivity, and is sent as a
        // POST to HttpIp.BaseIp with the service name as a parameter.
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "User.FindPwd");
        mRequest_GetData.add("mobile", str_phone);
        mRequest_GetData.add("password", str_ps01);
        mRequest_GetData.add("type", 2);
        mRequest_GetData.add("code", str_verify_code);
        // doWork is empty, so the result is handled entirely in onFinally.
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<JSONObject>(baseContext, true, null) {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void doWork(JSONObject jsonObject, String code) {

            }

            @Override
            public void onFinally(JSONObject jsonObject, String code, boolean requestFlag) {
                super.onFinally(jsonObject, code, requestFlag);
                // If jsonObject is null, the exception is caught and nothing is shown.
                try {
                    String str_msg = jsonObject.optString("msg");
                    if (!TextUtils.isEmpty(str_msg)) {
                        LUtils.showToask(baseContext, str_msg);
                    }

                    // The screen closes only when the response code is "1"; any other code leaves
                    // the user on the form with the server's message shown.
                    if (code.equals("1")) {
                        finish();
                    }

                } catch (Exception e) {

                }
            }
        }, true, true);
    }

    /**
     * 获取验证码
     *
     * @param str_phone 手机号
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void getCheckNum(String str_phone) {
        // Uses its own request field, separate from the one resetPwd fills.
        mRequest_GetData02 = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData02.add("service", "System.GetVerifyCode");
        mRequest_GetData02.add("type", 5);
        mRequest_GetData02.add("mobile", str_phone);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData02, new CustomHttpListener<JSONObject>(baseContext, true, null) {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void doWork(JSONObject jsonObject, String code) {
                // Starts the countdown: the button shows the current timer (60 on a fresh start)
                // at once, and the first runnable step is scheduled one second later.
                str_phone_copy = str_phone;
                btnSendResetps.setBackground(getResources().getDrawable(R.drawable.bg_btn_checknum_gray));
                btnSendResetps.setText(timer + "秒后继续");
                btnSendResetps.setClickable(false);
                handler_time.postDelayed(runnable, 1000);
            }

            @Override
            public void onFinally(JSONObject jsonObject, String code, boolean requestFlag) {
                super.onFinally(jsonObject, code, requestFlag);
                try {
                    // Unlike optString in resetPwd, getString throws when "msg" is missing; the
                    // exception is printed and no toast appears.
                    String str_msg = jsonObject.getString("msg");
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
     * Runs after every edit in any field. The submit button becomes clickable with bg_btn_org only
     * when all four trimmed fields are non-empty; otherwise it goes back to bg_btn_gray.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);

        String str_phone = editPhoneResetps.getText().toString().trim();
        String str_checknum = editChecknumResetps.getText().toString().trim();
        String str_ps01 = editPs01Resetps.getText().toString().trim();
        String str_ps02 = editPs02Resetps.getText().toString().trim();

        if (!TextUtils.isEmpty(str_phone)
                && !TextUtils.isEmpty(str_checknum)
                && !TextUtils.isEmpty(str_ps01)
                && !TextUtils.isEmpty(str_ps02)) {
            btnSubmitResetps.setClickable(true);
            btnSubmitResetps.setBackground(getResources().getDrawable(R.drawable.bg_btn_org));
        } else {
            btnSubmitResetps.setClickable(false);
            btnSubmitResetps.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending countdown step, so runnable never touches the button after the
        // activity is destroyed.
        handler_time.removeCallbacks(runnable);
    }
}
