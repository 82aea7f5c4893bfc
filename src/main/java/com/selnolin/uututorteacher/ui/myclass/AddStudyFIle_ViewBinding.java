/*
 * Connects the activity's annotated fields to views in the given layout and sends submit-button
 * clicks to its onClick through a debouncing listener. The constructor does all the binding, and
 * unbind reverses it a single time by clearing the fields and the listener.
 */
package com.selnolin.uututorteacher.ui.myclass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.widget.AnFQNumEditText;

public class AddStudyFIle_ViewBinding<T extends AddStudyFIle> implements Unbinder {
  protected T target;

  private View btnSubmitAddfileView;

  @UiThread
  public AddStudyFIle_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string lets a missing view fail with a message naming the field and method.
    view = Utils.findRequiredView(source, R.id.btn_submit_addfile, "field 'btnSubmitAddfile' and method 'onClick'");
    target.btnSubmitAddfile = Utils.castView(view, R.id.btn_submit_addfile, "field 'btnSubmitAddfile'", Button.class);
    // Kept here so unbind can still detach the listener after the target's field is nulled.
    btnSubmitAddfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityAddStudyFile = Utils.findRequiredViewAsType(source, R.id.activity_add_study_file, "field 'activityAddStudyFile'", LinearLayout.class);
    target.editContentAddfile = Utils.findRequiredViewAsType(source, R.id.edit_content_addfile, "field 'editContentAddfile'", AnFQNumEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind nulls target at its end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnSubmitAddfile = null;
    target.activityAddStudyFile = null;
    target.editContentAddfile = null;

    btnSubmitAddfileView.setOnClickListener(null);
    btnSubmitAddfileView = null;

    this.target = null;
  }
}
