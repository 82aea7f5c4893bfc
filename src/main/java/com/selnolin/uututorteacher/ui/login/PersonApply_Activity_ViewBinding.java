/*
 * Connects a PersonApply_Activity to the views of its inflated layout. The constructor looks up
 * each required view in source and stores it in the activity's fields. It also hooks three
 * clickable views (the two sex rows and the submit button) to the activity's onClick. Those three
 * views are kept in this object's own fields so that unbind can detach their listeners later.
 * unbind reverses the work and can run only once, because it clears target last and refuses to run
 * when target is already null.
 */
package com.selnolin.uututorteacher.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.uututorteacher.R;

public class PersonApply_Activity_ViewBinding<T extends PersonApply_Activity> implements Unbinder {
  /**
   * The bound activity. It is non-null from construction until unbind, and unbind uses its null
   * state to detect a second call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the same holds for the two
   * fields below.
   */
  private View view2131624251;

  private View view2131624254;

  private View view2131624266;

  @UiThread
  public PersonApply_Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a view missing from source, or of the wrong class, makes the
    // constructor throw instead of leaving the field null.
    target.editNameApply = Utils.findRequiredViewAsType(source, R.id.edit_name_apply, "field 'editNameApply'", EditText.class);
    target.imgSex01Apply = Utils.findRequiredViewAsType(source, R.id.img_sex01_apply, "field 'imgSex01Apply'", ImageView.class);
    // The row is first fetched as a plain View so the same reference can be cast into the typed
    // field and also stored for unbind.
    view = Utils.findRequiredView(source, R.id.lay_sex01_apply, "field 'laySex01Apply' and method 'onClick'");
    target.laySex01Apply = Utils.castView(view, R.id.lay_sex01_apply, "field 'laySex01Apply'", LinearLayout.class);
    view2131624251 = view;
    // All three listeners forward to the one onClick of the activity, which tells the sources
    // apart by the clicked view; the debouncing base ignores a click that follows too closely on
    // an earlier one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgSex02Apply = Utils.findRequiredViewAsType(source, R.id.img_sex02_apply, "field 'imgSex02Apply'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lay_sex02_apply, "field 'laySex02Apply' and method 'onClick'");
    target.laySex02Apply = Utils.castView(view, R.id.lay_sex02_apply, "field 'laySex02Apply'", LinearLayout.class);
    view2131624254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editIdnumApply = Utils.findRequiredViewAsType(source, R.id.edit_idnum_apply, "field 'editIdnumApply'", EditText.class);
    target.recyclerView01Apply = Utils.findRequiredViewAsType(source, R.id.recyclerView01_apply, "field 'recyclerView01Apply'", RecyclerView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.img01Idcheck = Utils.findRequiredViewAsType(source, R.id.img_01_idcheck, "field 'img01Idcheck'", ImageView.class);
    target.img02Idcheck = Utils.findRequiredViewAsType(source, R.id.img_02_idcheck, "field 'img02Idcheck'", ImageView.class);
    target.img03Idcheck = Utils.findRequiredViewAsType(source, R.id.img_03_idcheck, "field 'img03Idcheck'", ImageView.class);
    target.recyclerView02Apply = Utils.findRequiredViewAsType(source, R.id.recyclerView02_apply, "field 'recyclerView02Apply'", RecyclerView.class);
    target.img01TeacheCheck = Utils.findRequiredViewAsType(source, R.id.img_01_teache_check, "field 'img01TeacheCheck'", ImageView.class);
    target.img02TeacheCheck = Utils.findRequiredViewAsType(source, R.id.img_02_teache_check, "field 'img02TeacheCheck'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit_apply, "field 'btnSubmitApply' and method 'onClick'");
    target.btnSubmitApply = Utils.castView(view, R.id.btn_submit_apply, "field 'btnSubmitApply'", Button.class);
    view2131624266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The root scroll view and the two sex labels are bound like the other plain fields, with no
    // listener.
    target.activityPersonApply = Utils.findRequiredViewAsType(source, R.id.activity_person_apply, "field 'activityPersonApply'", ScrollView.class);
    target.tvSex01Apply = Utils.findRequiredViewAsType(source, R.id.tv_sex01_apply, "field 'tvSex01Apply'", TextView.class);
    target.tvSex02Apply = Utils.findRequiredViewAsType(source, R.id.tv_sex02_apply, "field 'tvSex02Apply'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here rather than touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every view field lets the activity drop its references to the layout's views once
    // the bindings end.
    target.editNameApply = null;
    target.imgSex01Apply = null;
    target.laySex01Apply = null;
    target.imgSex02Apply = null;
    target.laySex02Apply = null;
    target.editIdnumApply = null;
    target.recyclerView01Apply = null;
    target.textView = null;
    target.img01Idcheck = null;
    target.img02Idcheck = null;
    target.img03Idcheck = null;
    target.recyclerView02Apply = null;
    target.img01TeacheCheck = null;
    target.img02TeacheCheck = null;
    target.btnSubmitApply = null;
    target.activityPersonApply = null;
    target.tvSex01Apply = null;
    target.tvSex02Apply = null;

    // Listeners are removed before the references are dropped, so the views no longer hold inner
    // classes that point back at target.
    view2131624251.setOnClickListener(null);
    view2131624251 = null;
    view2131624254.setOnClickListener(null);
    view2131624254 = null;
    view2131624266.setOnClickListener(null);
    view2131624266 = null;

    // Cleared last, so the null check at the top catches any later call.
    this.target = null;
  }
}
