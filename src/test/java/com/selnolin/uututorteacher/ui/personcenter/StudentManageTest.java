/*
 * Drives the student list reached from the personal centre against the test server. It checks row
 * contents and that tapping a row opens StudyFile with that student's uid. Each confirmed 删除
 * removes a row and flags one server link as hidden, and the empty state appears once none are
 * left. A second test checks paging, and that pausing and resuming the screen restarts the list at
 * page 1.
 */
package com.selnolin.uututorteacher.ui.personcenter;

import static org.junit.Assert.assertEquals;

import android.app.Instrumentation;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.ui.myclass.StudyFile;

import me.leefeng.lfrecyclerview.LFRecyclerView;

import org.junit.Test;

public class StudentManageTest extends CourseJobTest {

    /**
     * Always deletes the row currently at the top and answers its confirmation, re-reading the
     * list each time, so repeated calls work down the list.
     */
    static void delete(StudentManage m) {
        click(rows(m, R.id.rlv_stumag).getChildAt(0).findViewById(R.id.btnDelete));
        confirm();
    }

    /** J20: the teacher's students, a row opens the files, 删除 removes one; none left: 暂无学生信息. */
    @Test
    public void listsOpensAndDeletesStudents() {
        click(login(TEACHER, PASSWORD), R.id.lay_moeny_percenter);
        StudentManage m = follow(StudentManage.class);
        RecyclerView rv = rows(m, R.id.rlv_stumag);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("陈小华", text(rv.getChildAt(0), R.id.tv_username_stumag));
        assertEquals("英语", text(rv.getChildAt(1), R.id.tv_schoolname_stumag));
        click(rv.getChildAt(1).findViewById(R.id.lay_click_stumag));
        // The second row belongs to uid 2002, so the files screen must receive exactly that value
        // as its Search_UID extra.
        assertEquals("2002", follow(StudyFile.class).getIntent().getStringExtra("Search_UID"));

        delete(m);
        assertEquals("删除成功", toast());
        int hidden = 0;
        // The server keeps deleted links and only flags them, so summing the integer hidden field
        // over every link must give exactly 1 after one delete.
        for (JsonElement l : server.state().getAsJsonArray("links")) hidden += l.getAsJsonObject().get("hidden").getAsInt();
        assertEquals(1, hidden);
        rv = rows(m, R.id.rlv_stumag);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("刘小红", text(rv.getChildAt(0), R.id.tv_username_stumag));
        delete(m);
        delete(m);
        // After the third delete no rows remain, so the empty layout must be visible and carry its
        // 暂无学生信息 text.
        assertEquals(View.VISIBLE, m.findViewById(R.id.lay_total_empty).getVisibility());
        assertEquals("暂无学生信息", shown(m, R.id.tv_empty));
    }

    /** Ten students a page; back from a student's files the list starts again at page 1. */
    @Test
    public void pagesAndReloadsFromFirstPageOnReturn() {
        // Ten extra links with ids 8200 to 8209, all for teacher 1001 and uid 2001 and not hidden,
        // make the list longer than one page, so loadMore has a second page to fetch.
        WalletTest.seed("links", 8200, 10, "teacher", "1001", "uid", "2001", "hidden", "0");
        click(login(TEACHER, PASSWORD), R.id.lay_moeny_percenter);
        StudentManage m = follow(StudentManage.class);
        ((LFRecyclerView) m.findViewById(R.id.rlv_stumag)).loadMore();
        awaitServer();
        assertEquals(12, rows(m, R.id.rlv_stumag).getAdapter().getItemCount());
        // Pausing then resuming stands in for coming back from another screen; the reload must
        // replace the grown list with page 1 alone, giving 10 rows rather than the 12 it held.
        new Instrumentation().callActivityOnPause(m);
        new Instrumentation().callActivityOnResume(m);
        awaitServer();
        assertEquals(10, rows(m, R.id.rlv_stumag).getAdapter().getItemCount());
    }
}
