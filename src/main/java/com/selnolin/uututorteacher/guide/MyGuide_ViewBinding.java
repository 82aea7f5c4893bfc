/*
 * Binds the views of a MyGuide layout to the activity's fields and sends clicks on the next button
 * to the activity's onClick. unbind reverses each of those steps so that the activity no longer
 * holds the views. The constructor runs once with the inflated root view, and unbind may then be
 * called only once.
 */
package com.selnolin.uututorteacher.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.uututorteacher.R;

public class MyGuide_ViewBinding<T extends MyGuide> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can still detach the click listener after target.btNext has been nulled.
   */
  private View btNextView;

  @UiThread
  public MyGuide_ViewBinding(final T target, View source) {
    this.target = target;

    target.inViewpager = Utils.findRequiredViewAsType(source, R.id.in_viewpager, "field 'inViewpager'", ViewPager.class);
    // The view is looked up once and used for both the field and the listener; findRequiredView
    // throws if the id is not under source.
    View view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onClick'");
    target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", Button.class);
    btNextView = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.inLl = Utils.findRequiredViewAsType(source, R.id.in_ll, "field 'inLl'", LinearLayout.class);
    target.ivLightDots = Utils.findRequiredViewAsType(source, R.id.iv_light_dots, "field 'ivLightDots'", ImageView.class);
    target.rlDots = Utils.findRequiredViewAsType(source, R.id.rl_dots, "field 'rlDots'", RelativeLayout.class);
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inViewpager = null;
    target.btNext = null;
    target.inLl = null;
    target.ivLightDots = null;
    target.rlDots = null;
    target.activityMain = null;

    // Clearing the listener drops the anonymous listener's reference to target.
    btNextView.setOnClickListener(null);
    btNextView = null;

    this.target = null;
  }
}
