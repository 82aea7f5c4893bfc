/*
 * Tests publishing a new course: subject, grades with a price each, an intro and an optional
 * recorded voice note, then a submit that the test server stores. Call order matters: a grade can
 * only be chosen after the subject, and the voice note is encoded on the separate audio2bae64
 * thread, which is joined and the main looper drained before submitting so the encoded note has
 * reached the screen. The stored course is then checked field by field and, in the first test,
 * through the ClassPush list.
 */
package com.selnolin.uututorteacher.ui.personcenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selnolin.uututorteacher.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

public class AddClassTest extends CourseJobTest {

    static AddClass open() {
        grant();
        click(ClassPushTest.open(), R.id.img_base_right);
        return follow(AddClass.class);
    }

    /** J14: subject, two grades with prices, intro and a voice note; the course then shows in ClassPush. */
    @Test
    public void publishesCourseWithVoiceNote() throws Exception {
        AddClass add = open();
        click(add, R.id.lay_class_addcls);
        // Tapping grades first is refused with a toast and changes nothing.
        assertEquals("选择科目后，才能选择年级！", toast());
        click(add, R.id.lay_subjects_addcls);
        pick("数学");
        assertEquals("数学", shown(add, R.id.tv_subject_addcls));
        chooseGrades(add, R.id.lay_class_addcls, "五年级");
        RecyclerView prices = (RecyclerView) layout(add.findViewById(R.id.rlv_class));
        ((EditText) prices.getChildAt(0).findViewById(R.id.edit_money_addcls_item)).setText("150");
        // Grades are kept in school order: adding 三年级 after 五年级 puts it first, the typed 150 moves
        // with 五年级 to row 1, and the new row holds 120.
        chooseGrades(add, R.id.lay_class_addcls, "三年级");
        assertEquals("三年级 五年级", shown(add, R.id.tv_class_addcls));
        prices = (RecyclerView) layout(add.findViewById(R.id.rlv_class));
        assertEquals("120", text(prices.getChildAt(0), R.id.edit_money_addcls_item));
        assertEquals("150", text(prices.getChildAt(1), R.id.edit_money_addcls_item));
        type(add, R.id.edit_introduct_addcls, "耐心细致");
        // The recording helper gets the file's bytes and a length in seconds; 3 seconds shows as
        // 3″.
        record(add.findViewById(R.id.audio_btn_record), new byte[]{'#', '!', 'A', 'M', 'R', 1}, 3);
        assertEquals(View.VISIBLE, add.findViewById(R.id.lay_bofang_addcls).getVisibility());
        assertEquals("3″", shown(add, R.id.tv_audio_sound));
        add.audio2bae64.join();
        awaitServer();   // the encoded note is handed to the screen on its thread

        click(add, R.id.btn_submit_addcls);
        assertEquals("课程发布成功", toast());
        assertTrue(add.isFinishing());
        JsonObject course = row("courses", null);
        assertEquals("数学", course.get("subject").getAsString());
        assertEquals("耐心细致", course.get("intro").getAsString());
        // grades() renders each grade with its price in screen order, here 三年级 120 then 五年级 150.
        assertEquals("[三年级 120, 五年级 150]", grades(course));
        // The stored audio is a server path whose content must equal the recorded bytes exactly.
        assertArrayEquals(new byte[]{'#', '!', 'A', 'M', 'R', 1}, served(course.get("audio").getAsString()));
        View shown = rows(start(ClassPush.class), R.id.rlv_clspush).getChildAt(0);
        assertEquals("三年级 五年级", text(shown, R.id.tv_class_clspush));
        assertEquals("120", text(shown, R.id.tv_minmoney_clspush));
        // ClassPush shows the lowest and highest grade price, 120 and 150 here.
        assertEquals("150", text(shown, R.id.tv_maxmoney_clspush));
    }

    /** "其他" needs a name, the intro and every price are required; the note plays and can be deleted. */
    @Test
    public void refusalsOtherSubjectAndDeletedNote() throws Exception {
        AddClass add = open();
        click(add, R.id.lay_subjects_addcls);
        pick("其他");
        assertEquals(View.VISIBLE, add.findViewById(R.id.lay_kemu_name_addcls).getVisibility());
        chooseGrades(add, R.id.lay_class_addcls, "初一");
        type(add, R.id.edit_introduct_addcls, "少儿编程入门");
        click(add, R.id.btn_submit_addcls);
        // Checks run in a fixed order, subject name, then intro, then prices, so each refusal
        // appears only once the earlier fields are filled.
        assertEquals("请填写您的科目名称", toast());
        type(add, R.id.eidt_subject_name_addcls, "编程");
        type(add, R.id.edit_introduct_addcls, "");
        click(add, R.id.btn_submit_addcls);
        assertEquals("请填写您的个人简介，方便学生更好的了解您", toast());
        type(add, R.id.edit_introduct_addcls, "少儿编程入门");
        EditText price = (EditText) layout(add.findViewById(R.id.rlv_class)).findViewById(R.id.edit_money_addcls_item);
        price.setText("");
        click(add, R.id.btn_submit_addcls);
        assertEquals("请完善您的上课年级和价格!", toast());
        price.setText("100");

        record(add.findViewById(R.id.audio_btn_record), new byte[]{1, 2, 3}, 2);
        // A 2000 ms duration is registered for the recorded file so that playback in the shadow
        // player ends on its own.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VOICE.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        click(add, R.id.lfRecordLength);
        assertTrue(add.findViewById(R.id.vAnim).getBackground() instanceof AnimationDrawable);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Idling three seconds, past the two-second clip, ends playback and the animation drawable
        // is gone.
        assertFalse(add.findViewById(R.id.vAnim).getBackground() instanceof AnimationDrawable);
        add.audio2bae64.join();
        click(add, R.id.lay_delaudio_addcls);
        confirm();
        assertEquals(View.VISIBLE, add.findViewById(R.id.lay_luzhi_addcls).getVisibility());
        click(add, R.id.btn_submit_addcls);
        assertEquals("编程", row("courses", null).get("subject").getAsString());
        // With the note deleted the course is still published, with an empty audio field.
        assertEquals("", row("courses", null).get("audio").getAsString());
    }
}
