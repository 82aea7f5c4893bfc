/*
 * Lets a logged-in user change their login password. The activity watches all three fields and
 * makes the submit button clickable only while each one holds non-blank text. A click validates
 * the input and posts User.ChangePwd. On success the response handler opens the login screen if it
 * is not already in the activity stack, then clears the stack.
 */
package com.selnolin.uututorteacher.ui.setting;

import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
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
import com.selnolin.uututorteacher.ui.login.Login_Activity;
import com.selnolin.uututorteacher.utils.ActivityStack;
import com.selnolin.uututorteacher.utils.LUtils;
import com.selnolin.uututorteacher.utils.LgU;
import com.selnolin.uututorteacher.utils.PreferencesUtils;
import com.selnolin.uututorteacher.utils.jiami.DESUtil;
import com.selnolin.uututorteacher.utils.jiami.JiaMiUtils;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

public class LoginPS extends BaseActivity {

    @BindView(R.id.edit_oldps_changps)
    EditText editOldpsChangps;
    @BindView(R.id.edit_ps01_changps)
    EditText editPs01Changps;
    @BindView(R.id.textView3)
    TextView textView3;
    @BindView(R.id.edit_ps02_changps)
    EditText editPs02Changps;
    @BindView(R.id.lay_location_reg)
    LinearLayout layLocationReg;
    @BindView(R.id.btn_submit_changps)
    Button btnSubmitChangps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_ps);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        init_title("登录密码");

        // Must run after ButterKnife.bind, because attaching the click listener makes the button
        // clickable again; onTextChanged re-enables it once all fields are filled.
        btnSubmitChangps.setClickable(false);

        // The activity itself is the watcher for all three fields, so any edit re-runs the check
        // in onTextChanged.
        editPs01Changps.addTextChangedListener(this);
        editPs02Changps.addTextChangedListener(this);
        editOldpsChangps.addTextChangedListener(this);

    }

    /**
     * Checks run in order and stop at the first failure: old password empty, either new one empty,
     * the two new ones different, then the LUtils.isPassword rule. Only trimmed values that pass
     * all four are sent.
     */
    @OnClick(R.id.btn_submit_changps)
    public void onClick() {
        String str_oldps = editOldpsChangps.getText().toString().trim();
        String str_ps01 = editPs01Changps.getText().toString().trim();
        String str_ps02 = editPs02Changps.getText().toString().trim();

        if (TextUtils.isEmpty(str_oldps)) {
            LUtils.showToask(baseContext, "旧密码不能为空");
        } else if (TextUtils.isEmpty(str_ps01) || TextUtils.isEmpty(str_ps02)) { //非空验证
            LUtils.showToask(baseContext, "请您输入新的密码");
        } else if (!TextUtils.equals(str_ps01, str_ps02)) {
            LUtils.showToask(baseContext, "两次密码不一致");
        } else if (!LUtils.isPassword(str_ps02)) {
            LUtils.showToask(baseContext, getResources().getString(R.string.str_ps_alarm));
        } else {
            UpNewPS(str_oldps, str_ps01);
        }
    }

    /**
     * Posts the old and new password with the same encrypted uid, timestamp and app credentials as
     * other requests. The outcome is handled in onFinally; doWork only logs.
     */
    private void UpNewPS(String str_oldps, String str_ps01) {
        long time = SystemClock.elapsedRealtime() / 1000 + Params.Time_DIs;
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "User.ChangePwd");
        //JiaMi
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        String key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(key, str_uid));//登录用户id
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);

        mRequest_GetData.add("oldpwd", str_oldps);
        mRequest_GetData.add("newpwd", str_ps01);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData,
                new CustomHttpListener<JSONObject>(baseContext, true, null) {
                    @Override
                    public void doWork(JSONObject jsonObject, String code) {
                        LgU.d("UpNewPS  \n" + jsonObject.toString());
                    }

                    @Override
                    public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                        super.onFinally(obj, code, isSucceed);
                        try {
                            String str_obj_code = obj.getString("code");
                            String str_obj_msg = obj.getString("msg");
                            // On code "1" the stored user_id becomes "0" and the login screen is
                            // started, but only if it is not already in the stack. The stack is
                            // cleared in either case, and the server msg is toasted for any code.
                            if (str_obj_code.equals("1")) {
                                //成功跳转登录页
                                if (!ActivityStack.isContainsActivity(Login_Activity.class)) {
                                    PreferencesUtils.putString(baseContext, "user_id", "0");
                                    startActivity(Login_Activity.class);
                                }
                                ActivityStack.getScreenManager().popAllActivitys();
                            }
                            LUtils.showToask(baseContext, str_obj_msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }, true, true);
    }


    /**
     * Tests trimmed values, so a field holding only spaces counts as empty and keeps the button
     * unclickable with the gray background.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        String str_oldps = editOldpsChangps.getText().toString().trim();
        String str_ps01 = editPs01Changps.getText().toString().trim();
        String str_ps02 = editPs02Changps.getText().toString().trim();
        if (!TextUtils.isEmpty(str_oldps) && !TextUtils.isEmpty(str_ps01) && !TextUtils.isEmpty(str_ps02)) {
            btnSubmitChangps.setClickable(true);
            btnSubmitChangps.setBackground(getResources().getDrawable(R.drawable.bg_btn_org));
        } else {
            btnSubmitChangps.setClickable(false);
            btnSubmitChangps.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray));
        }
    }
}
