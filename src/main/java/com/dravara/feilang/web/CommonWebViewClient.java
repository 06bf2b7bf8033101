/*
 * Web client for CommonWebPage: an SSL error cancels the load, and every link is reloaded inside
 * the same WebView.
 */
package com.dravara.feilang.web;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.just.agentweb.WebViewClient;

class CommonWebViewClient extends WebViewClient {
    final CommonWebPage page;

    CommonWebViewClient(CommonWebPage page) {
        this.page = page;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true after loadUrl tells the WebView that this navigation is already handled.
        return true;
    }
}
