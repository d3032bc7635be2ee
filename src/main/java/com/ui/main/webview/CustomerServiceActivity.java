package com.ui.main.webview;

/**
 * The customer-service web page.
 */
public class CustomerServiceActivity extends CommonWebViewActivity {
}
