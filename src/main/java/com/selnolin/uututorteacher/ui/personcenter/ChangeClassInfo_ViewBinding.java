/*
 * Connects the ChangeClassInfo screen to its layout. The constructor looks up thirty views in the
 * given root by resource id, casts them and assigns them to fields of the target. It also gives
 * six of those views click listeners that all forward to the target's onClick. The binder keeps
 * the target and the six clickable views so that unbind can null every bound field, detach the six
 * listeners and drop the target. Construction is marked for the UI thread, and unbind works once
 * per binder because a second call finds no target and throws.
 */
package com.selnolin.uututorteacher.ui.personcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.widget.audiorecorder.AudioRecorderButton;

/**
 * The type parameter lets a subclass of ChangeClassInfo be bound through the same fields. target
 * is set in the constructor and stays non-null until unbind clears it.
 */
public class ChangeClassInfo_ViewBinding<T extends ChangeClassInfo> implements Unbinder {
  protected T target;

  /**
   * Each of the six fields ending in View holds a view that got a click listener. unbind nulls the
   * target's fields before it detaches listeners, so it reaches these views only through the
   * copies kept here.
   */
  private View layClassChangeclsView;

  private View lfRecordLengthBylocationView;

  private View layDelaudioBylocationChangeclsView;

  private View lfRecordLengthBynetView;

  private View layDelaudioBynetChangeclsView;

  private View btnSubmitChangeclsView;

