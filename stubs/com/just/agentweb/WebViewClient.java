/*
 * Stand-in for AgentWeb's WebViewClient (com.just.agentweb), which no registry serves. The app
 * subclasses it and overrides the platform callbacks, so it is the platform WebViewClient under the
 * library's name; AgentWeb.CommonBuilder.setWebViewClient installs it on the real WebView.
 */
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
