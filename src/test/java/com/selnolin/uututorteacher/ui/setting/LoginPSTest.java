/*
 * Tests changing the login password from the settings screen. changePassword walks from the centre
 * to settings to LoginPS and fills all three fields without submitting, so each test decides when
 * to press submit. One test checks that a successful change ends the session and that the new
 * password then logs in. The other checks that each refusal leaves the server, the screen and the
 * stored user as they were.
 */
package com.selnolin.uututorteacher.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selnolin.uututorteacher.JobTest;
import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.share.Params;
import com.selnolin.uututorteacher.ui.login.Login_Activity;
import com.selnolin.uututorteacher.ui.personcenter.PerCenter;
import com.selnolin.uututorteacher.utils.PreferencesUtils;

import org.junit.Test;

public class LoginPSTest extends JobTest {

    static LoginPS changePassword(PerCenter center, String old, String ps01, String ps02) {
        MySetting set = MySettingTest.settings(center);
        click(set, R.id.lay_loginps_set);
        LoginPS ps = follow(LoginPS.class);
        type(ps, R.id.edit_oldps_changps, old);
        type(ps, R.id.edit_ps01_changps, ps01);
        type(ps, R.id.edit_ps02_changps, ps02);
        return ps;
    }

    /** J26: the new password is stored, log-in shows again (user_id "0"), and the new password logs in. */
    @Test
    public void changedPasswordLogsIn() {
        PerCenter center = MySettingTest.centre();
        LoginPS ps = changePassword(center, PASSWORD, "new456", "new456");
        click(ps, R.id.btn_submit_changps);
        assertEquals("密码修改成功，请重新登录", toast());
        assertEquals("new456", server.user(TEACHER).get("password").getAsString());
        follow(Login_Activity.class);
        // The stored user id becomes "0" instead of 1001, which is how the ended session shows in
        // preferences.
        assertEquals("0", PreferencesUtils.getString(ps, Params.UserID));
        // Both the password screen and the centre beneath it must be closing, so only the log-in
        // screen remains.
        assertTrue(ps.isFinishing() && center.isFinishing());
        login(TEACHER, "new456");
    }

    /** Submit stays off until all three are filled; mismatch, rule and a wrong old password are refused. */
    @Test
    public void refusals() {
        LoginPS ps = changePassword(MySettingTest.centre(), PASSWORD, "", "new456");
        // With the first new-password field empty the button is not clickable; filling it so all
        // three hold text makes it clickable.
        assertFalse(ps.findViewById(R.id.btn_submit_changps).isClickable());
        type(ps, R.id.edit_ps01_changps, "new457");
        assertTrue(ps.findViewById(R.id.btn_submit_changps).isClickable());
        click(ps, R.id.btn_submit_changps);
        // new457 against new456 is refused as a mismatch before any rule on the password itself.
        assertEquals("两次密码不一致", toast());

        type(ps, R.id.edit_ps01_changps, "a1");
        type(ps, R.id.edit_ps02_changps, "a1");
        click(ps, R.id.btn_submit_changps);
        // A two-character password breaks the app's rule; the expected toast is the str_ps_alarm
        // resource, so the test follows whatever text that resource holds.
        assertEquals(ps.getString(R.string.str_ps_alarm), toast());

        type(ps, R.id.edit_oldps_changps, "wrong1");
        type(ps, R.id.edit_ps01_changps, "new456");
        type(ps, R.id.edit_ps02_changps, "new456");
        click(ps, R.id.btn_submit_changps);
        // After the wrong old password is refused, the server password, the open screen, no newly
        // started screen and the stored user id 1001 all show nothing changed.
        assertEquals("原密码错误", toast());
        assertEquals(PASSWORD, server.user(TEACHER).get("password").getAsString());
        assertFalse(ps.isFinishing());
        assertNull(MySettingTest.next());
        assertEquals("1001", PreferencesUtils.getString(ps, Params.UserID));
    }
}
