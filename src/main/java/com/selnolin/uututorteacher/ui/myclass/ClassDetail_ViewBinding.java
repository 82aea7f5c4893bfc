/*
 * Binds the views of a ClassDetail layout to the target's fields, wires their click handling, and
 * undoes both on unbind. The constructor looks up each view in source by id and stores it on
 * target. A lookup fails with an exception naming the field if the view is absent or of the wrong
 * type. Views that carry a click handler are also kept in the private View fields so that unbind
 * can later detach their listeners. unbind may be called only once after construction: it nulls
 * every bound field on target, clears the listeners and drops target, so a second call throws.
 */
package com.selnolin.uututorteacher.ui.myclass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.widget.SwitchButton;

/**
 * T lets a subclass of ClassDetail use this binding; target is the instance whose fields are
 * filled and whose onClick methods receive the clicks.
 */
public class ClassDetail_ViewBinding<T extends ClassDetail> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; null means the binding has already
   * been released.
   */
  protected T target;

  /**
   * Each of the eight View fields below holds one clickable view, stored only so unbind can remove
   * its listener; all are assigned in the constructor and nulled in unbind.
   */
  private View view2131624129;

  private View view2131624147;

  private View view2131624153;

  private View view2131624156;

  private View view2131624148;

  private View view2131624157;

  private View view2131624145;

  private View view2131624132;

  @UiThread
  public ClassDetail_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The untyped view is cast into the field and also kept for the listener below; the
    // description string appears in the exception message if the lookup or the cast fails.
    view = Utils.findRequiredView(source, R.id.img_head_cladeta, "field 'imgHeadCladeta' and method 'onClick'");
    target.imgHeadCladeta = Utils.castView(view, R.id.img_head_cladeta, "field 'imgHeadCladeta'", RoundedImageView.class);
    view2131624129 = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so a quick double tap reaches
    // target.onClick once; each clickable view gets its own listener instance.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets the single shared onClick tell the clickable views apart.
        target.onClick(p0);
      }
    });
    // Views without a handler are looked up and cast in one call; no extra reference to them is
    // kept here, so unbind only nulls their field.
    target.tvUsernameCladeta = Utils.findRequiredViewAsType(source, R.id.tv_username_cladeta, "field 'tvUsernameCladeta'", TextView.class);
    target.imgSexCladeta = Utils.findRequiredViewAsType(source, R.id.img_sex_cladeta, "field 'imgSexCladeta'", ImageView.class);
    target.tvSchoolnameCladeta = Utils.findRequiredViewAsType(source, R.id.tv_schoolname_cladeta, "field 'tvSchoolnameCladeta'", TextView.class);
    target.tvClasslnameCladeta = Utils.findRequiredViewAsType(source, R.id.tv_classlname_cladeta, "field 'tvClasslnameCladeta'", TextView.class);
    target.tvClassltypeCladeta = Utils.findRequiredViewAsType(source, R.id.tv_classltype_cladeta, "field 'tvClassltypeCladeta'", TextView.class);
    target.tvTime01Cladeta = Utils.findRequiredViewAsType(source, R.id.tv_time01_cladeta, "field 'tvTime01Cladeta'", TextView.class);
    target.tvTime02Cladeta = Utils.findRequiredViewAsType(source, R.id.tv_time02_cladeta, "field 'tvTime02Cladeta'", TextView.class);
    target.tvTime03Cladeta = Utils.findRequiredViewAsType(source, R.id.tv_time03_cladeta, "field 'tvTime03Cladeta'", TextView.class);
    target.tvAdsCladeta = Utils.findRequiredViewAsType(source, R.id.tv_ads_cladeta, "field 'tvAdsCladeta'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_studyfile_cladeta, "field 'layStudyfileCladeta' and method 'onClick'");
    target.layStudyfileCladeta = Utils.castView(view, R.id.lay_studyfile_cladeta, "field 'layStudyfileCladeta'", LinearLayout.class);
    view2131624147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layType01Detail = Utils.findRequiredViewAsType(source, R.id.lay_type01_detail, "field 'layType01Detail'", LinearLayout.class);
    target.switchIsfirstCladeta = Utils.findRequiredViewAsType(source, R.id.switch_isfirst_cladeta, "field 'switchIsfirstCladeta'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.lay_classtime_cladeta, "field 'layClasstimeCladeta' and method 'onClick'");
    target.layClasstimeCladeta = Utils.castView(view, R.id.lay_classtime_cladeta, "field 'layClasstimeCladeta'", LinearLayout.class);
    view2131624153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMoneyCladeta = Utils.findRequiredViewAsType(source, R.id.tv_money_cladeta, "field 'tvMoneyCladeta'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_addsf_cladeta, "field 'layAddsfCladeta' and method 'onClick'");
    target.layAddsfCladeta = Utils.castView(view, R.id.lay_addsf_cladeta, "field 'layAddsfCladeta'", LinearLayout.class);
    view2131624156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layType02Detail = Utils.findRequiredViewAsType(source, R.id.lay_type02_detail, "field 'layType02Detail'", LinearLayout.class);
    target.tvClasstimeCladeta = Utils.findRequiredViewAsType(source, R.id.tv_classtime_cladeta, "field 'tvClasstimeCladeta'", TextView.class);
    target.activityClassDetail = Utils.findRequiredViewAsType(source, R.id.activity_class_detail, "field 'activityClassDetail'", LinearLayout.class);
    target.imgClasstagStart = Utils.findRequiredViewAsType(source, R.id.img_classtag_start, "field 'imgClasstagStart'", ImageView.class);
    target.tvClasstagStart = Utils.findRequiredViewAsType(source, R.id.tv_classtag_start, "field 'tvClasstagStart'", TextView.class);
    // The start and end tag containers are FrameLayouts, unlike the other clickable containers;
    // castView throws if the layout gives them another type.
    view = Utils.findRequiredView(source, R.id.lay_classtag_start, "field 'layClasstagStart' and method 'onClick'");
    target.layClasstagStart = Utils.castView(view, R.id.lay_classtag_start, "field 'layClasstagStart'", FrameLayout.class);
    view2131624148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgClasstagEnd = Utils.findRequiredViewAsType(source, R.id.img_classtag_end, "field 'imgClasstagEnd'", ImageView.class);
    target.tvClasstagEnd = Utils.findRequiredViewAsType(source, R.id.tv_classtag_end, "field 'tvClasstagEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_classtag_end, "field 'layClasstagEnd' and method 'onClick'");
    target.layClasstagEnd = Utils.castView(view, R.id.lay_classtag_end, "field 'layClasstagEnd'", FrameLayout.class);
    view2131624157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvClasstimeMyclass = Utils.findRequiredViewAsType(source, R.id.tv_classtime_myclass, "field 'tvClasstimeMyclass'", TextView.class);
    target.layClasstimeMyclass = Utils.findRequiredViewAsType(source, R.id.lay_classtime_myclass, "field 'layClasstimeMyclass'", LinearLayout.class);
    target.tvMoneyMyclass = Utils.findRequiredViewAsType(source, R.id.tv_money_myclass, "field 'tvMoneyMyclass'", TextView.class);
    target.layClassinfoMyclass = Utils.findRequiredViewAsType(source, R.id.lay_classinfo_myclass, "field 'layClassinfoMyclass'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lay_studyfile_cladeta03, "field 'layStudyfileCladeta03' and method 'onClick'");
    target.layStudyfileCladeta03 = Utils.castView(view, R.id.lay_studyfile_cladeta03, "field 'layStudyfileCladeta03'", LinearLayout.class);
    view2131624145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layType03Detail = Utils.findRequiredViewAsType(source, R.id.lay_type03_detail, "field 'layType03Detail'", LinearLayout.class);
    // The description names onClick twice because two handlers are bound to this one view: the
    // overload that takes the view and the one that takes no argument.
    view = Utils.findRequiredView(source, R.id.tv_phone_cladeta, "field 'tvPhoneCladeta', method 'onClick', and method 'onClick'");
    target.tvPhoneCladeta = Utils.castView(view, R.id.tv_phone_cladeta, "field 'tvPhoneCladeta'", TextView.class);
    view2131624132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each debounced tap on the phone text runs both overloads in this order: the view-taking
        // one first, then the no-argument one.
        target.onClick(p0);
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the null check and all the clearing below use the same reference.
    T target = this.target;
    // A second unbind fails here with a clear message instead of reaching the already-cleared
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the target's references to the view tree, so a target that
    // outlives its views does not keep them alive; code that reads these fields after unbind sees
    // null.
    target.imgHeadCladeta = null;
    target.tvUsernameCladeta = null;
    target.imgSexCladeta = null;
    target.tvSchoolnameCladeta = null;
    target.tvClasslnameCladeta = null;
    target.tvClassltypeCladeta = null;
    target.tvTime01Cladeta = null;
    target.tvTime02Cladeta = null;
    target.tvTime03Cladeta = null;
    target.tvAdsCladeta = null;
    target.layStudyfileCladeta = null;
    target.layType01Detail = null;
    target.switchIsfirstCladeta = null;
    target.layClasstimeCladeta = null;
    target.tvMoneyCladeta = null;
    target.layAddsfCladeta = null;
    target.layType02Detail = null;
    target.tvClasstimeCladeta = null;
    target.activityClassDetail = null;
    target.imgClasstagStart = null;
    target.tvClasstagStart = null;
    target.layClasstagStart = null;
    target.imgClasstagEnd = null;
    target.tvClasstagEnd = null;
    target.layClasstagEnd = null;
    target.tvClasstimeMyclass = null;
    target.layClasstimeMyclass = null;
    target.tvMoneyMyclass = null;
    target.layClassinfoMyclass = null;
    target.layStudyfileCladeta03 = null;
    target.layType03Detail = null;
    target.tvPhoneCladeta = null;

    // Each anonymous listener holds target, so leaving a listener on its view would keep target
    // reachable from that view after unbind.
    view2131624129.setOnClickListener(null);
    view2131624129 = null;
    view2131624147.setOnClickListener(null);
    view2131624147 = null;
    view2131624153.setOnClickListener(null);
    view2131624153 = null;
    view2131624156.setOnClickListener(null);
    view2131624156 = null;
    view2131624148.setOnClickListener(null);
    view2131624148 = null;
    view2131624157.setOnClickListener(null);
    view2131624157 = null;
    view2131624145.setOnClickListener(null);
    view2131624145 = null;
    view2131624132.setOnClickListener(null);
    view2131624132 = null;

    // Cleared last; this both releases target and makes any later unbind throw.
    this.target = null;
  }
}
