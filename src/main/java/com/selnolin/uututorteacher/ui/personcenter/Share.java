/*
 * Shows the invitation link and, when the button is tapped, offers it to the system share sheet as
 * plain text with a subject line.
 */
package com.selnolin.uututorteacher.ui.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.base.BaseActivity;
import com.selnolin.uututorteacher.share.HttpIp;

/*
 * 邀请好友: 邀请链接交给系统分享
 * */
public class Share extends BaseActivity {
    private TextView tvUrlShare;
    private Button btnInviteShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        tvUrlShare = (TextView) findViewById(R.id.tv_url_share);
        btnInviteShare = (Button) findViewById(R.id.btn_invite_share);
        initView();
    }

    private void initView() {
        init_title("邀请好友");
        tvUrlShare.setText(HttpIp.ShareURL_Invitation);
        // Passing this compiles only because BaseActivity implements View.OnClickListener, so taps
        // arrive in onClick below and are dispatched by view id.
        btnInviteShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_invite_share:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "邀请好友");
                intent.putExtra(Intent.EXTRA_TEXT, HttpIp.ShareURL_Invitation);
                // createChooser shows the picker every time rather than reusing a default app the
                // user may have chosen.
                startActivity(Intent.createChooser(intent, "分享到"));
                break;
        }
    }
}
