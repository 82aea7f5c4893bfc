/*
 * Tests the list of courses the teacher has published: rows show subject, grades and the lowest
 * and highest price, a row can be deleted or opened for editing, and the toolbar opens a new
 * course form. The list pages from the test server ten at a time and goes back to the first page
 * when the screen resumes or is refreshed. open is the entry other course tests use, starting from
 * a login.
 */
package com.selnolin.uututorteacher.ui.personcenter;

import static org.junit.Assert.assertEquals;

import android.app.Instrumentation;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selnolin.uututorteacher.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

import org.junit.Test;

public class ClassPushTest extends CourseJobTest {

    static ClassPush open() {
        click(login(TEACHER, PASSWORD), R.id.lay_coursepush_percenter);
        return follow(ClassPush.class);
    }

    /** J13: the published courses, delete one, open one, open AddClass. */
    @Test
    public void listsDeletesAndOpensCourses() {
        ClassPush push = open();
        RecyclerView rv = rows(push, R.id.rlv_clspush);
        assertEquals(2, rv.getAdapter().getItemCount());
        View first = rv.getChildAt(0);
        assertEquals("英语", text(first, R.id.tv_classname_clspush));
        assertEquals("初一 初二", text(first, R.id.tv_class_clspush));
        assertEquals("160", text(first, R.id.tv_minmoney_clspush));
        // 160 and 180 are the lowest and highest of this course's grade prices.
        assertEquals("180", text(first, R.id.tv_maxmoney_clspush));

        click(first.findViewById(R.id.btnDelete_clspush));
        confirm();
        assertEquals("删除成功", toast());
        // Deleting marks course 3002 with del 1 rather than removing it, and the list shrinks to
        // the math course.
        assertEquals("1", field("courses", "3002", "del"));
        rv = rows(push, R.id.rlv_clspush);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("数学", text(rv.getChildAt(0), R.id.tv_classname_clspush));

        String explain = server.state().getAsJsonObject("app").get("amount_explain").getAsString();
        click(rv.getChildAt(0).findViewById(R.id.lay_click_clspush));
        ChangeClassInfo change = follow(ChangeClassInfo.class);
        assertEquals("3001", change.getIntent().getStringExtra("Str_ChangeCID"));
        // The edit screen and the new course screen show the same amount_explain text from the
        // server's app settings.
        assertEquals(explain, shown(change, R.id.tv_inforule_changecls));
        click(push, R.id.img_base_right);
        assertEquals(explain, shown(follow(AddClass.class), R.id.tv_info_rule_addcls));
    }

    /** Ten courses a page: load more adds the rest, pull to refresh starts again; none left: 暂无课程. */
    @Test
    public void pagesRefreshesAndShowsEmpty() {
        JsonArray courses = server.state().getAsJsonArray("courses");
        for (int i = 0; i < 12; i++) {
            JsonObject c = courses.get(0).getAsJsonObject().deepCopy();
            c.addProperty("id", String.valueOf(3100 + i));
            courses.add(c);
        }
        ClassPush push = open();
        LFRecyclerView list = (LFRecyclerView) push.findViewById(R.id.rlv_clspush);
        // The 2 seeded courses plus 12 copies make 14: the first page holds 10, and load more
        // brings the other 4.
        assertEquals(10, list.getRecyclerView().getAdapter().getItemCount());
        list.loadMore();
        awaitServer();
        assertEquals(14, list.getRecyclerView().getAdapter().getItemCount());
        new Instrumentation().callActivityOnPause(push);   // a course opened, then back: page 1 again
        new Instrumentation().callActivityOnResume(push);
        awaitServer();
        assertEquals(10, list.getRecyclerView().getAdapter().getItemCount());
        for (JsonElement c : courses) c.getAsJsonObject().addProperty("del", "1");
        list.refresh();
        awaitServer();
        // With every course marked deleted the reload returns none and the empty view shows.
        assertEquals(View.VISIBLE, push.findViewById(R.id.lay_total_empty).getVisibility());
        assertEquals("暂无课程", shown(push, R.id.tv_empty));
    }
}
