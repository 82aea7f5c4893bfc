/*
 * Renders the teacher's personal centre screen and routes its rows to other screens. The name,
 * avatar and star level come from values cached in preferences. onCreate styles the toolbar and
 * starts JPush alias registration. It then runs the version check, whose onFinally chains into the
 * user-info request, and the shared isshow flag lets an upgrade prompt suppress the follow-up
 * dialog from that request. onResume re-reads the cached profile and re-applies the push setting,
 * and the back key uses a two-press exit.
 */
package com.selnolin.uututorteacher.ui.personcenter;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.flyco.animation.BounceEnter.BounceEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.base.BaseActivity;
import com.selnolin.uututorteacher.base.BaseWebView;
import com.selnolin.uututorteacher.beans.PersonInfoBean;
import com.selnolin.uututorteacher.beans.VerSion_Bean;
import com.selnolin.uututorteacher.nohttp.CallServer;
import com.selnolin.uututorteacher.nohttp.CustomHttpListener;
import com.selnolin.uututorteacher.share.HttpIp;
import com.selnolin.uututorteacher.share.Params;
import com.selnolin.uututorteacher.ui.myclass.MyClass;
import com.selnolin.uututorteacher.ui.setting.MySetting;
import com.selnolin.uututorteacher.utils.LUtils;
import com.selnolin.uututorteacher.utils.LgU;
import com.selnolin.uututorteacher.utils.PreferencesUtils;
import com.selnolin.uututorteacher.utils.jiami.DESUtil;
import com.selnolin.uututorteacher.utils.jiami.JiaMiUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import hei.permission.PermissionActivity;

import java.util.Set;

import org.json.JSONObject;

public class PerCenter extends BaseActivity {
    /**
     * Set to true by initVersion once an upgrade dialog has been shown; getData's success handler
     * reads it so ShowDialog02 does not open as well.
     */
    private boolean isshow = false;

    @BindView(R.id.img_head_idcheck)
    RoundedImageView imgHeadIdcheck;
    @BindView(R.id.tv_name_pc)
    TextView tvNamePc;
    @BindView(R.id.img_star_01)
    ImageView imgStar01;
    @BindView(R.id.img_star_02)
    ImageView imgStar02;
    @BindView(R.id.img_star_03)
    ImageView imgStar03;
    @BindView(R.id.img_star_04)
    ImageView imgStar04;
    @BindView(R.id.img_star_05)
    ImageView imgStar05;
    @BindView(R.id.lay_userinfo_center)
    LinearLayout layUserinfoCenter;
    @BindView(R.id.lay_mycourse_percenter)
    LinearLayout layMycoursePercenter;
    @BindView(R.id.lay_coursepush_percenter)
    LinearLayout layCoursepushPercenter;
    @BindView(R.id.lay_moeny_percenter)
    LinearLayout layMoenyPercenter;
    @BindView(R.id.lay_pingjia_percenter)
    LinearLayout layPingjiaPercenter;
    @BindView(R.id.lay_yaoqing_percenter)
    LinearLayout layYaoqingPercenter;
    @BindView(R.id.lay_set_percenter)
    LinearLayout laySetPercenter;
    @BindView(R.id.lay_user_rule_percenter)
    LinearLayout layUserRulePercenter;
    @BindView(R.id.lay_wallet_percenter)
    LinearLayout layWalletPercenter;
    @BindView(R.id.lay_star_level)
    LinearLayout layStarLevel;
    @BindView(R.id.activity_per_center)
    LinearLayout activityPerCenter;


    /**
     * Value of Message.what that mHandler recognises as an alias retry; the alias string travels
     * in msg.obj.
     */
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Callback for the alias retries sent from mHandler. Because a 6002 result posts another retry
     * through the same callback, retries keep repeating until some other code comes back.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    LgU.d(logs);
                    break;

                case 6002:
                    logs = "设置别名失败，请在30秒后重试！";
                    LgU.d(logs);
                    // Example: a retry for alias "app_42" that again returns 6002 posts
                    // MSG_SET_ALIAS with "app_42" as obj, and mHandler calls setAliasAndTags again
                    // 60000 ms later.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;

