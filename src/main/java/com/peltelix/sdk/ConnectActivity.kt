/*
 * Wipes the WebView's page, cache, cookies and web storage before d8 and e8 pass it to the parent,
 * registers a lifecycle-aware WebViewBridge that page scripts can call, and hands each f8 URI to
 * AuthClient.g before the parent sees it.
 */
package com.peltelix.sdk

import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.webkit.WebView
import app.json.WebViewBridge

internal class ConnectActivity : OAuthCaptureActivity() {

    /**
     * CookieManager and WebStorage are app-wide, so this clears data for every WebView in the
     * process.
     */
    private fun g8(webView: WebView) {
        webView.apply {
            stopLoading()
            loadUrl("about:blank")
            clearCache(true)
            CookieManager.getInstance().apply {
                removeAllCookies(null)
            }
            WebStorage.getInstance().deleteAllData()
        }
    }

    override fun d8(webView: WebView) {

        g8(webView)

        val webViewBridge = WebViewBridge(activity = this, registry = activityResultRegistry, webView)
        lifecycle.addObserver(webViewBridge)

        webView.apply {
            // Exposes the bridge to page scripts under the name PeltelixSDK.
            addJavascriptInterface(webViewBridge, "PeltelixSDK")
        }

        super.d8(webView)
    }

    override fun e8(webView: WebView) {
        g8(webView)
        super.e8(webView)
    }

    override fun f8(uri: Uri) {
        AuthClient.g(uri)
        return super.f8(uri)
    }
}
