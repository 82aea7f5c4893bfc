/*
 * Tests the profile screen: editing and saving fields, the order of the save checks, and changing
 * the avatar through camera, crop and gallery. profile opens the screen from a newly started
 * personal centre. sent returns the next Intent the screen started for a result, and the tests
 * answer it with receiveResult in the camera's, crop's or gallery's place. MediaScanner is
 * registered under the media store authority so that a call to it yields a content Uri. The
 * server's user record is changed before the profile opens and read afterwards to check what was
 * stored.
 */
package com.selnolin.uututorteacher.ui.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.widget.MaterialDialog;
import com.google.gson.JsonObject;
import com.selnolin.uututorteacher.JobTest;
import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

public class PersonInfoTest extends JobTest {

    /** The platform's media scanner: a file Uri handed to the camera (old target SDK) is scanned into a content Uri. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // The Uri is numbered by the absolute hash of the non-null argument; e.g. an arg whose
            // hashCode is -42 gives .../images/media/42.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/" + Math.abs(arg.hashCode())));
            return out;
        }

        /**
         * Returning true reports the provider as loaded; the other overrides give empty answers.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri uri) { return "image/jpeg"; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
    }

    /** The profile, opened from the personal centre's top row. */
    static PersonInfo profile() {
        // Each call starts a new centre, log-in included, so the profile reflects the server
        // record as it is at that moment.
        click(PerCenterTest.centre(), R.id.lay_userinfo_center);
        return follow(PersonInfo.class);
    }

    /** The last Intent the screen sent for a result (camera, gallery, crop). */
    static ShadowActivity.IntentForResult sent(Activity activity) {
        // First drops the next plain started activity from the application's queue.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShadowActivity.IntentForResult next;
        // Skips for-result intents whose request code is negative; returns null when none is left.
        do next = shadowOf(activity).getNextStartedActivityForResult(); while (next != null && next.requestCode < 0);
        return next;
    }

