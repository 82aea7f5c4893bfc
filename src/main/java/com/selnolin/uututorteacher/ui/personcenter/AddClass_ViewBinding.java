/*
 * Connects an AddClass screen to the views of an inflated layout using ButterKnife. The
 * constructor looks up each required view by resource id, stores it in the matching field of the
 * target, and attaches a click listener to six of them. Every listener calls the same
 * target.onClick. unbind reverses this: it clears every view field, detaches the six listeners and
 * drops the target, so it can run only once per binding.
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
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.widget.audiorecorder.AudioRecorderButton;

/**
 * T is bound to AddClass, so the constructor can write the target's view fields and call its
 * onClick(View) directly.
 */
public class AddClass_ViewBinding<T extends AddClass> implements Unbinder {
    /**
     * Non-null from construction until unbind runs. unbind treats a null target as proof that the
     * binding was already cleared.
     */
    protected T target;

    /**
     * The six clickable views are kept here only so unbind can remove their listeners later. Views
     * that get no listener, such as rlvClass or vAnim, are written to the target but not kept in
     * this class.
     */
    private View view2131624056;
    private View view2131624061;
    private View view2131624070;
    private View view2131624078;
    private View view2131624073;
    private View view2131624075;

    /**
     * Must run on the UI thread. Any required id missing from source, or any view of the wrong
     * class, makes this constructor throw, so binding fails as a whole rather than leaving some
     * fields null.
     */
    @UiThread
    public AddClass_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent. The description string only labels that
        // error message, naming both the field and the click method that needed the view.
        view = Utils.findRequiredView(source, R.id.lay_subjects_addcls, "field 'laySubjectsAddcls' and method 'onClick'");
        // castView checks the found view against LinearLayout. A layout change that swaps the
        // view's class breaks binding here, not at a later use.
        target.laySubjectsAddcls = Utils.castView(view, R.id.lay_subjects_addcls, "field 'laySubjectsAddcls'", LinearLayout.class);
        view2131624056 = view;
        // All six listeners forward to the same target.onClick, so onClick must tell the clicks
        // apart by p0's id. The debouncing base class invokes doClick in place of onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_class_addcls, "field 'layClassAddcls' and method 'onClick'");
        target.layClassAddcls = Utils.castView(view, R.id.lay_class_addcls, "field 'layClassAddcls'", LinearLayout.class);
        view2131624061 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one call. It is used for the
        // views that take no click listener.
        target.rlvClass = Utils.findRequiredViewAsType(source, R.id.rlv_class, "field 'rlvClass'", RecyclerView.class);
        target.layRlvAddcls = Utils.findRequiredViewAsType(source, R.id.lay_rlv_addcls, "field 'layRlvAddcls'", LinearLayout.class);
        target.editIntroductAddcls = Utils.findRequiredViewAsType(source, R.id.edit_introduct_addcls, "field 'editIntroductAddcls'", EditText.class);
        // The voice-record layout takes clicks. The AudioRecorderButton bound below gets no
        // listener from this class.
        view = Utils.findRequiredView(source, R.id.lay_voicerecord_addcls, "field 'layVoicerecordAddcls' and method 'onClick'");
        target.layVoicerecordAddcls = Utils.castView(view, R.id.lay_voicerecord_addcls, "field 'layVoicerecordAddcls'", LinearLayout.class);
        view2131624070 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit_addcls, "field 'btnSubmitAddcls' and method 'onClick'");
        target.btnSubmitAddcls = Utils.castView(view, R.id.btn_submit_addcls, "field 'btnSubmitAddcls'", Button.class);
        view2131624078 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.activityAddClass = Utils.findRequiredViewAsType(source, R.id.activity_add_class, "field 'activityAddClass'", ScrollView.class);
        target.tvSubjectAddcls = Utils.findRequiredViewAsType(source, R.id.tv_subject_addcls, "field 'tvSubjectAddcls'", TextView.class);
        target.tvClassAddcls = Utils.findRequiredViewAsType(source, R.id.tv_class_addcls, "field 'tvClassAddcls'", TextView.class);
        target.layTestAddcls = Utils.findRequiredViewAsType(source, R.id.lay_test_addcls, "field 'layTestAddcls'", LinearLayout.class);
        target.audioBtnRecord = Utils.findRequiredViewAsType(source, R.id.audio_btn_record, "field 'audioBtnRecord'", AudioRecorderButton.class);
        // Bound as a plain View with no cast, so any view class under this id is accepted.
        target.vAnim = Utils.findRequiredView(source, R.id.vAnim, "field 'vAnim'");
        // The FrameLayout for the record length is also clickable and reports through the same
        // shared onClick as the other five.
        view = Utils.findRequiredView(source, R.id.lfRecordLength, "field 'lfRecordLength' and method 'onClick'");
        target.lfRecordLength = Utils.castView(view, R.id.lfRecordLength, "field 'lfRecordLength'", FrameLayout.class);
        view2131624073 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvAudioSound = Utils.findRequiredViewAsType(source, R.id.tv_audio_sound, "field 'tvAudioSound'", TextView.class);
        target.layLuzhiAddcls = Utils.findRequiredViewAsType(source, R.id.lay_luzhi_addcls, "field 'layLuzhiAddcls'", LinearLayout.class);
        target.layBofangAddcls = Utils.findRequiredViewAsType(source, R.id.lay_bofang_addcls, "field 'layBofangAddcls'", LinearLayout.class);
        target.imgDelaudioAddcls = Utils.findRequiredViewAsType(source, R.id.img_delaudio_addcls, "field 'imgDelaudioAddcls'", ImageView.class);
        target.eidtSubjectNameAddcls = Utils.findRequiredViewAsType(source, R.id.eidt_subject_name_addcls, "field 'eidtSubjectNameAddcls'", EditText.class);
        target.layKemuNameAddcls = Utils.findRequiredViewAsType(source, R.id.lay_kemu_name_addcls, "field 'layKemuNameAddcls'", LinearLayout.class);
        target.tvlineKemuNameAddcls = Utils.findRequiredViewAsType(source, R.id.tvline_kemu_name_addcls, "field 'tvlineKemuNameAddcls'", TextView.class);
        target.layVoicerecordOverAddcls = Utils.findRequiredViewAsType(source, R.id.lay_voicerecord_over_addcls, "field 'layVoicerecordOverAddcls'", LinearLayout.class);
        target.layMoneyNoteAddcls = Utils.findRequiredViewAsType(source, R.id.lay_money_note_addcls, "field 'layMoneyNoteAddcls'", LinearLayout.class);
        // The delete-audio FrameLayout is the last of the six clickable views. The ImageView bound
        // just above it gets no listener of its own.
        view = Utils.findRequiredView(source, R.id.lay_delaudio_addcls, "field 'layDelaudioAddcls' and method 'onClick'");
        target.layDelaudioAddcls = Utils.castView(view, R.id.lay_delaudio_addcls, "field 'layDelaudioAddcls'", FrameLayout.class);
        view2131624075 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvInfoRuleAddcls = Utils.findRequiredViewAsType(source, R.id.tv_info_rule_addcls, "field 'tvInfoRuleAddcls'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // The local copy lets the fields be cleared through target while this.target is set to
        // null only at the end.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each of the 25 fields stops the target from keeping the view tree reachable
        // after unbinding. Code on the target that reads these fields afterwards gets null.
        target.laySubjectsAddcls = null;
        target.layClassAddcls = null;
        target.rlvClass = null;
        target.layRlvAddcls = null;
        target.editIntroductAddcls = null;
        target.layVoicerecordAddcls = null;
        target.btnSubmitAddcls = null;
        target.activityAddClass = null;
        target.tvSubjectAddcls = null;
        target.tvClassAddcls = null;
        target.layTestAddcls = null;
        target.audioBtnRecord = null;
        target.vAnim = null;
        target.lfRecordLength = null;
        target.tvAudioSound = null;
        target.layLuzhiAddcls = null;
        target.layBofangAddcls = null;
        target.imgDelaudioAddcls = null;
        target.eidtSubjectNameAddcls = null;
        target.layKemuNameAddcls = null;
        target.tvlineKemuNameAddcls = null;
        target.layVoicerecordOverAddcls = null;
        target.layMoneyNoteAddcls = null;
        target.layDelaudioAddcls = null;
        target.tvInfoRuleAddcls = null;

        // Detaching the listeners drops each view's reference back to the target through the
        // anonymous listener. Then each stored view is released in turn.
        view2131624056.setOnClickListener(null);
        view2131624056 = null;
        view2131624061.setOnClickListener(null);
        view2131624061 = null;
        view2131624070.setOnClickListener(null);
        view2131624070 = null;
        view2131624078.setOnClickListener(null);
        view2131624078 = null;
        view2131624073.setOnClickListener(null);
        view2131624073 = null;
        view2131624075.setOnClickListener(null);
        view2131624075 = null;

        // Clearing the target last also marks this binding as used, which the null check at the
        // top of unbind relies on.
        this.target = null;
    }
}
