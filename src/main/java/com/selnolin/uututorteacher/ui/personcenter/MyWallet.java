/*
 * Shows the user's wallet balance, fetched once in onCreate from the server's User.GetBaseUserInfo
 * service, and opens InComeDetail when the income-record row is tapped. getPerInfo builds a POST
 * with the DES-encoded user id, and its callback writes the balance to tvMoneyMwallet and saves
 * the same string in preferences under total_money. The fetch is not repeated in onResume, so the
 * balance stays as first loaded when the user comes back from another screen.
 */
package com.selnolin.uututorteacher.ui.personcenter;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.base.BaseActivity;
import com.selnolin.uututorteacher.beans.PersonInfoBean;
import com.selnolin.uututorteacher.nohttp.CallServer;
import com.selnolin.uututorteacher.nohttp.CustomHttpListener;
import com.selnolin.uututorteacher.share.HttpIp;
import com.selnolin.uututorteacher.share.Params;
import com.selnolin.uututorteacher.utils.PreferencesUtils;
import com.selnolin.uututorteacher.utils.jiami.DESUtil;
import com.selnolin.uututorteacher.utils.jiami.JiaMiUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import org.json.JSONObject;

public class MyWallet extends BaseActivity {

    @BindView(R.id.tv_money_mwallet)
    TextView tvMoneyMwallet;
    @BindView(R.id.lay_incomerecord_mwallet)
    LinearLayout layIncomerecordMwallet;

    /**
     * String form of the last fetched wallet value; stays empty until a response arrives.
     */
    private String str_wallet_money = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        ButterKnife.bind(this);
        initView();
        getPerInfo();
    }

    private void initView() {
        init_title("我的钱包");
    }

    /**
     * Reached through the click listener that MyWallet_ViewBinding sets on
     * lay_incomerecord_mwallet; any other id falls to the empty default.
     */
    @Override
    @OnClick({R.id.lay_incomerecord_mwallet})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_incomerecord_mwallet:
                startActivity(InComeDetail.class);
                break;
            default:
                break;
        }
    }

    private void getPerInfo() {
        long time = SystemClock.elapsedRealtime() / 1000;//系统自开机到现在的秒数
        long sumTime = time + Params.Time_DIs;
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // Fixed cache key, so with REQUEST_NETWORK_FAILED_READ_CACHE a failed network call falls
        // back to the last cached user info.
        mRequest_GetData.setCacheKey("User.GetBaseUserInfo");
        mRequest_GetData.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest_GetData.add("service", "User.GetBaseUserInfo");
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        String key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(key, str_uid));
        mRequest_GetData.add("timestamp", Params.S_TIME);
        // Unlike the review list, appkey and appsecret here come from the Params constants rather
        // than from preferences.
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<PersonInfoBean.DataBean>(baseContext, true, PersonInfoBean.DataBean.class) {

            @Override
            public void doWork(PersonInfoBean.DataBean data, String code) {
                // The value is turned into a string with + "", and that one string is both shown
                // and stored, so total_money always matches the displayed balance.
                str_wallet_money = data.getInfo().getWallet() + "";
                tvMoneyMwallet.setText(str_wallet_money);
                PreferencesUtils.putString(baseContext, "total_money", str_wallet_money);
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
            }

        }, true, true);
    }

}
