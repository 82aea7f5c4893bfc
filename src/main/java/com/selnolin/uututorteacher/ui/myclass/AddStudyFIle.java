/*
 * Lets the user type a student record for the class whose id arrives as the Str_Cid Intent extra,
 * then posts it as the Order.AddFile service. onCreate binds the views and reads the id, initView
 * configures the editor, the submit click checks the text and passes it to SubmitFile2S, and the
 * response callback closes the screen when the server returns code "1".
 */
package com.selnolin.uututorteacher.ui.myclass;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.base.BaseActivity;
import com.selnolin.uututorteacher.nohttp.CallServer;
import com.selnolin.uututorteacher.nohttp.CustomHttpListener;
import com.selnolin.uututorteacher.share.HttpIp;
import com.selnolin.uututorteacher.share.Params;
import com.selnolin.uututorteacher.utils.LUtils;
import com.selnolin.uututorteacher.utils.LgU;
import com.selnolin.uututorteacher.utils.PreferencesUtils;
import com.selnolin.uututorteacher.utils.jiami.DESUtil;
import com.selnolin.uututorteacher.utils.jiami.JiaMiUtils;
import com.selnolin.uututorteacher.widget.AnFQNumEditText;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

public class AddStudyFIle extends BaseActivity {

    @BindView(R.id.edit_content_addfile)
    AnFQNumEditText editContentAddfile;
    @BindView(R.id.btn_submit_addfile)
    Button btnSubmitAddfile;
    @BindView(R.id.activity_add_study_file)
    LinearLayout activityAddStudyFile;
    /**
     * Sent as the cid parameter; it stays empty unless onCreate finds an Intent to read the
     * Str_Cid extra from.
     */
    private String str_cid="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_study_file);
        // Must follow setContentView so the annotated fields are found in the inflated layout;
        // initView relies on editContentAddfile already being bound.
        ButterKnife.bind(this);
        Intent intent=getIntent();
        if (intent!=null){
            str_cid=intent.getExtras().getString("Str_Cid");
        }
        initView();
    }

    private void initView() {
        init_title("新增档案");
        // Limits input to 260 characters and applies the hint and styling; show() comes last,
        // after every setter in the chain.
        editContentAddfile.setEtHint("亲，请在此输入您的学生档案")
                .setLength(260)
                .setType(AnFQNumEditText.PERCENTAGE)
                .setLineColor("#99B6B6B6")
                .setEtColor(R.color.base_text)
                .setEtTextSize(14.0f)
                .show();
    }

    @Override
    @OnClick(R.id.btn_submit_addfile)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit_addfile:
                // Trimming makes a whitespace-only entry count as empty, so it gets the toast and
                // no request is sent.
                String str_count=editContentAddfile.getAFEdittextText().toString().trim();
                if (TextUtils.isEmpty(str_count)){
                    LUtils.showToask(baseContext,"请填写您的学生档案");
                    break;
                }
                SubmitFile2S(str_count);
                break;
        }
    }

    private void SubmitFile2S(String str_count) {

        long time = SystemClock.elapsedRealtime() / 1000;
        long sumTime = time + Params.Time_DIs;
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "Order.AddFile");

        // The user id is sent DES-encrypted with a key derived from the timestamp
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        String key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        // The IV goes into a static JiaMiUtils field instead of being passed as an argument, so it
        // is assigned before DESUtil.encode runs.
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        str_uid = DESUtil.encode(key, str_uid);
        mRequest_GetData.add("uid", str_uid);

        // Sends the same Params.S_TIME used to build the key and IV, along with the app key and
        // secret they were derived from.
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);

        mRequest_GetData.add("cid",str_cid);
        mRequest_GetData.add("content",str_count);


        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<JSONObject>(baseContext, true, null) {

            @Override
            public void doWork(JSONObject obj, String code) {
                LgU.d("JuBao  \n" + obj.toString());
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSuccess) {
                super.onFinally(obj, code, isSuccess);
                try {
                    // If obj is null or lacks code or msg, the exception is caught below and only
                    // printed, so the screen stays open.
                    String str_obj_code = obj.getString("code");
                    String str_obj_msg = obj.getString("msg");
                    // Code "1" shows the server message and closes this screen; any other code
                    // shows the message and keeps the entered text for another attempt.
                    if (str_obj_code.equals("1")) {
                        LUtils.showToask(AddStudyFIle.this.baseContext, str_obj_msg);
                        AddStudyFIle.this.finish();
                    } else {
                        LUtils.showToask(AddStudyFIle.this.baseContext, str_obj_msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, true, true);
    }
}
