package com.selnolin.uututorteacher.nohttp;

import android.content.Context;

import dmax.dialog.SpotsDialog;

public class WaitDialog extends SpotsDialog {

    public WaitDialog(Context context) {
        super(context);

        this.requestWindowFeature(1);
        this.setCanceledOnTouchOutside(false);// 触摸屏幕时不消失。
    }

}
