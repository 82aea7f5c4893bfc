/*
 * Tests the personal centre, the screen reached after log-in, against the test server. centre
 * starts the welcome screen, clears the activities it queued and logs the teacher in. opened,
 * dialog, text and answer then let a test tap a view and get the Intent it started, find the last
 * dialog of a given kind, read a TextView from an activity, dialog or view, and answer a runtime
 * permission prompt. The tests cover the first visit's permissions and menu, the update prompts
 * driven by the server's version record, and the publish row's profile check.
 */
package com.selnolin.uututorteacher.ui.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import android.support.v7.app.AlertDialog;

import com.flyco.dialog.widget.MaterialDialog;
import com.google.gson.JsonObject;
import com.selnolin.uututorteacher.JobTest;
import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.base.BaseWebView;
import com.selnolin.uututorteacher.guide.MyWelcome;
import com.selnolin.uututorteacher.share.Params;
import com.selnolin.uututorteacher.ui.myclass.MyClass;
import com.selnolin.uututorteacher.ui.setting.MySetting;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public class PerCenterTest extends JobTest {

    /** The app as launched: the welcome screen (it reads the app's version), then log-in. */
    static PerCenter centre() {
        // The welcome screen runs first, as on a real launch; the activities it started are then
        // cleared, so later getNextStartedActivity calls see only what the centre opens.
        start(MyWelcome.class);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return login(TEACHER, PASSWORD);
    }

    /** Taps the view and returns the Intent of the screen it opened. */
    static Intent opened(View view) {
        click(view);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails with "nothing opened" when the tap started no activity.
        assertNotNull("nothing opened", next);
        return next;
    }

    /** The last dialog of that kind that was shown (a wait dialog may have come after it). */
    static Dialog dialog(Class<? extends Dialog> kind) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches from newest to oldest, so a later dialog of another kind is skipped; e.g. with
        // shown [AlertDialog, MaterialDialog, wait dialog] and kind MaterialDialog, the middle one
        // is returned.
        for (int i = shown.size() - 1; i >= 0; i--) if (kind.isInstance(shown.get(i))) return shown.get(i);
        throw new AssertionError("no " + kind.getSimpleName() + " shown");
    }

    static String text(Object holder, int id) {
        // An Activity or a Dialog is searched with its own findViewById; anything else must be a
        // View, or the cast throws.
        View v = holder instanceof Activity ? ((Activity) holder).findViewById(id)
                : holder instanceof Dialog ? ((Dialog) holder).findViewById(id) : ((View) holder).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** Answers the open permission prompt as Android does, and returns the permission it asked for. */
    static String answer(Activity screen, int result) {
        // Only the first permission of the latest request is answered.
        String asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions[0];
        // The permission is granted in the application first, so that later permission checks
        // agree with the result sent back.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        Intent prompt;
        // Skips started activities until it reaches the permission request intent; if none is
        // queued, prompt becomes null and the loop throws.
        do prompt = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(prompt.getAction()));
        // The result carries the names and results extras, one permission with its result, so the
        // screen's permission callback sees that answer.
        shadowOf(screen).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{asked})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
        // The answer may start server work, which is awaited before returning.
        awaitServer();
        return asked;
    }

    /** J7: permissions one at a time, name, stars, push alias, the to-file dialog, every menu row, and back twice to leave. */
    @Test
    public void centreShowsTeacherAndOpensEachScreen() {
        final File logo = new File("mnt/sdcard/uututorstudent/uututorteacher_logo.png");
        // The logo is deleted first, so that its later existence shows the granted write
        // permission led to saving it.
        logo.delete();
        PerCenter pc = centre();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, answer(pc, PackageManager.PERMISSION_GRANTED));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return logo.exists();
            }
        });
        // Audio is asked for only after storage has been answered; denying it shows the
        // R.string.audio toast.
        assertEquals(Manifest.permission.RECORD_AUDIO, answer(pc, PackageManager.PERMISSION_DENIED));
        assertEquals(pc.getString(R.string.audio), toast());
        assertEquals("王老师", text(pc, R.id.tv_name_pc));
        // Star 4 visible and star 5 gone means four stars are shown.
        assertEquals(View.VISIBLE, pc.findViewById(R.id.img_star_04).getVisibility());
        assertEquals(View.GONE, pc.findViewById(R.id.img_star_05).getVisibility());
        assertEquals("app_1001", pc.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE).getString("alias", null));
        // The class time options are expected in Params.mList_ClassTime after the centre loads.
        assertEquals(Arrays.asList("1", "3", "6"), Params.mList_ClassTime);

        // The dialog shown on arrival is the latest AlertDialog; its button opens MyClass with
        // Type "2" and closes the dialog.
        Dialog toFile = dialog(AlertDialog.class);
        assertTrue(toFile.isShowing());
        Intent lessons = opened(toFile.findViewById(R.id.btn_dialogover));
        assertEquals(MyClass.class.getName(), lessons.getComponent().getClassName());
        assertEquals("2", lessons.getStringExtra("Type"));
        assertFalse(toFile.isShowing());

        // Each pair is a menu row id and the activity class it must start; MyClass expects Type
        // "1" here, unlike the dialog's "2", and the BaseWebView row expects Type "4".
        Object[][] rows = {{R.id.lay_userinfo_center, PersonInfo.class}, {R.id.lay_mycourse_percenter, MyClass.class},
                {R.id.lay_coursepush_percenter, ClassPush.class}, {R.id.lay_moeny_percenter, StudentManage.class},
                {R.id.lay_wallet_percenter, MyWallet.class}, {R.id.lay_pingjia_percenter, MyPingJia.class},
                {R.id.lay_user_rule_percenter, BaseWebView.class}, {R.id.lay_yaoqing_percenter, Share.class},
                {R.id.lay_set_percenter, MySetting.class}, {R.id.img_base_right, MessageList.class}};
        for (Object[] row : rows) {
            Intent next = opened(pc.findViewById((Integer) row[0]));
            assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
            if (row[1] == MyClass.class) assertEquals("1", next.getStringExtra("Type"));
            if (row[1] == BaseWebView.class) assertEquals("4", next.getStringExtra("Type"));
        }

        // The first back press only shows a toast and leaves the centre open; the second one
        // finishes it.
        pc.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", toast());
        assertFalse(pc.isFinishing());
        pc.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(pc.isFinishing());
    }

    /** An older app gets the update offer (ignorable), below the minimum a forced one that closes the app. */
    @Test
    public void olderVersionIsOfferedUpdateAndForcedBelowMinimum() {
        JsonObject version = server.state().getAsJsonObject("version");
        // Setting the server's version_code to 1.1 makes the installed app the older version, so
        // an update is offered.
        version.addProperty("version_code", "1.1");
        PerCenter pc = centre();
        Dialog offer = dialog(MaterialDialog.class);
        assertEquals(version.get("upgrade_point").getAsString(), text(offer, android.R.id.message));
        // button1 ignores the offer, and button2 opens the apk URL with ACTION_VIEW.
        assertEquals("忽略", text(offer, android.R.id.button1));
        Intent apk = opened(offer.findViewById(android.R.id.button2));
        assertEquals(Intent.ACTION_VIEW, apk.getAction());
        assertEquals(server.baseUrl() + "/data/upload/app/teacher.apk", apk.getDataString());
        assertFalse(pc.isFinishing());

        // With min_code also at 1.1, the app is below the minimum, so the dialog keeps only the
        // update button and updating finishes the centre.
        version.addProperty("min_code", "1.1");
        // A fresh centre is started, so that the changed version record is read again.
        pc = centre();
        Dialog forced = dialog(MaterialDialog.class);
        assertEquals("去更新", text(forced, android.R.id.button1));
        assertTrue(forced.findViewById(android.R.id.button2) == null);
        assertEquals(Intent.ACTION_VIEW, opened(forced.findViewById(android.R.id.button1)).getAction());
        assertTrue(pc.isFinishing());
    }

    /** With no school on the profile, the publish row asks to complete it first and opens the profile. */
    @Test
    public void publishingWithoutSchoolAsksToCompleteProfile() {
        // An empty school string counts as no school.
        server.user(TEACHER).addProperty("school", "");
        PerCenter pc = centre();
        click(pc, R.id.lay_coursepush_percenter);
        Dialog ask = dialog(MaterialDialog.class);
        assertEquals("您还没有完善资料，是否立即完善", text(ask, android.R.id.message));
        assertEquals(PersonInfo.class.getName(), opened(ask.findViewById(android.R.id.button2)).getComponent().getClassName());
    }
}
