/*
 * Butter Knife view binding for HonorWall. It assigns the one RecyclerView found under source to
 * rlvSubphoto, and in unbind clears that field and the target; a second unbind throws because
 * target is already null.
 */
package com.selnolin.uututorteacher.ui.personcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolin.uututorteacher.R;

public class HonorWall_ViewBinding<T extends HonorWall> implements Unbinder {
  protected T target;

  @UiThread
  public HonorWall_ViewBinding(T target, View source) {
    this.target = target;

    target.rlvSubphoto = Utils.findRequiredViewAsType(source, R.id.rlv_subphoto, "field 'rlvSubphoto'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlvSubphoto = null;

    this.target = null;
  }
}
