package com.selnolin.uututorteacher.myjpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.selnolin.uututorteacher.JobTest;
import com.selnolin.uututorteacher.ui.login.Login_Activity;
import com.selnolin.uututorteacher.ui.myclass.MyClass;
import com.selnolin.uututorteacher.ui.personcenter.MessageList;
import com.selnolin.uututorteacher.utils.ActivityStack;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import cn.jpush.android.api.JPushInterface;

public class MyReceiverTest extends JobTest {

    /** Delivers a push as the push service does: a broadcast to the app's manifest-registered receiver. */
    static void push(String action, Bundle extras) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).addCategory(app.getPackageName()).putExtras(extras));
        awaitServer(); // runs the main looper frame by frame, as the receiver is called there
    }

    static void tap(String extras) {
        Bundle b = new Bundle();
        b.putString(JPushInterface.EXTRA_EXTRA, extras);
        b.putInt(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, b);
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** J29, logged out: a tapped notification opens log-in, but not a second one over it. */
    @Test
    public void loggedOutTapOpensLoginOnce() {
        tap("{\"type\":\"2\"}");
        Intent login = next();
        assertEquals(Login_Activity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        start(Login_Activity.class, login);
        tap("{\"type\":\"2\"}");
        assertNull(next());
    }

    /** Logged in: type "2" opens my lessons (also with the app closed), others and unreadable extras the messages; a list on top is replaced. */
    @Test
    public void loggedInTapOpensByType() {
        login(TEACHER, PASSWORD);
        tap("{\"type\":\"2\",\"redirect_id\":\"5001\"}");
        follow(MyClass.class);

        tap("{\"type\":\"4\"}");
        MessageList list = follow(MessageList.class);
        tap("{\"type\":\"1\"}");
        assertTrue(list.isFinishing());
        MessageList list2 = follow(MessageList.class);
        tap("not json");
        assertTrue(list2.isFinishing());
        follow(MessageList.class);

        ActivityStack.getScreenManager().popAllActivitys();
        tap("{\"type\":\"2\"}");
        follow(MyClass.class);
    }

    /** Received notifications, registration, custom messages, rich push and connection changes open nothing and are logged. */
    @Test
    public void otherPushesAreLogged() {
        login(TEACHER, PASSWORD);
        while (next() != null) ; // the log-in's screens
        Bundle b = new Bundle();
        b.putInt(JPushInterface.EXTRA_NOTIFICATION_ID, 42);
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, b);
        b = new Bundle();
        b.putString(JPushInterface.EXTRA_REGISTRATION_ID, "reg-1");
        push(JPushInterface.ACTION_REGISTRATION_ID, b);
        b = new Bundle();
        b.putString(JPushInterface.EXTRA_MESSAGE, "hello");
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, b);
        b = new Bundle();
        b.putString(JPushInterface.EXTRA_EXTRA, "{\"k\":\"v\"}");
        push(JPushInterface.ACTION_RICHPUSH_CALLBACK, b);
        b = new Bundle();
        b.putBoolean(JPushInterface.EXTRA_CONNECTION_CHANGE, true);
        push(JPushInterface.ACTION_CONNECTION_CHANGE, b);
        assertNull(next());

        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JPush")) log.append(item.msg).append('\n');
        for (String s : new String[]{"通知的ID: 42", "Registration Id : reg-1", "自定义消息: hello", "RICH PUSH CALLBACK: {\"k\":\"v\"}", "connected state change to true"})
            assertTrue(s, log.indexOf(s) >= 0);
        assertFalse(log.indexOf("用户点击打开了通知") >= 0);
    }
}
