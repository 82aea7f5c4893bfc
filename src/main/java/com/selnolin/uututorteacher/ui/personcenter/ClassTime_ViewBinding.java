/*
 * Connects ClassTime's annotated fields to views in the inflated layout and routes the seven
 * row-frame clicks to ClassTime.onClick. The constructor looks up each required view by id and
 * casts it to the field's type. It also keeps its own reference to each frame, so unbind can later
 * remove the listener it attached there. unbind nulls every field on the target, detaches those
 * listeners and clears target, so a second call throws IllegalStateException.
 */
package com.selnolin.uututorteacher.ui.personcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.widget.SmoothCheckBox;

public class ClassTime_ViewBinding<T extends ClassTime> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeat call.
   */
  protected T target;

  /**
   * The frame references are kept for unbind alone. unbind nulls the target's fields before it
   * detaches the listeners, so it cannot reach the frames through those fields.
   */
  private View laySelect01View;

  private View laySelect02View;

  private View laySelect03View;

  private View laySelect04View;

  private View laySelect05View;

  private View laySelect06View;

  private View laySelect07View;

  @UiThread
  public ClassTime_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw when the id is missing from source or the view has
    // another type. The quoted field name appears in the message.
    target.tvWeek01Clastime = Utils.findRequiredViewAsType(source, R.id.tv_week01_clastime, "field 'tvWeek01Clastime'", TextView.class);
    target.checkWeek01Clastime = Utils.findRequiredViewAsType(source, R.id.check_week01_clastime, "field 'checkWeek01Clastime'", SmoothCheckBox.class);
    target.tvWeek02Clastime = Utils.findRequiredViewAsType(source, R.id.tv_week02_clastime, "field 'tvWeek02Clastime'", TextView.class);
    target.checkWeek02Clastime = Utils.findRequiredViewAsType(source, R.id.check_week02_clastime, "field 'checkWeek02Clastime'", SmoothCheckBox.class);
    target.tvWeek03Clastime = Utils.findRequiredViewAsType(source, R.id.tv_week03_clastime, "field 'tvWeek03Clastime'", TextView.class);
    target.checkWeek03Clastime = Utils.findRequiredViewAsType(source, R.id.check_week03_clastime, "field 'checkWeek03Clastime'", SmoothCheckBox.class);
    target.tvWeek04Clastime = Utils.findRequiredViewAsType(source, R.id.tv_week04_clastime, "field 'tvWeek04Clastime'", TextView.class);
    target.checkWeek04Clastime = Utils.findRequiredViewAsType(source, R.id.check_week04_clastime, "field 'checkWeek04Clastime'", SmoothCheckBox.class);
    target.tvWeek05Clastime = Utils.findRequiredViewAsType(source, R.id.tv_week05_clastime, "field 'tvWeek05Clastime'", TextView.class);
    target.checkWeek05Clastime = Utils.findRequiredViewAsType(source, R.id.check_week05_clastime, "field 'checkWeek05Clastime'", SmoothCheckBox.class);
    target.tvWeek06Clastime = Utils.findRequiredViewAsType(source, R.id.tv_week06_clastime, "field 'tvWeek06Clastime'", TextView.class);
    target.checkWeek06Clastime = Utils.findRequiredViewAsType(source, R.id.check_week06_clastime, "field 'checkWeek06Clastime'", SmoothCheckBox.class);
    target.tvWeek07Clastime = Utils.findRequiredViewAsType(source, R.id.tv_week07_clastime, "field 'tvWeek07Clastime'", TextView.class);
    target.checkWeek07Clastime = Utils.findRequiredViewAsType(source, R.id.check_week07_clastime, "field 'checkWeek07Clastime'", SmoothCheckBox.class);
    target.activityClassTime = Utils.findRequiredViewAsType(source, R.id.activity_class_time, "field 'activityClassTime'", LinearLayout.class);
    // The frame is found and cast in two steps, so the same View both fills the field and takes a
    // click listener.
    view = Utils.findRequiredView(source, R.id.lay_select01_clastime, "field 'laySelect01Clastime' and method 'onClick'");
    target.laySelect01Clastime = Utils.castView(view, R.id.lay_select01_clastime, "field 'laySelect01Clastime'", FrameLayout.class);
    laySelect01View = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks and then forwards the frame to
    // target.onClick, which switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_select02_clastime, "field 'laySelect02Clastime' and method 'onClick'");
    target.laySelect02Clastime = Utils.castView(view, R.id.lay_select02_clastime, "field 'laySelect02Clastime'", FrameLayout.class);
    laySelect02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_select03_clastime, "field 'laySelect03Clastime' and method 'onClick'");
    target.laySelect03Clastime = Utils.castView(view, R.id.lay_select03_clastime, "field 'laySelect03Clastime'", FrameLayout.class);
    laySelect03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_select04_clastime, "field 'laySelect04Clastime' and method 'onClick'");
    target.laySelect04Clastime = Utils.castView(view, R.id.lay_select04_clastime, "field 'laySelect04Clastime'", FrameLayout.class);
    laySelect04View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_select05_clastime, "field 'laySelect05Clastime' and method 'onClick'");
    target.laySelect05Clastime = Utils.castView(view, R.id.lay_select05_clastime, "field 'laySelect05Clastime'", FrameLayout.class);
    laySelect05View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_select06_clastime, "field 'laySelect06Clastime' and method 'onClick'");
    target.laySelect06Clastime = Utils.castView(view, R.id.lay_select06_clastime, "field 'laySelect06Clastime'", FrameLayout.class);
    laySelect06View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_select07_clastime, "field 'laySelect07Clastime' and method 'onClick'");
    target.laySelect07Clastime = Utils.castView(view, R.id.lay_select07_clastime, "field 'laySelect07Clastime'", FrameLayout.class);
    laySelect07View = view;
    // The last frame is wired the same way, and all seven frames share target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag, so a second unbind fails here instead of reaching the
    // nulled frame references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvWeek01Clastime = null;
    target.checkWeek01Clastime = null;
    target.tvWeek02Clastime = null;
    target.checkWeek02Clastime = null;
    target.tvWeek03Clastime = null;
    target.checkWeek03Clastime = null;
    target.tvWeek04Clastime = null;
    target.checkWeek04Clastime = null;
    target.tvWeek05Clastime = null;
    target.checkWeek05Clastime = null;
    target.tvWeek06Clastime = null;
    target.checkWeek06Clastime = null;
    target.tvWeek07Clastime = null;
    target.checkWeek07Clastime = null;
    target.activityClassTime = null;
    target.laySelect01Clastime = null;
    target.laySelect02Clastime = null;
    target.laySelect03Clastime = null;
    target.laySelect04Clastime = null;
    target.laySelect05Clastime = null;
    target.laySelect06Clastime = null;
    target.laySelect07Clastime = null;

    // Removing each listener releases the anonymous class, which captures the target activity.
    laySelect01View.setOnClickListener(null);
    laySelect01View = null;
    laySelect02View.setOnClickListener(null);
    laySelect02View = null;
    laySelect03View.setOnClickListener(null);
    laySelect03View = null;
    laySelect04View.setOnClickListener(null);
    laySelect04View = null;
    laySelect05View.setOnClickListener(null);
    laySelect05View = null;
    laySelect06View.setOnClickListener(null);
    laySelect06View = null;
    laySelect07View.setOnClickListener(null);
    laySelect07View = null;

    // Cleared last so the check above catches any later call.
    this.target = null;
  }
}
