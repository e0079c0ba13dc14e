/*
 * Wraps a product-detail HTML fragment in a full page so its images fit the screen width.
 */
package com.dalririo.zcmj.http.method;

/**
 * 商品详情 html 的处理，让图片按屏幕宽度显示
 */
public class HtmlUrlHelper {

    /**
     * 给每个 img 加上宽度 100%、高度自适应，并包上带 viewport 的页面头
     */
    public static String getNewContent(String html) {
        if (html == null) {
            html = "";
        }
        //同名属性以第一个为准，所以加在最前面的 style 生效
        String body = html.replaceAll("(?i)<img", "<img style=\"max-width:100%;width:100%;height:auto;display:block\"");
        // Null input gives an empty body. Because of the (?i) match, "<IMG src=a>" also becomes
        // "<img style=... src=a>".
        return "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,user-scalable=no\">"
                + "<style>body{margin:0;padding:0;word-wrap:break-word;}img{max-width:100%;height:auto;}</style>"
                + "</head><body>" + body + "</body></html>";
    }
}
