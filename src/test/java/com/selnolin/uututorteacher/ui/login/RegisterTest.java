/*
 * Checks the registration screen. Sending a code starts a 60 second countdown on the send button.
 * The submit button becomes clickable only with a code, a password and the agreement checked. The
 * agreement link opens a server page, and a valid submit creates the account and stores its keys.
 * Each refusal must leave the screen open, create no user and start no other screen.
 */
package com.selnolin.uututorteacher.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selnolin.uututorteacher.JobTest;
import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.base.BaseWebView;
import com.selnolin.uututorteacher.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

public class RegisterTest extends JobTest {

    /**
     * This phone is not registered on the server at the start of a test.
     */
    static final String NEW = "13700000009";

    /** Lets seconds pass, frame by frame (the Choreographer is paused: frames come as the clock moves). */
    static void seconds(int n) {
        // n seconds take n*10 steps of 100 ms each; seconds(59) runs 590 steps, so each frame sees
        // the clock move.
        for (int i = 0; i < n * 10; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static Register_Activity openRegister() {
        Login_Activity login = start(Login_Activity.class);
        click(login, R.id.tv_base_right);
        return follow(Register_Activity.class);
    }

    /** Sends a code for the phone typed into the screen; returns the code the stand-in issued. */
    static String sendCode(Register_Activity reg, String mobile) {
        type(reg, R.id.edit_phone_reg, mobile);
        click(reg, R.id.btn_send_reg);
        // The code is read back from the server's record of SMS sent to that phone. A refused send
        // leaves nothing, so the result is null.
        return server.lastSmsCode(mobile);
    }

    /** J4 + J27: from login's 注册: code with countdown, agreement page, account created, apply screen opens. */
    @Test
    public void newTeacherRegistersAndGoesOnToApply() throws Exception {
        Register_Activity reg = openRegister();
        View send = reg.findViewById(R.id.btn_send_reg), submit = reg.findViewById(R.id.btn_submit_reg);
        String code = sendCode(reg, NEW);
        assertEquals("验证码已发送", toast());
        // The label counts down from 60. It reads "1秒后继续" after 59 seconds, and after one more
        // second the button is restored and clickable again.
        assertEquals("60秒后继续", text(send));
        assertFalse(send.isClickable());
        seconds(59);
        assertEquals("1秒后继续", text(send));
        assertFalse(send.isClickable());
        seconds(1);
        assertEquals("发送验证码", text(send));
        assertTrue(send.isClickable());

        // Submit stays disabled until both the code and the password are filled. Unticking the
        // agreement disables it again.
        assertFalse(submit.isClickable());
        type(reg, R.id.edit_checknum_reg, code);
        assertFalse(submit.isClickable());
        type(reg, R.id.edit_ps_reg, "abc123");
        assertTrue(submit.isClickable());
        click(reg, R.id.img_check_agree_reg);
        assertFalse(submit.isClickable());
        click(reg, R.id.img_check_agree_reg);
        assertTrue(submit.isClickable());

        click(reg, R.id.tv_note_reg);
        BaseWebView page = follow(BaseWebView.class);
        assertEquals("用户协议", text(page.findViewById(R.id.tv_base_title)));
        String url = shadowOf((WebView) page.findViewById(R.id.web_base)).getLastLoadedUrl();
        // The agreement page is page 3 on the server. Its body is fetched to show the link points
        // at real content.
        assertEquals(server.baseUrl() + "/page/3.html", url);
        InputStream in = new URL(url).openStream();
        assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("用户注册协议"));
        in.close();

        click(submit);
        assertEquals("注册成功", toast());
        assertTrue(reg.isFinishing());
        follow(PersonApply_Activity.class);
        JsonObject u = server.user(NEW);
        // The server keeps the password as typed, and a new account starts with jy_status "0".
        assertEquals("abc123", u.get("password").getAsString());
        assertEquals("0", u.get("jy_status").getAsString());
        // The uid, appkey, appsecret and phone returned at registration must all be saved in
        // preferences under these keys.
        assertEquals(u.get("uid").getAsString(), PreferencesUtils.getString(reg, "user_id"));
        assertEquals(u.get("appkey").getAsString(), PreferencesUtils.getString(reg, "app_key"));
        assertEquals(u.get("appsecret").getAsString(), PreferencesUtils.getString(reg, "app_secret"));
        assertEquals(NEW, PreferencesUtils.getString(reg, "user_tel"));
    }

    /** Phone checks, a taken phone (code and submit), the password rule and a wrong code keep the screen. */
    @Test
    public void refusalsKeepTheScreen() {
        Register_Activity left = openRegister();
        // The agreement is unticked on a screen that is then closed. On the new screen, submit
        // later becomes clickable with only a code and a password, so the unticked state did not
        // carry over.
        click(left, R.id.img_check_agree_reg);
        left.finish();
        Register_Activity reg = openRegister();
        View send = reg.findViewById(R.id.btn_send_reg), submit = reg.findViewById(R.id.btn_submit_reg);
        click(send);
        assertEquals("请先输入手机号", toast());
        type(reg, R.id.edit_phone_reg, "1380000");
        click(send);
        assertEquals("电话号码格式不正确！", toast());

        // A phone already registered gets no code and a toast. The send button stays clickable
        // because no countdown starts.
        assertNull(sendCode(reg, TEACHER));
        assertEquals("该手机号已注册", toast());
        assertTrue(send.isClickable());
        type(reg, R.id.edit_checknum_reg, "123456");
        type(reg, R.id.edit_ps_reg, "abc123");
        assertTrue(submit.isClickable());
        // Submitting with the taken phone and a made-up code is also refused with the same toast.
        click(submit);
        assertEquals("该手机号已注册", toast());

        String code = sendCode(reg, NEW);
        type(reg, R.id.edit_checknum_reg, code);
        type(reg, R.id.edit_ps_reg, "abc");
        click(submit);
        // A three-letter password fails the password rule, whose message comes from the string
        // resource.
        assertEquals(reg.getString(R.string.str_ps_alarm), toast());
        type(reg, R.id.edit_ps_reg, "abc123");
        // The wrong code is picked to always differ from the issued one: "000001" if the issued
        // code is "000000", otherwise "000000".
        type(reg, R.id.edit_checknum_reg, code.equals("000000") ? "000001" : "000000");
        click(submit);
        assertEquals("验证码错误", toast());
        assertFalse(reg.isFinishing());
        // None of the refusals creates the user or starts a screen.
        assertNull(server.user(NEW));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
