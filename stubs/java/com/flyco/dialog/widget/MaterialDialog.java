// A small working stand-in for the FlycoDialog library (com.flyco.dialog): only the members this app calls.
// A real Dialog: title (android.R.id.title), content (android.R.id.message) and 1-3 buttons whose ids are
// android.R.id.button1, button2, button3 in the order of btnText(...) / setOnBtnClickL(...).
package com.flyco.dialog.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.dialog.listener.OnBtnClickL;

public class MaterialDialog extends Dialog {

    private static final int[] BUTTON_IDS = {android.R.id.button1, android.R.id.button2, android.R.id.button3};

    private String title = "温馨提示";
    private String content = "";
    private int btnNum = 2;
    private String[] btnTexts = {"取消", "确定", "继续"};
    private int[] btnColors = {};
    private OnBtnClickL[] btnListeners = {};
    private BaseAnimatorSet showAnim, dismissAnim;
    private LinearLayout root;
    private boolean exiting;

    public MaterialDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public MaterialDialog title(String title) {
        this.title = title;
        return this;
    }

    public MaterialDialog content(String content) {
        this.content = content;
        return this;
    }

    public MaterialDialog btnNum(int btnNum) {
        // Out-of-range counts are clamped to 1..3 in this stub, unlike FlycoDialog, which throws
        // an IllegalStateException for a count outside that range.
        this.btnNum = Math.max(1, Math.min(3, btnNum));
        return this;
    }

    public MaterialDialog btnText(String... texts) {
        String[] merged = btnTexts.clone();
        // More than three texts are silently cut to three here, and an empty call keeps the
        // defaults, unlike FlycoDialog, which throws an IllegalStateException when the number of
        // texts is not between 1 and 3.
        System.arraycopy(texts, 0, merged, 0, Math.min(texts.length, 3));
        btnTexts = merged;
        return this;
    }

    public MaterialDialog btnTextColor(int... colors) {
        btnColors = colors;
        return this;
    }

    public MaterialDialog showAnim(BaseAnimatorSet anim) {
        showAnim = anim;
        return this;
    }

    public MaterialDialog dismissAnim(BaseAnimatorSet anim) {
        dismissAnim = anim;
        return this;
    }

    /** Listeners in button order; a button without one just closes the dialog. */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        btnListeners = listeners;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int pad = dp(20);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, dp(8));
        root.setMinimumWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f));

        TextView tvTitle = new TextView(context);
        tvTitle.setId(android.R.id.title);
        tvTitle.setText(title);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setVisibility(title == null ? View.GONE : View.VISIBLE);
        root.addView(tvTitle);

        TextView tvContent = new TextView(context);
        tvContent.setId(android.R.id.message);
        tvContent.setText(content);
        tvContent.setTextColor(Color.DKGRAY);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvContent.setPadding(0, dp(12), 0, dp(12));
        root.addView(tvContent);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        for (int i = 0; i < btnNum; i++) {
            final int index = i;
            TextView button = new TextView(context);
            button.setId(BUTTON_IDS[i]);
            button.setText(btnTexts[i]);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            button.setTextColor(i < btnColors.length ? btnColors[i] : Color.BLACK);
            button.setPadding(dp(14), dp(10), dp(14), dp(10));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < btnListeners.length && btnListeners[index] != null)
                        btnListeners[index].onBtnClick();
                    else
                        dismiss();
                }
            });
            buttons.addView(button);
        }
        root.addView(buttons);
        setContentView(root);
    }

    @Override
    public void show() {
        exiting = false;
        super.show();
        if (showAnim != null && root != null)
            showAnim.playOn(root, null);
    }

    /** With a dismissAnim the dialog closes when that animation ends. */
    @Override
    public void dismiss() {
        if (dismissAnim == null || exiting || root == null || !isShowing()) {
            super.dismiss();
            return;
        }
        exiting = true;
        dismissAnim.playOn(root, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                MaterialDialog.super.dismiss();
            }
        });
    }

    private int dp(int value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
