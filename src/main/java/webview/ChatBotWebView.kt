/*
 * Shows a chat page in an Accompanist WebView with JavaScript and DOM storage turned on and back
 * presses captured.
 */
package webview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.WebView
import com.google.accompanist.web.WebViewState

@Composable
fun ChatBotWebView(
    state: WebViewState,
    onCloseListener: () -> Unit,
    modifier: Modifier = Modifier,
    client: AccompanistWebViewClient = remember { CloseUrlWebViewClient(onCloseListener) }
) {
    WebView(
        state = state,
        modifier = modifier,
        client = client,
        onCreated = { webClient ->
            webClient.settings.javaScriptEnabled = true
            webClient.settings.domStorageEnabled = true
        },
        captureBackPresses = true,
    )
}
