/*
 * Renders a bottom sheet that offers to turn on automatic updates, and routes its button taps and
 * one-off effects through EnableAutomaticUpdatesSheetViewModel. EnableAutomaticUpdatesSheet wires
 * the two halves together. ViewEventsHandler turns each SheetEffect from the view model into a
 * sheet close or a short snackbar toast. SheetView draws the current view state and sends
 * SheetEvent actions back to handleAction. The single loading flag in the state drives both
 * buttons, and showExplanationPoint draws the icon-and-text row inside the sheet body.
 */
package automaticupdates2

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.di5.ResourceIds
import app.icon.IconAtom
import app.theme.Dimens
import app.theme.StateColor
import app.toast.ToastModel
import app.toast.ToastType
import app.toast.ToastType.Warning as WarningToastType
import app.toast.launchToast
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import app.util.consumeViewEvents
import bottomsheet2.BottomSheetButtonUiModel
import bottomsheet2.BottomSheetMolecule
import bottomsheet2.BottomSheetUiModel

@Composable
fun EnableAutomaticUpdatesSheet(
    snackbarHostState: SnackbarHostState,
    onCloseSheet: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: EnableAutomaticUpdatesSheetViewModel = hiltViewModel(),
) {
    // Effect handling is set up alongside the sheet, so closing and toasts are driven by effects
    // from the view model rather than directly by the buttons.
    ViewEventsHandler(viewModel, snackbarHostState, onCloseSheet)

    // collectAsStateWithLifecycle reads the latest value of the view model's StateFlow, and
    // SheetView recomposes whenever a new state is emitted.
    SheetView(
        state = viewModel.viewState.collectAsStateWithLifecycle().value,
        onAction = viewModel::handleAction,
        modifier = modifier,
    )
}

@Composable
private fun ViewEventsHandler(
    viewModel: EnableAutomaticUpdatesSheetViewModel,
    snackbarHostState: SnackbarHostState,
    onCloseSheet: () -> Unit,
) {
    // The scope handed to launchToast is tied to this composable, so it is cancelled when the
    // sheet leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    // The handler is remembered against every value it captures, so it is rebuilt only when the
    // scope, context, close callback or snackbar host changes, and it never keeps a stale one.
    val handleViewEvent: (SheetEffect) -> Unit = remember<(SheetEffect) -> Unit>(coroutineScope, context, onCloseSheet, snackbarHostState) {
        { event: SheetEffect ->
            when (event) {
                SheetEffect.CloseSheet -> onCloseSheet()
                SheetEffect.EnableActionError -> {
                    // The string is resolved through the Context when the event arrives, because
                    // this lambda runs outside composition, where stringResource cannot be called.
                    val message = context.getString(ResourceIds.ENABLE_ACTION_ERROR)
                    coroutineScope.launchToast(
                        ToastModel(message, duration = SnackbarDuration.Short, type = ToastType.Error),
                        snackbarHostState,
                    )
                }

                // Lack of connectivity is shown as a warning toast rather than an error, with the
                // same short duration.
                SheetEffect.NoInternetConnection -> {
                    val message = context.getString(ResourceIds.NO_INTERNET_CONNECTION)
                    coroutineScope.launchToast(
                        ToastModel(message, duration = SnackbarDuration.Short, type = WarningToastType),
                        snackbarHostState,
                    )
                }
            }
        }
    }

    viewModel.consumeViewEvents(handleViewEvent)
}

@Composable
private fun SheetView(
    state: EnableAutomaticUpdatesSheetViewState,
    onAction: (SheetEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    BottomSheetMolecule(
        BottomSheetUiModel(
            title = stringResource(ResourceIds.ENABLE_AUTOMATIC_UPDATES_TITLE),
            description = stringResource(ResourceIds.ENABLE_AUTOMATIC_UPDATES_DESCRIPTION),
            primaryButtonModel = BottomSheetButtonUiModel(
                text = stringResource(ResourceIds.ENABLE_AUTOMATIC_UPDATES_BUTTON),
                showLoading = state.isLoading,
                onClick = { onAction(SheetEvent.OnEnableAutomaticUpdatesClick) },
            ),
            secondaryButtonModel = BottomSheetButtonUiModel(
                text = stringResource(ResourceIds.NOT_NOW_BUTTON),
                enabled = !state.isLoading,
                onClick = { onAction(SheetEvent.OnNotNowClick) },
            ),
        ),
        modifier = modifier.testTag("mdlActivateAutomaticUpdates"),
    ) {
        showExplanationPoint(
            explanation = stringResource(ResourceIds.AUTOMATIC_UPDATES_EXPLANATION),
            icon = ResourceIds.AUTOMATIC_UPDATES_ICON,
        )
    }
}

@Composable
internal fun showExplanationPoint(explanation: String, @DrawableRes icon: Int) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The align modifier overrides the Row's Top alignment for the icon only, centering it
        // vertically against the label, which stays top-aligned.
        Box(modifier = Modifier.align(Alignment.CenterVertically)) {
            // A null contentDescription leaves the icon out of accessibility announcements, and
            // the label text carries the meaning.
            IconAtom(
                iconRes = icon,
                color = StateColor.TextHighlight,
                contentDescription = null,
            )
        }
        LabelAtom(
            text = explanation,
            style = LabelStyle.Body,
            modifier = Modifier.padding(start = Dimens.contentSpacing),
        )
    }
}
