/*
 * Stand-in for AgentWeb (com.just.agentweb), which no registry serves: a real android WebView
 * placed in the given parent, with a thin progress bar as the default indicator. Members: the
 * with(...).setAgentWebParent(...).useDefaultIndicator().setWebViewClient(...).createAgentWeb()
 * .ready().go(url) chain, getJsInterfaceHolder().addJavaObject, getAgentWebSettings()
 * .getWebSettings(), getWebCreator().getWebView(), getWebLifeCycle().onResume()/onDestroy().
 */
package com.just.agentweb;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Builds a platform WebView inside a new FrameLayout, adds that frame to the given parent with the
 * given layout params, and hands out thin wrappers around that one WebView. The builder chain
 * collects parent, indicator flag and client into one AgentBuilder, and createAgentWeb constructs
 * the views at that point. go turns on JavaScript and DOM storage, at most once per instance,
 * before loading the url. With the default indicator, a 3dp horizontal bar along the top follows
 * the page's load progress and hides at 100. onDestroy removes the frame from its parent before
 * stopping and destroying the WebView.
 */
public final class AgentWeb {

    private final FrameLayout frame;
    private final WebView webView;
    private boolean ready;

    private AgentWeb(AgentBuilder builder) {
        Activity activity = builder.activity;
        frame = new FrameLayout(activity);
        webView = new WebView(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (builder.webViewClient != null) {
            webView.setWebViewClient(builder.webViewClient);
        }
        if (builder.defaultIndicator) {
            ProgressBar indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setMax(100);
            int height = (int) (3 * activity.getResources().getDisplayMetrics().density);
            frame.addView(indicator, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    indicator.setProgress(newProgress);
                    indicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            });
        }
        builder.parent.addView(frame, builder.layoutParams);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    private void ready() {
        if (!ready) {
            ready = true;
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
        }
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder(webView);
    }

    public AgentWebSettings getAgentWebSettings() {
        return new AgentWebSettings(webView);
    }

    public WebCreator getWebCreator() {
        return new WebCreator(webView);
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle(this);
    }

    public static final class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean defaultIndicator;
        private WebViewClient webViewClient;

        private AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return new IndicatorBuilder(this);
        }
    }

    public static final class IndicatorBuilder {
        private final AgentBuilder builder;

        private IndicatorBuilder(AgentBuilder builder) {
            this.builder = builder;
        }

        public CommonBuilder useDefaultIndicator() {
            builder.defaultIndicator = true;
            return new CommonBuilder(builder);
        }
    }

    public static final class CommonBuilder {
        private final AgentBuilder builder;

        private CommonBuilder(AgentBuilder builder) {
            this.builder = builder;
        }

        public CommonBuilder setWebViewClient(WebViewClient webViewClient) {
            builder.webViewClient = webViewClient;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(builder));
        }
    }

    public static final class PreAgentWeb {
        private final AgentWeb agentWeb;

        private PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /** Applies the default settings: JavaScript and DOM storage on. */
        public PreAgentWeb ready() {
            agentWeb.ready();
            return this;
        }

        public AgentWeb go(String url) {
            agentWeb.ready();
            agentWeb.webView.loadUrl(url);
            return agentWeb;
        }
    }

    public static final class JsInterfaceHolder {
        private final WebView webView;

        private JsInterfaceHolder(WebView webView) {
            this.webView = webView;
        }

        /** Exposes the object to the page's JavaScript under the given name. */
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            webView.addJavascriptInterface(object, name);
            return this;
        }
    }

    public static final class AgentWebSettings {
        private final WebView webView;

        private AgentWebSettings(WebView webView) {
            this.webView = webView;
        }

        public WebSettings getWebSettings() {
            return webView.getSettings();
        }
    }

    public static final class WebCreator {
        private final WebView webView;

        private WebCreator(WebView webView) {
            this.webView = webView;
        }

        public WebView getWebView() {
            return webView;
        }
    }

    public static final class WebLifeCycle {
        private final AgentWeb agentWeb;

        private WebLifeCycle(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public void onResume() {
            agentWeb.webView.onResume();
            agentWeb.webView.resumeTimers();
        }

        /** Takes the WebView off the screen and frees it. */
        public void onDestroy() {
            ViewGroup parent = (ViewGroup) agentWeb.frame.getParent();
            if (parent != null) {
                parent.removeView(agentWeb.frame);
            }
            agentWeb.webView.stopLoading();
            agentWeb.webView.destroy();
        }
    }
}
