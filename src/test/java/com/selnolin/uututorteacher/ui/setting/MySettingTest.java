package com.selnolin.uututorteacher.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.selnolin.uututorteacher.JobTest;
import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.share.Params;
import com.selnolin.uututorteacher.ui.login.Login_Activity;
import com.selnolin.uututorteacher.ui.personcenter.PerCenter;
import com.selnolin.uututorteacher.utils.ActivityStack;
import com.selnolin.uututorteacher.utils.PreferencesUtils;
import com.selnolin.uututorteacher.widget.SwitchButton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;

public class MySettingTest extends JobTest {

    /**
     * Logs in (the centre's permissions held). Android destroys the log-in screen that finished
     * (Robolectric keeps it), and a fresh process holds no screens of earlier tests.
     */
    static PerCenter centre() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PerCenter center = login(TEACHER, PASSWORD);
        // Closing every stacked screen except PerCenter drops the finished log-in screen still
        // held, so later stack-wide closes on logout or password change act only on screens this
        // test opened.
        ActivityStack.getScreenManager().popAllActivityExceptOne(PerCenter.class);
        return center;
    }

    static MySetting settings(PerCenter center) {
        click(center, R.id.lay_set_percenter);
        return follow(MySetting.class);
    }

    static Intent next() {
        // Robolectric removes each intent as it returns it and gives null once none are left,
        // which is why a bare call can discard the permission prompt.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String text(MySetting set, int id) {
        return ((TextView) set.findViewById(id)).getText().toString();
    }

    /** J25: version, hotline, the push switch from the stored state, 登录密码 (help/about: BaseWebViewTest). */
    @Test
    public void settingsShowStateAndOpenPages() {
        // "-1" is stored before login so the switch starts off; the test then expects "1" for on
        // and "-1" for off.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "UserISJPush", "-1");
        PerCenter center = centre();
        MySetting set = settings(center);
        assertEquals("V1.0", text(set, R.id.tv_version_set));
        assertEquals("400-800-1234", text(set, R.id.tv_phonenum_set));

        SwitchButton push = (SwitchButton) set.findViewById(R.id.switch_isalarm_push);
        assertFalse(push.isChecked());
        click(push);
        assertEquals("1", PreferencesUtils.getString(set, "UserISJPush"));
        assertFalse(JPushInterface.isPushStopped(set));
        new Instrumentation().callActivityOnResume(center);   // back in the centre with push on: the alias is set again
        assertEquals("app_1001", set.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE).getString("alias", null));
        click(push);
        assertEquals("-1", PreferencesUtils.getString(set, "UserISJPush"));
        assertTrue(JPushInterface.isPushStopped(set));
        new Instrumentation().callActivityOnResume(center);   // back in the centre, push stays off
        assertTrue(JPushInterface.isPushStopped(set));

        click(set, R.id.lay_loginps_set);
        follow(LoginPS.class);
    }

    /** The hotline: none → 客服电话为空！; a number → CALL_PHONE asked → confirm → ACTION_CALL tel:number. */
    @Test
    public void hotlineNeedsNumberPermissionAndConfirm() {
        server.state().getAsJsonObject("app").addProperty("hotline", "");
        PerCenter center = centre();
        MySetting set = settings(center);
        click(set, R.id.lay_callkefu_set);
        assertEquals("客服电话为空！", toast());

        server.state().getAsJsonObject("app").addProperty("hotline", "4001234567");
        set.finish();
        // Finishing and reopening settings makes the screen pick up the changed hotline from the
        // server.
        set = settings(center);
        click(set, R.id.lay_callkefu_set);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(set).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Robolectric records the request but never answers it, so the result is delivered by hand
        // with the request code the screen used.
        set.onRequestPermissionsResult(shadowOf(set).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        next(); // the permission prompt

        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否拨打电话4001234567", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // In this dialog the calling action sits on android.R.id.button2, the negative-button
        // slot.
        click(confirm.findViewById(android.R.id.button2));
        Intent call = next();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // ACTION_CALL with a tel: URI of the bare number dials directly, which is why CALL_PHONE
        // had to be granted first.
        assertEquals("tel:4001234567", call.getDataString());
    }

    /** 退出登录: cancel keeps the user; confirm clears the stored user and keys, shows log-in, closes the rest. */
    @Test
    public void logoutClearsUserAndShowsLogin() {
        PerCenter center = centre();
        MySetting set = settings(center);
        click(set, R.id.lay_exitlogin_set);
        // Here button1, the positive slot, cancels: the user id stays 1001 and no screen is
        // started.
        click(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        assertEquals("1001", PreferencesUtils.getString(set, Params.UserID));
        assertNull(next());

        click(set, R.id.lay_exitlogin_set);
        click(ShadowDialog.getLatestDialog().findViewById(android.R.id.button2));
        Login_Activity login = follow(Login_Activity.class);
        // Each stored key must now hold the empty string; the static Params keys are blanked too,
        // and the JPush alias is set to "".
        for (String key : new String[]{Params.UserID, Params.User_Name, Params.UserAPPKey, Params.UserAPP_Secret, Params.UserStatus, Params.User_Money, Params.User_School})
            assertEquals(key, "", PreferencesUtils.getString(set, key));
        assertEquals("", Params.APPKey);
        assertEquals("", Params.APP_Secret);
        assertEquals("", set.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE).getString("alias", null));
        // Logout closes both settings and the centre, while the new log-in screen stays open.
        assertTrue(set.isFinishing() && center.isFinishing());
        assertFalse(login.isFinishing());
    }
}
