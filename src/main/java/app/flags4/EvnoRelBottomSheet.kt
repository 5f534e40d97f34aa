/*
 * Renders a bottom sheet that shows an assigned pin between text labels and lets the user copy it.
 * EvnoRelSetSheetView reports OnCreate to EvnoRelViewModel, owns the SnackbarHostState, and wraps
 * EvnoRelSetIncreasedView in a BottomSheetMolecule whose primary button only calls onCloseSheet.
 * The copy button hands the pin, context, a composition-bound coroutine scope and that snackbar
 * state to showPermissionRequest, which copies the pin and may then show a success toast.
 */
package app.flags4

import android.content.Context
import android.os.Build
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import app.clipboard.ClipboardCopier
import app.theme.Dimens
import app.toast.ToastModel
import app.toast.ToastType as ToastStyle
import app.uikit.label.LabelAtom as LabelAtom2
import app.uikit.label.LabelStyle
import app.util.ComposeOnCreate
import bottomsheet2.BottomSheetButtonUiModel
import bottomsheet2.BottomSheetMolecule
import bottomsheet2.BottomSheetUiModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import molecule.button.ButtonStyle
import resources.DrawableRes
import ui.button.model.Boundary
import ui.button.model.ButtonModel
import ui.button.model.ButtonShortMolecule

@Composable
private fun EvnoRelSetIncreasedView(
    snackbarHostState: SnackbarHostState,
    context: Context,
    pin: String
) {
    // The scope is tied to this composition, so a snackbar launched from it is cancelled once the
    // view leaves composition.
    val scope = rememberCoroutineScope()
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LabelAtom2(
            stringResource(StringResourceIds.chargingLabelId),
            LabelStyle.Body
        )
        Spacer(Modifier.padding(top = Dimens.textSpacing))
        // The pin is shown exactly as given, centred across the full width, with no formatting or
        // empty check.
        LabelAtom2(
            pin,
            LabelStyle.Heading,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.padding(top = Dimens.sectionSpacing))
        Box(Modifier.fillMaxWidth()) {
            // The click lambda runs outside composition, so it takes the context and snackbar
            // state captured here rather than reading them itself.
            ButtonShortMolecule(
                ButtonModel(
                    text = stringResource(StringResourceIds.hintLabelId),
                    style = ButtonStyle.Tertiary,
                    iconRes = DrawableRes.copyIcon,
                    iconPosition = Boundary.End,
                    onClick = { showPermissionRequest(context, pin, scope, snackbarHostState) }
                ),
                modifier = Modifier.align(Alignment.Center)
            )
        }
        Spacer(Modifier.padding(top = Dimens.textSpacing))
        LabelAtom2(
            stringResource(StringResourceIds.startLabelId),
            LabelStyle.Body
        )
    }
}

/**
 * Copies the pin through ClipboardCopier and shows a short success toast only when that call
 * reports success and the API level allows it.
 */
private fun showPermissionRequest(context: Context,
                                  pin: String,
                                  scope: CoroutineScope,
                                  snackbarHostState: SnackbarHostState) {
    val didCopy = ClipboardCopier(context).copyToClipboard(pin)
    // S_V2 (API 32) is the upper bound, so on Android 13 and later, where the system shows its own
    // clipboard confirmation, no snackbar appears.
    if (didCopy && Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
        // showSnackbar suspends until the snackbar is dismissed, so it needs a coroutine, and the
        // text comes from context.getString because this code is not composable.
        scope.launch {
            snackbarHostState.showSnackbar(
                ToastModel(
                    context.getString(
                        StringResourceIds.warningLabelId
                    ),
                    SnackbarDuration.Short,
                    type = ToastStyle.Success
                )
            )
        }
    }
}

/**
 * The caller supplies the pin and decides what closing means, and the view model defaults to the
 * one Hilt provides.
 */
@Composable
fun EvnoRelSetSheetView(assignedPin: String,
                             viewModel: EvnoRelViewModel = hiltViewModel(),
                             onCloseSheet: () -> Unit) {
    // Sends OnCreate so the view model can record its analytics event when the sheet is created.
    ComposeOnCreate { viewModel.handleAction(EvnoRelAction.OnCreate) }
    // Remembered so the same snackbar state survives recomposition and is shared with the copy
    // action.
    val snackbarHostState = remember { SnackbarHostState() }
    BottomSheetMolecule(
        model = BottomSheetUiModel(
            title = stringResource(StringResourceIds.stopLabelId),
            primaryButtonModel = BottomSheetButtonUiModel(
                text = stringResource(
                    StringResourceIds.errorLabelId
                ),
                onClick = { onCloseSheet() }
            )
        )
    ) {
        // LocalContext is read here, inside composition, and passed down for use in the click
        // handler.
        EvnoRelSetIncreasedView(
            snackbarHostState, LocalContext.current, assignedPin
        )
    }
}
