/*
 * Connects LoginPS's fields to the views of its layout and sends the submit button's clicks to
 * LoginPS.onClick; unbind releases all of them.
 */
package com.selnolin.uututorteacher.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.uututorteacher.R;

public class LoginPS_ViewBinding<T extends LoginPS> implements Unbinder {
  protected T target;

  private View btnSubmitChangpsView;

  /**
   * Each lookup is required, so a missing id or a view of the wrong type fails here instead of
   * leaving a null field. The button view is kept so unbind can detach its listener.
   * DebouncingOnClickListener ignores clicks that arrive in quick succession.
   */
  @UiThread
  public LoginPS_ViewBinding(final T target, View source) {
    this.target = target;

    target.editOldpsChangps = Utils.findRequiredViewAsType(source, R.id.edit_oldps_changps, "field 'editOldpsChangps'", EditText.class);
    target.editPs01Changps = Utils.findRequiredViewAsType(source, R.id.edit_ps01_changps, "field 'editPs01Changps'", EditText.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
    target.editPs02Changps = Utils.findRequiredViewAsType(source, R.id.edit_ps02_changps, "field 'editPs02Changps'", EditText.class);
    target.layLocationReg = Utils.findRequiredViewAsType(source, R.id.lay_location_reg, "field 'layLocationReg'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit_changps, "field 'btnSubmitChangps' and method 'onClick'");
    target.btnSubmitChangps = Utils.castView(view, R.id.btn_submit_changps, "field 'btnSubmitChangps'", Button.class);
    btnSubmitChangpsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editOldpsChangps = null;
    target.editPs01Changps = null;
    target.textView3 = null;
    target.editPs02Changps = null;
    target.layLocationReg = null;
    target.btnSubmitChangps = null;

    btnSubmitChangpsView.setOnClickListener(null);
    btnSubmitChangpsView = null;

    this.target = null;
  }
}
