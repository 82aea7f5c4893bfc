/*
 * Checks the teacher application screen, from a fresh registration and from a refused account's
 * re-apply. Real PNG files are written to the app's files directory. The image picker the app
 * launches is answered with their paths, and the screen encodes the photos on background threads
 * before submitting. The server's stored record is then checked field by field, and each uploaded
 * photo is read back and decoded.
 */
package com.selnolin.uututorteacher.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selnolin.uututorteacher.JobTest;
import com.selnolin.uututorteacher.R;

import io.github.lijunguan.imgselector.album.AlbumActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

public class PersonApplyTest extends JobTest {

    /**
     * The ID number is typed in upper case in the first test and in lower case in the second.
     */
    static final String ID = "11010519491231002X";

    /**
     * Camera and storage are granted before each test, so tapping a photo cell opens the picker
     * straight away.
     */
    @Before
    public void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Real small PNG files in the app's files dir, as a gallery would hold them. */
    static String[] pictures(String name, int count) throws Exception {
        String[] paths = new String[count];
        for (int i = 0; i < count; i++) {
            // Each image is 40 pixels wide. The upload test later checks this width on the decoded
            // server copy.
            BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
            img.getGraphics().setColor(new Color(40 * i, 120, 200));
            // The rectangle width grows with i (20, 21, 22 for three files), so the files are not
            // byte-identical.
            img.getGraphics().fillRect(0, 0, 20 + i, 15);
            // Files are named by prefix and index, for example id0.png, id1.png and id2.png for
            // pictures("id", 3).
            File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + i + ".png");
            ImageIO.write(img, "png", f);
            paths[i] = f.getPath();
        }
        return paths;
    }

    /** Taps the add cell of a photo row and answers the image selector the app opens with the paths. */
    static void pick(PersonApply_Activity apply, int rowId, int max, String... paths) {
        RecyclerView row = (RecyclerView) apply.findViewById(rowId);
        // The last child of a row is the add cell. Clicking its image opens the picker.
        click(row.getChildAt(row.getChildCount() - 1).findViewById(R.id.iv_item_apply_img));
        ShadowActivity.IntentForResult sent = shadowOf(apply).getNextStartedActivityForResult();
        // The picker start is also removed from the application's start queue. Without this, a
        // later follow would find the picker intent first.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The test expects request code 4132 on the picker start, and checks that the target is
        // AlbumActivity.
        assertEquals(4132, sent.requestCode);
        assertEquals(AlbumActivity.class.getName(), sent.intent.getComponent().getClassName());
        // max is the number of photos still allowed in the row. For example, the ID row asks for 3
        // when empty and for 1 after two are chosen.
        assertEquals(max, sent.intent.getIntExtra(AlbumActivity.EXTRA_MAX, 0));
        // The result carries the paths under "selected_result", the key the screen reads the picks
        // from.
        shadowOf(apply).receiveResult(sent.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selected_result", new ArrayList<>(Arrays.asList(paths))));
        // The result's handling may post further work, so the looper is run before returning.
        awaitServer();
    }

    /** J6: a new teacher registers, applies with name, ID, sex and five photos; login then says it is under review. */
    @Test
    public void newTeacherAppliesAndIsUnderReview() throws Exception {
        Login_Activity login = start(Login_Activity.class);
        click(login, R.id.tv_base_right);
        Register_Activity reg = follow(Register_Activity.class);
        // RegisterTest's helper types the phone and sends a code, so registration here runs
        // through the real flow.
        type(reg, R.id.edit_checknum_reg, RegisterTest.sendCode(reg, RegisterTest.NEW));
        type(reg, R.id.edit_ps_reg, PASSWORD);
        click(reg, R.id.btn_submit_reg);
        PersonApply_Activity apply = follow(PersonApply_Activity.class);

        type(apply, R.id.edit_name_apply, "李老师");
        type(apply, R.id.edit_idnum_apply, ID);
        // The second sex option is chosen. The server record is later expected to hold "女".
        click(apply, R.id.lay_sex02_apply);
        String[] ids = pictures("id", 3);
        pick(apply, R.id.recyclerView01_apply, 3, ids[0], ids[1]);
        // After two of the three ID photos, the ID row's encoding thread must not have started
        // yet.
        assertEquals("no conversion before all three are chosen", Thread.State.NEW, apply.base64_01.getState());
        // The second pick offers max 1, because two of the row's three slots are filled.
        pick(apply, R.id.recyclerView01_apply, 1, ids[2]);
        pick(apply, R.id.recyclerView02_apply, 2, pictures("cert", 2));
        // Both encoding threads are joined before submitting, so the encoded photos exist when the
        // request is built.
        apply.base64_01.join();
        apply.base64_02.join();
        awaitServer();   // the encoded photos are handed to the screen on its thread
        click(apply, R.id.btn_submit_apply);

        JsonObject u = server.user(RegisterTest.NEW);
        // A submitted application is expected to set jy_status to "1" on the server.
        assertEquals("1", u.get("jy_status").getAsString());
        assertEquals("李老师", u.get("name").getAsString());
        // The stored ID is upper-cased before comparing, so the check does not depend on the case
        // the server stores.
        assertEquals(ID, u.get("idcard").getAsString().toUpperCase());
        assertEquals("女", u.get("sex").getAsString());
        // deepCopy keeps addAll from changing the JSON array held in the server's record.
        JsonArray photos = u.getAsJsonArray("idcard_img").deepCopy();
        photos.addAll(u.getAsJsonArray("teacher_certification"));
        // Five photos are expected: three from the ID row and two from the certificate row.
        assertEquals(5, photos.size());
        for (int i = 0; i < photos.size(); i++) {
            InputStream in = new URL(server.baseUrl() + photos.get(i).getAsString()).openStream();
            // Each uploaded photo is fetched and decoded. A width of 40 shows the image arrived as
            // a readable PNG with its size kept.
            assertEquals(40, ImageIO.read(in).getWidth());
            in.close();
        }

        Dialog done = ShadowDialog.getLatestDialog();
        // Closing the completion dialog finishes the apply screen but keeps the login screen under
        // it.
        click(done.findViewById(R.id.btn_dialogover));
        assertTrue(apply.isFinishing());
        assertFalse(login.isFinishing());
        type(login, R.id.edit_name_login, RegisterTest.NEW);
        type(login, R.id.edit_password_login, PASSWORD);
        click(login, R.id.btn_login_login);
        // The new account's login now gets the under-review toast.
        assertEquals("资料正在审核中,请耐心等待...", toast());
    }

    /** A refused teacher re-applies from login's dialog: each missing or malformed field has its toast. */
    @Test
    public void refusedTeacherIsToldWhatIsMissing() throws Exception {
        Login_Activity login = start(Login_Activity.class);
        type(login, R.id.edit_name_login, "13800000003");
        type(login, R.id.edit_password_login, PASSWORD);
        click(login, R.id.btn_login_login);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertNotNull(refused);
        // The negative button on the refusal dialog opens the apply screen for this account.
        click(refused.findViewById(android.R.id.button2));
        PersonApply_Activity apply = follow(PersonApply_Activity.class);

        // Each submit must show the toast for the first field still missing, in the order name, ID
        // number, ID photos, certificate photos.
        click(apply, R.id.btn_submit_apply);
        assertEquals("请填写您的姓名", toast());
        type(apply, R.id.edit_name_apply, "王老师");
        click(apply, R.id.btn_submit_apply);
        assertEquals("请填写您的身份证号", toast());
        // All three ID strings must be rejected with the same toast; the last one is one character
        // short.
        for (String bad : new String[]{"110105194912310021", "110105194902300024", "11010519491231002"}) {
            type(apply, R.id.edit_idnum_apply, bad);
            click(apply, R.id.btn_submit_apply);
            assertEquals(bad, "身份证号格式不合法！", toast());
        }
        // A lower-case ID passes the format check, so the next toast is about the photos.
        type(apply, R.id.edit_idnum_apply, ID.toLowerCase());
        click(apply, R.id.btn_submit_apply);
        assertEquals("请分别上传三张身份证正面，反面，手持身份证照！", toast());

        pick(apply, R.id.recyclerView01_apply, 3, pictures("id", 3));
        click(apply, R.id.btn_submit_apply);
        assertEquals("请分别上传教师资格证正面，反面！", toast());
        RecyclerView row = (RecyclerView) apply.findViewById(R.id.recyclerView01_apply);
        // Deleting the second ID photo leaves two photos. The add cell then moves to index 2, and
        // its delete icon is invisible.
        click(row.getChildAt(1).findViewById(R.id.iv_item_apply_img_del));
        awaitServer();
        assertEquals(View.INVISIBLE, row.getChildAt(2).findViewById(R.id.iv_item_apply_img_del).getVisibility());
        pick(apply, R.id.recyclerView02_apply, 2, pictures("cert", 2));
        click(apply, R.id.btn_submit_apply);
        // With only two ID photos left, submitting asks for the ID photos again.
        assertEquals("请分别上传三张身份证正面，反面，手持身份证照！", toast());
        // Nothing was sent, so the server still holds this account's jy_status as "3".
        assertEquals("3", server.user("13800000003").get("jy_status").getAsString());
    }
}
