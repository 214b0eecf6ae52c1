/*
 * Hosts a WebView from its binding and sets it up once, the first time the view is attached to a
 * window. That setup turns on JavaScript, DOM storage, databases, cookies (third-party ones too),
 * multiple windows, geolocation and file and content access. It then loads initialUrl if that is
 * not blank and gives the WebView focus. Callers should set initialUrl and the two clients before
 * the view is attached, because the URL is read only during that first attach.
 */
package com.prilazo.alto.browser.ui.home.web;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import i3.Logger;

import j8.StringUtils;

import r2.WebBinding;

import w1.BindingView;

public final class WebControlsView extends BindingView<WebBinding> {
    public Logger logger;
    /**
     * Read only on the first attach. Changing it afterwards loads nothing, and a blank value
     * leaves the WebView empty.
     */
    public String initialUrl = "";

    /**
     * Set last in the setup block, so detaching and re-attaching the view neither reapplies
     * settings nor reloads initialUrl.
     */
    public boolean configured;

    public WebControlsView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The WebView is set up only once, on the first attach
        if (!configured) {
            final var webView = getBinding().webView;
            webView.setVisibility(View.VISIBLE);

            final var settings = webView.getSettings();

            // Remote debugging is on only when the app is built debuggable. The setting is static,
            // so it applies to every WebView in the process.
            webView.setWebContentsDebuggingEnabled(
                    (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

            final var cookieManager = CookieManager.getInstance();
            // Third-party cookies are allowed per WebView, while setAcceptCookie changes the
            // process-wide CookieManager singleton.
            cookieManager.setAcceptThirdPartyCookies(getBinding().webView, true);
            cookieManager.setAcceptCookie(true);

            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            settings.setSupportMultipleWindows(true);
            settings.setSupportZoom(false);
            settings.setJavaScriptEnabled(true);

            settings.setDomStorageEnabled(true);
            settings.setMediaPlaybackRequiresUserGesture(false);
            settings.setAllowFileAccess(true);
            settings.setGeolocationEnabled(true);
            // Compatibility mode lets some insecure subresources load inside HTTPS pages.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setUseWideViewPort(true);
            settings.setAllowContentAccess(true);
            settings.setDatabaseEnabled(true);

            // A transparent background shows the parent layout until the page paints.
            webView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

            if (!StringUtils.isBlank(initialUrl)) {
                webView.loadUrl(initialUrl);
            }

            webView.requestFocus();

            configured = true;
        }
    }

    public final void setLogger(final Logger logger) {
        this.logger = logger;
    }

    public final void setWebViewClient(final WebViewClient appWebViewClient) {
        getBinding().webView.setWebViewClient(appWebViewClient);
    }

    public final void setWebChromeClient(final WebChromeClient appWebChromeClient) {
        getBinding().webView.setWebChromeClient(appWebChromeClient);
    }
}
