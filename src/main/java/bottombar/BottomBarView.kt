/*
 * Renders the bottom action bar of a multi-step charger transfer screen, choosing its buttons from
 * the current step and, in the last step, from the transfer outcome. Each step's button is the
 * shared full-width Button placed inside the common BottomBarTemplate column. Clicks are never
 * handled here; each one only sends a MainEvent through onViewAction, so state changes come back
 * in through a new viewState. The bar-level isEnabled reaches the template's appearance, while
 * each button's own enabled flag is computed from that step's data.
 */
package bottombar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.privorio.jalbemex.presentation.main.MainEvent
import com.privorio.jalbemex.presentation.main.MainPage
import com.privorio.jalbemex.presentation.main.TransferChargersViewState
import com.privorio.jalbemex.presentation.main.TransferState
import com.privorio.jalbemex.presentation.main.ChargersState
import com.privorio.jalbemex.presentation.main.EmailInputState
import app.di5.ResourceIds
import app.theme.Dimens
import app.theme.StateColor
import app.ui.extensions.conditionalModifier as conditional
import modifiers.disabled as disabledAppearance
import app.util5.doNothing
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle
import androidx.compose.ui.res.stringResource

/**
 * Bottom bar of the transfer chargers flow.
 *
 * [BottomBarView] dispatches `viewState.currentStep` to the right action button, and for the
 * transferring step further dispatches `viewState.transferringState` to the right variant.
 * Every action button is built on [Button] and placed inside [BottomBarTemplate].
 */
@Composable
internal fun BottomBarView(viewState: TransferChargersViewState, isEnabled: Boolean, onViewAction: (MainEvent) -> Unit){
    // Each MainPage branch shown picks one button composable; only the transferring branch drops
    // isEnabled and passes just the transfer state.
    when(viewState.currentStep){
        MainPage.ChargersSelectionView -> {
            SelectChargersToTransferActionButton(viewState.chargersSelectionState, isEnabled,  onViewAction)
        }

        MainPage.EmailInputView -> {
            EmailInputActionButton(viewState.emailInputState, isEnabled, onViewAction)
        }

        MainPage.RecapView -> RecapActionButton(isEnabled, onViewAction = onViewAction)
        MainPage.TransferringView -> {
            TransferringButtons(viewState.transferringState, onViewAction)
        }
    }
}

/**
 * A full-width button backed by [ButtonMolecule], shared by every action button of the bottom
 * bar. [textRes] is a string resource id, resolved to the text of the [ButtonModel].
 */
@Composable
private fun Button(
    textRes: Int,
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
    style: ButtonStyle = ButtonStyle.Primary,
    onClick: () -> Unit
) {
    // This shadows the parameter: the caller's modifier, such as a testTag, comes first, and full
    // width plus horizontal content padding are always appended after it.
    val modifier = modifier
        .fillMaxWidth()
        .padding(
            horizontal = Dimens.contentSpacing,
            vertical = 0.dp
        )
    ButtonMolecule(
        modifier = modifier,
        model = ButtonModel(
            text = stringResource(textRes),
            enabled = isEnabled,
            style = style,
            onClick = onClick
        )
    )
}

@Composable
private fun SelectChargersToTransferActionButton(chargersState: ChargersState, isEnabled: Boolean, onViewAction: (MainEvent) -> Unit) {
    // For any ChargersState other than WithDataState nothing is emitted, so no bar or spacing
    // appears for that step.
    if(chargersState is ChargersState.WithDataState) {
        // The any-selected check reruns only when the chargers key changes by equality; for
        // example, selections [false, true] give true, and an empty list gives false, leaving
        // Continue disabled.
        val hasSelection = remember(chargersState.chargers) {
            chargersState.chargers.any {
                it.isSelected
            }
        }
        // The bar-level isEnabled only goes to the template, while the button's enabled state
        // depends solely on whether a charger is selected.
        BottomBarTemplate(isEnabled) {
            Button(
                textRes = ResourceIds.continueLabel,
                isEnabled = hasSelection,
                modifier = Modifier.testTag("btnContinue"),
                onClick = { onViewAction(MainEvent.OnContinueToEmailInputClicked) }
            )
        }
    }
}

