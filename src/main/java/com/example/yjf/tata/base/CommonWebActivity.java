/*
 * Loads the page named by the `url` extra into a WebView with JavaScript on, and writes each title
 * the page reports into the title bar. The bar starts blank because title() is empty.
 */
package com.example.yjf.tata.base;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.yjf.tata.R;

/**
 * Shows the web page of its `url` extra, titled by the page.
 */
public class CommonWebActivity extends PlainActivity {
    private WebView webView;

    @Override
    protected int initContentView() {
        return R.layout.activity_common_web;
    }

    @Override
    protected String title() {
        return "";
    }

    @Override
    protected void initView() {
        // super.initView writes title() into tv_plain_title, so activity_common_web must contain
        // that id.
        super.initView();
        final TextView tvTitle = view.findViewById(R.id.tv_plain_title);
        webView = view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                tvTitle.setText(title);
            }
        });
    }

    @Override
    protected void initData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

}
