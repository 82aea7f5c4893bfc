/*
 * Base for the app's activities. onCreate stores the activity as baseContext, pushes it onto
 * ActivityStack and registers it with the default EventBus; onDestroy undoes both in reverse order
 * before the framework teardown. init_title looks up the shared title bar views. The empty
 * onEventBus, onClick and TextWatcher methods let subclasses override only the callbacks they
 * need, and the request fields and pageNum (starting at 1) are state for subclasses.
 */
package com.selnolin.uututorteacher.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.share.MessageEvent;
import com.selnolin.uututorteacher.utils.ActivityStack;
import com.yolanda.nohttp.rest.Request;

import hei.permission.PermissionActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends PermissionActivity implements TextWatcher, View.OnClickListener {

    protected ImageView mImgBaseBack;
    protected TextView mTvBaseTitle;
    protected TextView mTvBaseRight;
    protected ImageView mImgBaseRight;
    protected RelativeLayout toolbar;
    protected LinearLayout layTitlebar;
    protected TextView tv_basebar;
    protected View tvBarBottomLine;

    /**
     * Set in onCreate, so it is null only before super.onCreate has run.
     */
    protected Activity baseContext;
    protected Request<String> mRequest_GetData;
    protected Request<String> mRequest_GetData02;
    protected Request<String> mRequest_GetData04;
    protected int pageNum = 1;
    protected LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseContext = this;
        ActivityStack.getScreenManager().pushActivity(this);
        // EventBus rejects registering a class with no @Subscribe method; the empty onEventBus
        // below means every subclass can register even if it handles no events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops events from being delivered to an activity that is being
        // destroyed and lets EventBus drop its reference to it.
        EventBus.getDefault().unregister(this);
        ActivityStack.getScreenManager().popActivity(this);
        super.onDestroy();
    }

    public void init_title(String title) {
        init_title(title, null);
    }

    // 布局需 include layout_titlebar；right 非空时显示右侧文字
    public void init_title(String title, String right) {
        // Must run after setContentView, since every view here is found in the current layout; a
        // missing id gives null, and the setText on the title below would then throw
        // NullPointerException.
        layTitlebar = (LinearLayout) findViewById(R.id.lay_titlebar);
        tv_basebar = (TextView) findViewById(R.id.tv_basebar);
        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        mImgBaseBack = (ImageView) findViewById(R.id.img_base_back);
        mTvBaseTitle = (TextView) findViewById(R.id.tv_base_title);
        mTvBaseRight = (TextView) findViewById(R.id.tv_base_right);
        mImgBaseRight = (ImageView) findViewById(R.id.img_base_right);
        tvBarBottomLine = findViewById(R.id.tv_bar_bottom_line);

        mTvBaseTitle.setText(title);
        // With a null or empty right label, the right text keeps the visibility set in the layout.
        if (!TextUtils.isEmpty(right)) {
            mTvBaseRight.setText(right);
            mTvBaseRight.setVisibility(View.VISIBLE);
        }
        mImgBaseBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back image closes only this activity; its ActivityStack entry is removed
                // later in onDestroy.
                finish();
            }
        });
    }

    /**
     * Shorthand for starting another activity without extras.
     */
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    // 以下为子类按需覆盖的回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent messageEvent) {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
