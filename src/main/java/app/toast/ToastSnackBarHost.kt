/*
 * Shows toasts through the Material 3 snackbar queue: launchToast enqueues a ToastModel as
 * snackbar visuals, and ToastSnackBarHost renders the current entry as a ToastMolecule.
 */
package app.toast

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun ToastSnackBarHost(
    snackbarHostState: SnackbarHostState,
    modifier: Modifier = Modifier
) {
    SnackbarHost(
        hostState = snackbarHostState,
        modifier = modifier
    ) {
        // Every snackbar shown on this state must have been queued as a ToastModel; any other
        // visuals throw ClassCastException here.
        val model = it.visuals as ToastModel
        ToastMolecule(
            ToastModel(
                message = it.visuals.message,
                it.visuals.duration,
                type = model.type
            ), snackbarHostState
        )
    }
}

fun CoroutineScope.launchToast(
    model: ToastModel,
    snackbarHostState: SnackbarHostState
) = launch {
    // showSnackbar suspends until the snackbar is dismissed or times out, so each toast runs in
    // its own coroutine.
    snackbarHostState.showSnackbar(model)
}

/**
 * Without this JvmName, this function and the extension above would have the same JVM signature
 * and clash.
 */
@JvmName("launchToastIn")
fun launchToast(scope: CoroutineScope, model: ToastModel, snackbarHostState: SnackbarHostState) =
    scope.launchToast(model, snackbarHostState)
