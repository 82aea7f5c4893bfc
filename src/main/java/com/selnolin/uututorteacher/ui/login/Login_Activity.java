/*
 * Login screen for teachers. On creation it jumps to the personal center when preferences already
 * hold a user id and the approved status "2". The login button stays unclickable until both fields
 * are non-empty; a click validates the phone number and password, then posts User.Login. A
 * successful login stores the returned profile and keys in preferences and in Params, registers a
 * push alias, and chains a request for the base user info, whose review status decides between
 * opening the personal center, a toast, or a dialog that leads to the apply page. The button is
 * re-enabled only when that second request finishes.
 */
package com.selnolin.uututorteacher.ui.login;

import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.flyco.animation.BounceEnter.BounceEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.base.BaseActivity;
import com.selnolin.uututorteacher.beans.LoginBeans;
import com.selnolin.uututorteacher.beans.PersonInfoBean;
import com.selnolin.uututorteacher.nohttp.CallServer;
import com.selnolin.uututorteacher.nohttp.CustomHttpListener;
import com.selnolin.uututorteacher.share.HttpIp;
import com.selnolin.uututorteacher.share.Params;
import com.selnolin.uututorteacher.ui.personcenter.PerCenter;
import com.selnolin.uututorteacher.utils.LUtils;
import com.selnolin.uututorteacher.utils.LgU;
import com.selnolin.uututorteacher.utils.PreferencesUtils;
import com.selnolin.uututorteacher.utils.jiami.DESUtil;
import com.selnolin.uututorteacher.utils.jiami.JiaMiUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.util.Set;

import org.json.JSONObject;

public class Login_Activity extends BaseActivity {


    @BindView(R.id.activity_login)
    LinearLayout activityLogin;
    @BindView(R.id.edit_name_login)
    EditText editNameLogin;
    @BindView(R.id.edit_password_login)
    EditText editPasswordLogin;
    @BindView(R.id.tv_forget_login)
    TextView tvForgetLogin;
    @BindView(R.id.btn_login_login)
    Button btnLoginLogin;
    @BindView(R.id.lay_shake_login)
    LinearLayout layShakeLogin;

