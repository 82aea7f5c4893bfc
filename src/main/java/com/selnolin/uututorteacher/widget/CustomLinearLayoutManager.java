package com.selnolin.uututorteacher.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/*
 * 课程年级价格列表的 LinearLayoutManager
 * */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }
}
