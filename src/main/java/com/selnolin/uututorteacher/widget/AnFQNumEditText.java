package com.selnolin.uututorteacher.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/*
 * 带字数统计的输入框: "Percentage" 显示 已输入/最大, 其他类型显示剩余字数
 * */
public class AnFQNumEditText extends LinearLayout {
    public static final String PERCENTAGE = "Percentage";

    private EditText etContent;
    private View vLine;
    private TextView tvNum;
    private String type = PERCENTAGE;
    private int maxNum = 100;

    public AnFQNumEditText(Context context) {
        this(context, null);
    }

    public AnFQNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = dp(8);
        etContent = new EditText(context);
        etContent.setBackgroundColor(Color.TRANSPARENT);
        etContent.setGravity(Gravity.TOP | Gravity.START);
        etContent.setMinHeight(dp(120));
        etContent.setPadding(pad, pad, pad, pad);
        addView(etContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        vLine = new View(context);
        vLine.setBackgroundColor(Color.LTGRAY);
        addView(vLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        tvNum = new TextView(context);
        tvNum.setGravity(Gravity.END);
        tvNum.setPadding(pad, pad, pad, pad);
        tvNum.setTextColor(Color.GRAY);
        addView(tvNum, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showNum(s.length());
            }
        });
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void showNum(int length) {
        if (PERCENTAGE.equals(type)) {
            tvNum.setText(length + "/" + maxNum);
        } else {
            tvNum.setText(String.valueOf(maxNum - length));
        }
    }

    public AnFQNumEditText setEtHint(String hint) {
        etContent.setHint(hint);
        return this;
    }

    public AnFQNumEditText setLength(int length) {
        this.maxNum = length;
        return this;
    }

    public AnFQNumEditText setType(String type) {
        this.type = type;
        return this;
    }

    public AnFQNumEditText setLineColor(String color) {
        vLine.setBackgroundColor(Color.parseColor(color));
        return this;
    }

    public AnFQNumEditText setEtColor(int colorRes) {
        etContent.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public AnFQNumEditText setEtTextSize(float size) {
        etContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public void show() {
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNum)});
        showNum(etContent.length());
    }

    public Editable getAFEdittextText() {
        return etContent.getText();
    }
}
