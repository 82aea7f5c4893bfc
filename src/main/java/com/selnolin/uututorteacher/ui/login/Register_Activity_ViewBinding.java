/*
 * Attaches a Register_Activity to its layout. The constructor fills each of the activity's view
 * fields from source, which must contain every one of those views. It routes clicks on the send
 * button, submit button, agreement image and note text to the activity's single onClick. Those
 * four views are also held here so unbind can clear their listeners. unbind nulls the activity's
 * fields and its own references, and it may be called only once.
 */
package com.selnolin.uututorteacher.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.uututorteacher.R;

public class Register_Activity_ViewBinding<T extends Register_Activity> implements Unbinder {
  /**
   * The bound activity. It stays non-null until unbind, which uses the null state to reject a
   * repeated call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener on this view; the same holds for the next three
   * fields.
   */
  private View view2131624291;

  private View view2131624294;

  private View view2131624295;

  private View view2131624296;

  @UiThread
  public Register_Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.editPhoneReg = Utils.findRequiredViewAsType(source, R.id.edit_phone_reg, "field 'editPhoneReg'", EditText.class);
    target.editChecknumReg = Utils.findRequiredViewAsType(source, R.id.edit_checknum_reg, "field 'editChecknumReg'", EditText.class);
    // Clickable views are looked up as a plain View, cast into the typed field and kept in a field
    // of this class for unbind. The debouncing listener ignores a click that follows too closely
    // on another.
    view = Utils.findRequiredView(source, R.id.btn_send_reg, "field 'btnSendReg' and method 'onClick'");
    target.btnSendReg = Utils.castView(view, R.id.btn_send_reg, "field 'btnSendReg'", Button.class);
    view2131624291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editPsReg = Utils.findRequiredViewAsType(source, R.id.edit_ps_reg, "field 'editPsReg'", EditText.class);
    target.layLocationReg = Utils.findRequiredViewAsType(source, R.id.lay_location_reg, "field 'layLocationReg'", LinearLayout.class);
    // Setting this listener makes the submit button clickable; Register_Activity's initView
    // disables it again after binding.
    view = Utils.findRequiredView(source, R.id.btn_submit_reg, "field 'btnSubmitReg' and method 'onClick'");
    target.btnSubmitReg = Utils.castView(view, R.id.btn_submit_reg, "field 'btnSubmitReg'", Button.class);
    view2131624294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_check_agree_reg, "field 'imgCheckAgreeReg' and method 'onClick'");
    target.imgCheckAgreeReg = Utils.castView(view, R.id.img_check_agree_reg, "field 'imgCheckAgreeReg'", ImageView.class);
    view2131624295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_note_reg, "field 'tvNoteReg' and method 'onClick'");
    target.tvNoteReg = Utils.castView(view, R.id.tv_note_reg, "field 'tvNoteReg'", TextView.class);
    view2131624296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityRegister = Utils.findRequiredViewAsType(source, R.id.activity_register, "field 'activityRegister'", LinearLayout.class);
    // The recommendation field is bound last and has no listener; like every lookup here, it
    // throws if the view is absent.
    target.editRecommendedReg = Utils.findRequiredViewAsType(source, R.id.edit_recommended_reg, "field 'editRecommendedReg'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here instead of acting on already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editPhoneReg = null;
    target.editChecknumReg = null;
    target.btnSendReg = null;
    target.editPsReg = null;
    target.layLocationReg = null;
    target.btnSubmitReg = null;
    target.imgCheckAgreeReg = null;
    target.tvNoteReg = null;
    target.activityRegister = null;
    target.editRecommendedReg = null;

    // Listeners are removed so the views stop referring back to the activity through the inner
    // classes.
    view2131624291.setOnClickListener(null);
    view2131624291 = null;
    view2131624294.setOnClickListener(null);
    view2131624294 = null;
    view2131624295.setOnClickListener(null);
    view2131624295 = null;
    view2131624296.setOnClickListener(null);
    view2131624296 = null;

    // Cleared last, so the check above catches any later call.
    this.target = null;
  }
}
