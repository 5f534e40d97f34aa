package app.invite.bottombar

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
import androidx.compose.ui.res.stringResource
import app.charger.info3.BradaTraItemUiModel
import app.resources.ResourceIds
import app.theme.Dimens
import app.theme.StateColor
import app.ui.extensions.bottomPadding
import app.ui.extensions.conditionalModifier
import com.google.common.collect.ImmutableList
import com.privorio.features.chargers_group_user_management.presentation.invite_user.InviteSendState
import com.privorio.features.chargers_group_user_management.presentation.invite_user.InviteUserEvent
import com.privorio.features.chargers_group_user_management.presentation.invite_user.InviteUserPage
import com.privorio.features.chargers_group_user_management.presentation.invite_user.InviteUserState
import com.privorio.features.chargers_group_user_management.presentation.invite_user.InviteUserToChargersViewState
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle
import app.util5.doNothing

/**
 * Wraps a bottom bar's content in a full-width column on the primary surface colour, with a large
 * spacer above the content and a small one below it. The bottomPadding() extension is added only
 * when isEnabled is false, so passing true leaves the bottom edge without that padding.
 */
@Composable
private fun BottomBarTemplate(isEnabled: Boolean, content: @Composable () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = StateColor.SurfacePrimary.color)
            .conditionalModifier(
                condition = !isEnabled,
                ifTrue = { bottomPadding() }
            )
    ) {
        Spacer(modifier = Modifier.height(height = Dimens.spacingLarge))
        content()
        Spacer(modifier = Modifier.height(height = Dimens.spacingSmall))
    }
}

/**
 * Chooses a bar from the current step of the view state, one bar per InviteUserPage branch, and
 * passes each bar only the slice of state it reads. isEnabled reaches every bar except the sending
 * one, which sets its own template flag.
 */
@Composable
fun BottomBarView(
    viewState: InviteUserToChargersViewState,
    isEnabled: Boolean,
    onViewAction: (InviteUserEvent) -> Unit
) {
    when (viewState.currentStep) {
        InviteUserPage.RecapView ->
            RecapBottomBarView(isEnabled = isEnabled, onViewAction = onViewAction)
        InviteUserPage.EmailInputView ->
            EmailInputViewBottomBarView(
                state = viewState.emailInputState,
                isEnabled = isEnabled,
                onViewAction = onViewAction
            )
        InviteUserPage.ChargersSelectionView ->
            ChargerSelectionBottomBarView(
                isEnabled = isEnabled,
                chargers = viewState.chargersSelectionState.availableChargersToInvite,
                onViewAction = onViewAction
            )
        InviteUserPage.SendingView ->
            SendingBottomBarView(sendState = viewState.sendingState, onViewAction = onViewAction)
    }
}

/**
 * Resolves the label from a string resource and builds a ButtonModel for ButtonMolecule. The
 * caller's modifier is applied first, so a test tag passed in is kept. Full width and large
 * horizontal padding are then chained after it.
 */
@Composable
private fun Button(
    resourceId: Int,
    enabled: Boolean,
    showLoading: Boolean,
    modifier: Modifier = Modifier,
    style: ButtonStyle = ButtonStyle.Primary,
    onClick: () -> Unit
) {
    ButtonMolecule(
        model = ButtonModel(
            text = stringResource(resourceId),
            style = style,
            showLoading = showLoading,
            enabled = enabled,
            onClick = onClick
        ),
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.spacingLarge)
    )
}

@Composable
private fun ChargerSelectionBottomBarView(
    isEnabled: Boolean,
    chargers: ImmutableList<BradaTraItemUiModel>,
    onViewAction: (InviteUserEvent) -> Unit
) = BottomBarTemplate(isEnabled = isEnabled) {
    // Keyed on the chargers list, so the check reruns only when a different list is passed. The
    // button is enabled if at least one item is selected. For example, [unselected, selected]
    // gives true, while an empty list or one with nothing selected gives false and keeps the
    // button disabled.
    val enableSend = remember(chargers) { chargers.any { it.isSelected } }
    // This uses the continue label and fires OnContinueToRecapClicked.
    Button(
        resourceId = ResourceIds.continueButtonLabel,
        enabled = enableSend,
        showLoading = false,
        modifier = Modifier.testTag("btnSend"),
        onClick = { onViewAction(InviteUserEvent.OnContinueToRecapClicked) }
    )
}

@Composable
private fun EmailInputViewBottomBarView(
    state: InviteUserState,
    isEnabled: Boolean,
    onViewAction: (InviteUserEvent) -> Unit
) {
    // Only the input-field state gets a bar. Any other InviteUserState draws nothing here, not
    // even the template's background and spacers.
    if (state is InviteUserState.InputFieldState) {
        BottomBarTemplate(isEnabled = isEnabled) {
            // Continuing needs a non-empty email and a neutral input status. During LoadingStatus
            // the button is disabled and shows its spinner at the same time. Any other status also
            // disables it, even with an email typed in. The value is recomputed whenever the state
            // key changes.
            val enabled = remember(state) {
                state.email.isNotEmpty() &&
                    state.state is InviteUserState.InputFieldState.InputFieldStatus.NeutralStatus
            }
            Button(
                resourceId = ResourceIds.continueButtonLabel,
                enabled = enabled,
                showLoading = state.state is InviteUserState.InputFieldState.InputFieldStatus.LoadingStatus,
                modifier = Modifier.testTag("btnContinue"),
                onClick = { onViewAction(InviteUserEvent.OnEmailContinue) }
            )
        }
    } else {
        doNothing()
    }
}

/**
 * The send button on the recap step is always enabled and never shows loading. It does not depend
 * on anything in the view state.
 */
@Composable
private fun RecapBottomBarView(isEnabled: Boolean, onViewAction: (InviteUserEvent) -> Unit) =
    BottomBarTemplate(isEnabled = isEnabled) {
        Button(
            resourceId = ResourceIds.sendButtonLabel,
            enabled = true,
            showLoading = false,
            onClick = { onViewAction(InviteUserEvent.OnSendButtonClicked) }
        )
    }

@Composable
private fun SendingBottomBarView(sendState: InviteSendState, onViewAction: (InviteUserEvent) -> Unit) {
    // While the invite is being sent, no bar is drawn at all. After success, a Close button
    // appears. Its template is given isEnabled = true, so the bottomPadding() extension is not
    // applied there.
    when (sendState) {
        InviteSendState.SendingState -> doNothing()
        InviteSendState.SuccessState ->
            BottomBarTemplate(isEnabled = true) {
                Button(
                    resourceId = ResourceIds.closeButtonLabel,
                    enabled = true,
                    showLoading = false,
                    modifier = Modifier.testTag("btnClose"),
                    onClick = { onViewAction(InviteUserEvent.OnCloseButtonClicked) }
                )
            }
    }
}
