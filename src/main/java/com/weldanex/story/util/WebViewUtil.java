/*
 * Wraps an HTML fragment in a full page and loads it into the given WebView.
 */
package com.weldanex.story.util;

import android.webkit.WebView;

/**
 * 富文本显示：图片和文字适配WebView宽度
 */
public class WebViewUtil {

    public static void initRichTextWebview(WebView webView, String html, int type) {
        // The viewport meta tag and the img rule scale the content to the WebView's width; the
        // fragment itself is inserted unchanged.
        String page = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,user-scalable=no\">"
                + "<style>img{max-width:100%;height:auto;}body{margin:8px;word-wrap:break-word;}</style></head><body>"
                + html + "</body></html>";
        // With a null base URL, relative links in the fragment resolve against about:blank.
        webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }
}
