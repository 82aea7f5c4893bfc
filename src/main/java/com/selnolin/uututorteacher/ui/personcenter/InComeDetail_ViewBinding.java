/*
 * Butter Knife view binding for InComeDetail. The constructor looks up the income list plus the
 * empty-state image, text and container, and writes them into the activity. unbind sets those four
 * fields to null before dropping its own reference.
 */
package com.selnolin.uututorteacher.ui.personcenter;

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

public class InComeDetail_ViewBinding<T extends InComeDetail> implements Unbinder {
  protected T target;

  @UiThread
  public InComeDetail_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception when the layout lacks this id or the view has
    // another class.
    target.rlvIncomedetail = Utils.findRequiredViewAsType(source, R.id.rlv_incomedetail, "field 'rlvIncomedetail'", LFRecyclerView.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'imgEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.layTotalEmpty = Utils.findRequiredViewAsType(source, R.id.lay_total_empty, "field 'layTotalEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, since target is null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlvIncomedetail = null;
    target.imgEmpty = null;
    target.tvEmpty = null;
    target.layTotalEmpty = null;

    this.target = null;
  }
}
