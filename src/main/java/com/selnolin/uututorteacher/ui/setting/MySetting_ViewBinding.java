/*
 * Connects MySetting's annotated fields to views in a layout and routes their clicks. The
 * constructor finds each view by id, casts it and assigns it to the target's field, and for six
 * layouts it also installs a click listener that forwards to target.onClick. It keeps its own
 * references to those six clickable views so that unbind can detach their listeners. The
 * constructor must run before the activity reads its fields, and unbind may be called only once.
 */
package com.selnolin.uututorteacher.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.widget.SwitchButton;

public class MySetting_ViewBinding<T extends MySetting> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; a null value marks bindings that are
   * already released.
   */
  protected T target;

  /**
   * Kept apart from the target's fields because unbind nulls those fields first and still needs
   * these views to remove their listeners.
   */
  private View layLoginpsSetView;
  private View layHelpSetView;
  private View layAboutuuSetView;
  private View layCallkefuSetView;
  private View layVersionSetView;
  private View layExitloginSetView;

  @UiThread
  public MySetting_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.lay_loginps_set, "field 'layLoginpsSet' and method 'onClick'");
    target.layLoginpsSet = Utils.castView(view, R.id.lay_loginps_set, "field 'layLoginpsSet'", LinearLayout.class);
    layLoginpsSetView = view;
    // DebouncingOnClickListener drops a click that comes too soon after the previous one, so a
    // double tap does not open two screens or two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_help_set, "field 'layHelpSet' and method 'onClick'");
    target.layHelpSet = Utils.castView(view, R.id.lay_help_set, "field 'layHelpSet'", LinearLayout.class);
    layHelpSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_aboutuu_set, "field 'layAboutuuSet' and method 'onClick'");
    target.layAboutuuSet = Utils.castView(view, R.id.lay_aboutuu_set, "field 'layAboutuuSet'", LinearLayout.class);
    layAboutuuSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views with no click handling are looked up and cast in one call, and no extra reference to
    // them is kept.
    target.tvPhonenumSet = Utils.findRequiredViewAsType(source, R.id.tv_phonenum_set, "field 'tvPhonenumSet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_callkefu_set, "field 'layCallkefuSet' and method 'onClick'");
    target.layCallkefuSet = Utils.castView(view, R.id.lay_callkefu_set, "field 'layCallkefuSet'", LinearLayout.class);
    layCallkefuSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.switchIsalarmPush = Utils.findRequiredViewAsType(source, R.id.switch_isalarm_push, "field 'switchIsalarmPush'", SwitchButton.class);
    target.tvVersionSet = Utils.findRequiredViewAsType(source, R.id.tv_version_set, "field 'tvVersionSet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_version_set, "field 'layVersionSet' and method 'onClick'");
    target.layVersionSet = Utils.castView(view, R.id.lay_version_set, "field 'layVersionSet'", LinearLayout.class);
    layVersionSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_exitlogin_set, "field 'layExitloginSet' and method 'onClick'");
    target.layExitloginSet = Utils.castView(view, R.id.lay_exitlogin_set, "field 'layExitloginSet'", LinearLayout.class);
    layExitloginSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.activityMySetting = Utils.findRequiredViewAsType(source, R.id.activity_my_setting, "field 'activityMySetting'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.layLoginpsSet = null;
    target.layHelpSet = null;
    target.layAboutuuSet = null;
    target.tvPhonenumSet = null;
    target.layCallkefuSet = null;
    target.switchIsalarmPush = null;
    target.tvVersionSet = null;
    target.layVersionSet = null;
    target.layExitloginSet = null;
    target.activityMySetting = null;

    // Clearing the listeners means these views no longer hold the anonymous listeners, each of
    // which references the target activity.
    layLoginpsSetView.setOnClickListener(null);
    layLoginpsSetView = null;
    layHelpSetView.setOnClickListener(null);
    layHelpSetView = null;
    layAboutuuSetView.setOnClickListener(null);
    layAboutuuSetView = null;
    layCallkefuSetView.setOnClickListener(null);
    layCallkefuSetView = null;
    layVersionSetView.setOnClickListener(null);
    layVersionSetView = null;
    layExitloginSetView.setOnClickListener(null);
    layExitloginSetView = null;

    this.target = null;
  }
}
