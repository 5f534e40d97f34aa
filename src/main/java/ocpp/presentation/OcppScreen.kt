/*
 * OcppScreen draws the OCPP screen inside OcppConfigNavHost. It collects the view model's state
 * with the lifecycle, turns its effects into navigation or an external link, and sends each user
 * action back through handleAction. FeatureTemplateScreen supplies the title bar, back and save
 * handling. Content maps the model to a toggle, an optional radio group, three text fields and an
 * optional certificate cell.
 */
package ocpp.presentation

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.rememberNavController
import app.compose.ui.FeatureTemplateScreen
import app.ocpp.OcppStrings
import app.ocpp.OcppUiModel
import app.ocpp.navigation.OcppConfigNavHost
import app.ocpp.navigation.OcppDestination
import app.res.ids.ResourceIds
import app.theme.Dimens
import app.topbar.StartDestinationParams
import app.topbar.TopBarConfiguration
import app.topbar.isIdle
import app.topbar.unwrapState
import app.ui.model.InputFieldAtom
import app.ui.model.InputFieldModel
import app.ui.model.InputFieldState
import app.ui.navigationcell.NavigationCellModel
import app.ui.navigationcell.NavigationCellMolecule
import app.util.consumeViewEvents
import certification.TlsCertificateDestination
import com.privorio.R
import privorio.uikit.togglecell.ToggleCellMolecule
import privorio.uikit.togglecell.ToggleCellMoleculeModel
import ui.radiogroup.RadioGroupElement
import ui.radiogroup.RadioGroupModel
import ui.radiogroup.RadioGroupOrganism

/**
 * The charger's OCPP settings: the switch, the back end (a predefined one or a typed URL), the
 * charger point id and password, and the TLS certificate when the charger and the remote flag
 * allow it. The feature template saves the edits; the certificate screen opens in this screen's host.
 */
@Composable
internal fun OcppScreen(
    onNavigateBack: () -> Unit,
    onSaveSettingsSuccess: () -> Unit,
    viewModel: OcppViewModel = hiltViewModel(),
) {
    // Remembered across recompositions; the same controller is passed to the host and used by the
    // effect handler, so the certificate route opens in this screen's graph.
    val navController = rememberNavController()
    val context = LocalContext.current
    viewModel.consumeViewEvents(OcppEffect::class) { effect ->
        when (effect) {
            is OcppEffect.OpenTermsAndConditions ->
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(effect.url)))
            OcppEffect.NavigateToTLSCertificateScreen -> navController.navigate(TlsCertificateDestination.route)
        }
    }
    // Collection pauses while the lifecycle is below STARTED.
    val state = viewModel.viewState.collectAsStateWithLifecycle()

    OcppConfigNavHost(navController) {
        FeatureTemplateScreen(
            viewModel = viewModel,
            startDestinationParams = StartDestinationParams(OcppDestination.route(), OcppDestination.navArguments()),
            topBarConfiguration = TopBarConfiguration(title = stringResource(OcppStrings.ocppTitle)),
            subtitle = stringResource(OcppStrings.ocppCaption),
            onNavigateBack = onNavigateBack,
            onSaveSettingsSuccess = onSaveSettingsSuccess,
        ) {
            // The model is unwrapped from the state each recomposition, and every UI action goes
            // unchanged to the view model.
            Content(state.unwrapState(), state.isIdle()) { viewModel.handleAction(it) }
        }
    }
}

@Composable
private fun Content(model: OcppUiModel, isIdle: Boolean, onAction: (OcppAction) -> Unit) {
    // When isIdle is true, the text fields are disabled and the radio group is turned off; the
    // toggle has no enabled flag and stays usable.
    val fieldState = if (isIdle) InputFieldState.Disabled else InputFieldState.Enabled
    Column {
        ToggleCellMolecule(
            model = ToggleCellMoleculeModel(
                title = stringResource(R.string.ocpp_label),
                isChecked = model.enabled,
                isLoading = false,
            ),
            onCheckedChange = { onAction(OcppAction.OnEnabledStateChanged(it)) },
        )
        // The group shows only when eligible configs exist. The selection is the first element
        // whose title equals model.name, so no match means nothing is selected. Choosing an
        // element sends its title, so configs with equal names cannot be told apart.
        if (model.eligibleConfigs.isNotEmpty()) {
            val elements = model.eligibleConfigs.map { RadioGroupElement(title = it.name) }
            RadioGroupOrganism(
                model = RadioGroupModel(
                    elements = elements,
                    selectedElement = elements.firstOrNull { it.title == model.name },
                    isEnabled = !isIdle,
                    showDividers = false,
                    onSelected = { onAction(OcppAction.OnUrlSelected(it.title)) },
                )
            )
        }
        Column(modifier = Modifier.padding(horizontal = Dimens.spacing)) {
            // Shows an error only when model.error is InvalidUrl, and opens the URI keyboard.
            OcppField(model.url, R.string.ocpp_url, model.error == OcppUiModel.ConfigError.InvalidUrl, fieldState, KeyboardType.Uri) {
                onAction(OcppAction.OnUrlChanged(it))
            }
            Spacer(modifier = Modifier.height(Dimens.spacing))
            // Shows an error only for InvalidChargerPointId.
            OcppField(
                model.chargerPointId,
                R.string.ocpp_charger_point_id,
                model.error == OcppUiModel.ConfigError.InvalidChargerPointId,
                fieldState,
                KeyboardType.Text,
            ) {
                onAction(OcppAction.OnChargerPointIdChanged(it))
            }
            Spacer(modifier = Modifier.height(Dimens.spacing))
            // Never shown as an error; the Password keyboard type also masks the text in
            // OcppField.
            OcppField(model.password, R.string.password_label, false, fieldState, KeyboardType.Password) {
                onAction(OcppAction.OnPasswordChanged(it))
            }
        }
        // The cell appears only when certificateCellEnabled is true. Clicking it only sends an
        // action; navigation happens when NavigateToTLSCertificateScreen comes back as an effect.
        if (model.certificateCellEnabled) {
            NavigationCellMolecule(
                NavigationCellModel(
                    title = stringResource(ResourceIds.tlsCertificateTitle),
                    action = { onAction(OcppAction.OnNavigateToTLSCertificateClicked) },
                )
            )
        }
    }
}

/**
 * A null value shows as empty text. When isError is true, the state becomes Error and the
 * field_required text shows, even if state was Disabled. For example, an invalid URL while idle
 * still shows as an error. Masking depends only on keyboardType being Password.
 */
@Composable
private fun OcppField(
    value: String?,
    label: Int,
    isError: Boolean,
    state: InputFieldState,
    keyboardType: KeyboardType,
    onValueChange: (String) -> Unit,
) {
    InputFieldAtom(
        value = value.orEmpty(),
        model = InputFieldModel(
            label = stringResource(label),
            assistiveText = if (isError) stringResource(R.string.field_required) else null,
        ),
        onValueChange = onValueChange,
        state = if (isError) InputFieldState.Error else state,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        visualTransformation = if (keyboardType == KeyboardType.Password) PasswordVisualTransformation() else VisualTransformation.None,
    )
}
