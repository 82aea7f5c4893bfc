package com.selnolin.uututorteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;

import com.selnolin.uututorteacher.ui.login.Login_Activity;
import com.selnolin.uututorteacher.ui.personcenter.PerCenter;
import com.yolanda.nohttp.NoHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Starts the stand-in server once, points the app at it, and drives screens as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    protected static final String TEACHER = "13800000001", PASSWORD = "abc123";
    protected static final StubServer server = StubServer.start(0);

    static {
        System.setProperty("uututor.server", server.baseUrl());
    }

    private static final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void resetServer() {
        server.reset();
    }

    /** Closes the screens a test opened, so that no answer or event of one test reaches the next. */
    @After
    public void closeScreens() {
        awaitServer();
        for (ActivityController<?> screen : screens) {
            if (!screen.get().isDestroyed()) screen.destroy();
        }
        screens.clear();
    }

    /**
     * Runs the main looper until the condition holds (answers arrive from the worker thread). The
     * Choreographer is paused (SpotsDialog animates without end), so each round moves the clock one
     * frame on, which draws a frame and lifts the barrier a pending layout puts in the queue.
     */
    protected static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                if (condition.call()) return;
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting, pending " + NoHttp.pendingRequests());
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Waits until every request sent so far has been answered and delivered. */
    protected static void awaitServer() {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return NoHttp.pendingRequests() == 0;
            }
        });
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ShadowChoreographer.setPaused(false);
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent);
        screens.add(screen);
        T activity = screen.setup().get();
        ShadowChoreographer.setPaused(true);
        awaitServer();
        return activity;
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The screen the app opened last, started with the Intent it sent, delivered as Android does: through a Parcel. */
    protected static <T extends Activity> T follow(Class<T> cls) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was opened", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        Parcel parcel = Parcel.obtain();
        next.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return start(cls, delivered);
    }

    /** Clicks as a user does: after the screen has settled (ButterKnife ignores a second click in one frame). */
    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        awaitServer();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs the teacher in through the login screen and returns the personal centre it opens. */
    protected static PerCenter login(String mobile, String password) {
        Login_Activity login = start(Login_Activity.class);
        type(login, R.id.edit_name_login, mobile);
        type(login, R.id.edit_password_login, password);
        click(login, R.id.btn_login_login);
        return follow(PerCenter.class);
    }
}
