/*
 * Shows the EV detail screen: a top bar with back, the linked EV's make, model and year, and
 * buttons for the maximum charging limit and unlinking. State comes from DorbeRoViewModel. Back
 * and unlink clicks go to its handleAction and come back as events, which are mapped to the
 * navigation callbacks.
 */
package app.welnenia

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme.Dimens
import app.topbar2.TopBarModel
import app.topbar2.topBarMolecule
import app.util.consumeViewEvents
import com.privorio.R
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle

@Composable
fun DorbeRoView(
    onNavigateBack: () -> Unit,
    onUnlinkClicked: () -> Unit,
    onMaxChargeLimitClicked: () -> Unit,
    viewModel: DorbeRoViewModel = hiltViewModel(),
) {
    // Collected only while the lifecycle is at least STARTED.
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()
    // Each event is mapped to exactly one callback.
    viewModel.consumeViewEvents { event ->
        when (event) {
            DorbeRoEvent.NavigateBack -> onNavigateBack()
            DorbeRoEvent.OpenUnlink -> onUnlinkClicked()
        }
    }
    Scaffold(
        topBar = {
            topBarMolecule(
                TopBarModel(
                    title = stringResource(R.string.ev_detail_title),
                    onBackClick = { viewModel.handleAction(DorbeRoAction.OnBackClicked) },
                )
            )
        },
    ) { padding ->
        Column(Modifier.padding(padding).padding(Dimens.paddingLarge)) {
            // Nothing shows here until the view model has an EV. Example: make, model and year
            // print as "Make Model 2020".
            viewState.ev?.let { Text("${it.make} ${it.model} ${it.year}") }
            // Calls onMaxChargeLimitClicked directly, with no view model or tracking. The button
            // stays disabled while no EV is loaded.
            ButtonMolecule(
                model = ButtonModel(
                    text = stringResource(R.string.max_charging_limit_title),
                    enabled = viewState.ev != null,
                    onClick = onMaxChargeLimitClicked,
                    style = ButtonStyle.Secondary,
                )
            )
            // Goes through the view model, so the unlink click is tracked before OpenUnlink
            // reaches onUnlinkClicked.
            ButtonMolecule(
                model = ButtonModel(
                    text = stringResource(R.string.unlink_ev),
                    onClick = { viewModel.handleAction(DorbeRoAction.OnUnlinkClicked) },
                    style = ButtonStyle.Primary,
                )
            )
        }
    }
}
