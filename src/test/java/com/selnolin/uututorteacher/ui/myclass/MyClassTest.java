/*
 * Tests the 我的课程 screen, a tabbed pager whose four pages each list the teacher's lessons for one
 * status, against orders held by the test server. The static helpers page, tab, open and select
 * are how other tests in this package reach a page's list, starting from a login and a tap on the
 * course entry. Tests change server rows directly, then pause and resume the screen so its lists
 * reload, which is how a fresh answer is told from a stale one.
 */
package com.selnolin.uututorteacher.ui.myclass;

import static org.junit.Assert.assertEquals;

import android.app.Instrumentation;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.ui.personcenter.CourseJobTest;

import me.leefeng.lfrecyclerview.LFRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MyClassTest extends CourseJobTest {

    /** The page of a tab (0 全部, 1 待上课, 2 待结课, 3 待备案). */
    static View page(MyClass my, int tab) {
        for (Fragment f : my.getSupportFragmentManager().getFragments()) {
            // Pages are matched by the Class_Type argument each fragment carries, not by pager
            // position; no match fails the test with an AssertionError.
            if (f != null && f.getArguments().getInt("Class_Type") == tab) return f.getView();
        }
        throw new AssertionError("no page " + tab);
    }

    static RecyclerView tab(MyClass my, int tab) {
        return rows(page(my, tab), R.id.rlv_myclass);
    }

    static MyClass open() {
        click(login(TEACHER, PASSWORD), R.id.lay_mycourse_percenter);
        return follow(MyClass.class);
    }

    static void select(MyClass my, int tab) {
        ((TabLayout) my.findViewById(R.id.tab_class)).getTabAt(tab).select();
        // Selecting a tab can start a load, so the helper waits for the server before the list is
        // read.
        awaitServer();
    }

    /** J16: all lessons with status and button, delete a finished one, tabs, reload on return. */
    @Test
    public void listsLessonsByTabDeletesAndReloadsOnReturn() {
        MyClass my = open();
        RecyclerView all = tab(my, 0);
        assertEquals(5, all.getAdapter().getItemCount());
        View first = all.getChildAt(0), last = all.getChildAt(4);
        assertEquals("待上课", text(first, R.id.tv_type_myclass_item));
        assertEquals("张小明", text(first, R.id.tv_name_myclass_item));
        assertEquals(View.VISIBLE, first.findViewById(R.id.btn_start_myclass).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.btn_del_myclass).getVisibility());
        assertEquals("已完成", text(last, R.id.tv_type_myclass_item));
        click(last.findViewById(R.id.btn_del_myclass));
        confirm();
        assertEquals("删除成功", toast());
        assertEquals("1", field("orders", "5001", "del"));
        // Deleting order 5001 takes 全部 from five lessons to four.
        assertEquals(4, tab(my, 0).getAdapter().getItemCount());

        select(my, 1);
        assertEquals(1, tab(my, 1).getAdapter().getItemCount());
        // Moving order 5005 to status 1 takes it out of the 待上课 list, so after the reload that tab
        // is empty and shows 暂无订单.
        row("orders", "5005").addProperty("status", "1");
        new Instrumentation().callActivityOnPause(my);
        new Instrumentation().callActivityOnResume(my);
        awaitServer();
        assertEquals(View.VISIBLE, page(my, 1).findViewById(R.id.lay_total_empty).getVisibility());
        assertEquals("暂无订单", text(page(my, 1), R.id.tv_empty));

        server.offline = true;   // no network: 全部 shows its own last list, not another tab's
        select(my, 0);
        new Instrumentation().callActivityOnPause(my);
        new Instrumentation().callActivityOnResume(my);
        awaitServer();
        // Four, not zero and not the 待上课 count, shows the failed reload left 全部 with the list it
        // last had.
        assertEquals(4, tab(my, 0).getAdapter().getItemCount());
    }

    /** The record reminder opens 待备案; the list pages ten at a time and refreshes from the start. */
    @Test
    public void reminderOpensRecordTabAndListPages() {
        JsonArray orders = server.state().getAsJsonArray("orders");
        for (int i = 0; i < 12; i++) {
            JsonObject o = row("orders", "5005").deepCopy();
            o.addProperty("id", String.valueOf(5100 + i));
            // The five seeded orders plus these twelve copies of 5005 make 17, all with its
            // status, so 全部 grows while 待备案 still holds one.
            orders.add(o);
        }
        login(TEACHER, PASSWORD);
        // The dialog shown after login leads to the record tab, so the pager opens on index 3
        // rather than 0.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialogover));
        MyClass my = follow(MyClass.class);
        assertEquals(3, ((ViewPager) my.findViewById(R.id.vp_class)).getCurrentItem());
        assertEquals(1, tab(my, 3).getAdapter().getItemCount());
        assertEquals("待记录", text(tab(my, 3).getChildAt(0), R.id.tv_type_myclass_item));
        assertEquals(View.VISIBLE, tab(my, 3).getChildAt(0).findViewById(R.id.btn_record_myclass).getVisibility());

        select(my, 0);
        assertEquals(10, tab(my, 0).getAdapter().getItemCount());
        LFRecyclerView list = (LFRecyclerView) page(my, 0).findViewById(R.id.rlv_myclass);
        list.loadMore();
        awaitServer();
        // The list takes ten rows a request: of 17 rows the first page shows 10, load more adds
        // the other 7, and refresh goes back to the first ten.
        assertEquals(17, tab(my, 0).getAdapter().getItemCount());
        list.refresh();
        awaitServer();
        assertEquals(10, tab(my, 0).getAdapter().getItemCount());
    }
}
