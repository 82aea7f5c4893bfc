/*
 * Checks the shared web page screen for rules, help and about. The rules row loads a server URL,
 * and the body fetched from that URL is checked as well. Help and about load HTML text taken from
 * the server's app data. Two helpers read the title and WebView from the screen's layout.
 */
package com.selnolin.uututorteacher.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.selnolin.uututorteacher.JobTest;
import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.ui.personcenter.PerCenter;
import com.selnolin.uututorteacher.ui.setting.MySetting;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class BaseWebViewTest extends JobTest {

    /**
     * Each page opened from the rules row and the settings rows uses this title view.
     */
    static String title(BaseWebView page) {
        return ((TextView) page.findViewById(R.id.tv_base_title)).getText().toString();
    }

    static WebView web(BaseWebView page) {
        return (WebView) page.findViewById(R.id.web_base);
    }

    /** J27: the centre's rules row opens the server's rules page; settings' help and about show the server's text. */
    @Test
    public void rulesHelpAndAboutShowServerPages() throws Exception {
        // The test logs in first, because the rules row lives on the personal centre reached after
        // login.
        PerCenter pc = login(TEACHER, PASSWORD);
        click(pc, R.id.lay_user_rule_percenter);
        BaseWebView rules = follow(BaseWebView.class);
        assertEquals("平台规则", title(rules));
        // The URL is the last one the WebView was asked to load; nothing is rendered under
        // Robolectric.
        String url = shadowOf(web(rules)).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "/page/4.html", url);
        InputStream in = new URL(url).openStream();
        // The "\A" delimiter makes the whole body one token, so next() returns the full page.
        assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<h3>平台规则</h3>"));
        in.close();

        click(pc, R.id.lay_set_percenter);
        MySetting setting = follow(MySetting.class);
        // pages and rows are paired by index: the title each row opens, and the key under the
        // server's "app" object that holds its text.
        String[][] pages = {{"帮助中心", "help"}, {"关于我们", "aboutus"}};
        int[] rows = {R.id.lay_help_set, R.id.lay_aboutuu_set};
        for (int i = 0; i < rows.length; i++) {
            click(setting, rows[i]);
            BaseWebView page = follow(BaseWebView.class);
            assertEquals(pages[i][0], title(page));
            // Help and about go through loadDataWithBaseURL, so the shown HTML is read as data,
            // not as a URL.
            String shown = shadowOf(web(page)).getLastLoadDataWithBaseURL().data;
            assertEquals(server.state().getAsJsonObject("app").get(pages[i][1]).getAsString(), shown);
            // The text must start with "<p>" and contain no newline. This pins the exact markup
            // handed to the WebView.
            assertTrue(shown.startsWith("<p>") && !shown.contains("\n"));
        }
    }
}
