/*
 * Renders the charger-name settings screen. It collects the view model's state and passes the view
 * model, route, arguments, title and both navigation callbacks to the shared configuration
 * template, which shows a single text field as its content. Each keystroke goes back to the view
 * model as a NameChanged action. The field therefore always shows currentData from the state and
 * keeps no copy of its own.
 */
package obmerel.charger_name.presentation

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.strings.R
import app.theme.Dimens
import app.topbar.StartDestinationParams
import app.topbar.TopBarConfiguration
import app.ui.model.InputFieldAtom
import app.ui.model.InputFieldModel
import app.ui.model.InputFieldState
import obmerel.charger_name.CyraTraDestination
import configuration.template.ConfigurationTemplateScreen
import configuration.template.ConfigurationViewAction

@Composable
fun CyraTraScreen(
    onNavigateBack: () -> Unit,
    onSaveSettingsSuccess: () -> Unit,
    viewModel: CyraTraViewModel = hiltViewModel()
) {
    // Collection pauses while the lifecycle is below its started state, so values emitted in that
    // time are only seen when the screen becomes active again.
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()
    ConfigurationTemplateScreen(
        viewModel = viewModel,
        startDestinationParams =
            StartDestinationParams(
                destination = CyraTraDestination.route,
                destinationArgs = CyraTraDestination.navArguments,
            ),
        topBarConfiguration =
            TopBarConfiguration(
                title = stringResource(R.string.charger_name_title)
            ),
        onNavigateBack = onNavigateBack,
        onSaveSettingsSuccess = onSaveSettingsSuccess,
    ) {
        // The read-only flag and the name both come from the state on each recomposition, and
        // edits are passed to handleAction through a method reference.
        CyraTraScreenContent(viewState.isReadOnly, viewState.currentData, viewModel::handleAction)
    }
}

@Composable
private fun CyraTraScreenContent(
    readOnly: Boolean,
    name: String,
    onAction: (action: ConfigurationViewAction) -> Unit
) {

        // The field is controlled: value is the name parameter, so typed text appears only after
        // the view model updates currentData and the screen recomposes.
        InputFieldAtom(
            value = name,
            modifier = Modifier.padding(horizontal = Dimens.four),
            model = InputFieldModel(
                label = stringResource(R.string.charger_name_label)
            ),
            state = if (readOnly) {
                // A read-only state turns the field into a disabled input, so no name changes can
                // be sent.
                InputFieldState.Disabled
            } else {
                InputFieldState.Enabled
            },
            onValueChange = {
                onAction(
                    ConfigurationViewAction.NameChanged(it)
                )
            }
        )
}