                case 6012:
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    LgU.d(logs);
            }

            // Both success (0) and 6012 are kept out of the error log; every other code, including
            // 6002, is also logged as an error.
            if (code != 0 && code != 6012)
                LgU.e("推送设置失败!  " + code);
        }
    };

    /**
     * Field initialisers run while the activity is being constructed, so this Handler binds to the
     * looper of the thread that created the activity, and the delayed retries run there.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    LgU.d("Set alias in handler.");
                    // The cast is valid because both posting sites pass the alias String as the
                    // message object.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;

                default:
                    LgU.d("Unhandled msg - " + msg.what);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_per_center);
        // Binding must happen before initView, because initView and ReShowInfo write to the bound
        // views.
        ButterKnife.bind(this);

        initView();


        // If either static still holds its placeholder literal, both are reloaded from
        // preferences. This must happen before getData builds its encryption key from them, which
        // the version request delays.
        if (Params.APPKey.equals("app_key") || Params.APP_Secret.equals("app_secret")) {
            Params.APPKey = PreferencesUtils.getString(baseContext, "app_key");
            Params.APP_Secret = PreferencesUtils.getString(baseContext, "app_secret");
        }

        checkPermission(new PermissionActivity.CheckPermListener() {
            @Override
            public void superPermission() {

            }
        }, R.string.audio, Manifest.permission.RECORD_AUDIO);


        // initJpush runs here and again in onResume, which the lifecycle calls right after
        // onCreate, so the alias is requested twice on first launch.
        initJpush();

        // The user-info request is not started here; initVersion starts it from its onFinally.
        initVersion();
    }


    /**
     * Posts the System.VersionUpgrade service with fixed app_id "1" and type "2" plus the current
     * Params.APP_Version; the result decides whether ShowVersonAlarm runs.
     */
    private void initVersion() {
        mRequest_GetData04 = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData04.add("service", "System.VersionUpgrade");
        mRequest_GetData04.add("app_id", "1");
        mRequest_GetData04.add("version_code", Params.APP_Version);
        mRequest_GetData04.add("type", "2");
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData04, new CustomHttpListener<VerSion_Bean.DataBean>(baseContext, true, VerSion_Bean.DataBean.class) {
            @Override
            public void doWork(VerSion_Bean.DataBean mBean, String callbackdata) {
                // An is_upload of "0" means no prompt; any other value shows the dialog and marks
                // isshow.
                if (!mBean.getInfo().getIs_upload().equals("0")) {
                    ShowVersonAlarm(mBean);
                    isshow = true;
                }
            }

            @Override
            public void onFinally(JSONObject mJSONObject, String callbackdata, boolean isSuccess) {
                super.onFinally(mJSONObject, callbackdata, isSuccess);
                // getData is called here, not in doWork, so user info is fetched whether or not
                // the version call succeeded.
                getData();
            }
        }, true, false);
    }

    /**
     * Builds one of two upgrade dialogs from the server's upgrade text and apk_url, depending on
     * is_upload.
     */
    private void ShowVersonAlarm(final VerSion_Bean.DataBean dataBean) {
        final MaterialDialog dialog = new MaterialDialog(this);
        // Value "2" gives a one-button dialog that cannot be cancelled by back or by touching
        // outside, so the only way on is the update button. Other non-zero values get an ignore
        // button as well.
        if (dataBean.getInfo().getIs_upload().equals("2")) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.content(dataBean.getInfo().getUpgrade_point())
                    .title("温馨提示")
                    .btnNum(1)
                    .btnText("去更新")
                    .btnTextColor(getResources().getColor(R.color.base_org))
                    .showAnim(new BounceEnter())
                    .dismissAnim(new SlideBottomExit())
                    .show();
            dialog.setOnBtnClickL(new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    dialog.dismiss();
                    try {
                        Uri uri = Uri.parse(dataBean.getInfo().getApk_url());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        // finish runs only after startActivity returns, so leaving this screen
                        // follows a successful hand-off of apk_url to a viewer.
                        finish();
                    } catch (Exception ex) {
                    }
                }
            });
        } else {
            dialog.content(dataBean.getInfo().getUpgrade_point())
                    .title("温馨提示")
                    .btnText("忽略", "去更新")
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
                            try {
                                Uri uri = Uri.parse(dataBean.getInfo().getApk_url());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                // Unlike the forced branch, this one keeps the activity open after
                                // starting the download view.
                                startActivity(intent);
                            } catch (Exception ex) {
                            }
                        }
                    });
        }
    }

    /**
     * Sets the title, fills the profile views from preferences, restyles the inherited toolbar
     * widgets and starts the logo download once storage permission is granted.
     */
    private void initView() {
        init_title("我的");

        ReShowInfo();

        // The right toolbar icon opens MessageList. The back icon is hidden because leaving goes
        // through onKeyDown and ExitApp.
        mImgBaseRight.setImageResource(R.mipmap.personal_message);
        mImgBaseRight.setVisibility(View.VISIBLE);
        mImgBaseBack.setVisibility(View.GONE);
        toolbar.setBackgroundColor(getResources().getColor(R.color.bg_org));
        tvBarBottomLine.setBackgroundColor(getResources().getColor(R.color.bg_org));
        tv_basebar.setBackgroundColor(getResources().getColor(R.color.bg_org));
        layTitlebar.setBackgroundColor(getResources().getColor(R.color.bg_org));
        mTvBaseTitle.setTextColor(getResources().getColor(R.color.white));
        mImgBaseRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(MessageList.class);
            }
        });


        // GetLogo2SD runs only from this callback, so the logo is written to storage only after
        // WRITE_EXTERNAL_STORAGE is available.
        checkPermission(new PermissionActivity.CheckPermListener() {
            @Override
            public void superPermission() {
                GetLogo2SD();
            }
        }, R.string.sd, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    /**
     * Loads the server logo as a Bitmap and hands it to LUtils.savePhoto. The save happens only
     * when onResourceReady delivers a non-null bitmap.
     */
    private void GetLogo2SD() {
        Glide.with(baseContext)
                .load(HttpIp.BaseImgIp + "/data/upload/logo1.png")
                .asBitmap()
                .error(R.mipmap.logo)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (resource != null) {
                            LUtils.savePhoto(resource, "mnt/sdcard/uututorstudent", "uututorteacher_logo");
                        }
                    }
                });
    }


    /**
     * Refreshes name, avatar and stars purely from preferences, with no network call; onResume
     * reuses it so edits made elsewhere appear on return.
     */
    private void ReShowInfo() {

        tvNamePc.setText(PreferencesUtils.getString(baseContext, "nickname"));

        String str_img_url = PreferencesUtils.getString(baseContext, "user_headimg");
        if (!TextUtils.isEmpty(str_img_url)) {
            // A non-empty value that LUtils.isImg rejects is treated as a relative path and
            // prefixed with HttpIp.BaseImgIp; an empty value is passed to Glide unchanged.
            if (!LUtils.isImg(str_img_url)) {
                str_img_url = HttpIp.BaseImgIp + str_img_url;
            }
        }
        Glide.with(baseContext)
                .load(str_img_url)
                .asBitmap()
                .error(R.mipmap.logo_headimg)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (resource != null) {
                            // The bitmap is rounded before display; the null check keeps
                            // toRoundBitmap from receiving a null.
                            resource = LUtils.toRoundBitmap(resource);
                        }
                        imgHeadIdcheck.setImageBitmap(resource);
                    }
                });


        // Both a missing key (default "0") and a stored empty string end up as level 0.
        String str_level = PreferencesUtils.getString(baseContext, "user_level", "0") ;
        if (TextUtils.isEmpty(str_level)) {
            str_level = "0";
        }
        int level = Integer.parseInt(str_level);
        // Level n shows the first n stars and hides the rest. For example, "3" shows stars 1 to 3
        // and hides 4 and 5; any value outside 0 to 5 hides all five.
        switch (level) {
            case 0:
                imgStar01.setVisibility(View.GONE);
                imgStar02.setVisibility(View.GONE);
                imgStar03.setVisibility(View.GONE);
                imgStar04.setVisibility(View.GONE);
                imgStar05.setVisibility(View.GONE);
                break;
            case 1:
                imgStar01.setVisibility(View.VISIBLE);
                imgStar02.setVisibility(View.GONE);
                imgStar03.setVisibility(View.GONE);
                imgStar04.setVisibility(View.GONE);
                imgStar05.setVisibility(View.GONE);
                break;
            case 2:
                imgStar01.setVisibility(View.VISIBLE);
                imgStar02.setVisibility(View.VISIBLE);
                imgStar03.setVisibility(View.GONE);
                imgStar04.setVisibility(View.GONE);
                imgStar05.setVisibility(View.GONE);
                break;
            case 3:
                imgStar01.setVisibility(View.VISIBLE);
                imgStar02.setVisibility(View.VISIBLE);
                imgStar03.setVisibility(View.VISIBLE);
                imgStar04.setVisibility(View.GONE);
                imgStar05.setVisibility(View.GONE);
                break;
            case 4:
                imgStar01.setVisibility(View.VISIBLE);
                imgStar02.setVisibility(View.VISIBLE);
                imgStar03.setVisibility(View.VISIBLE);
                imgStar04.setVisibility(View.VISIBLE);
                imgStar05.setVisibility(View.GONE);
                break;
            case 5:
                imgStar01.setVisibility(View.VISIBLE);
                imgStar02.setVisibility(View.VISIBLE);
                imgStar03.setVisibility(View.VISIBLE);
                imgStar04.setVisibility(View.VISIBLE);
                imgStar05.setVisibility(View.VISIBLE);
                break;
            default:
                imgStar01.setVisibility(View.GONE);
                imgStar02.setVisibility(View.GONE);
                imgStar03.setVisibility(View.GONE);
                imgStar04.setVisibility(View.GONE);
                imgStar05.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Requests User.GetBaseUserInfo with a DES-encrypted user id, then caches the school and
     * replaces the shared class-time list.
     */
    private void getData() {

        long Past_Time = SystemClock.elapsedRealtime() / 1000;
        long Now_Time = Past_Time + Params.Time_DIs;


        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // With this cache key and mode, a network failure falls back to the response last stored
        // under "User.GetBaseUserInfo".
        mRequest_GetData.setCacheKey("User.GetBaseUserInfo");
        mRequest_GetData.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);

        mRequest_GetData.add("service", "User.GetBaseUserInfo");

        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        // The key comes from Params.S_TIME and APPKey, and the IV from S_TIME and APP_Secret. The
        // IV is written to the static JiaMiUtils.DESIV before DESUtil.encode runs, so this order
        // must stay.
        String jiami_key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        str_uid = DESUtil.encode(jiami_key, str_uid);

        mRequest_GetData.add("uid", str_uid);
        // The timestamp sent is the same Params.S_TIME used to derive the key and IV above.
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<PersonInfoBean.DataBean>(baseContext, true, PersonInfoBean.DataBean.class) {
            @Override
            public void doWork(PersonInfoBean.DataBean mBean, String callbackdata) {


                // The alarm dialog opens only when beian is "1" and no upgrade prompt was shown in
                // this activity.
                if (mBean.getInfo().getBeian().equals("1") && !isshow) {
                    ShowDialog02();
                }

                // The cached school is what onClick checks before opening ClassPush.
                PreferencesUtils.putString(baseContext, "UserSchool", mBean.getInfo().getSchool());


                // Clearing before addAll replaces the contents of the static
                // Params.mList_ClassTime, so every reader of that list sees only this response's
                // times.
                Params.mList_ClassTime.clear();
                Params.mList_ClassTime.addAll(mBean.getInfo().getTime());
            }

            @Override
            public void onFinally(JSONObject mJSONObject, String callbackdata, boolean isSuccess) {
                super.onFinally(mJSONObject, callbackdata, isSuccess);

            }
        }, true, true);
    }


    /**
     * Each bound row opens one screen. The course-push row is gated on the cached school, and two
     * rows pass a "Type" extra that the target screens read.
     */
    @Override
    @OnClick({R.id.lay_userinfo_center, R.id.lay_mycourse_percenter, R.id.lay_coursepush_percenter, R.id.lay_moeny_percenter, R.id.lay_pingjia_percenter, R.id.lay_yaoqing_percenter, R.id.lay_set_percenter, R.id.lay_wallet_percenter, R.id.lay_user_rule_percenter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_userinfo_center:
                startActivity(PersonInfo.class);
                break;
            case R.id.lay_mycourse_percenter:
                Intent intent = new Intent(baseContext, MyClass.class);
                intent.putExtra("Type", "1");
                startActivity(intent);
                break;
            case R.id.lay_coursepush_percenter:

                String str_school = PreferencesUtils.getString(baseContext, "UserSchool", "0");
                // A missing key (default "0"), an empty value or "0" all count as an incomplete
                // profile. Until getData has stored a school, this row shows AddUserInfoDialog
                // instead of ClassPush.
                if (TextUtils.isEmpty(str_school) || str_school.equals("0")) {
                    AddUserInfoDialog();
                } else {
                    startActivity(ClassPush.class);
                }

                break;
            case R.id.lay_moeny_percenter:
                startActivity(StudentManage.class);
                break;
            case R.id.lay_wallet_percenter:
                startActivity(MyWallet.class);
                break;
            case R.id.lay_pingjia_percenter:
                startActivity(MyPingJia.class);
                break;
            case R.id.lay_user_rule_percenter:
                Intent intent2 = new Intent(baseContext, BaseWebView.class);
                intent2.putExtra("Type", "4");
                intent2.putExtra("Count", "");
                startActivity(intent2);
                break;
            case R.id.lay_yaoqing_percenter:
                startActivity(Share.class);
                break;
            case R.id.lay_set_percenter:
                startActivity(MySetting.class);
                break;
        }
    }


    /**
     * Two-button prompt: the left button only dismisses, and the right one dismisses and opens
     * PersonInfo.
     */
    private void AddUserInfoDialog() {
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.content("您还没有完善资料，是否立即完善")//内容
                .title("温馨提示")
                .btnText("忽略", "去完善")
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
                        dialog.dismiss();
                        startActivity(PersonInfo.class);
                    }
                });
    }


    /**
     * Shows the dialog_alarm layout in a plain AlertDialog; its button opens MyClass with Type "2"
     * and then closes the dialog.
     */
    private void ShowDialog02() {
        View view = View.inflate(baseContext, R.layout.dialog_alarm, null);
        final Dialog dialog = new AlertDialog.Builder(baseContext).create();
        Button btn_dialogover = (Button) view.findViewById(R.id.btn_dialogover);

        btn_dialogover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(baseContext, MyClass.class);
                intent.putExtra("Type", "2");
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
        // The custom view is set after show(), because the dialog's window content is built during
        // show and would replace a view set earlier.
        dialog.getWindow().setContentView(view);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading preferences here picks up profile changes made on PersonInfo or elsewhere
        // when the user returns.
        ReShowInfo();

        // Re-running initJpush applies any change to the UserISJPush preference made on another
        // screen.
        initJpush();
    }


    /**
     * 功能：开启极光推送，或者从设置跳转回来根据状态开启推送
     */
    private void initJpush() {

        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        // Push registration is skipped entirely when there is no logged-in user id, or when it is
        // "0".
        if (!TextUtils.isEmpty(str_uid) && !str_uid.equals("0")) {

            String isgetmsg = PreferencesUtils.getString(baseContext, "UserISJPush", "1");

            // "-1" means the user opted out; the alias is cleared by setting it to an empty
            // string, but only while the push service is not stopped.
            if (isgetmsg.equals("-1")) {
                //不接受推送时清空别名
                if (!JPushInterface.isPushStopped(baseContext)) {
                    JPushInterface.setAlias(baseContext, "", new TagAliasCallback() {
                        @Override
                        public void gotResult(int responseCode, String alias, Set<String> set) {
                            LgU.d("极光推送 responseCode " + responseCode + " alias" + alias);
                        }
                    });
                }
            } else {

                //设置是否能够获取推送通知
                PreferencesUtils.putString(baseContext, "UserISJPush", "1");
                // resumePush is called before the isPushStopped check, so the alias branch below
                // normally runs right after it.
                JPushInterface.resumePush(baseContext);

                //设置别名
                if (!JPushInterface.isPushStopped(baseContext)) {

                    // The alias is "app_" plus the user id, for example "app_42" for user 42.
                    JPushInterface.setAlias(baseContext, "app_" + str_uid, new TagAliasCallback() {
                        @Override
                        public void gotResult(int responseCode, String alias, Set<String> set) {

                            LgU.d("极光推送 responseCode " + responseCode + " alias" + alias);
                            switch (responseCode) {
                                case 0:
                                    LgU.d("设置推送成功");
                                    break;
                                case 6002:
                                    LgU.d("设置别名失败，请在30秒后重试！");
                                    // This first retry waits 30000 ms. Further retries go through
                                    // mHandler and mAliasCallback, which wait 60000 ms each.
                                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 30);
                                    break;
                                default:
                                    String logs = "失败码 = " + responseCode;
                                    LgU.d(logs);
                                    break;
                            }
                        }
                    });
                }
            }
        }
    }

    //上次按返回键的时间
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Super is not called and every key returns false, so the back key takes effect only
        // through ExitApp.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ExitApp();  //调用双击退出函数
        }
        return false;
    }


    /**
     * 退出程序
     */
    public void ExitApp() {
        // Two back presses within 2000 ms are needed to leave. For example, a press at t shows the
        // toast and records t, and a press at t+1500 finishes. A press at t+2500 would instead
        // toast again and reset the time.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            LUtils.showToask(baseContext, "再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            // Only this activity is finished; the call goes through baseContext, which here is an
            // Activity.
            baseContext.finish();
        }
    }


}
