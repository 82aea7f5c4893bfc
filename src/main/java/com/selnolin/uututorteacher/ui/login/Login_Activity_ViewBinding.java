/*
 * Binds the login screen's views from a given root view into the target activity's fields and
 * wires two of them to the activity's onClick. The constructor must run before the activity
 * touches those fields, and unbind reverses every assignment. A second unbind call fails.
 */
package com.selnolin.uututorteacher.ui.login;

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

public class Login_Activity_ViewBinding<T extends Login_Activity> implements Unbinder {
  protected T target;

  private View btnLoginLoginView;

  private View tvForgetLoginView;

  @UiThread
  public Login_Activity_ViewBinding(final T target, View source) {
    this.target = target;

    target.editNameLogin = Utils.findRequiredViewAsType(source, R.id.edit_name_login, "field 'editNameLogin'", EditText.class);
    target.editPasswordLogin = Utils.findRequiredViewAsType(source, R.id.edit_password_login, "field 'editPasswordLogin'", EditText.class);
    // The button's raw view is kept in btnLoginLoginView so unbind can detach its listener after
    // the activity's typed field has been cleared. The debouncing wrapper forwards each accepted
    // click to target.onClick with the clicked view.
    View view = Utils.findRequiredView(source, R.id.btn_login_login, "field 'btnLoginLogin' and method 'onClick'");
    target.btnLoginLogin = Utils.castView(view, R.id.btn_login_login, "field 'btnLoginLogin'", Button.class);
    btnLoginLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_login, "field 'tvForgetLogin' and method 'onClick'");
    target.tvForgetLogin = Utils.castView(view, R.id.tv_forget_login, "field 'tvForgetLogin'", TextView.class);
    tvForgetLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layShakeLogin = Utils.findRequiredViewAsType(source, R.id.lay_shake_login, "field 'layShakeLogin'", LinearLayout.class);
    target.activityLogin = Utils.findRequiredViewAsType(source, R.id.activity_login, "field 'activityLogin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing this.target at the end makes the null check reject any second unbind call with an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editNameLogin = null;
    target.editPasswordLogin = null;
    target.btnLoginLogin = null;
    target.tvForgetLogin = null;
    target.layShakeLogin = null;
    target.activityLogin = null;

    // Listeners are removed from the retained views as well, so later clicks on these views no
    // longer reach the unbound activity.
    btnLoginLoginView.setOnClickListener(null);
    btnLoginLoginView = null;
    tvForgetLoginView.setOnClickListener(null);
    tvForgetLoginView = null;

    this.target = null;
  }
}
