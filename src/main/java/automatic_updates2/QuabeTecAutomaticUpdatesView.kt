/*
 * Renders the automatic updates prompt: an illustration fills the space above an enable button and
 * a skip button. Taps go to the view model as AutomaticUpdatesAction values, and the isLoading
 * flag read from viewState drives the enable spinner and locks both buttons. AutomaticUpdatesEvent
 * values come back through EventsHandler, which shows error events as toasts in the scaffold's
 * snackbar host and passes CloseScreen to the caller's onContinue.
 */
package automatic_updates2

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.di5.ResourceIds
import app.illustration.IllustrationBox
import app.illustration.IllustrationBoxModel
import app.illustration.ImageVisual
import app.theme.Dimens
import app.theme.StateColor
import app.toast.ToastModel
import app.toast.ToastSnackBarHost
import app.toast.ToastType
import app.util.consumeViewEvents
import molecule.button.ButtonModel
import molecule.button.ButtonStyle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import molecule.button.ButtonMolecule
import app.brand.BrandColors

/**
 * The view model defaults to a Hilt-provided instance, so callers normally pass only onContinue.
 */
@Composable
fun QuabeTecAutomaticUpdatesView(
    onContinue: () -> Unit,
    viewModel: QuabeTecAutomaticUpdatesViewModel =
        androidx.hilt.navigation.compose.hiltViewModel()
) {
    // Recomposes whenever viewState emits; only isLoading is read below.
    val state by viewModel.viewState.collectAsState()
    // Remembered across recompositions, and the scaffold's host and EventsHandler share this one
    // instance.
    val snackbarHostState = remember { SnackbarHostState() }

    // Receives the same snackbarHostState as the scaffold, so event toasts appear in this screen's
    // host.
    EventsHandler(viewModel, snackbarHostState, onContinue)

    Scaffold(
        topBar = topBar@{},
        snackbarHost = {
            ToastSnackBarHost(
                snackbarHostState = snackbarHostState
            )
        },
        containerColor = StateColor.SurfacePrimary.color,
        content = { internalPadding ->
            Column(
                modifier = Modifier
                    .padding(internalPadding)
                    .padding(
                        horizontal = Dimens.spacingHorizontal,
                    )
                    .padding(
                        bottom = Dimens.spacingBottom,
                    )
                    .background(StateColor.SurfacePrimary.color),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // weight(1f) gives the illustration all the height left after the buttons and
                // spacer, which keeps the buttons at the bottom despite Arrangement.Top; the
                // animation plays once.
                IllustrationBox(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .weight(1f),
                    model = IllustrationBoxModel(
                        illustrationType = ImageVisual.AnimationType(
                            animationResId = BrandColors.automaticUpdatesAnimation,
                            repeatIndefinitely = false
                        ),
                        title = stringResource(ResourceIds.automaticUpdatesTitle),
                        subtitle = stringResource(ResourceIds.automaticUpdatesSubtitle)
                    )
                )

                // While isLoading is true this button shows a spinner and is disabled, so repeated
                // taps cannot send a second OnEnableClick.
                ButtonMolecule(
                    model = ButtonModel(
                        text = stringResource(ResourceIds.enableAutomaticUpdates),
                        style = ButtonStyle.Primary,
                        showLoading = state.isLoading,
                        enabled = !state.isLoading,
                        onClick = {
                            viewModel.handleAction(AutomaticUpdatesAction.OnEnableClick)
                        }
                    ), modifier = Modifier.fillMaxWidth()
                )

                Spacer(modifier = Modifier.height(Dimens.spacingHorizontal))

                // Also disabled while loading, so skip cannot be sent while enable shows as in
                // progress; it never shows a spinner.
                ButtonMolecule(
                    model = ButtonModel(
                        text = stringResource(ResourceIds.skip),
                        style = ButtonStyle.Secondary,
                        enabled = !state.isLoading,
                        onClick = {
                            viewModel.handleAction(AutomaticUpdatesAction.OnSkipClick)
                        }
                    ), modifier = Modifier.fillMaxWidth()
                )
            }
        }
    )
}

/**
 * The coroutine scope and Context are taken here, in composition, because handleEvent is a plain
 * function that can neither read composition locals nor remember a scope.
 */
@Composable
private fun EventsHandler(
    viewModel: QuabeTecAutomaticUpdatesViewModel,
    snackbarHostState: SnackbarHostState,
    onContinue: () -> Unit,
) {
    // Tied to this composable's lifetime, so toast coroutines are cancelled when the screen leaves
    // composition.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    viewModel.consumeViewEvents { event ->
        handleEvent(onContinue, scope, snackbarHostState, context, event)
    }
}

private fun handleEvent(
    onContinue: () -> Unit,
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    context: Context,
    event: AutomaticUpdatesEvent
) {
    // The when is exhaustive over the sealed AutomaticUpdatesEvent, so a new event subclass needs
    // a branch here before it compiles.
    when (event) {
        // Navigation is left to the caller; this screen only signals that it is done.
        AutomaticUpdatesEvent.CloseScreen -> onContinue()
        AutomaticUpdatesEvent.ShowNoInternetConnection -> {
            // The toast is shown from a launched coroutine, so handleEvent returns without waiting
            // on it.
            scope.launch {
                snackbarHostState.showSnackbar(
                    ToastModel(
                        message = context.getString(ResourceIds.noInternetConnection),
                        duration = SnackbarDuration.Short,
                        type = ToastType.Error
                    )
                )
            }
        }

        AutomaticUpdatesEvent.ShowError -> {
            scope.launch {
                snackbarHostState.showSnackbar(
                    ToastModel(
                        message = context.getString(ResourceIds.errorMessage),
                        duration = SnackbarDuration.Short,
                        type = ToastType.Error
                    )
                )
            }
        }
    }
}
