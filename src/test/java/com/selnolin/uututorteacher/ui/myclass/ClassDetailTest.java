/*
 * Drives the lesson detail screen end to end: a lesson row of the 我的课程 list is opened through one
 * of its buttons, then the tests start and end lessons, change the length and the trial switch,
 * and follow the links to the student's files, the file form and the phone dialer. Each check
 * pairs what the screen shows or toasts with the order as the test server then holds it. The open
 * helper is shared with other tests in this package and needs a MyClass already showing its 全部
 * tab.
 */
package com.selnolin.uututorteacher.ui.myclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.ui.personcenter.CourseJobTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ClassDetailTest extends CourseJobTest {

    /** The lesson detail opened by a button of a row of 全部. */
    static ClassDetail open(MyClass my, int row, int button) {
        // Row and button are looked up on the 全部 page (tab 0), so the row index counts from the
        // top of the whole list, not of a status tab.
        click(MyClassTest.tab(my, 0).getChildAt(row).findViewById(button));
        return follow(ClassDetail.class);
    }

    /** J17: start the lesson, pick half an hour as a trial, end it. */
    @Test
    public void startsAndEndsTrialLesson() {
        ClassDetail d = open(MyClassTest.open(), 0, R.id.btn_start_myclass);
        assertEquals("张小明", shown(d, R.id.tv_username_cladeta));
        // With 60 for half an hour below, this order is priced at 120 an hour.
        assertEquals("￥240.0", shown(d, R.id.tv_money_cladeta));
        click(d, R.id.lay_classtag_start);
        confirm();
        assertEquals("已开始上课", toast());
        assertEquals("1", field("orders", "5005", "status"));
        assertEquals(View.VISIBLE, d.findViewById(R.id.lay_type02_detail).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.lay_type01_detail).getVisibility());

        click(d, R.id.lay_classtime_cladeta);
        pick("0.5小时");
        assertEquals("0.5小时", shown(d, R.id.tv_classtime_cladeta));
        assertEquals("￥60.0", shown(d, R.id.tv_money_cladeta));
        ((CompoundButton) d.findViewById(R.id.switch_isfirst_cladeta)).setChecked(true);
        // The trial switch zeroes the half-hour price, so 60.0 drops to 0.0; ending the lesson
        // then stores amount 0 with is_listen 1.
        assertEquals("￥0.0", shown(d, R.id.tv_money_cladeta));
        click(d, R.id.lay_classtag_end);
        confirm();
        assertEquals("已结束上课，等待学生支付", toast());
        assertTrue(d.isFinishing());
        assertEquals("2", field("orders", "5005", "status"));
        assertEquals("0", field("orders", "5005", "amount"));
        assertEquals("1", field("orders", "5005", "is_listen"));
    }

    /** Only a half hour is free as a trial; the phone number calls the student; file rows open. */
    @Test
    public void trialPricesOnlyHalfHourCallsStudentAndOpensFiles() {
        MyClass my = MyClassTest.open();
        ClassDetail d = open(my, 1, R.id.btn_over_myclass);
        ((CompoundButton) d.findViewById(R.id.switch_isfirst_cladeta)).setChecked(true);
        click(d, R.id.lay_classtime_cladeta);
        pick("1.5小时");
        // Row 1 is order 5004 at 180 an hour, so 1.5 hours gives 270, and the trial switch takes
        // nothing off because the length is not half an hour.
        assertEquals("￥270.0", shown(d, R.id.tv_money_cladeta));
        click(d, R.id.lay_studyfile_cladeta);
        assertEquals("2002", follow(StudyFile.class).getIntent().getStringExtra("Search_UID"));
        click(d, R.id.lay_addsf_cladeta);
        assertEquals("5004", follow(AddStudyFIle.class).getIntent().getStringExtra("Str_Cid"));

        // Permission is granted before the phone tap so the confirmed dialog leads straight to an
        // ACTION_CALL intent.
        grant();
        click(d, R.id.tv_phone_cladeta);
        confirm();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000002", call.getDataString());

        click(d, R.id.lay_classtag_end);
        confirm();
        assertEquals("270", field("orders", "5004", "amount"));
        assertEquals("1.5", field("orders", "5004", "hours"));
        new Instrumentation().callActivityOnPause(my);   // back on the 我的课程 that opened the detail
        new Instrumentation().callActivityOnResume(my);
        // Pausing and resuming the list makes it reload, and awaitServer lets that reply arrive
        // before row 1 is opened again.
        awaitServer();
        click(MyClassTest.tab(my, 0).getChildAt(1));
        ClassDetail ended = follow(ClassDetail.class);
        assertEquals("1.5小时 ￥270.0", shown(ended, R.id.tv_classtime_myclass) + " " + shown(ended, R.id.tv_money_myclass));
    }
}
