/*
 * Configures the WebView in every constructor. JavaScript is turned on, UTF-8 is the default text
 * encoding, and the wide viewport, overview mode and single-column layout make page content fit
 * the screen width.
 */
package function.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 展示图文详情的 WebView：页面在本控件里打开，内容按屏幕宽度缩放
 */
public class SimpleWebView extends WebView {

    public SimpleWebView(Context context) {
        super(context);
        init();
    }

    public SimpleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called at the end of each constructor, after the WebView itself is built, so getSettings is
     * available.
     */
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        //图片等内容适应屏幕宽度
        settings.setUseWideViewPort(true);
        // Together with setUseWideViewPort, this starts the page zoomed out to fit the view width.
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //链接在当前控件中打开，不跳浏览器
        setWebViewClient(new WebViewClient());
    }
}
