// Stand-in for the Peltelix OAuth SDK's OAuthCaptureActivity (com.peltelix.sdk; closed vendor SDK). Sign-in can't
// run here: the capture finishes at once as cancelled. d8/e8 (given the capture's web view) and f8 (given the
// redirect) are the hooks subclasses override, under the names the callers use.
package com.peltelix.sdk

import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.ComponentActivity

open class OAuthCaptureActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }

    open fun d8(webView: WebView) {}

    open fun e8(webView: WebView) {}

    open fun f8(uri: Uri) {}
}
