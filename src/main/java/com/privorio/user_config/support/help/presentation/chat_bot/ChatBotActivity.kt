/*
 * Shows a chat bot web page on a Compose screen that sends its actions to ChatBotViewModel and
 * reacts to one-off events coming back from it. The system back key, the top bar arrow and the web
 * view's close listener each send OnBackPressed instead of closing the activity. The view model
 * answers with ChatBotEvent: NavBack finishes the activity, and NoInternetConnection shows a toast
 * snackbar. A scope and a snackbar host state are remembered once in setContent, then shared by
 * the event handler and the Scaffold's snackbar host.
 */
package com.privorio.user_config.support.help.presentation.chat_bot

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import id.ulid.UlidGenerator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import resources.R
import app.theme.AppTheme
import app.toast.ToastModel
import app.toast.ToastSnackBarHost
import app.toast.ToastType
import app.topbar2.TopBarModel
import app.topbar2.topBarMolecule
import app.util.ComposeOnCreate
import app.util.consumeViewEvents
import webview.ChatBotWebView
import com.google.accompanist.web.rememberWebViewState

internal class ChatBotActivity : BaseChatBotActivity() {
    private val viewModel by viewModels<ChatBotViewModel>()

    /**
     * Intercepts system back while enableBack is true. The handler only forwards the action, so
     * whether the screen closes depends on the view model later emitting NavBack.
     */
    @Composable
    private fun BackActionHandler() {
        val enableBack = remember { mutableStateOf(true) }

        BackHandler(enabled = enableBack.value) { viewModel.handleAction(ChatBotAction.OnBackPressed) }
    }

    @Composable
    private fun ViewEventsHandler(
        scope: CoroutineScope,
        snackbarHostState: SnackbarHostState,
    ) {
        viewModel.consumeViewEvents { event ->
            when (event) {
                is ChatBotEvent.NoInternetConnection -> scope.launch {
                    // showSnackbar suspends until the toast is dismissed, so it runs in the
                    // remembered scope rather than in the event callback. event.message is a
                    // string resource id resolved here.
                    snackbarHostState.showSnackbar(
                        ToastModel(
                            message = getString(event.message),
                            type = ToastType.Default,
                            duration = SnackbarDuration.Short,
                        ),
                    )
                }
                // This is the only place the activity closes itself.
                ChatBotEvent.NavBack -> finish()
            }
        }
    }

    @Composable
    private fun WebView(
        onBack: () -> Unit,
        modifier: Modifier = Modifier,
    ) {
        // The URL is read from the view model each time this composable recomposes, then passed to
        // the web view state.
        val chatUrl = viewModel.getChatUrl()

        ChatBotWebView(
            state = rememberWebViewState(chatUrl),
            onCloseListener = onBack,
            modifier = modifier,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val scope = rememberCoroutineScope()
            val snackbarHostState = remember { SnackbarHostState() }

            AppTheme {
                // The view model learns that the view was created from inside the themed content.
                ComposeOnCreate {
                    viewModel.handleAction(ChatBotAction.OnCreateView)
                }

                BackActionHandler()
                ViewEventsHandler(scope, snackbarHostState)

                // The Scaffold's inner paddings are applied to the web view so it sits below the
                // top bar and fills the rest of the screen.
                Scaffold(
                    topBar = {
                        topBarMolecule(
                            TopBarModel(
                                title = getString(R.string.chat_bot_title),
                                onBackClick = { viewModel.handleAction(ChatBotAction.OnBackPressed) },
                            ),
                        )
                    },
                    snackbarHost = {
                        ToastSnackBarHost(
                            snackbarHostState = snackbarHostState,
                        )
                    },
                ) { paddings ->
                    WebView(
                        onBack = { viewModel.handleAction(ChatBotAction.OnBackPressed) },
                        modifier = Modifier
                            .padding(paddings)
                            .fillMaxWidth()
                            .fillMaxHeight(),
                    )
                }
            }
        }
    }
}