@Composable
private fun EmailInputActionButton(emailInputState: EmailInputState, isEnabled: Boolean, onViewAction: (MainEvent) -> Unit) {
    // The button can only be clicked for a non-empty email without errors
    val canClickButton = remember(emailInputState) {
        // Keyed on the whole emailInputState, so it is recomputed on any change; for example, ""
        // gives false, and a non-empty email with hasError false gives true.
        emailInputState.email.isNotEmpty() && !emailInputState.hasError
    }
    BottomBarTemplate(isEnabled) {
        Button(
            textRes = ResourceIds.continueLabel,
            isEnabled = canClickButton,
            modifier = Modifier.testTag("btnContinue"),
            onClick = { onViewAction(MainEvent.OnContinueToRecapClicked) }
        )
    }
}

@Composable
private fun RecapActionButton(isEnabled: Boolean, onViewAction: (MainEvent) -> Unit) {
    // The transfer button itself is always enabled; isEnabled is reflected only through the
    // template.
    BottomBarTemplate(isEnabled) {
        Button(
            textRes = ResourceIds.transferLabel,
            isEnabled = true,
            modifier = Modifier.testTag("btnTransfer"),
            onClick = { onViewAction(MainEvent.OnTransferChargersClicked) }
        )
    }
}

@Composable
private fun TransferringButtons(transferState: TransferState, onViewAction: (MainEvent) -> Unit) {
    // Idle and Transferring emit nothing, so while a transfer is pending or running the bar has no
    // buttons and no spacing.
    when(transferState) {
        TransferState.Error -> {
            TransferringErrorButtons(onViewAction)
        }
        TransferState.Idle -> doNothing()
        TransferState.Success -> TransferringSuccessButton(onViewAction)
        TransferState.Transferring -> doNothing()
    }
}

@Composable
private fun TransferringErrorButtons(onViewAction: (MainEvent) -> Unit) {
    // The template gets a constant true because BottomBarView never forwards isEnabled to the
    // transferring step, so this bar never takes the disabled appearance.
    BottomBarTemplate(true) {
        Button(
            textRes = ResourceIds.tryAgainLabel,
            isEnabled = true,
            modifier = Modifier.testTag("btnTryAgain"),
            onClick = { onViewAction(MainEvent.OnTryTransferAgainClicked) }
        )
        // Separates the two stacked buttons by the same contentSpacing that the template puts
        // above the first one.
        Spacer(modifier = Modifier.height(Dimens.contentSpacing))
        // Cancel uses the secondary style, while try again keeps the default primary style.
        Button(
            textRes = ResourceIds.cancelLabel,
            isEnabled = true,
            modifier = Modifier.testTag("btnCancel"),
            style = ButtonStyle.Secondary,
            onClick = { onViewAction(MainEvent.OnCancelTransferClicked) }
        )
    }
}

@Composable
private fun TransferringSuccessButton(onViewAction: (MainEvent) -> Unit) {
    // As with the error buttons, the template always gets true here, so the close button is never
    // shown with the disabled appearance.
    BottomBarTemplate(true) {
        Button(
            textRes = ResourceIds.closeLabel,
            isEnabled = true,
            modifier = Modifier.testTag("btnClose"),
            onClick = { onViewAction(MainEvent.OnTransferChargersSuccessClicked) }
        )
    }
}

/**
 * Full-width column on the surface color that hosts the bottom bar content between two spacers.
 * When [isEnabled] is false the disabled appearance is applied to the whole bar.
 */
@Composable
private fun BottomBarTemplate(isEnabled: Boolean, content: @Composable () -> Unit) {
    // The background is set before the conditional, so the disabled appearance, when applied, is
    // layered on a bar that already has the surface color.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(StateColor.SurfacePrimary.color)
            .conditional(!isEnabled, { disabledAppearance() })
    ) {
        // The top gap uses contentSpacing and the bottom gap uses bottomSpacing, so the two edges
        // can be sized independently.
        Spacer(modifier = Modifier.height(Dimens.contentSpacing))
        content()
        Spacer(modifier = Modifier.height(Dimens.bottomSpacing))
    }
}
