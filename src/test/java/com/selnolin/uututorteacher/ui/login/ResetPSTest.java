/*
 * Checks the forgotten-password screen opened from login. A code is sent with a 60 second
 * countdown, and both password entries are checked for match and length. The new password is saved
 * on the server, and only the new one logs in afterwards. An unregistered phone gets no code, and
 * a wrong code leaves the password unchanged.
 */
package com.selnolin.uututorteacher.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.selnolin.uututorteacher.JobTest;
import com.selnolin.uututorteacher.R;

import org.junit.Test;

public class ResetPSTest extends JobTest {

    static ResetPS openReset(Login_Activity login) {
        click(login, R.id.tv_forget_login);
        return follow(ResetPS.class);
    }

    /**
     * The code and both password entries are typed together, so each refusal case needs one call.
     */
    static void fill(ResetPS reset, String code, String ps01, String ps02) {
        type(reset, R.id.edit_checknum_resetps, code);
        type(reset, R.id.edit_ps01_resetps, ps01);
        type(reset, R.id.edit_ps02_resetps, ps02);
    }

    /**
     * Reads the approved teacher's password from the server's record, to show whether a reset took
     * effect.
     */
    static String password() {
        return server.user(TEACHER).get("password").getAsString();
    }

    /** J5: from login's 忘记密码: code type 5 with countdown, both entries checked, new password logs in, old no more. */
    @Test
    public void resetPasswordThenOnlyTheNewOneLogsIn() {
        Login_Activity login = start(Login_Activity.class);
        ResetPS reset = openReset(login);
        View send = reset.findViewById(R.id.btn_send_resetps), submit = reset.findViewById(R.id.btn_submit_resetps);
        type(reset, R.id.edit_phone_resetps, TEACHER);
        click(send);
        String code = server.lastSmsCode(TEACHER);
        assertEquals("验证码已发送", toast());
        assertEquals("60秒后继续", RegisterTest.text(send));
        assertFalse(send.isClickable());
        // Sixty seconds end the countdown that "60秒后继续" started, and the send button is clickable
        // again.
        RegisterTest.seconds(60);
        assertTrue(send.isClickable());

        assertFalse(submit.isClickable());
        // Submit becomes clickable once the code and both entries are filled, even when the
        // entries differ.
        fill(reset, code, "newpass1", "newpass2");
        assertTrue(submit.isClickable());
        click(submit);
        assertEquals("两次密码不一致!", toast());
        fill(reset, code, "new", "new");
        click(submit);
        assertEquals(reset.getString(R.string.str_ps_alarm), toast());
        // Both refusals leave the server's password unchanged.
        assertEquals(PASSWORD, password());

        fill(reset, code, "newpass1", "newpass1");
        click(submit);
        assertEquals("密码重置成功", toast());
        assertTrue(reset.isFinishing());
        // After a valid reset, the server holds the new password and the screen is finishing.
        assertEquals("newpass1", password());

        type(login, R.id.edit_name_login, TEACHER);
        type(login, R.id.edit_password_login, PASSWORD);
        click(login, R.id.btn_login_login);
        // The old password now fails on the login screen, and the login helper succeeds with the
        // new one.
        assertEquals("密码错误", toast());
        login(TEACHER, "newpass1");
    }

    /** An unregistered phone gets no code; a wrong code leaves the password and the screen as they were. */
    @Test
    public void unknownPhoneAndWrongCodeAreRefused() {
        ResetPS reset = openReset(start(Login_Activity.class));
        View send = reset.findViewById(R.id.btn_send_resetps);
        type(reset, R.id.edit_phone_resetps, "13700000009");
        click(send);
        assertEquals("该手机号未注册", toast());
        // An unregistered phone is refused before any code is issued, so none is recorded for it.
        assertNull(server.lastSmsCode("13700000009"));
        assertTrue(send.isClickable());

        type(reset, R.id.edit_phone_resetps, TEACHER);
        click(send);
        String code = server.lastSmsCode(TEACHER);
        // The wrong code is chosen to differ from the issued one, as in RegisterTest.
        fill(reset, code.equals("000000") ? "000001" : "000000", "newpass1", "newpass1");
        click(reset, R.id.btn_submit_resetps);
        assertEquals("验证码错误", toast());
        assertFalse(reset.isFinishing());
        assertEquals(PASSWORD, password());
    }
}
