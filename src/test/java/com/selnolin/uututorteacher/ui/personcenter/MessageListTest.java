/*
 * Checks the message list opened from the title bar's right icon. It checks each row's title,
 * content and date as served, which message types open a screen, and paging by ten. rows and text
 * come from WalletTest, and WalletTest.seed fills the server table before log-in so that the first
 * page already includes the added rows.
 */
package com.selnolin.uututorteacher.ui.personcenter;

import static com.selnolin.uututorteacher.ui.personcenter.WalletTest.rows;
import static com.selnolin.uututorteacher.ui.personcenter.WalletTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selnolin.uututorteacher.JobTest;
import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.ui.myclass.MyClass;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class MessageListTest extends JobTest {

    /** J24: the title bar's message icon lists the messages; a lesson message (type 2) opens my lessons. */
    @Test
    public void messagesListAndLessonMessageOpensMyClass() {
        click(login(TEACHER, PASSWORD), R.id.img_base_right);
        MessageList list = follow(MessageList.class);
        RecyclerView rv = rows(list, R.id.rlv_messagelist);
        // The seeded server state holds three messages.
        assertEquals(3, rv.getAdapter().getItemCount());
        View first = rv.getChildAt(0);
        assertEquals("新订单", text(first, R.id.tv_title_messagelist));
        assertEquals("张小明预约了您3月20日的数学课。", text(first, R.id.tv_content_messagelist));
        assertEquals("2017-03-17 12:00", text(first, R.id.tv_date_messagelist));

        click(rv.getChildAt(1)); // 收到评价 (type 4) and 系统通知 (type 1) open nothing
        click(rv.getChildAt(2));
        // Drains every started activity; none may name a component, which shows that the taps on
        // rows 1 and 2 opened no screen.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            assertNull(next.getComponent()); // only PerCenter's permission request
        click(first);
        follow(MyClass.class);
    }

    /** Ten messages a page; loading more appends the next page, and past the end changes nothing. */
    @Test
    public void messagesPage() {
        // Ten more type 1 messages, with ids from 8600, make thirteen in all, which is more than
        // one page of ten.
        WalletTest.seed("messages", 8600, 10, "uid", "1001", "type", "1", "title", "通知#", "content", "内容#", "create_time", "2017-04-0# 09:00");
        click(login(TEACHER, PASSWORD), R.id.img_base_right);
        MessageList list = follow(MessageList.class);
        LFRecyclerView lf = (LFRecyclerView) list.findViewById(R.id.rlv_messagelist);
        assertEquals(10, rows(list, R.id.rlv_messagelist).getAdapter().getItemCount());
        // The second page brings the remaining three, 10 + 3 = 13; index 12 is one of the original
        // messages.
        lf.loadMore();
        awaitServer();
        assertEquals(13, rows(list, R.id.rlv_messagelist).getAdapter().getItemCount());
        assertEquals("系统通知", text(rows(list, R.id.rlv_messagelist).getChildAt(12), R.id.tv_title_messagelist));
        // A further load past the end leaves the count at 13.
        lf.loadMore();
        awaitServer();
        assertEquals(13, rows(list, R.id.rlv_messagelist).getAdapter().getItemCount());
    }
}
