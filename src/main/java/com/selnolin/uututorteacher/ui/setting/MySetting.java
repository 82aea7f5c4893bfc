/*
 * Settings screen for the signed-in user. On create it binds the views, restores the
 * push-notification switch from stored preferences and asks the server for the hotline, help and
 * about texts. The loaded strings are kept in fields and read later by the click handler, which
 * opens a web view, confirms a phone call after a permission check, or confirms logout. Logout
 * clears the push alias, blanks the stored user keys and in-memory credentials, then starts the
 * login screen and pops the tracked activities.
 */
package com.selnolin.uututorteacher.ui.setting;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.flyco.animation.BounceEnter.BounceEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.base.BaseActivity;
import com.selnolin.uututorteacher.base.BaseWebView;
import com.selnolin.uututorteacher.beans.SetMessageBean;
import com.selnolin.uututorteacher.nohttp.CallServer;
import com.selnolin.uututorteacher.nohttp.CustomHttpListener;
import com.selnolin.uututorteacher.share.HttpIp;
import com.selnolin.uututorteacher.share.Params;
import com.selnolin.uututorteacher.ui.login.Login_Activity;
import com.selnolin.uututorteacher.utils.ActivityStack;
import com.selnolin.uututorteacher.utils.LUtils;
import com.selnolin.uututorteacher.utils.LgU;
import com.selnolin.uututorteacher.utils.PreferencesUtils;
import com.selnolin.uututorteacher.widget.SwitchButton;
import com.yolanda.nohttp.NoHttp;

import hei.permission.PermissionActivity;

import java.util.Set;

import org.json.JSONObject;

//个人设置
public class MySetting extends BaseActivity {

    @BindView(R.id.lay_loginps_set)
    LinearLayout layLoginpsSet;
    @BindView(R.id.lay_help_set)
    LinearLayout layHelpSet;
    @BindView(R.id.lay_aboutuu_set)
    LinearLayout layAboutuuSet;
    @BindView(R.id.tv_phonenum_set)
    TextView tvPhonenumSet;
    @BindView(R.id.lay_callkefu_set)
    LinearLayout layCallkefuSet;
    @BindView(R.id.switch_isalarm_push)
    SwitchButton switchIsalarmPush;
    @BindView(R.id.tv_version_set)
    TextView tvVersionSet;
    @BindView(R.id.lay_version_set)
    LinearLayout layVersionSet;
    @BindView(R.id.lay_exitlogin_set)
    LinearLayout layExitloginSet;

    @BindView(R.id.activity_my_setting)
    LinearLayout activityMySetting;

