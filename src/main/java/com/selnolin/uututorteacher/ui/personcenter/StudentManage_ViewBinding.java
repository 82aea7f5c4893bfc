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

public class StudentManage_ViewBinding<T extends StudentManage> implements Unbinder {
  protected T target;

  @UiThread
  public StudentManage_ViewBinding(T target, View source) {
    this.target = target;

    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'imgEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.layTotalEmpty = Utils.findRequiredViewAsType(source, R.id.lay_total_empty, "field 'layTotalEmpty'", LinearLayout.class);
    target.rlvStumag = Utils.findRequiredViewAsType(source, R.id.rlv_stumag, "field 'rlvStumag'", LFRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgEmpty = null;
    target.tvEmpty = null;
    target.layTotalEmpty = null;
    target.rlvStumag = null;

    this.target = null;
  }
}