    /** J8: a teacher without school/education fills them in (her sex kept); the first save asks to confirm, then locks them. */
    @Test
    public void firstSaveConfirmsStoresAndLocksProfile() {
        JsonObject me = server.user(TEACHER);
        // Blanking school, edu and major makes this the first fill-in, which asks for confirmation
        // on save.
        for (String k : new String[]{"school", "edu", "major"}) me.addProperty(k, "");
        PersonInfo info = profile();
        assertEquals("13800000001", PerCenterTest.text(info, R.id.tv_phone_pinfo));
        // Sex comes through unchanged from the server record and is expected to stay so after
        // saving.
        assertEquals("女", PerCenterTest.text(info, R.id.tv_sex_pinfo));

        type(info, R.id.edit_person_name, "王芳");
        type(info, R.id.edit_school_pinfo, "兰州大学");
        type(info, R.id.edit_major_pinfo, "数学");
        click(info, R.id.lay_xueli_pinfo);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) picker.findViewById(android.R.id.input)).setValue(2);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("硕士", PerCenterTest.text(info, R.id.tv_xueli_pinfo));
        click(info, R.id.tv_base_right);
        // button2 of the MaterialDialog confirms the first save.
        click(PerCenterTest.dialog(MaterialDialog.class).findViewById(android.R.id.button2));

        assertEquals("修改成功", toast());
        assertTrue(info.isFinishing());
        // All five stored fields are joined, so they are checked in a single assert.
        assertEquals("王芳 女 兰州大学 硕士 数学", me.get("nickname").getAsString() + " " + me.get("sex").getAsString() + " "
                + me.get("school").getAsString() + " " + me.get("edu").getAsString() + " " + me.get("major").getAsString());
        // Name and school are also cached in preferences.
        assertEquals("王芳", PreferencesUtils.getString(info, "nickname"));
        assertEquals("兰州大学", PreferencesUtils.getString(info, "UserSchool"));

        info = profile();
        // After the first save, school and major are disabled and the education arrow is gone.
        assertFalse(info.findViewById(R.id.edit_school_pinfo).isEnabled());
        assertFalse(info.findViewById(R.id.edit_major_pinfo).isEnabled());
        assertEquals(View.GONE, info.findViewById(R.id.img_edumore_pinfo).getVisibility());
        type(info, R.id.edit_person_name, "王小芳");
        click(info, R.id.lay_sex_pinfo);
        // Confirming the sex picker without moving it switches the value from 女 to 男.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("男", PerCenterTest.text(info, R.id.tv_sex_pinfo));
        // This save goes through at once, with no confirm dialog, and stores the new name and sex.
        click(info, R.id.tv_base_right);
        assertEquals("王小芳 男", me.get("nickname").getAsString() + " " + me.get("sex").getAsString());
        assertTrue(info.isFinishing());
    }

    /** Save checks name, school, education, then major, one at a time; "再等等" sends nothing. */
    @Test
    public void saveChecksFieldsInOrder() {
        JsonObject me = server.user(TEACHER);
        // Only edu is blanked on the server; the name is set to a single space and school and
        // major are cleared in their fields.
        me.addProperty("edu", "");
        PersonInfo info = profile();
        type(info, R.id.edit_person_name, " ");
        type(info, R.id.edit_school_pinfo, "");
        type(info, R.id.edit_major_pinfo, "");
        // Each step holds the expected toast, the id name of the field to fill (null for the
        // education picker) and the value to type; each save tap reports only the first missing
        // field, in this order.
        String[][] steps = {{"请填写您的姓名", "edit_person_name", "王芳"}, {"请填写您所在的院校", "edit_school_pinfo", "兰州大学"},
                {"请填写您的学历", null, null}, {"请填写您的专业", "edit_major_pinfo", "数学"}};
        for (String[] step : steps) {
            click(info, R.id.tv_base_right);
            assertEquals(step[0], toast());
            if (step[1] != null) {
                // getIdentifier turns an id name such as edit_school_pinfo into its int id.
                type(info, info.getResources().getIdentifier(step[1], "id", info.getPackageName()), step[2]);
            } else {
                click(info, R.id.lay_xueli_pinfo);
                // Education is filled by confirming the picker at its current value.
                click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
            }
        }
        click(info, R.id.tv_base_right);
        // button1, 再等等, closes the dialog without sending, so edu stays empty on the server and
        // the screen stays open.
        click(PerCenterTest.dialog(MaterialDialog.class).findViewById(android.R.id.button1));
        assertEquals("", me.get("edu").getAsString());
        assertFalse(info.isFinishing());
    }

    /** New avatar: camera photo (or a gallery picture) → crop → the cropped bitmap is uploaded and stored. */
    @Test
    public void newAvatarFromCameraIsCroppedAndUploaded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // MediaScanner is registered under MediaStore.AUTHORITY before the profile starts.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        PersonInfo info = profile();
        // The current img path is kept, so the test can check that the upload replaced it.
        String old = server.user(TEACHER).get("img").getAsString();

        click(info, R.id.lay_head_pinfo);
        shadowOf((ListView) PerCenterTest.dialog(ActionSheetDialog.class).findViewById(android.R.id.list)).performItemClick(0);
        shadowOf(info).receiveResult(sent(info).intent, Activity.RESULT_CANCELED, null);
        ShadowActivity.IntentForResult next = sent(info);
        // A cancelled camera result must not lead to a crop request.
        assertTrue("no photo taken: nothing to crop", next == null || !"com.android.camera.action.CROP".equals(next.intent.getAction()));

        click(info, R.id.lay_head_pinfo);
        ListView sheet = (ListView) PerCenterTest.dialog(ActionSheetDialog.class).findViewById(android.R.id.list);
        shadowOf(sheet).performItemClick(0);
        ShadowActivity.IntentForResult camera = sent(info);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // An OK camera result without data makes the app crop the file it handed to the camera,
        // image.jpg.
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = sent(info);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals("image.jpg", crop.intent.getData().getLastPathSegment());

        // The crop returns a 150 by 150 bitmap in the "data" extra, and that bitmap is what gets
        // uploaded.
        Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.BLUE);
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        awaitServer();
        assertEquals("头像修改成功", toast());
        String img = server.user(TEACHER).get("img").getAsString();
        assertNotEquals(old, img);
        // The preference holds the full URL: the server base plus the new img path.
        assertEquals(server.baseUrl() + img, PreferencesUtils.getString(info, "user_headimg"));

        click(info, R.id.lay_head_pinfo);
        sheet = (ListView) PerCenterTest.dialog(ActionSheetDialog.class).findViewById(android.R.id.list);
        shadowOf(sheet).performItemClick(1);
        ShadowActivity.IntentForResult gallery = sent(info);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        Uri picked = Uri.fromFile(new File(info.getFilesDir(), "picked.jpg"));
        shadowOf(info).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The picked file Uri is passed as it is, as the data of the next request, the crop.
        assertEquals(picked, sent(info).intent.getData());
    }
}
