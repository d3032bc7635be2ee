/*
 * Builds its screen in code by adding a WebView, with JavaScript on and a plain WebViewClient, to
 * the shared list layout's root after the title bar. initData stores the url and title extras.
 * initView sets the title and loads the page, so it relies on initData having run first.
 */
package com.ui.main.webview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.app.micai.nightvision.databinding.ViewBaseActivityListBinding;
import com.base.BaseActivity;

/**
 * Shows the page at the "url" extra under a title bar with the "title" extra.
 */
public class CommonWebViewActivity extends BaseActivity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    protected ViewBaseActivityListBinding binding;
    protected WebView webView;
    private String url;
    private String title;

    @Override
    protected View createContentView() {
        binding = ViewBaseActivityListBinding.inflate(getLayoutInflater());
        webView = new WebView(this);
        // A WebViewClient keeps link taps loading inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // Zero size with weight 1 makes the WebView take the space the other children leave.
        binding.getRoot().addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return binding.getRoot();
    }

    @Override
    protected void initData(Bundle extras) {
        if (extras != null) {
            url = extras.getString(EXTRA_URL);
            title = extras.getString(EXTRA_TITLE);
        }
    }

    @Override
    protected void initView() {
        binding.mCommonTitle.setTitle(title);
        // Without a url extra the page stays blank and only the title is shown.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

}