  /**
   * Views are looked up in the listed order from source. Each required lookup fails with its
   * quoted description when the id is absent, and the typed lookups also fail when the view is not
   * of the given class. A layout that drops or retypes any of these ids therefore stops the
   * binding at that view.
   */
  @UiThread
  public ChangeClassInfo_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvSubjectChangecls = Utils.findRequiredViewAsType(source, R.id.tv_subject_changecls, "field 'tvSubjectChangecls'", TextView.class);
    target.laySubjectsChangecls = Utils.findRequiredViewAsType(source, R.id.lay_subjects_changecls, "field 'laySubjectsChangecls'", LinearLayout.class);
    target.tvClassChangecls = Utils.findRequiredViewAsType(source, R.id.tv_class_changecls, "field 'tvClassChangecls'", TextView.class);
    // One local variable is reused for each clickable view: the view is found untyped, cast for
    // the target field, saved in the binder and then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.lay_class_changecls, "field 'layClassChangecls' and method 'onClick'");
    target.layClassChangecls = Utils.castView(view, R.id.lay_class_changecls, "field 'layClassChangecls'", LinearLayout.class);
    layClassChangeclsView = view;
    // DebouncingOnClickListener suppresses clicks that follow each other in quick succession
    // before it calls doClick. All six handlers pass the clicked view to the same target.onClick,
    // so that method must tell the sources apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlvClass = Utils.findRequiredViewAsType(source, R.id.rlv_class, "field 'rlvClass'", RecyclerView.class);
    target.layRlvChangecls = Utils.findRequiredViewAsType(source, R.id.lay_rlv_changecls, "field 'layRlvChangecls'", LinearLayout.class);
    target.layMoneyNoteChangecls = Utils.findRequiredViewAsType(source, R.id.lay_money_note_changecls, "field 'layMoneyNoteChangecls'", LinearLayout.class);
    target.editIntroductChangecls = Utils.findRequiredViewAsType(source, R.id.edit_introduct_changecls, "field 'editIntroductChangecls'", EditText.class);
    target.layVoicerecordChangecls = Utils.findRequiredViewAsType(source, R.id.lay_voicerecord_changecls, "field 'layVoicerecordChangecls'", LinearLayout.class);
    target.layLuzhiChangecls = Utils.findRequiredViewAsType(source, R.id.lay_luzhi_changecls, "field 'layLuzhiChangecls'", LinearLayout.class);
    // vAnimBylocation is bound as a plain View with no cast, as is vAnimBynet below, so these ids
    // may belong to any view type.
    target.vAnimBylocation = Utils.findRequiredView(source, R.id.vAnim_bylocation, "field 'vAnimBylocation'");
    // The by-location group and the by-net group mirror each other: each has a record-length frame
    // and a delete frame that are both clickable, plus an image, a text and layouts that are bound
    // without listeners.
    view = Utils.findRequiredView(source, R.id.lfRecordLength_bylocation, "field 'lfRecordLengthBylocation' and method 'onClick'");
    target.lfRecordLengthBylocation = Utils.castView(view, R.id.lfRecordLength_bylocation, "field 'lfRecordLengthBylocation'", FrameLayout.class);
    lfRecordLengthBylocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgDelaudioBylocationChangecls = Utils.findRequiredViewAsType(source, R.id.img_delaudio_bylocation_changecls, "field 'imgDelaudioBylocationChangecls'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lay_delaudio_bylocation_changecls, "field 'layDelaudioBylocationChangecls' and method 'onClick'");
    target.layDelaudioBylocationChangecls = Utils.castView(view, R.id.lay_delaudio_bylocation_changecls, "field 'layDelaudioBylocationChangecls'", FrameLayout.class);
    layDelaudioBylocationChangeclsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAudioSoundBylocation = Utils.findRequiredViewAsType(source, R.id.tv_audio_sound_bylocation, "field 'tvAudioSoundBylocation'", TextView.class);
    target.layVoicerecordOverBylocationChangecls = Utils.findRequiredViewAsType(source, R.id.lay_voicerecord_over_bylocation_changecls, "field 'layVoicerecordOverBylocationChangecls'", LinearLayout.class);
    target.layBofangBylocationChangecls = Utils.findRequiredViewAsType(source, R.id.lay_bofang_bylocation_changecls, "field 'layBofangBylocationChangecls'", LinearLayout.class);
    target.vAnimBynet = Utils.findRequiredView(source, R.id.vAnim_bynet, "field 'vAnimBynet'");
    view = Utils.findRequiredView(source, R.id.lfRecordLength_bynet, "field 'lfRecordLengthBynet' and method 'onClick'");
    target.lfRecordLengthBynet = Utils.castView(view, R.id.lfRecordLength_bynet, "field 'lfRecordLengthBynet'", FrameLayout.class);
    lfRecordLengthBynetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgDelaudioBynetChangecls = Utils.findRequiredViewAsType(source, R.id.img_delaudio_bynet_changecls, "field 'imgDelaudioBynetChangecls'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lay_delaudio_bynet_changecls, "field 'layDelaudioBynetChangecls' and method 'onClick'");
    target.layDelaudioBynetChangecls = Utils.castView(view, R.id.lay_delaudio_bynet_changecls, "field 'layDelaudioBynetChangecls'", FrameLayout.class);
    layDelaudioBynetChangeclsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAudioSoundBynet = Utils.findRequiredViewAsType(source, R.id.tv_audio_sound_bynet, "field 'tvAudioSoundBynet'", TextView.class);
    target.layVoicerecordOverBynetChangecls = Utils.findRequiredViewAsType(source, R.id.lay_voicerecord_over_bynet_changecls, "field 'layVoicerecordOverBynetChangecls'", LinearLayout.class);
    target.layBofangBynetChangecls = Utils.findRequiredViewAsType(source, R.id.lay_bofang_bynet_changecls, "field 'layBofangBynetChangecls'", LinearLayout.class);
    // The submit button is the sixth and last clickable view; its listener forwards to the same
    // onClick as the others.
    view = Utils.findRequiredView(source, R.id.btn_submit_changecls, "field 'btnSubmitChangecls' and method 'onClick'");
    target.btnSubmitChangecls = Utils.castView(view, R.id.btn_submit_changecls, "field 'btnSubmitChangecls'", Button.class);
    btnSubmitChangeclsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layTestChangecls = Utils.findRequiredViewAsType(source, R.id.lay_test_changecls, "field 'layTestChangecls'", LinearLayout.class);
    target.activityAddClass = Utils.findRequiredViewAsType(source, R.id.activity_add_class, "field 'activityAddClass'", ScrollView.class);
    target.audioBtnRecordChangecls = Utils.findRequiredViewAsType(source, R.id.audio_btn_record_changecls, "field 'audioBtnRecordChangecls'", AudioRecorderButton.class);
    target.musicProgress = Utils.findRequiredViewAsType(source, R.id.music_progress, "field 'musicProgress'", SeekBar.class);
    target.tvInforuleChangecls = Utils.findRequiredViewAsType(source, R.id.tv_inforule_changecls, "field 'tvInforuleChangecls'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and checking it first makes a repeated unbind throw
    // IllegalStateException with a clear message.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each of the thirty fields bound in the constructor is nulled, so the target no longer refers
    // to the layout's views. Target code that reads these fields after unbind sees null.
    target.tvSubjectChangecls = null;
    target.laySubjectsChangecls = null;
    target.tvClassChangecls = null;
    target.layClassChangecls = null;
    target.rlvClass = null;
    target.layRlvChangecls = null;
    target.layMoneyNoteChangecls = null;
    target.editIntroductChangecls = null;
    target.layVoicerecordChangecls = null;
    target.layLuzhiChangecls = null;
    target.vAnimBylocation = null;
    target.lfRecordLengthBylocation = null;
    target.imgDelaudioBylocationChangecls = null;
    target.layDelaudioBylocationChangecls = null;
    target.tvAudioSoundBylocation = null;
    target.layVoicerecordOverBylocationChangecls = null;
    target.layBofangBylocationChangecls = null;
    target.vAnimBynet = null;
    target.lfRecordLengthBynet = null;
    target.imgDelaudioBynetChangecls = null;
    target.layDelaudioBynetChangecls = null;
    target.tvAudioSoundBynet = null;
    target.layVoicerecordOverBynetChangecls = null;
    target.layBofangBynetChangecls = null;
    target.btnSubmitChangecls = null;
    target.layTestChangecls = null;
    target.activityAddClass = null;
    target.audioBtnRecordChangecls = null;
    target.musicProgress = null;
    target.tvInforuleChangecls = null;

    // Each listener is an anonymous class that refers to target, so it is removed from its view
    // before that view is released.
    layClassChangeclsView.setOnClickListener(null);
    layClassChangeclsView = null;
    lfRecordLengthBylocationView.setOnClickListener(null);
    lfRecordLengthBylocationView = null;
    layDelaudioBylocationChangeclsView.setOnClickListener(null);
    layDelaudioBylocationChangeclsView = null;
    lfRecordLengthBynetView.setOnClickListener(null);
    lfRecordLengthBynetView = null;
    layDelaudioBynetChangeclsView.setOnClickListener(null);
    layDelaudioBynetChangeclsView = null;
    btnSubmitChangeclsView.setOnClickListener(null);
    btnSubmitChangeclsView = null;

    // target is cleared last, so the guard at the top of unbind trips on any later call.
    this.target = null;
  }
}
