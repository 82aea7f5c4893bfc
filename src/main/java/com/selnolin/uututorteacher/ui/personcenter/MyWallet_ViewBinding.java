/*
 * Connects MyWallet's annotated fields to views in the inflated layout and forwards clicks on the
 * income-record row to MyWallet.onClick through a DebouncingOnClickListener, which filters out
 * rapid repeat taps. The required-view lookups fail with the quoted field description if an id is
 * absent from the layout. unbind nulls the fields, removes the click listener and clears target,
 * so a second call throws IllegalStateException.
 */
package com.selnolin.uututorteacher.ui.personcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.uututorteacher.R;

public class MyWallet_ViewBinding<T extends MyWallet> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View view2131624229;

  @UiThread
  public MyWallet_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvMoneyMwallet = Utils.findRequiredViewAsType(source, R.id.tv_money_mwallet, "field 'tvMoneyMwallet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_incomerecord_mwallet, "field 'layIncomerecordMwallet' and method 'onClick'");
    target.layIncomerecordMwallet = Utils.castView(view, R.id.lay_incomerecord_mwallet, "field 'layIncomerecordMwallet'", LinearLayout.class);
    view2131624229 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMoneyMwallet = null;
    target.layIncomerecordMwallet = null;

    view2131624229.setOnClickListener(null);
    view2131624229 = null;

    this.target = null;
  }
}
