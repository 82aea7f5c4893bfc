/*
 * Covers the welcome and guide screens. On a fresh install the welcome screen goes straight to the
 * guide and records that the first run is over. On later starts it opens login after a delay, and
 * a view link also leads to login. The guide's pager moves a dot as pages change and shows a
 * button on its last page that opens login.
 */
package com.selnolin.uututorteacher.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.selnolin.uututorteacher.JobTest;
import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.ui.login.Login_Activity;
import com.selnolin.uututorteacher.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class LaunchTest extends JobTest {

    /** J1: the guide on a fresh install, login after 1.5 s on later starts. */
    @Test
    public void firstRunShowsGuideThenLoginAfterDelay() {
        // This is the first start in the test, so the welcome screen is expected to go to the
        // guide at once, with no delay.
        MyWelcome first = start(MyWelcome.class);
        follow(MyGuide.class);
        assertTrue(first.isFinishing());
        // The default true stands for an absent flag, so the assertion proves the flag was written
        // as false.
        assertFalse(PreferencesUtils.getBoolean(first, "IsFirst", true));

        // With the flag now false, this second start takes the delayed path to login.
        start(MyWelcome.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Nothing is started at 1000 ms and login is started by 1600 ms, so the delay lies between
        // the two.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        follow(Login_Activity.class);
    }

    @Test
    public void viewLinkOpensLogin() {
        // The custom-scheme URI arrives as ACTION_VIEW; the test expects login from it, not the
        // guide.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("uututorteacher://open?type=1"))
                .setClass(RuntimeEnvironment.getApplication(), MyWelcome.class);
        start(MyWelcome.class, link);
        follow(Login_Activity.class);
    }

    /** J2: swiping moves the light dot; the last page's button opens login and closes the guide. */
    @Test
    public void guidePagesMoveDotAndLastButtonOpensLogin() {
        MyGuide guide = start(MyGuide.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.in_viewpager);
        View dot = guide.findViewById(R.id.iv_light_dots);
        View next = guide.findViewById(R.id.bt_next);
        // The button stays hidden until the pager reaches its last page.
        assertEquals(View.GONE, next.getVisibility());

        pager.setCurrentItem(1);
        // The dot's left margin after each page change shows where it sits. Margins that grow from
        // page 1 to page 2 mean it moves right.
        int margin1 = ((ViewGroup.MarginLayoutParams) dot.getLayoutParams()).leftMargin;
        pager.setCurrentItem(2);
        int margin2 = ((ViewGroup.MarginLayoutParams) dot.getLayoutParams()).leftMargin;
        assertTrue(margin1 > 0 && margin2 > margin1);
        assertEquals(View.VISIBLE, next.getVisibility());

        // The click is checked for two effects: login opens and the guide finishes.
        next.performClick();
        follow(Login_Activity.class);
        assertTrue(guide.isFinishing());
    }
}
