/*
 * Butter Knife view binding for Fragment_MyClass. The constructor looks up five views under the
 * fragment's root view and writes them into its fields. unbind nulls those same fields and then
 * the stored target, so the fragment no longer holds the views.
 */
package com.selnolin.uututorteacher.ui.myclass.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolin.uututorteacher.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class Fragment_MyClass_ViewBinding<T extends Fragment_MyClass> implements Unbinder {
  protected T target;

  @UiThread
  public Fragment_MyClass_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent from source or the view is not of the
    // given class, so the layout must hold all five ids with these types.
    target.rlvMyclass = Utils.findRequiredViewAsType(source, R.id.rlv_myclass, "field 'rlvMyclass'", LFRecyclerView.class);
    target.layTotalEmpty = Utils.findRequiredViewAsType(source, R.id.lay_total_empty, "field 'layTotalEmpty'", LinearLayout.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'imgEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlvMyclass = null;
    target.layTotalEmpty = null;
    target.tvTag = null;
    target.imgEmpty = null;
    target.tvEmpty = null;

    this.target = null;
  }
}
