/*
 * Tests the student file list and the form that adds a file, each reached from a lesson's detail
 * screen. The open helper picks the button a row carries: row 0 is a lesson not yet started, so it
 * has the start button, while other rows are opened through their over button. Data comes from the
 * test server's student and file rows, and one test checks that switching students while offline
 * does not carry the previous answer over.
 */
package com.selnolin.uututorteacher.ui.myclass;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.ui.personcenter.CourseJobTest;
import com.selnolin.uututorteacher.widget.bigimage.ImagePagerActivity;

import org.junit.Test;

public class StudyFileTest extends CourseJobTest {

    static StudyFile open(int row) {
        ClassDetail d = ClassDetailTest.open(MyClassTest.open(), row, row == 0 ? R.id.btn_start_myclass : R.id.btn_over_myclass);
        click(d, R.id.lay_studyfile_cladeta);
        return follow(StudyFile.class);
    }

    /** J18: the student's header and files. */
    @Test
    public void showsStudentAndFiles() {
        StudyFile f = open(1);
        assertEquals("刘小红", shown(f, R.id.tv_username_stufile));
        assertEquals("第一中学", shown(f, R.id.tv_schoolname_stufile));
        RecyclerView files = rows(f, R.id.rlv_stufile);
        assertEquals(1, files.getAdapter().getItemCount());
        assertEquals("王老师", text(files.getChildAt(0), R.id.tv_teachername_itemsf));
        // The subject line joins grade and subject with two spaces.
        assertEquals("初二  英语", text(files.getChildAt(0), R.id.tv_classtype_itemsf));
    }

    /** No files: 暂无档案; the avatar opens large. */
    @Test
    public void emptyFilesAndLargeAvatar() {
        StudyFile f = open(0);
        assertEquals(View.VISIBLE, f.findViewById(R.id.lay_total_empty).getVisibility());
        assertEquals("暂无档案", shown(f, R.id.tv_empty));
        click(f, R.id.img_head_stufile);
        // The large viewer receives the avatar as a one-element URL array built on the server's
        // base address.
        assertArrayEquals(new String[]{server.baseUrl() + "/data/upload/avatar/2001.png"},
                follow(ImagePagerActivity.class).getIntent().getStringArrayExtra("image_urls"));
    }

    /** Offline, a student's files never come from another student's last answer. */
    @Test
    public void offlineShowsNoOtherStudentsFiles() {
        MyClass my = MyClassTest.open();
        click(ClassDetailTest.open(my, 1, R.id.btn_over_myclass), R.id.lay_studyfile_cladeta);
        assertEquals(1, rows(follow(StudyFile.class), R.id.rlv_stufile).getAdapter().getItemCount());
        ClassDetail d = ClassDetailTest.open(my, 0, R.id.btn_start_myclass);
        // Going offline only after the second detail is open makes its file request fail, and the
        // screen must then show empty rather than student 2002's one file.
        server.offline = true;
        click(d, R.id.lay_studyfile_cladeta);
        assertEquals(View.VISIBLE, follow(StudyFile.class).findViewById(R.id.lay_total_empty).getVisibility());
    }

    /** J19: a 待记录 lesson's row opens AddStudyFIle; empty is refused; the file is stored, the lesson done. */
    @Test
    public void addsStudyFile() {
        // Row 3 of 全部 is order 5002, a lesson waiting for its record; tapping the row itself, not
        // a button, opens the form.
        click(MyClassTest.tab(MyClassTest.open(), 0).getChildAt(3));
        AddStudyFIle add = follow(AddStudyFIle.class);
        click(add, R.id.btn_submit_addfile);
        assertEquals("请填写您的学生档案", toast());
        ((EditText) ((ViewGroup) add.findViewById(R.id.edit_content_addfile)).getChildAt(0)).setText("分数应用题已掌握");
        // The content field is a container whose first child is the EditText that gets the text.
        click(add, R.id.btn_submit_addfile);
        assertEquals("档案提交成功", toast());
        assertTrue(add.isFinishing());
        JsonObject file = row("studyfiles", null);
        assertEquals("2003", file.get("uid").getAsString());
        assertEquals("分数应用题已掌握", file.get("content").getAsString());
        // Submitting a file also moves the lesson to status 4.
        assertEquals("4", field("orders", "5002", "status"));
    }
}
