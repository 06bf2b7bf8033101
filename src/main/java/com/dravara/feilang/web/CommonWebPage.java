/*
 * Shows a titled web page in an activity. start puts the title and URL into the intent. onCreate
 * maps some known titles to fixed agreement, privacy or bundled asset pages and otherwise uses the
 * passed URL, which requestData then loads. Loading goes through AgentWeb, with a JsBridge exposed
 * to scripts as "Android". If AgentWeb setup throws, a plain WebView is used instead, and the
 * resume and destroy callbacks are forwarded to whichever of the two is in use.
 */
package com.dravara.feilang.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.dravara.feilang.R;
import com.dravara.feilang.ui.base.BaseReportActivity;

public class CommonWebPage extends BaseReportActivity {

    @BindView(R.id.web_container)
    FrameLayout mWebContainer;

    private String pageTitle;

    private WebSettings webSettings;
    private WebView webView;
    private String url = "";
    private AgentWeb agentWeb = null;
    /**
     * Shared by both the AgentWeb path and the fallback WebView path.
     */
    private WebViewClient webViewClient = new CommonWebViewClient(this);

    private void initAgentWeb(String url) {
        try {
            agentWeb = AgentWeb.with(this)
                    .setAgentWebParent(mWebContainer, new FrameLayout.LayoutParams
                            (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator()
                    .setWebViewClient(webViewClient)
                    .createAgentWeb()
                    .ready()
                    .go(url);
            agentWeb.getJsInterfaceHolder().addJavaObject("Android", new JsBridge(agentWeb, this));

            webSettings = agentWeb.getAgentWebSettings().getWebSettings();
            webView = agentWeb.getWebCreator().getWebView();
        } catch (Throwable ignore) {
            webView = new WebView(getApplicationContext());
            webView.setWebViewClient(webViewClient);

            mWebContainer.addView(webView, new FrameLayout.LayoutParams
                    (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            webSettings = webView.getSettings();
        }

        // These settings are applied after either path, so both views behave alike: JavaScript and
        // DOM storage on, no zoom controls, and LOAD_NO_CACHE together with clearCache(true)
        // below, so every load comes from the network.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //不使用缓存，只从网络获取数据
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);


        //滚动条
        webView.setVerticalScrollBarEnabled(false);
        //清除缓存
        webView.clearCache(true);

        // AgentWeb already started loading through go(url); only the fallback view needs an
        // explicit load.
        if (agentWeb == null && webView != null) {
            webView.loadUrl(url);
        }
    }

    private void loadUrl(String url) {
        // Setup runs while either reference is missing; once both exist, the URL is loaded into
        // AgentWeb's own WebView.
        if (agentWeb == null || webView == null) {
            initAgentWeb(url);
        } else {
            if (agentWeb == null) {
                if (webView != null) {
                    webView.loadUrl(url);
                }
            } else {
                WebView view = agentWeb.getWebCreator().getWebView();
                view.loadUrl(url);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_web_page;
    }

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, CommonWebPage.class);
        // The standard EXTRA_TITLE and EXTRA_ORIGINATING_URI keys carry the values that onCreate
        // reads back.
        intent.putExtra(Intent.EXTRA_TITLE, title);
        intent.putExtra(Intent.EXTRA_ORIGINATING_URI, url);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setUnBinder(ButterKnife.bind(this));
        mTitleTv.setText(pageTitle);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Title and URL are resolved before super.onCreate, so they are ready for any setup the
        // base class runs during creation. A title equal to one of four string resources selects a
        // fixed page and ignores the passed URL.
        pageTitle = getIntent().getStringExtra(Intent.EXTRA_TITLE);
        if (getResources().getString(R.string.book_sign_title).equals(pageTitle)) {
            url = "http://privacy.example/app/Agreement.html";
        } else if (getResources().getString(R.string.book_privacy_title).equals(pageTitle)) {
            url = "http://privacy.example/app/Privacy.html";
        } else if (getResources().getString(R.string.book_invite_rules).equals(pageTitle)) {
            url = "file:///android_asset/invite_rules.html";
        } else if (getResources().getString(R.string.book_daily_rules).equals(pageTitle)) {
            url = "file:///android_asset/daily_rules.html";
        } else {
            url = getIntent().getStringExtra(Intent.EXTRA_ORIGINATING_URI);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void requestData() {
        super.requestData();
        loadUrl(url);
    }

    @Override
    public void finish() {
        // The soft keyboard is hidden before closing, so it is not left showing after the page
        // goes away.
        InputMethodManager im = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null) {
            im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lifecycle calls go to AgentWeb when it was built, otherwise to the fallback WebView.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        } else if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        } else if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public String getPageName() {
        return pageTitle;
    }
}
