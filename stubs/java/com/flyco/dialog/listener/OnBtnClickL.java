// A small working stand-in for the FlycoDialog library (com.flyco.dialog): only the members this app calls.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