    /**
     * Last login payload, set in doWork.
     */
    private LoginBeans.DataBean center_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // Status "2" is written by getUserInfo after an earlier login, so an approved teacher with
        // a stored non-zero uid skips this screen.
        String str_uid = PreferencesUtils.getString(baseContext, Params.UserID);
        if (!TextUtils.isEmpty(str_uid) && !str_uid.equals("0")
                && PreferencesUtils.getString(baseContext, Params.UserStatus, "-1").equals("2")) {
            startActivity(PerCenter.class);
            finish();
        }
        initview();
    }

    private void initview() {
        //标题栏
        init_title("登录", "注册");

        // Starts disabled; onTextChanged enables it once both fields hold text.
        btnLoginLogin.setClickable(false);

        // Prefills the phone number saved by initInfo on an earlier login.
        String str_tel = PreferencesUtils.getString(baseContext, Params.User_Tel);
        editNameLogin.setText(str_tel);

        mImgBaseBack.setImageResource(R.mipmap.login_close);
        mTvBaseRight.setTextColor(getResources().getColor(R.color.base_org));
        mTvBaseRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //注册
                startActivity(Register_Activity.class);
            }
        });

        //文字监听
        editNameLogin.addTextChangedListener(this);
        // The activity itself is the watcher for both fields, so editing either one reruns
        // onTextChanged.
        editPasswordLogin.addTextChangedListener(this);
    }

    @OnClick({R.id.btn_login_login, R.id.tv_forget_login})
    @Override
    public void onClick(View view) {
        // Both values are trimmed, so input made only of spaces counts as empty.
        String
                str_phone = editNameLogin.getText().toString().trim(),
                str_ps = editPasswordLogin.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btn_login_login:   //登录
                // Checks run in order: emptiness, phone format, password format; the first failure
                // toasts and returns before any request is sent.
                if (!TextUtils.isEmpty(str_phone) && !TextUtils.isEmpty(str_ps)) {
                    if (!LUtils.isMobileNumber(str_phone)) {  //验证手机号码
                        LUtils.showToask(baseContext, "请输入正确的手机号!");
                        return;
                    } else if (!LUtils.isPassword(str_ps)) {  //密码验证
                        LUtils.showToask(baseContext, getResources().getString(R.string.str_ps_alarm));
                        return;
                    }
                    UserLogin(str_phone, str_ps);
                } else {
                    LUtils.showToask(baseContext, "账号和密码不能为空!");
                }
                break;
            case R.id.tv_forget_login:   //找回密码
                startActivity(ResetPS.class);
                break;
        }
    }

    /**
     * 登录请求
     */
    private void UserLogin(String str_phone, String str_ps) {
        // Each call builds a fresh request in the shared mRequest_GetData field; type "2" is sent
        // along with the plain mobile number and password.
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", Params.User_Login);
        mRequest_GetData.add("type", "2");
        mRequest_GetData.add("mobile", str_phone);
        mRequest_GetData.add("password", str_ps);
        // With isGson true and a target class, doWork receives a parsed DataBean, and only for
        // data codes other than "0".
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData,
                new CustomHttpListener<LoginBeans.DataBean>(baseContext, true, LoginBeans.DataBean.class) {

                    @Override
                    public void doWork(LoginBeans.DataBean results, String code) {
                        center_data = results;
                        // initInfo must run before getUserInfo, which reads the uid from
                        // preferences and the per-user key and secret from Params.
                        initInfo(results);
                        // Stays disabled until getUserInfo's onFinally re-enables it, which blocks
                        // repeat taps while the second request runs.
                        btnLoginLogin.setClickable(false);  //解决连续点击
                        getUserInfo();
                        JPushInterface.resumePush(baseContext);
                        String str_uid = PreferencesUtils.getString(baseContext, Params.UserID);
                        if (!TextUtils.isEmpty(str_uid)) {
                            // The alias is "app_" plus the stored uid, so uid 42 becomes "app_42";
                            // the callback only logs the result.
                            JPushInterface.setAlias(baseContext, "app_" + str_uid,
                                    new TagAliasCallback() {
                                        @Override
                                        public void gotResult(int responseCode, String alias, Set<String> tags) {
                                            LgU.d("极光推送 responseCode " + responseCode + " alias" + alias);
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onFinally(JSONObject results, String code, boolean is_net_ok) {
                        super.onFinally(results, code, is_net_ok);
                        try {
                            // On transport failure results is an empty object, so the fallback
                            // text is shown.
                            String str_msg = results.optString("msg", "请求数据失败");
                            if (is_net_ok) {
                                // Code "1" is the only value that stays silent; a code such as "0"
                                // or "2" shakes the form, clears the password and shows the server
                                // msg, even though doWork has already run for "2".
                                if (!code.equals("1")) {
                                    showAnmintion();
                                    LUtils.showToask(baseContext, str_msg);
                                }
                            } else {
                                showAnmintion();
                                LUtils.showToask(baseContext, str_msg);
                            }
                        } catch (Exception e) {

                        }
                    }
                }, true, true);
    }

    /**
     * EditText监听器
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // setBackground needs API 16, hence the annotation; the button's clickability and colour
        // follow whether both trimmed fields are non-empty.
        super.onTextChanged(s, start, before, count);
        String
                str_phone = editNameLogin.getText().toString().trim(),
                str_ps = editPasswordLogin.getText().toString().trim();
        if (!TextUtils.isEmpty(str_phone) && !TextUtils.isEmpty(str_ps)) {
            btnLoginLogin.setClickable(true);
            btnLoginLogin.setBackground(getResources().getDrawable(R.drawable.bg_btn_org));
        } else {
            btnLoginLogin.setClickable(false);
            btnLoginLogin.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray));
        }
    }

    /**
     * 登录错误动画提示
     */
    public void showAnmintion() {
        // Shakes the input block for 700 ms and clears the password so the user has to retype it.
        YoYo.with(Techniques.Shake)
                .duration(700)
                .playOn(layShakeLogin);
        editPasswordLogin.setText("");
    }

    /**
     * 初始化用户信息
     */
    private void initInfo(LoginBeans.DataBean results) {
        PreferencesUtils.putString(baseContext, Params.UserID, results.getInfo().getUid());          // USER ID
        PreferencesUtils.putString(baseContext, Params.User_Name, results.getInfo().getNickname());  // USER Name
        String str_img_url = results.getInfo().getImg();
        // A non-empty image value that LUtils.isImg rejects is treated as a path on the image
        // host, so BaseImgIp is put in front of it.
        if (!TextUtils.isEmpty(str_img_url) && !LUtils.isImg(str_img_url)) {
            str_img_url = HttpIp.BaseImgIp + str_img_url;
        }
        PreferencesUtils.putString(baseContext, Params.User_HeadImg, str_img_url);
        PreferencesUtils.putString(baseContext, Params.User_Tel, results.getInfo().getTel());              // USER 手机号码
        PreferencesUtils.putString(baseContext, Params.User_Level, results.getInfo().getLevel());
        PreferencesUtils.putString(baseContext, Params.User_Money, results.getInfo().getTotal_money());
        PreferencesUtils.putString(baseContext, Params.UserAPPKey, results.getInfo().getAppkey());          // USER APP Key
        PreferencesUtils.putString(baseContext, Params.UserAPP_Secret, results.getInfo().getAppsecret());   // USER APP Secret

        // Replaces the static defaults so later signed requests in this process use this user's
        // key and secret.
        Params.APPKey = results.getInfo().getAppkey();
        Params.APP_Secret = results.getInfo().getAppsecret();
    }

    /**
     * Maps the review status: "0" offers to complete the profile, "1" only toasts that review is
     * pending, "3" shows the server's failure reason, and any other value, such as "2", opens the
     * personal center and closes this screen.
     */
    private void ApplyFail(final String jy_status, String str_failreson) {
        String str_context = "";
        if (jy_status.equals("0")) {
            str_context = "您还未提交审核，是否立即去完善？";
        } else if (jy_status.equals("1")) {
            str_context = "资料正在审核中,请耐心等待...";
            LUtils.showToask(baseContext, str_context);
            return;
        } else if (jy_status.equals("3")) {
            str_context = str_failreson;
        } else {
            startActivity(PerCenter.class);
            finish();
            return;
        }

        // Cancel only dismisses; confirm opens the apply page, then dismisses.
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.content(str_context).title("温馨提示")
                .btnText("取消", "确定")
                .btnTextColor(getResources().getColor(R.color.black), getResources().getColor(R.color.base_blue))
                .showAnim(new BounceEnter())
                .dismissAnim(new SlideBottomExit())
                .show();

        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        if (!jy_status.equals("1")) {
                            startActivity(PersonApply_Activity.class);
                        }
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        long time = SystemClock.elapsedRealtime()/1000;
        long Real_Time = time+Params.Time_DIs;
        mRequest_GetData02 = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // Cached under the service name; the network is tried first, and the cache is read only if
        // the request fails.
        mRequest_GetData02.setCacheKey(Params.User_GetBaseUserInfo);
        mRequest_GetData02.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest_GetData02.add("service", Params.User_GetBaseUserInfo);
        String str_uid = PreferencesUtils.getString(baseContext, Params.UserID);
        // Key and IV both come from the fixed S_TIME combined with the key and secret that
        // initInfo set; the IV is stored in a static field before the uid is DES-encoded.
        String key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);// DES所需Key
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);// DES所需IV
        mRequest_GetData02.add("uid", DESUtil.encode(key, str_uid));
        // The timestamp sent is the same S_TIME that was used to derive the key and IV.
        mRequest_GetData02.add("timestamp", Params.S_TIME);
        mRequest_GetData02.add("appkey", Params.APPKey);
        mRequest_GetData02.add("appsecret", Params.APP_Secret);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData02,
                new CustomHttpListener<PersonInfoBean.DataBean>(baseContext, true, PersonInfoBean.DataBean.class) {
                    @Override
                    public void doWork(PersonInfoBean.DataBean results, String code) {
                        final
                        String jy_status = results.getInfo().getJy_status();
                        // ApplyFail may start another activity and finish this one before the
                        // status is saved.
                        ApplyFail(jy_status, results.getInfo().getFailreason());
                        PreferencesUtils.putString(baseContext, Params.UserStatus, jy_status);
                        // The shared class-time list is replaced, not appended to.
                        Params.mList_ClassTime.clear();
                        Params.mList_ClassTime.addAll(results.getInfo().getTime());
                    }

                    @Override
                    public void onFinally(JSONObject results, String code, boolean is_net_ok) {
                        super.onFinally(results, code, is_net_ok);
                        // Runs on every outcome, so the login button becomes usable again after
                        // success, failure or a server error.
                        btnLoginLogin.setClickable(true);
                    }
                }, true, false);
    }

}
