/*
 * Boots the app the way the launcher does and prints the name of each screen it opens. Robolectric
 * creates the Application, the launcher intent brings up the welcome screen, and the main looper
 * is advanced past the welcome delay. Every activity started meanwhile is then drained from the
 * start queue.
 */
package com.selnolin.uututorteacher;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.selnolin.uututorteacher.guide.MyWelcome;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The README's start command: the app as Android starts it (Application, then the launcher). */
public class StartApp extends JobTest {

    @Test
    public void start() {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // The intent carries ACTION_MAIN and CATEGORY_LAUNCHER, as a home-screen tap would send.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MyWelcome.class);
        // setup() runs create, start and resume before control returns.
        Robolectric.buildActivity(MyWelcome.class, launch).setup();
        System.out.println("Opened: " + MyWelcome.class.getName());
        // 1600 ms passes the welcome delay: LaunchTest finds nothing started by 1000 ms and the
        // login screen by 1600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent next;
        // getNextStartedActivity removes each intent as it returns it, so the loop ends once the
        // queue is empty.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            System.out.println("Opened: " + next.getComponent().getClassName());
        }
    }
}
