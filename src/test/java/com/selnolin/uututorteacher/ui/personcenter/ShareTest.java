/*
 * Checks the invite screen opened from the personal centre. The invitation URL is built from the
 * test server's base address and shown in the link field. The share button starts a chooser that
 * wraps a plain-text ACTION_SEND carrying that same URL.
 */
package com.selnolin.uututorteacher.ui.personcenter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.selnolin.uututorteacher.JobTest;
import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.share.HttpIp;

import org.junit.Test;

public class ShareTest extends JobTest {

    /** J28: the invite screen shows the invitation link and hands it to the system share sheet. */
    @Test
    public void invitationLinkGoesToShareSheet() {
        click(PerCenterTest.centre(), R.id.lay_yaoqing_percenter);
        Share share = follow(Share.class);
        // Comparing against server.baseUrl() ties the expected link to whichever server the test
        // runs against, and the later assertions reuse the field rather than the literal.
        assertEquals(server.baseUrl() + "/index.php?g=portal&type=2&a=teacher&m=html5", HttpIp.ShareURL_Invitation);
        assertEquals(HttpIp.ShareURL_Invitation, PerCenterTest.text(share, R.id.tv_url_share));
        Intent chooser = PerCenterTest.opened(share.findViewById(R.id.btn_invite_share));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT, so the type and text are read
        // from that inner intent, not from the chooser itself.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(HttpIp.ShareURL_Invitation, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
