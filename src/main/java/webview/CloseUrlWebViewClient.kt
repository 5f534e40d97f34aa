/*
 * Intercepts navigations whose URL starts with "close:" and calls the close listener instead of
 * loading them.
 */
package webview

import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.google.accompanist.web.AccompanistWebViewClient

class CloseUrlWebViewClient(private val onCloseListener: () -> Unit) : AccompanistWebViewClient() {
    // A "close:" URL closes the chat instead of being loaded
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        // A null request or URL makes the check false, so default handling applies.
        return if (request?.url?.toString()?.startsWith("close:") == true) {
            onCloseListener()
            true
        } else {
            super.shouldOverrideUrlLoading(view, request)
        }
    }
}
