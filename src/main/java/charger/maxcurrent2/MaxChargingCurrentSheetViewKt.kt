/*
 * Binds the max charging current sheet's view model to its stateless composable. View state is
 * collected with lifecycle awareness and passed down as plain values. User gestures become
 * SheetEvent actions sent to handleAction. SheetEffect values coming back are handled here by
 * popping the back stack, showing a long default snackbar, or opening a link.
 */
package charger.maxcurrent2

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.di5.ResourceIds
import app.toast.ToastModel
import app.toast.ToastType
import app.util.consumeViewEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavController

@Composable
fun MaxChargingCurrentConfigView(
    navController: NavController,
    snackBarHostState: SnackbarHostState,
    scope: CoroutineScope,
    viewModel: MaxChargingCurrentSheetViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current

    viewModel.consumeViewEvents { event ->
        when (event) {
            SheetEffect.NavigateBack -> navController.popBackStack()
            // The snackbar call runs in the caller-supplied scope, so it can suspend while it is
            // displayed without holding up the event handler.
            SheetEffect.ShowMessage -> scope.launch {
                snackBarHostState.showSnackbar(
                    ToastModel(
                        message = context.getString(ResourceIds.snackbarMessage),
                        duration = SnackbarDuration.Long,
                        type = ToastType.Default
                    )
                )
            }

            is SheetEffect.OpenTextLink -> {
                val uri = Uri.parse(event.textLink).toString()
                uriHandler.openUri(uri)
            }
        }
    }

    // Reading .value recomposes this function each time the flow emits a new state while the
    // lifecycle is active.
    val state = viewModel.viewState.collectAsStateWithLifecycle().value

    // This calls the stateless overload of the same name. State fields are renamed on the way:
    // isSaving drives isLoading, and isError drives showContextualMessage. The text click sends
    // Cancel, while the close button sends Dismiss.
    MaxChargingCurrentConfigView(
        bradaTra = state.range,
        currentValue = state.currentInitialValue,
        isLoading = state.isSaving,
        isEnabled = state.isSaveEnabled,
        showContextualMessage = state.isError,
        permissionsType = state.permissionsType,
        onSaveClick = { viewModel.handleAction(SheetEvent.Save) },
        onCloseClick = { viewModel.handleAction(SheetEvent.Dismiss) },
        onValueChange = { value -> viewModel.handleAction(SheetEvent.OnValueChange(value)) },
        textLinkAction = { value -> viewModel.handleAction(SheetEvent.OnTextLinkClick(value)) },
        onTextClicked = { viewModel.handleAction(SheetEvent.Cancel) }
    )
}
