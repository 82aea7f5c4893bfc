/*
 * Progress dialog with spots, no title bar, and not dismissed by touches outside it.
 */
package com.selnolin.uututorteacher.nohttp;

import android.content.Context;
import android.view.Window;

import dmax.dialog.SpotsDialog;

public class WaitDialog extends SpotsDialog {

    public WaitDialog(Context context) {
        super(context);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCanceledOnTouchOutside(false);// 触摸屏幕时不消失。
    }

}
