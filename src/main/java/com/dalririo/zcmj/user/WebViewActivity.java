/*
 * Shows a web page in a WebView with JavaScript on: either raw HTML passed as content or a page
 * loaded from url. forward packs url, content and title into the intent. setTitleBar and initData
 * read them back, and content takes priority over url.
 */
package com.dalririo.zcmj.user;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalririo.zcmj.R;

import function.base.BaseActivity;
import function.utils.StringUtil;
import function.utils.navigationbar.NavigationBar;

/**
 * 网页：加载一个地址，或直接显示一段html内容
 */
public class WebViewActivity extends BaseActivity {

    private WebView mWebView;

    /**
     * Shortcut for loading a URL: it passes an empty content, so initData falls through to the url
     * branch.
     */
    public static void forward(Context context, String url, String title) {
        forward(context, url, "", title);
    }

    /**
     * content不为空时显示content，否则加载url
     */
    public static void forward(Context context, String url, String content, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("content", content);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void setTitleBar() {
        String title = getIntent().getStringExtra("title");
        // A missing title extra shows an empty title instead of null.
        NavigationBar.getInstance(this).setTitle(title != null ? title : "").builder();
    }

    @Override
    protected void initView() {
        mWebView = findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接留在本页打开
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");
        String content = getIntent().getStringExtra("content");
        // When both extras are set, content wins; when neither is set, nothing is loaded and the
        // view stays blank.
        if (StringUtil.isNotEmpty(content)) {
            // With a null base URL, relative links inside the HTML have no page address to resolve
            // against.
            mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        } else if (StringUtil.isNotEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }
}
