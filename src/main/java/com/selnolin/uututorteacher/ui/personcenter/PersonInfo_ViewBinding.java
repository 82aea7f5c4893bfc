/*
 * Binds the profile-editing screen. The constructor finds twenty views in a source view and stores
 * them into a PersonInfo target. Ten of them get a debounced listener that hands the clicked view
 * to the target's onClick. unbind reverses this: it nulls all twenty target fields, removes the
 * ten listeners and drops the target. The ten private View fields exist only to make that removal
 * possible. Build the binding once on the main thread, then call unbind once; a second call
 * throws.
 */
package com.selnolin.uututorteacher.ui.personcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.uututorteacher.R;

/**
 * T may be PersonInfo or a subclass; the protected target lets a subclass binding reach it.
 */
public class PersonInfo_ViewBinding<T extends PersonInfo> implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses a null value to reject a repeat call.
   */
  protected T target;

  /**
   * One field per clickable view, kept only so unbind can detach that view's listener.
   */
  private View view2131624268;

  private View view2131624271;

  private View view2131624272;

  private View view2131624274;

  private View view2131624278;

  private View view2131624281;

  private View view2131624284;

  private View view2131624285;

  private View view2131624286;

  private View view2131624287;

  /**
   * Any id missing from source, or any view of an unexpected class, makes ButterKnife throw.
   * Lookups made before that point are not undone, so the target may be left half-bound.
   */
  @UiThread
  public PersonInfo_ViewBinding(final T target, View source) {
    this.target = target;

    // Declared once and reused for each clickable view; each value is saved to its own field
    // before the next lookup replaces it.
    View view;
    // The description names both the field and the handler, so a failure message shows that the
    // click binding also needs this view.
    view = Utils.findRequiredView(source, R.id.lay_head_pinfo, "field 'layHeadPinfo' and method 'onClick'");
    target.layHeadPinfo = Utils.castView(view, R.id.lay_head_pinfo, "field 'layHeadPinfo'", LinearLayout.class);
    view2131624268 = view;
    // The debounced listener drops a click that comes before the main thread re-enables clicks
    // after the previous one, so a double tap on a row gives one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target receives the view itself, so its one onClick can serve all ten views by
        // checking which one was clicked.
        target.onClick(p0);
      }
    });
    // Text fields are stored without listeners; only the small images beside some of them, and the
    // rows, are clickable.
    target.editPersonName = Utils.findRequiredViewAsType(source, R.id.edit_person_name, "field 'editPersonName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_name_del_pinfo, "field 'imgNameDelPinfo' and method 'onClick'");
    target.imgNameDelPinfo = Utils.castView(view, R.id.img_name_del_pinfo, "field 'imgNameDelPinfo'", ImageView.class);
    view2131624271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSexPinfo = Utils.findRequiredViewAsType(source, R.id.tv_sex_pinfo, "field 'tvSexPinfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_sex_pinfo, "field 'laySexPinfo' and method 'onClick'");
    target.laySexPinfo = Utils.castView(view, R.id.lay_sex_pinfo, "field 'laySexPinfo'", LinearLayout.class);
    view2131624272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvXueliPinfo = Utils.findRequiredViewAsType(source, R.id.tv_xueli_pinfo, "field 'tvXueliPinfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_xueli_pinfo, "field 'layXueliPinfo' and method 'onClick'");
    target.layXueliPinfo = Utils.castView(view, R.id.lay_xueli_pinfo, "field 'layXueliPinfo'", LinearLayout.class);
    view2131624274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editSchoolPinfo = Utils.findRequiredViewAsType(source, R.id.edit_school_pinfo, "field 'editSchoolPinfo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_school_del_pinfo, "field 'imgSchoolDelPinfo' and method 'onClick'");
    target.imgSchoolDelPinfo = Utils.castView(view, R.id.img_school_del_pinfo, "field 'imgSchoolDelPinfo'", ImageView.class);
    view2131624278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editMajorPinfo = Utils.findRequiredViewAsType(source, R.id.edit_major_pinfo, "field 'editMajorPinfo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_major_pinfo, "field 'imgMajorPinfo' and method 'onClick'");
    target.imgMajorPinfo = Utils.castView(view, R.id.img_major_pinfo, "field 'imgMajorPinfo'", ImageView.class);
    view2131624281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editPhonePinfo = Utils.findRequiredViewAsType(source, R.id.edit_phone_pinfo, "field 'editPhonePinfo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.lay_ads_pinfo, "field 'layAdsPinfo' and method 'onClick'");
    target.layAdsPinfo = Utils.castView(view, R.id.lay_ads_pinfo, "field 'layAdsPinfo'", LinearLayout.class);
    view2131624284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_class_pinfo, "field 'layClassPinfo' and method 'onClick'");
    target.layClassPinfo = Utils.castView(view, R.id.lay_class_pinfo, "field 'layClassPinfo'", LinearLayout.class);
    view2131624285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_honor_pinfo, "field 'layHonorPinfo' and method 'onClick'");
    target.layHonorPinfo = Utils.castView(view, R.id.lay_honor_pinfo, "field 'layHonorPinfo'", LinearLayout.class);
    view2131624286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_serviceads_pinfo, "field 'layServiceadsPinfo' and method 'onClick'");
    target.layServiceadsPinfo = Utils.castView(view, R.id.lay_serviceads_pinfo, "field 'layServiceadsPinfo'", LinearLayout.class);
    view2131624287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last four lookups are display-only: the scroll container, the head image, the phone
    // label and an image with no handler.
    target.activityPersonInfo = Utils.findRequiredViewAsType(source, R.id.activity_person_info, "field 'activityPersonInfo'", ScrollView.class);
    target.imgHeadPinfo = Utils.findRequiredViewAsType(source, R.id.img_head_pinfo, "field 'imgHeadPinfo'", RoundedImageView.class);
    target.tvPhonePinfo = Utils.findRequiredViewAsType(source, R.id.tv_phone_pinfo, "field 'tvPhonePinfo'", TextView.class);
    target.imgEdumorePinfo = Utils.findRequiredViewAsType(source, R.id.img_edumore_pinfo, "field 'imgEdumorePinfo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind leaves target null, so a second call fails here instead of dereferencing
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these references lets the views be freed even if the PersonInfo object outlives its
    // layout.
    target.layHeadPinfo = null;
    target.editPersonName = null;
    target.imgNameDelPinfo = null;
    target.tvSexPinfo = null;
    target.laySexPinfo = null;
    target.tvXueliPinfo = null;
    target.layXueliPinfo = null;
    target.editSchoolPinfo = null;
    target.imgSchoolDelPinfo = null;
    target.editMajorPinfo = null;
    target.imgMajorPinfo = null;
    target.editPhonePinfo = null;
    target.layAdsPinfo = null;
    target.layClassPinfo = null;
    target.layHonorPinfo = null;
    target.layServiceadsPinfo = null;
    target.activityPersonInfo = null;
    target.imgHeadPinfo = null;
    target.tvPhonePinfo = null;
    target.imgEdumorePinfo = null;

    // Each listener captures the target, so removing it keeps the view from holding the target;
    // the field is then nulled so the binding holds no view.
    view2131624268.setOnClickListener(null);
    view2131624268 = null;
    view2131624271.setOnClickListener(null);
    view2131624271 = null;
    view2131624272.setOnClickListener(null);
    view2131624272 = null;
    view2131624274.setOnClickListener(null);
    view2131624274 = null;
    view2131624278.setOnClickListener(null);
    view2131624278 = null;
    view2131624281.setOnClickListener(null);
    view2131624281 = null;
    view2131624284.setOnClickListener(null);
    view2131624284 = null;
    view2131624285.setOnClickListener(null);
    view2131624285 = null;
    view2131624286.setOnClickListener(null);
    view2131624286 = null;
    view2131624287.setOnClickListener(null);
    view2131624287 = null;

    // Nulled only after all clearing, so any further unbind hits the check above.
    this.target = null;
  }
}
