/*
 * Checks the review screen for job J23 and its paging. Each row shows the student's name, grade,
 * date and text, and as many full stars as the review's level. Tapping an avatar sends its URL to
 * the image pager, and an empty server table switches the screen to its empty-state text. Stars
 * are counted by checking which drawable resource each of the five star views was created from.
 */
package com.selnolin.uututorteacher.ui.personcenter;

import static com.selnolin.uututorteacher.ui.personcenter.WalletTest.rows;
import static com.selnolin.uututorteacher.ui.personcenter.WalletTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.selnolin.uututorteacher.JobTest;
import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.share.HttpIp;
import com.selnolin.uututorteacher.widget.bigimage.ImagePagerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class MyPingJiaTest extends JobTest {

    /**
     * The five star views of a row; fullStars only counts them, so their order does not change its
     * result.
     */
    private static final int[] STARS = {R.id.img_star_01_mypj_item, R.id.img_star_02_mypj_item,
            R.id.img_star_03_mypj_item, R.id.img_star_04_mypj_item, R.id.img_star_05_mypj_item};

    /** How many of a row's five stars are full. */
    private static int fullStars(View row) {
        int n = 0;
        for (int id : STARS) {
            // A star is full only when its drawable came from R.mipmap.evaluation_xx; e.g. three
            // such stars and two other images give 3.
            if (shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId() == R.mipmap.evaluation_xx) n++;
        }
        return n;
    }

    /** J23: the reviews, newest first, with name, grade, date, text and as many full stars as the level. */
    @Test
    public void reviewsShowWithStars() {
        click(login(TEACHER, PASSWORD), R.id.lay_pingjia_percenter);
        MyPingJia pj = follow(MyPingJia.class);
        RecyclerView rv = rows(pj, R.id.rlv_mypj);
        assertEquals(2, rv.getAdapter().getItemCount());
        View first = rv.getChildAt(0), second = rv.getChildAt(1);
        assertEquals("刘小红", text(first, R.id.tv_name_mypj_item));
        assertEquals("初二", text(first, R.id.tv_class_mypj_item));
        assertEquals("2017-03-12", text(first, R.id.tv_date_mypj_item));
        assertEquals("老师讲得很清楚，孩子很喜欢。", text(first, R.id.tv_content_mypj_item));
        assertEquals(5, fullStars(first));
        assertEquals("张小明", text(second, R.id.tv_name_mypj_item));
        assertEquals(4, fullStars(second));

        click(second.findViewById(R.id.img_header_mypj_item));
        // The avatar URL is expected as a one-element array: the image base address plus the
        // reviewer's avatar path.
        assertArrayEquals(new String[]{HttpIp.BaseImgIp + "/data/upload/avatar/2001.png"},
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringArrayExtra("image_urls"));
    }

    /** Levels 0..5 give that many full stars; a second page adds on; no reviews shows 暂无评价. */
    @Test
    public void starsPagingAndEmpty() {
        // Ten reviews for tid 1001 join the two seeded ones, twelve in all, so the first page of
        // ten is full and the second holds two.
        WalletTest.seed("comments", 8100, 10, "tid", "1001", "uid", "2003", "grade", "初一", "content", "好", "level", "#", "create_time", "2017-04-0#");
        click(login(TEACHER, PASSWORD), R.id.lay_pingjia_percenter);
        MyPingJia pj = follow(MyPingJia.class);
        RecyclerView rv = rows(pj, R.id.rlv_mypj);
        assertEquals(10, rv.getAdapter().getItemCount());
        // Row 9 - level shows that level, so rows 9 down to 4 show 0 through 5 full stars.
        for (int level = 0; level <= 5; level++) assertEquals(level, fullStars(rv.getChildAt(9 - level)));

        ((LFRecyclerView) pj.findViewById(R.id.rlv_mypj)).loadMore();
        awaitServer();
        assertEquals(12, rows(pj, R.id.rlv_mypj).getAdapter().getItemCount());
        // Pausing and then resuming reloads the first page, so the count drops back from 12 to 10.
        new Instrumentation().callActivityOnPause(pj);   // a large avatar opened, then back
        new Instrumentation().callActivityOnResume(pj);
        awaitServer();
        assertEquals(10, rows(pj, R.id.rlv_mypj).getAdapter().getItemCount());

        while (server.state().getAsJsonArray("comments").size() > 0) server.state().getAsJsonArray("comments").remove(0);
        ((LFRecyclerView) pj.findViewById(R.id.rlv_mypj)).refresh();
        awaitServer();
        // With no reviews, the list is hidden and tv_empty shows its empty text.
        assertEquals(View.GONE, pj.findViewById(R.id.rlv_mypj).getVisibility());
        assertEquals("暂无评价", text(pj, R.id.tv_empty));
    }
}
