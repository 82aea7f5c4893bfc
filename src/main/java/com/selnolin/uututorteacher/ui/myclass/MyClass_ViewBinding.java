/*
 * Binds the tab strip and the pager of a MyClass activity from source into target's fields,
 * throwing if either view is missing or has another type. unbind nulls both fields and then
 * target, so calling it a second time throws IllegalStateException.
 */
package com.selnolin.uututorteacher.ui.myclass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolin.uututorteacher.R;

public class MyClass_ViewBinding<T extends MyClass> implements Unbinder {
  protected T target;

  @UiThread
  public MyClass_ViewBinding(T target, View source) {
    this.target = target;

    target.tabClass = Utils.findRequiredViewAsType(source, R.id.tab_class, "field 'tabClass'", TabLayout.class);
    target.vpClass = Utils.findRequiredViewAsType(source, R.id.vp_class, "field 'vpClass'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabClass = null;
    target.vpClass = null;

    this.target = null;
  }
}