    /**
     * These start empty and are filled only when the server reply reaches getdata's callback; a
     * click before then passes an empty text to the web view or shows the empty-phone toast.
     */
    private String str_phone = "";
    private String str_help = "";
    private String str_abouts = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_setting);
        // Binding must happen before initView and getdata, since both use the injected view
        // fields; calling them earlier would find those fields null.
        ButterKnife.bind(this);
        initView();
        getdata();
    }

    private void initView() {
        init_title("设置");

        // The preference defaults to "1", so a user who never touched the switch gets push on.
        // Only "-1" shows the switch off; any other value, e.g. "0", shows it on and is rewritten
        // to "1", so the stored flag ends up as one of the two values.
        String isgetmsg = PreferencesUtils.getString(baseContext, "UserISJPush", "1");
        if (isgetmsg.equals("-1")) {
            switchIsalarmPush.setChecked(false);
        } else {
            switchIsalarmPush.setChecked(true);
            if (!isgetmsg.equals("1")) {
                PreferencesUtils.putString(baseContext, "UserISJPush", "1");
            }
        }

        // The listener is attached after the initial setChecked calls, so restoring the state
        // above does not trigger JPush resume or stop.
        switchIsalarmPush.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Each change both stores the choice and applies it to JPush at once, keeping the
                // saved flag and the push state in step.
                if (isChecked) {
                    PreferencesUtils.putString(baseContext, "UserISJPush", "1");
                    JPushInterface.resumePush(baseContext);
                } else {
                    PreferencesUtils.putString(baseContext, "UserISJPush", "-1");
                    JPushInterface.stopPush(baseContext);
                }
            }
        });

        tvVersionSet.setText("V" + LUtils.getVersion(baseContext));
    }

    private void getdata() {
        long time = SystemClock.elapsedRealtime() / 1000;
        long sumTime = time + Params.Time_DIs;
        // mRequest_GetData is inherited from the base class; the request is a POST to the shared
        // base address, with the service name sent as a parameter.
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "System.GetAppMessage");
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new
                CustomHttpListener<SetMessageBean.DataBean>(baseContext, true, SetMessageBean.DataBean.class) {
                    @Override
                    public void doWork(SetMessageBean.DataBean data, String code) {
                        str_phone = data.getInfo().getHotline();
                        tvPhonenumSet.setText(str_phone);
                        str_help = data.getInfo().getHelp();
                        str_abouts = data.getInfo().getAboutus();
                    }

                    @Override
                    public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                        super.onFinally(obj, code, isSucceed);
                        try {
                            String msg = obj.getString("msg");
                            String status = obj.getString("code");
                        } catch (Exception e) {
                        }
                    }
                }, true, true);
    }

    /**
     * Rows are told apart by view id; help and about both open BaseWebView and differ only in the
     * Type extra ("1" or "2") and the text passed as Count.
     */
    @OnClick({R.id.lay_loginps_set, R.id.lay_help_set, R.id.lay_aboutuu_set, R.id.lay_callkefu_set, R.id.lay_version_set, R.id.lay_exitlogin_set})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_loginps_set:      //修改登录密码
                startActivity(LoginPS.class);
                break;
            case R.id.lay_help_set:         //帮助
                Intent helpnew = new Intent(baseContext, BaseWebView.class);
                helpnew.putExtra("Type", "1");
                helpnew.putExtra("Count", str_help);
                startActivity(helpnew);
                break;
            case R.id.lay_aboutuu_set:      //关于UU
                Intent intent2 = new Intent(baseContext, BaseWebView.class);
                intent2.putExtra("Type", "2");
                intent2.putExtra("Count", str_abouts);
                startActivity(intent2);
                break;
            case R.id.lay_callkefu_set:     //联系客服
                // The empty check comes before the permission request, so the user is not asked
                // for call permission when there is no number to dial.
                if (TextUtils.isEmpty(str_phone)) {
                    LUtils.showToask(baseContext, "客服电话为空！");
                    return;
                }
                // CALL_PHONE is requested because CallKefu ends in an ACTION_CALL intent; the dial
                // step is placed inside the callback passed to checkPermission rather than called
                // directly.
                checkPermission(new PermissionActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        CallKefu(str_phone);
                    }
                }, R.string.phone, Manifest.permission.CALL_PHONE);
                break;
            case R.id.lay_exitlogin_set:    //退出登录
                exitlogin();
                break;
            default:
                break;
        }
    }

    /**
     * The first dialog button only closes the dialog; the second closes it and starts a call to
     * the number turned into a "tel:" URI.
     */
    private void CallKefu(final String str_phone) {
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.content("是否拨打电话" + str_phone)
                .title("客服咨询")
                .btnText("取消", "确定")
                .btnTextColor(getResources().getColor(R.color.black), getResources().getColor(R.color.base_org))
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
                        dialog.dismiss();
                        Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + str_phone));
                        startActivity(it);
                    }
                });
    }

    //退出登录
    private void exitlogin() {
        final MaterialDialog materialDialog = new MaterialDialog(this);
        materialDialog.content("确定要退出登录吗？")
                .title("退出登录")
                .btnText("取消", "确定")
                .btnTextColor(getResources().getColor(R.color.black), getResources().getColor(R.color.base_org))
                .showAnim(new BounceEnter())
                .show();

        materialDialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        materialDialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        materialDialog.dismiss();

                        // Push is resumed even if the switch had turned it off, and the alias is
                        // set to an empty string so it no longer carries the logged-out user's
                        // alias; the callback only logs the result.
                        JPushInterface.resumePush(baseContext);
                        JPushInterface.setAlias(baseContext, "", new TagAliasCallback() {
                            @Override
                            public void gotResult(int responseCode, String alias, Set<String> tags) {
                                LgU.d("极光推送 responseCode "+responseCode + " alias"+alias);
                            }
                        });
                        retuserinfo();

                        // The login screen is started only when the stack does not already hold
                        // it, so it is not opened twice; popAllActivitys then clears the
                        // activities the stack tracks.
                        if (!ActivityStack.getScreenManager().isContainsActivity(Login_Activity.class)) {
                            startActivity(Login_Activity.class);
                        }
                        ActivityStack.getScreenManager().popAllActivitys();
                    }
                });
    }

    //清空本地保存的用户信息
    private void retuserinfo() {
        // Keys are overwritten rather than removed; user_level is reset to "0" instead of an empty
        // string.
        PreferencesUtils.putString(baseContext, "user_id", "");//存放id
        PreferencesUtils.putString(baseContext, "nickname", "");
        PreferencesUtils.putString(baseContext, "user_headimg", "");
        PreferencesUtils.putString(baseContext, "UserStatus", "");
        PreferencesUtils.putString(baseContext, "user_level", "0");
        PreferencesUtils.putString(baseContext, "total_money", "");

        PreferencesUtils.putString(baseContext, "app_key", "");
        PreferencesUtils.putString(baseContext, "app_secret", "");
        PreferencesUtils.putString(baseContext, "UserSchool", "");

        // The in-memory copies in Params are cleared as well, since clearing only the preferences
        // would leave the running process holding the old key and secret.
        Params.APPKey = "";
        Params.APP_Secret = "";
    }
}
