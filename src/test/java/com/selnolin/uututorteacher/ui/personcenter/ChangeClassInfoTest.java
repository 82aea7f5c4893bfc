/*
 * Tests editing a published course: the screen opens on the math course (id 3001) with its stored
 * grades, prices, intro and voice note, and submits changes that the test server stores on that
 * course. open must run before each use because it sets the course's audio path and registers a
 * 3000 ms duration for its URL, which the screen shows as 3''. A voice note can come from the
 * server or from a new local recording, each with its own views, and the tests delete and replace
 * it.
 */
package com.selnolin.uututorteacher.ui.personcenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selnolin.uututorteacher.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.Callable;

public class ChangeClassInfoTest extends CourseJobTest {

    static final String NOTE = "/data/upload/logo1.png";   // a stored file standing in for the course's voice note

    static JsonObject math() {
        return row("courses", "3001");
    }

    static ChangeClassInfo open() {
        grant();
        math().addProperty("audio", NOTE);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + NOTE), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Row 1 is math because the English course sits at row 0 of the list.
        click(rows(ClassPushTest.open(), R.id.rlv_clspush).getChildAt(1).findViewById(R.id.lay_click_clspush));
        return follow(ChangeClassInfo.class);
    }

    static EditText price(ChangeClassInfo change, int row) {
        RecyclerView prices = (RecyclerView) layout(change.findViewById(R.id.rlv_class));
        return (EditText) prices.getChildAt(row).findViewById(R.id.edit_money_addcls_item);
    }

    /** J15: the stored course and note are shown, a grade is added through the popup, prices edited, submitted. */
    @Test
    public void editsPublishedCourse() {
        final ChangeClassInfo change = open();
        assertEquals("数学", shown(change, R.id.tv_subject_changecls));
        assertEquals("三年级 四年级", shown(change, R.id.tv_class_changecls));
        assertEquals(math().get("intro").getAsString(), shown(change, R.id.edit_introduct_changecls));
        assertEquals(View.VISIBLE, change.findViewById(R.id.lay_bofang_bynet_changecls).getVisibility());
        // The stored note's length appears after the screen opens, so the check polls until it
        // reads 3''.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return shown(change, R.id.tv_audio_sound_bynet).equals("3''");
            }
        });

        chooseGrades(change, R.id.lay_class_changecls, "五年级");
        assertEquals("三年级 四年级 五年级", shown(change, R.id.tv_class_changecls));
        // Rows follow grade order: row 1 is 四年级 at 150, and the new 五年级 at row 2 shows 120 until
        // it is set to 130.
        assertEquals("150", price(change, 1).getText().toString());
        assertEquals("120", price(change, 2).getText().toString());
        price(change, 2).setText("130");
        click(change, R.id.btn_submit_changecls);
        assertEquals("课程修改成功", toast());
        assertTrue(change.isFinishing());
        assertEquals("[三年级 120, 四年级 150, 五年级 130]", grades(math()));
        // Submitting without touching the note leaves the stored audio path as it was.
        assertEquals(NOTE, math().get("audio").getAsString());
    }

    /** Refusals keep the screen; a new recording replaces the note, deleting it sends "-1". */
    @Test
    public void refusalsAndVoiceNoteReplaceOrDelete() throws Exception {
        ChangeClassInfo change = open();
        price(change, 0).setText("0.0");
        click(change, R.id.btn_submit_changecls);
        // A price of 0.0 is refused like an empty one.
        assertEquals("请完善您的上课年级和价格!", toast());
        type(change, R.id.edit_introduct_changecls, "");
        click(change, R.id.btn_submit_changecls);
        assertEquals("请填写您的个人简介，方便学生更好的了解您！", toast());
        type(change, R.id.edit_introduct_changecls, "新简介");
        price(change, 0).setText("110");

        click(change, R.id.lay_delaudio_bynet_changecls);
        confirm();
        assertEquals(View.VISIBLE, change.findViewById(R.id.lay_luzhi_changecls).getVisibility());
        record(change.findViewById(R.id.audio_btn_record_changecls), new byte[]{'#', '!', 'A', 'M', 'R', 9}, 2);
        // A local recording's length is shown with ″ in its own view, unlike the 3'' of a stored
        // note.
        assertEquals("2″", shown(change, R.id.tv_audio_sound_bylocation));
        change.audio2bae64.join();
        awaitServer();   // the encoded note is handed to the screen on its thread
        click(change, R.id.btn_submit_changecls);
        // Row 0's price reaches the server as real_price 110, and the audio is now a new server
        // file holding the recorded bytes.
        assertEquals("110", math().getAsJsonArray("list").get(0).getAsJsonObject().get("real_price").getAsString());
        assertArrayEquals(new byte[]{'#', '!', 'A', 'M', 'R', 9}, served(math().get("audio").getAsString()));

        // Opening again resets the course's audio to the stored path, so deleting is tested on a
        // stored note.
        change = open();
        click(change, R.id.lay_delaudio_bynet_changecls);
        confirm();
        click(change, R.id.btn_submit_changecls);
        // Deleting without recording leaves the stored audio empty.
        assertEquals("", math().get("audio").getAsString());
    }
}
