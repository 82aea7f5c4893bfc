/*
 * Checks the login screen. A successful login must store the user's id, phone, status and app key
 * from the server. The test also runs each refusal in turn on one screen: empty fields, a wrong
 * password, an account under review, and a refused account. The refused account's dialog shows the
 * server's reason, and its negative button leads to the apply screen.
 */
package com.selnolin.uututorteacher.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.selnolin.uututorteacher.JobTest;
import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.share.Params;
import com.selnolin.uututorteacher.ui.personcenter.PerCenter;
import com.selnolin.uututorteacher.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends JobTest {

    /** J3: the approved teacher logs in, is stored, and lands on the personal centre. */
    @Test
    public void approvedTeacherLogsInAndIsStored() {
        PerCenter center = login(TEACHER, PASSWORD);
        // The stored id, phone, status "2" and app key must match the seeded approved teacher's
        // record on the server.
        assertEquals("1001", PreferencesUtils.getString(center, Params.UserID));
        assertEquals(TEACHER, PreferencesUtils.getString(center, Params.User_Tel));
        assertEquals("2", PreferencesUtils.getString(center, Params.UserStatus));
        assertEquals(server.user(TEACHER).get("appkey").getAsString(), PreferencesUtils.getString(center, Params.UserAPPKey));
    }

    @Test
    public void refusalsAreShownAndRouteByApprovalStatus() {
        Login_Activity login = start(Login_Activity.class);
        click(login, R.id.btn_login_login);
        // Clicking with both fields empty is refused before any request is sent.
        assertEquals("账号和密码不能为空!", toast());

        type(login, R.id.edit_name_login, TEACHER);
        type(login, R.id.edit_password_login, "wrong99");
        click(login, R.id.btn_login_login);
        assertEquals("密码错误", toast());
        // A wrong password clears the password field and starts no screen.
        assertEquals("", ((EditText) login.findViewById(R.id.edit_password_login)).getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // This seeded account is under review, so login is refused with a toast.
        type(login, R.id.edit_name_login, "13800000002");
        type(login, R.id.edit_password_login, PASSWORD);
        click(login, R.id.btn_login_login);
        assertTrue(toast().startsWith("资料正在审核中"));

        type(login, R.id.edit_name_login, "13800000003");
        type(login, R.id.edit_password_login, PASSWORD);
        click(login, R.id.btn_login_login);
        // This seeded account has been refused. Its dialog text must equal the failreason held in
        // the server's record.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(server.user("13800000003").get("failreason").getAsString(),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // android.R.id.button2 is the alert dialog's negative button; here it leads to the apply
        // screen.
        click(dialog.findViewById(android.R.id.button2));
        follow(PersonApply_Activity.class);
    }
}
