/*
 * Startup screen that picks the next screen and then closes itself. A VIEW intent with data goes
 * straight to login. Otherwise the stored IsFirst flag decides: a first launch opens the guide and
 * clears the flag, and later launches keep this screen up for 1.5 seconds before opening login.
 * The app version is stored in a shared static before any of this happens.
 */
package com.selnolin.uututorteacher.guide;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.share.Params;
import com.selnolin.uututorteacher.ui.login.Login_Activity;
import com.selnolin.uututorteacher.utils.LUtils;
import com.selnolin.uututorteacher.utils.LgU;
import com.selnolin.uututorteacher.utils.PreferencesUtils;

public class MyWelcome extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_welcome);
        // Set here so that screens started from this one can read the version from Params.
        Params.APP_Version = LUtils.getVersion(this);
        initView();
    }

    private void initView() {

        // 跳转
        Intent i_getvalue = getIntent();
        String action = i_getvalue.getAction();

        // Only link launches take this path. A VIEW intent whose data is null starts nothing and
        // leaves this screen open.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = i_getvalue.getData();
            LgU.d("jump", "uri  " + uri);
            if (uri != null) {
                String type = uri.getQueryParameter("type");
                if (!TextUtils.isEmpty(type)) {
                    if (type.equals("0")){
                    }
                }
                LgU.d("jump", "uri  " + uri);
                startActivity(new Intent(this, Login_Activity.class));
                // onBackPressed finishes this activity, so Back from login does not return to the
                // welcome screen.
                onBackPressed();
            }
        } else {
            // Defaults to true, so an install with no stored value counts as a first launch.
            boolean firstload = PreferencesUtils.getBoolean(this, "IsFirst", true);
            if (firstload) {
                startActivity(new Intent(this, MyGuide.class));
                // Written after the guide is started, so the guide appears on one launch only;
                // every later launch takes the delayed path.
                PreferencesUtils.putBoolean(this, "IsFirst", false);
                onBackPressed();
            } else {
                // Posting to the decor view keeps the welcome layout visible for 1500 ms before
                // login opens and this screen finishes.
                getWindow().getDecorView().postDelayed(new Runnable() {
                    public void run() {
                        startActivity(new Intent(MyWelcome.this, Login_Activity.class));
                        onBackPressed();
                    }
                }, 1500);
            }
        }
    }
}
