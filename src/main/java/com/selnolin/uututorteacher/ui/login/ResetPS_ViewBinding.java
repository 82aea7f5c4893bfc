/*
 * Binds ResetPS's view fields to the views in its layout by id and sends clicks on the send and
 * submit buttons to ResetPS.onClick. The constructor does every lookup and keeps both button
 * views, so that unbind can detach their listeners. unbind clears each bound field and can run
 * only once.
 */
package com.selnolin.uututorteacher.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.uututorteacher.R;

public class ResetPS_ViewBinding<T extends ResetPS> implements Unbinder {
  protected T target;

  private View sendResetpsView;

  private View submitResetpsView;

  @UiThread
  public ResetPS_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field description if the id is missing or the view has the
    // wrong type.
    target.editPhoneResetps = Utils.findRequiredViewAsType(source, R.id.edit_phone_resetps, "field 'editPhoneResetps'", EditText.class);
    target.editChecknumResetps = Utils.findRequiredViewAsType(source, R.id.edit_checknum_resetps, "field 'editChecknumResetps'", EditText.class);
    // The button is looked up as a plain View and then cast, because the same view is also kept
    // for its click listener.
    view = Utils.findRequiredView(source, R.id.btn_send_resetps, "field 'btnSendResetps' and method 'onClick'");
    target.btnSendResetps = Utils.castView(view, R.id.btn_send_resetps, "field 'btnSendResetps'", Button.class);
    sendResetpsView = view;
    // A debouncing listener filters out rapid repeat clicks before passing the click to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layLocationResetps = Utils.findRequiredViewAsType(source, R.id.lay_location_resetps, "field 'layLocationResetps'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit_resetps, "field 'btnSubmitResetps' and method 'onClick'");
    target.btnSubmitResetps = Utils.castView(view, R.id.btn_submit_resetps, "field 'btnSubmitResetps'", Button.class);
    submitResetpsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editPs01Resetps = Utils.findRequiredViewAsType(source, R.id.edit_ps01_resetps, "field 'editPs01Resetps'", EditText.class);
    target.editPs02Resetps = Utils.findRequiredViewAsType(source, R.id.edit_ps02_resetps, "field 'editPs02Resetps'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here, because the end of the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editPhoneResetps = null;
    target.editChecknumResetps = null;
    target.btnSendResetps = null;
    target.layLocationResetps = null;
    target.btnSubmitResetps = null;
    target.editPs01Resetps = null;
    target.editPs02Resetps = null;

    // Detaching the listeners means the buttons no longer keep a reference to the activity.
    sendResetpsView.setOnClickListener(null);
    sendResetpsView = null;
    submitResetpsView.setOnClickListener(null);
    submitResetpsView = null;

    this.target = null;
  }
}
