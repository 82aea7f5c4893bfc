/*
 * Base for the app's fragments. It keeps the host activity as baseContext from onAttach on,
 * registers with the default EventBus in onCreate and unregisters in onDestroy, and offers request
 * fields and a page counter starting at 1 to subclasses. The empty onEventBus gives EventBus a
 * subscriber method, so registration succeeds for subclasses that subscribe to nothing.
 */
package com.selnolin.uututorteacher.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.selnolin.uututorteacher.share.MessageEvent;
import com.yolanda.nohttp.rest.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseFragment extends Fragment {

    protected Activity baseContext;
    protected Request<String> mRequest;
    protected Request<String> mRequest02;
    protected int pageNum = 1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getActivity is non-null from onAttach on, so baseContext is available before onCreate
        // and onCreateView run.
        baseContext = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, so events still arrive while the fragment's
        // view is destroyed, for example when it sits on the back stack; handlers must not assume
        // the views exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // 子类按需覆盖
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent messageEvent) {
    }
}
