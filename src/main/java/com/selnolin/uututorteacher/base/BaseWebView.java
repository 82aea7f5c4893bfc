/*
 * Sets the title from the Type extra and fills the WebView either from the Count HTML or from a
 * page on the server. init_title runs right after setContentView because it finds the title bar
 * views in that layout.
 */
package com.selnolin.uututorteacher.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.share.HttpIp;

/**
 * 帮助、关于、用户协议、平台规则页。extra "Type"：1 帮助 2 关于 3 协议 4 规则；"Count"：服务器给的 HTML 正文。
 * 协议和规则没有正文时打开服务器上的页面。
 */
public class BaseWebView extends BaseActivity {

    private WebView webBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web_view);
        String type = getIntent().getStringExtra("Type");
        String count = getIntent().getStringExtra("Count");
        // A switch on a null String throws NullPointerException, so a missing extra becomes an
        // empty string and falls to the default case.
        if (type == null) {
            type = "";
        }
        switch (type) {
            case "1":
                init_title("帮助中心");
                break;
            case "2":
                init_title("关于我们");
                break;
            case "3":
                init_title("用户协议");
                break;
            case "4":
                init_title("平台规则");
                break;
            default:
                // Any other value gives an empty title.
                init_title("");
                break;
        }
        webBase = (WebView) findViewById(R.id.web_base);
        // Types 1 and 2 always render Count, even when it is empty; only types 3 and 4 fall back
        // to the server page.
        if (TextUtils.isEmpty(count) && ("3".equals(type) || "4".equals(type))) {
            // For type "4" this loads BaseImgIp followed by "/page/4.html".
            webBase.loadUrl(HttpIp.BaseImgIp + "/page/" + type + ".html");
        } else {
            // Base URL is null; a null Count renders as an empty page instead of failing.
            webBase.loadDataWithBaseURL(null, count == null ? "" : count, "text/html", "utf-8", null);
        }
    }
}
