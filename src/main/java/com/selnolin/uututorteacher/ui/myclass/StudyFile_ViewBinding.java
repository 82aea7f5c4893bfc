package com.selnolin.uututorteacher.ui.myclass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.uututorteacher.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * Connects StudyFile's annotated view fields to the views of an inflated layout and releases them
 * again. The constructor looks up each of the ten ids in source, checks that the view exists and
 * has the field's type, and assigns it to target. unbind nulls every one of those fields and drops
 * target, so the binding can be cleared only once.
 */
public class StudyFile_ViewBinding<T extends StudyFile> implements Unbinder {
  protected T target;

  @UiThread
  public StudyFile_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type; the quoted field name
    // is used in that error message.
    target.imgHeadStufile = Utils.findRequiredViewAsType(source, R.id.img_head_stufile, "field 'imgHeadStufile'", RoundedImageView.class);
    target.tvUsernameStufile = Utils.findRequiredViewAsType(source, R.id.tv_username_stufile, "field 'tvUsernameStufile'", TextView.class);
    target.imgSexStufile = Utils.findRequiredViewAsType(source, R.id.img_sex_stufile, "field 'imgSexStufile'", ImageView.class);
    target.tvSchoolnameStufile = Utils.findRequiredViewAsType(source, R.id.tv_schoolname_stufile, "field 'tvSchoolnameStufile'", TextView.class);
    target.tvClasslnameStufile = Utils.findRequiredViewAsType(source, R.id.tv_classlname_stufile, "field 'tvClasslnameStufile'", TextView.class);
    target.rlvStufile = Utils.findRequiredViewAsType(source, R.id.rlv_stufile, "field 'rlvStufile'", LFRecyclerView.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'imgEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.layTotalEmpty = Utils.findRequiredViewAsType(source, R.id.lay_total_empty, "field 'layTotalEmpty'", LinearLayout.class);
    target.activityStudyFile = Utils.findRequiredViewAsType(source, R.id.activity_study_file, "field 'activityStudyFile'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgHeadStufile = null;
    target.tvUsernameStufile = null;
    target.imgSexStufile = null;
    target.tvSchoolnameStufile = null;
    target.tvClasslnameStufile = null;
    target.rlvStufile = null;
    target.imgEmpty = null;
    target.tvEmpty = null;
    target.layTotalEmpty = null;
    target.activityStudyFile = null;

    // Clearing target is what makes the check above fail on any later call.
    this.target = null;
  }
}
