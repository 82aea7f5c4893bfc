/*
 * Finds the person-center screen's views inside a source view, stores eighteen of them into fields
 * of a PerCenter target, and gives nine rows a debounced click listener that forwards the clicked
 * view to the target's single onClick method. The constructor does all lookups and wiring at once.
 * unbind reverses it: it clears the target's fields, detaches the nine listeners and drops the
 * target. The nine private View fields exist only so that those listeners can be removed. Build
 * the binding once, then call unbind once; a second call throws.
 */
package com.selnolin.uututorteacher.ui.personcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.uututorteacher.R;

/**
 * T can be PerCenter or a subclass; target is protected so that a subclass of this binding can
 * read it.
 */
public class PerCenter_ViewBinding<T extends PerCenter> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how unbind spots a repeated call.
   */
  protected T target;

  /**
   * Each of these holds one row that got a click listener; only unbind reads them, to detach that
   * listener.
   */
  private View view2131624232;

  private View view2131624241;

  private View view2131624242;

  private View view2131624243;

  private View view2131624244;

  private View view2131624245;

  private View view2131624247;

  private View view2131624248;

  private View view2131624246;

  /**
   * Must run on the main thread, since it sets listeners on views. Every lookup is required: if
   * source lacks a listed id, or a view has another class, ButterKnife throws, and fields assigned
   * before that point stay set.
   */
  @UiThread
  public PerCenter_ViewBinding(final T target, View source) {
    this.target = target;

    // The quoted description appears only in the exception message, naming the field that could
    // not be bound.
    target.imgHeadIdcheck = Utils.findRequiredViewAsType(source, R.id.img_head_idcheck, "field 'imgHeadIdcheck'", RoundedImageView.class);
    // The five star images get no listener; they are only stored for the target to use.
    target.imgStar01 = Utils.findRequiredViewAsType(source, R.id.img_star_01, "field 'imgStar01'", ImageView.class);
    target.imgStar02 = Utils.findRequiredViewAsType(source, R.id.img_star_02, "field 'imgStar02'", ImageView.class);
    target.imgStar03 = Utils.findRequiredViewAsType(source, R.id.img_star_03, "field 'imgStar03'", ImageView.class);
    target.imgStar04 = Utils.findRequiredViewAsType(source, R.id.img_star_04, "field 'imgStar04'", ImageView.class);
    target.imgStar05 = Utils.findRequiredViewAsType(source, R.id.img_star_05, "field 'imgStar05'", ImageView.class);
    // Clickable rows are first found untyped, so the same reference can be cast into the target
    // field and kept for unbind.
    View view = Utils.findRequiredView(source, R.id.lay_userinfo_center, "field 'layUserinfoCenter' and method 'onClick'");
    target.layUserinfoCenter = Utils.castView(view, R.id.lay_userinfo_center, "field 'layUserinfoCenter'", LinearLayout.class);
    view2131624232 = view;
    // The debounced listener ignores further clicks on any debounced view until the main thread
    // has posted its re-enable step, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All rows share one handler; passing the clicked view lets the target tell which row
        // fired.
        target.onClick(p0);
      }
    });
    // The local view is reused for each clickable row, and each value is copied into its own field
    // before it is replaced.
    view = Utils.findRequiredView(source, R.id.lay_mycourse_percenter, "field 'layMycoursePercenter' and method 'onClick'");
    target.layMycoursePercenter = Utils.castView(view, R.id.lay_mycourse_percenter, "field 'layMycoursePercenter'", LinearLayout.class);
    view2131624241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_coursepush_percenter, "field 'layCoursepushPercenter' and method 'onClick'");
    target.layCoursepushPercenter = Utils.castView(view, R.id.lay_coursepush_percenter, "field 'layCoursepushPercenter'", LinearLayout.class);
    view2131624242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_moeny_percenter, "field 'layMoenyPercenter' and method 'onClick'");
    target.layMoenyPercenter = Utils.castView(view, R.id.lay_moeny_percenter, "field 'layMoenyPercenter'", LinearLayout.class);
    view2131624243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_wallet_percenter, "field 'layWalletPercenter' and method 'onClick'");
    target.layWalletPercenter = Utils.castView(view, R.id.lay_wallet_percenter, "field 'layWalletPercenter'", LinearLayout.class);
    view2131624244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_pingjia_percenter, "field 'layPingjiaPercenter' and method 'onClick'");
    target.layPingjiaPercenter = Utils.castView(view, R.id.lay_pingjia_percenter, "field 'layPingjiaPercenter'", LinearLayout.class);
    view2131624245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_yaoqing_percenter, "field 'layYaoqingPercenter' and method 'onClick'");
    target.layYaoqingPercenter = Utils.castView(view, R.id.lay_yaoqing_percenter, "field 'layYaoqingPercenter'", LinearLayout.class);
    view2131624247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_set_percenter, "field 'laySetPercenter' and method 'onClick'");
    target.laySetPercenter = Utils.castView(view, R.id.lay_set_percenter, "field 'laySetPercenter'", LinearLayout.class);
    view2131624248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The container, the name label and the star layout are plain lookups with no handler.
    target.activityPerCenter = Utils.findRequiredViewAsType(source, R.id.activity_per_center, "field 'activityPerCenter'", LinearLayout.class);
    target.tvNamePc = Utils.findRequiredViewAsType(source, R.id.tv_name_pc, "field 'tvNamePc'", TextView.class);
    target.layStarLevel = Utils.findRequiredViewAsType(source, R.id.lay_star_level, "field 'layStarLevel'", LinearLayout.class);
    // Bound after the plain lookups, yet handled exactly like the other rows, and unbind clears it
    // with them.
    view = Utils.findRequiredView(source, R.id.lay_user_rule_percenter, "field 'layUserRulePercenter' and method 'onClick'");
    target.layUserRulePercenter = Utils.castView(view, R.id.lay_user_rule_percenter, "field 'layUserRulePercenter'", LinearLayout.class);
    view2131624246 = view;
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
    // A second call finds target already null and fails here, before it touches views that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields lets the views be collected even if the target object lives on.
    target.imgHeadIdcheck = null;
    target.imgStar01 = null;
    target.imgStar02 = null;
    target.imgStar03 = null;
    target.imgStar04 = null;
    target.imgStar05 = null;
    target.layUserinfoCenter = null;
    target.layMycoursePercenter = null;
    target.layCoursepushPercenter = null;
    target.layMoenyPercenter = null;
    target.layWalletPercenter = null;
    target.layPingjiaPercenter = null;
    target.layYaoqingPercenter = null;
    target.laySetPercenter = null;
    target.activityPerCenter = null;
    target.tvNamePc = null;
    target.layStarLevel = null;
    target.layUserRulePercenter = null;

    // Each anonymous listener captures the target, so detaching it stops the view from keeping the
    // target reachable; the field is then nulled too.
    view2131624232.setOnClickListener(null);
    view2131624232 = null;
    view2131624241.setOnClickListener(null);
    view2131624241 = null;
    view2131624242.setOnClickListener(null);
    view2131624242 = null;
    view2131624243.setOnClickListener(null);
    view2131624243 = null;
    view2131624244.setOnClickListener(null);
    view2131624244 = null;
    view2131624245.setOnClickListener(null);
    view2131624245 = null;
    view2131624247.setOnClickListener(null);
    view2131624247 = null;
    view2131624248.setOnClickListener(null);
    view2131624248 = null;
    view2131624246.setOnClickListener(null);
    view2131624246 = null;

    // Cleared last, so any later unbind trips the check above.
    this.target = null;
  }
}
