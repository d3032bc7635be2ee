package com.ui.main.webview;

/**
 * The web page in landscape (see the manifest).
 */
public class CommonHorizontalWebViewActivity extends CommonWebViewActivity {
}
