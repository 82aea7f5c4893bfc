/*
 * Shared helpers for the course and lesson job tests, built on JobTest's click, server and await
 * helpers. The view helpers lay out the whole window at a fixed 1080 by 4000 size so that list
 * rows exist as children before a test reads them. The text helpers read a TextView by id, either
 * from a view or from an activity's decor view. The dialog helpers act on the most recently shown
 * dialog, so a test must call them right after the tap that opens it. The server helpers read the
 * test server's JSON state or fetch a file from it, and the voice file is deleted after each test
 * so one test's recording cannot reach the next.
 */
package com.selnolin.uututorteacher.ui.personcenter;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selnolin.uututorteacher.JobTest;
import com.selnolin.uututorteacher.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;

/** Helpers of the course and lesson job tests (J13–J20). */
public abstract class CourseJobTest extends JobTest {

    /** Where AudioRecorderButton records and AddClass / ChangeClassInfo read the note. */
    protected static final File VOICE = new File("mnt/sdcard/uututorstudent/uututorvoice_test.amr");

    /**
     * Runs after every test; when no recording was made, delete just returns false, and that is
     * ignored.
     */
    @After
    public void dropVoice() {
        VOICE.delete();
    }

    /** Lays out the window holding the view, as the next frame would. */
    protected static View layout(View v) {
        // Measuring and laying out the root, rather than the view alone, lays out every parent
        // too, so list rows get bound and attached as children.
        View root = v.getRootView();
        // Both specs are EXACTLY, so the size does not depend on layout params; a tall 4000-pixel
        // window lets more rows be laid out and reached by getChildAt.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        return v;
    }

    /**
     * Unwraps the LFRecyclerView under the given id to its inner RecyclerView and lays it out, so
     * that its children are the rows.
     */
    protected static RecyclerView rows(View holder, int listId) {
        return (RecyclerView) layout(((LFRecyclerView) holder.findViewById(listId)).getRecyclerView());
    }

    /**
     * Searches the whole activity window, starting at the decor view.
     */
    protected static RecyclerView rows(Activity a, int listId) {
        return rows(a.getWindow().getDecorView(), listId);
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static String shown(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Grants the three permissions at once, so that permission checks in the screens under test
     * pass.
     */
    protected static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
    }

    protected static void confirm() {
        // Taps button2 of the latest dialog of any kind, which is the button these tests use to
        // confirm.
        click(ShadowDialog.getLatestDialog().findViewById(android.R.id.button2));
    }

    /** Picks that label on the latest picker. */
    protected static void pick(String label) {
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        NumberPicker wheel = (NumberPicker) picker.findViewById(android.R.id.input);
        // The label's list position is used as the wheel value, so the wheel's minimum must be 0
        // and the label must be among the displayed values; e.g. a label at position 2 sets value
        // 2, and a missing label gives indexOf -1.
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(label));
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Opens the grade popup, taps the grades and closes it. */
    protected static void chooseGrades(Activity a, int opener, String... grades) {
        // opener is the id of the view in the activity whose tap shows the grade popup.
        click(a, opener);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The outer list holds one row per grade group, and each row holds an inner list of grade
        // checkboxes; laying out the popup's window makes the rows of both levels exist.
        RecyclerView groups = (RecyclerView) layout(popup.getContentView().findViewById(R.id.rlv_out_popu));
        for (int i = 0; i < groups.getChildCount(); i++) {
            RecyclerView in = (RecyclerView) groups.getChildAt(i).findViewById(R.id.rlv_grade_in_popu);
            for (int j = 0; j < in.getChildCount(); j++) {
                // A row is tapped only when its label equals one of the wanted grades; wanted
                // grades that no group shows are skipped without error.
                if (Arrays.asList(grades).contains(text(in.getChildAt(j), R.id.check_class01_grade_popu))) click(in.getChildAt(j));
            }
        }
        // The outside area is tapped last, closing the popup after all the grade taps.
        click(popup.getContentView().findViewById(R.id.tv_outside_popu_grade));
    }

    /** Holds the record button for some seconds while the microphone writes the sound. */
    protected static void record(View button, byte[] sound, int seconds) throws Exception {
        // The down event takes the current uptime as both its down time and its event time.
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The file at VOICE receives the given bytes while the button is held down, as if it were
        // the recorder's output.
        FileOutputStream mic = new FileOutputStream(VOICE);
        mic.write(sound);
        mic.close();
        // Advancing the main looper's clock holds the press for that long; e.g. with 3 seconds,
        // the up event comes 3 seconds after the down event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        // Uptime is read again, so that the up event carries the advanced time.
        t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** The bytes the server serves at that path. */
    protected static byte[] served(String path) throws Exception {
        InputStream in = new URL(server.baseUrl() + path).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Copies one byte at a time until read returns -1 at the end of the stream.
        for (int b; (b = in.read()) >= 0; ) out.write(b);
        in.close();
        return out.toByteArray();
    }

    /** A row of a server table by id (null: the last one added). */
    protected static JsonObject row(String table, String id) {
        // The whole table is scanned and the last match is kept; with id null this gives the
        // table's last row, and with an id absent from the table it gives null.
        JsonObject found = null;
        for (JsonElement e : server.state().getAsJsonArray(table)) {
            if (id == null || e.getAsJsonObject().get("id").getAsString().equals(id)) found = e.getAsJsonObject();
        }
        return found;
    }

    /** A course's grades with their prices, as the server stores them. */
    protected static String grades(JsonObject course) {
        StringBuilder out = new StringBuilder();
        for (JsonElement g : course.getAsJsonArray("list")) {
            // The separator is added only once out already holds text; e.g. a list of {A, 10} and
            // {B, 20} gives "[A 10, B 20]", and an empty list gives "[]".
            out.append(out.length() > 0 ? ", " : "").append(g.getAsJsonObject().get("class_name").getAsString())
                    .append(" ").append(g.getAsJsonObject().get("real_price").getAsString());
        }
        return "[" + out + "]";
    }

    protected static String field(String table, String id, String key) {
        // Throws NullPointerException, and so fails the test, when no row matches or the row has
        // no such key.
        return row(table, id).get(key).getAsString();
    }
}
