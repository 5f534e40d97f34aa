/*
 * Shows a web-based help page in a Compose screen and routes every back action through the view
 * model, which alone decides when the screen closes. The system back handler, the top bar's back
 * icon and the web view's onBack callback all send NavigateBack. The activity then acts on the
 * events the view model emits: ShowError becomes a short error snackbar, and Finish closes the
 * activity.
 */
package com.privorio.user_config.support.help.presentation.mavenoids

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
import designsystem.OeIcons
import designsystem.OeTheme
import id.ulid.UlidGenerator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import resources.R
import snackbar.OeSnackbar.OeSnackbarType
import snackbar.OeSnackbarHost
import snackbar.OeSnackbarVisuals
import topbar.OeTopAppBarData
import topbar.OeTopAppBarWithBack
import viewevents.observeViewEvents
import webstate.rememberWebPageState
import webview.MavenoidsWebView

class MavenoidsActivity : BaseMavenoidsActivity() {

    /**
     * viewModels() scopes the view model to this activity, so it outlives configuration changes
     * and keeps its state across them.
     */
    private val viewModel: MavenoidsViewModel by viewModels()

    @Composable
    private fun WebView(onBack: () -> Unit, modifier: Modifier = Modifier) {
        MavenoidsWebView(
            state = rememberWebPageState(viewModel.getWebUrl()),
            onBack = onBack,
            modifier = modifier
        )
    }

    @Composable
    private fun observeOnBackPressed() {
        // The flag is remembered so it survives recomposition. While it is true, the system back
        // press is consumed and forwarded as NavigateBack instead of finishing the activity
        // directly.
        val isBackEnabled = remember { mutableStateOf(true) }
        BackHandler(
            enabled = isBackEnabled.value
        ) { viewModel.onAction(MavenoidsAction.NavigateBack) }
    }

    @Composable
    private fun observeViewEvents(scope: CoroutineScope, snackbarHostState: SnackbarHostState) {
        viewModel.observeViewEvents { event ->
            when (event) {
                is MavenoidsEvent.ShowError -> {
                    // showSnackbar suspends until the snackbar is dismissed, so it runs in a
                    // launched coroutine. Its scope comes from rememberCoroutineScope and is
                    // cancelled when this content leaves composition.
                    scope.launch {
                        val showSnackBar = OeSnackbarVisuals(
                            message = getString(event.message),
                            duration = SnackbarDuration.Short,
                            type = OeSnackbarType.ERROR,
                            id = UlidGenerator().generate()
                        )
                        snackbarHostState.showSnackbar(showSnackBar)
                    }
                }
                MavenoidsEvent.Finish -> {
                    // Only the Finish event closes the screen; none of the back paths here calls
                    // finish() directly.
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val scope = rememberCoroutineScope()
            val snackbarHostState = remember { SnackbarHostState() }
            OeTheme {
                // Both calls draw nothing. They only register the back handler and the event
                // collection while this content is composed.
                observeOnBackPressed()
                observeViewEvents(scope, snackbarHostState)
                // Scaffold passes paddingValues into its content; applying them keeps the web view
                // clear of the top bar.
                Scaffold(
                    topBar = {
                        OeTopAppBarWithBack(
                            OeTopAppBarData(
                                title = getString(R.string.oe_mavenoid_activity_title),
                                icon = OeIcons.Navigation.Back,
                                onBackClick = { viewModel.onAction(MavenoidsAction.NavigateBack) }
                            )
                        )
                    },
                    snackbarHost = {
                        OeSnackbarHost(snackbarHostState = snackbarHostState)
                    }
                ) { paddingValues ->
                    WebView(
                        onBack = { viewModel.onAction(MavenoidsAction.NavigateBack) },
                        modifier = Modifier
                            .padding(paddingValues)
                            .fillMaxWidth()
                            .fillMaxHeight()
                    )
                }
            }
        }
    }
}
