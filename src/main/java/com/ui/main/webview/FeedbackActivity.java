package com.ui.main.webview;

/**
 * The feedback web page.
 */
public class FeedbackActivity extends CommonWebViewActivity {
}
