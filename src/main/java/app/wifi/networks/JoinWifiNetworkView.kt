/*
 * Renders the screen for joining one Wi-Fi network, whose title is the network's SSID. It shows a
 * password field or an unsecured-network warning above a single join button. Data flows one way:
 * every user input is sent out as a WifiViewEvent through onViewAction, and what is shown is read
 * back from JoinWifiNetworkState. The join action is registered once under the key
 * "joinWifiNetwork" with ConnectivityAwareContainer. Both the button and the keyboard Done key
 * then call the version the container hands back, so both paths take the same route.
 */
package app.wifi.networks

import androidx.navigation.NavHostController
import galsaro.ConnectivityAwareContainer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle
import com.privorio.obmerel.charger_connectivity.wifi.presentation.main.WifiViewEvent
import app.icon.IconAtom
import icons.CommonRes
import app.ui.model.InputFieldState
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import app.ui.password.PasswordInputFieldAtom
import app.ui.password.PasswordInputFieldModel
import resources.R
import app.welbevia.JoinWifiNetworkState
import app.ui.extensions.annotatedStringResource
import app.theme.Dimens
import app.theme.StateColor
import app.toast.ToastSnackBarHost
import app.topbar2.TopBarModel
import app.topbar2.TopBarMolecule
import app.util5.toImmutableMap

@Composable
fun JoinWifiNetworkView(
    state: JoinWifiNetworkState,
    navController: NavHostController,
    snackbarHostState: SnackbarHostState,
    onViewAction: (WifiViewEvent) -> Unit
) {
    // Created once; the host hands these back wrapped to the content
    val joinActions =
        remember {
            // The key "joinWifiNetwork" must match the lookups below; a mismatch falls back to the
            // empty lambda there, and joining would silently do nothing. Because remember has no
            // keys, this lambda keeps the onViewAction from the first composition.
            mapOf(
                "joinWifiNetwork" to { onViewAction(WifiViewEvent.JoinNetworkEvent.OnJoinNetworkClicked) }
            ).toImmutableMap()
        }
    // The scaffold fills 95% of the available height, not all of it.
    Scaffold(
        modifier = Modifier.fillMaxHeight(0.95f),
        containerColor = StateColor.Background.color,
        snackbarHost = { ToastSnackBarHost(snackbarHostState) },
        topBar = { TopBar(title = state.ssid, onBackClick = onViewAction) }
    ) { paddingValues ->
        ConnectivityAwareContainer(
            parentNavController = navController,
            modifier = Modifier.padding(paddingValues),
            actions = joinActions
        ) { wrappedActions ->
            Column {
                // Weight 1f gives the content box all the height the button column leaves over,
                // which keeps the join button pinned at the bottom.
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.TopCenter
                ) {
                    // A secured network gets the password form, whose Done key can also trigger a
                    // join; an unsecured one only shows the warning text, so the button is its
                    // only way to join.
                    when (state.isWifiSecured) {
                        true ->
                            JoinSecuredNetworkContent(
                                state = state,
                                onViewAction = onViewAction,
                                onJoinNetworkClick = wrappedActions["joinWifiNetwork"] ?: { }
                            )
                        false -> JoinNonSecuredNetworkContent()
                    }
                }

                // The button's enabled and loading flags come straight from state. It uses the
                // same wrapped action as the keyboard Done key.
                ActionButtons(
                    enabled = state.isReadyToJoin,
                    showLoading = state.isJoining,
                    onClick = wrappedActions["joinWifiNetwork"] ?: { }
                )
            }
        }
    }
}

@Composable
private fun TopBar(title: String, onBackClick: (WifiViewEvent) -> Unit) {
    // The top bar's parameterless back click is turned into an OnBackPressed event, so back
    // navigation also reaches the parent through onViewAction.
    TopBarMolecule(
        model =
            TopBarModel(
                title = title,
                onBackClick = { onBackClick(WifiViewEvent.OnBackPressed) }
            )
    )
}

@Composable
private fun JoinNonSecuredNetworkContent() {
    Column(modifier = Modifier
        .padding(horizontal = Dimens.padding)) {
        LabelAtom(
            text = stringResource(R.string.non_secured_network_title),
            style = LabelStyle.Title
        )

        Spacer(modifier = Modifier.height(Dimens.smallSpacing))

        LabelAtom(
            text = stringResource(R.string.non_secured_network_description),
            style = LabelStyle.Body
        )
        Spacer(modifier = Modifier.height(Dimens.padding))

        // Weight 1f lets this icon-and-caption row take whatever height remains in the column
        // after the two labels and spacers.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(Dimens.smallSpacing)
        ) {
            IconAtom(
                iconRes = CommonRes.alertIcon,
                color = StateColor.Icon
            )

            LabelAtom(
                text = annotatedStringResource(R.string.non_secured_network_note),
                style = LabelStyle.Caption
            )
        }
    }
}

@Composable
private fun JoinSecuredNetworkContent(
    state: JoinWifiNetworkState,
    onViewAction: (WifiViewEvent) -> Unit,
    onJoinNetworkClick: () -> Unit
) {
    Column(modifier = Modifier.padding(horizontal = Dimens.padding)) {
        LabelAtom(
            text = stringResource(R.string.secured_network_description),
            style = LabelStyle.Body
        )
        // The field is controlled: it shows state.password and only reports each edit as
        // OnPasswordChanged. Typed text therefore appears only after the state holder updates the
        // password.
        PasswordInputFieldAtom(
            modifier = Modifier
                .padding(top = Dimens.padding)
                .testTag("txfWifiPassword"),
            model = PasswordInputFieldModel(
                label = stringResource(R.string.password_label),
                isMandatory = false
            ),
            state = when {
                // Order matters here: isJoining is checked before failedJoining. With
                // isJoining=true and failedJoining=true, the field is Disabled rather than Error,
                // so it cannot be edited while a join is running.
                state.isJoining -> InputFieldState.Disabled
                state.failedJoining -> InputFieldState.Error
                else -> InputFieldState.Enabled
            },
            value = state.password,
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(
                onDone = {
                    if (state.isReadyToJoin) {
                        // Done joins only when isReadyToJoin is true, the same flag that enables
                        // the button. This keeps the keyboard from starting a join the disabled
                        // button would block.
                        onJoinNetworkClick()
                    }
                }
            ),
            onValueChange = { newValue ->
                onViewAction(
                    WifiViewEvent.JoinNetworkEvent.OnPasswordChanged(newValue)
                )
            }
        )
    }
}

@Composable
private fun ActionButtons(
    showLoading: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier.padding(horizontal = Dimens.buttonPadding),
        verticalArrangement = Arrangement.spacedBy(Dimens.padding)
    ) {
        // The background is drawn on the button's own modifier in the screen background color,
        // behind the full-width button.
        ButtonMolecule(
            model = ButtonModel(
                text = stringResource(R.string.join_network_button),
                style = ButtonStyle.Primary,
                showLoading = showLoading,
                enabled = enabled,
                onClick = onClick
            ),
            modifier =
                Modifier
                    .background(StateColor.Background.color)
                    .fillMaxWidth()
                    .testTag("btnJoin")
        )
    }
}
