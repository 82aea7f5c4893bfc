/*
 * Tests the weekly class-time screen, whose seven check boxes each pick a day and can be toggled
 * by the box or by its row, and whose save sends the ticked days to the test server. Saved days
 * are strings, with Sunday as 0, and the same list is also kept in Params.mList_ClassTime.
 */
package com.selnolin.uututorteacher.ui.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.selnolin.uututorteacher.JobTest;
import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.share.Params;

import org.junit.Test;

import java.util.Arrays;

public class ClassTimeTest extends JobTest {

    static ClassTime classTime() {
        click(PersonInfoTest.profile(), R.id.lay_class_pinfo);
        return follow(ClassTime.class);
    }

    static boolean ticked(ClassTime screen, int id) {
        return ((CheckBox) screen.findViewById(id)).isChecked();
    }

    /** J9: the stored days (Mon, Wed, Sat) are ticked; untick Saturday by its box, tick Sunday by its row, save. */
    @Test
    public void storedDaysAreTickedAndChangesSaved() {
        ClassTime screen = classTime();
        assertTrue(ticked(screen, R.id.check_week01_clastime) && ticked(screen, R.id.check_week03_clastime)
                && ticked(screen, R.id.check_week06_clastime));
        assertFalse(ticked(screen, R.id.check_week07_clastime));
        click(screen, R.id.check_week06_clastime);
        click(screen, R.id.lay_select07_clastime);
        assertTrue(ticked(screen, R.id.check_week07_clastime));
        click(screen, R.id.tv_base_right);
        assertEquals("上课时间修改成功", toast());
        assertTrue(screen.isFinishing());
        // Days go in box order, Monday, Wednesday, then Sunday, so unticking Saturday and ticking
        // Sunday gives 1, 3, 0.
        assertEquals("[\"1\",\"3\",\"0\"]", server.user(TEACHER).get("time").toString());
        assertEquals(Arrays.asList("1", "3", "0"), Params.mList_ClassTime);
    }

    /** Nothing ticked: refused on the phone, the server keeps the old days. */
    @Test
    public void noDayIsRefused() {
        ClassTime screen = classTime();
        click(screen, R.id.lay_select01_clastime);
        click(screen, R.id.check_week03_clastime);
        // Mixing row and box taps clears all three stored days.
        click(screen, R.id.lay_select06_clastime);
        click(screen, R.id.tv_base_right);
        assertEquals("上课时间不能为空！", toast());
        assertFalse(screen.isFinishing());
        // The stored days are unchanged, still 1, 3 and 6.
        assertEquals("[\"1\",\"3\",\"6\"]", server.user(TEACHER).get("time").toString());
    }
}
