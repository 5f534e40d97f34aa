/*
 * Shows the HTTP proxy settings inside FeatureTemplateScreen. The screen has a three-way radio
 * choice, a hostname field whenever the proxy is not off, and a port field in manual mode only.
 * HttpProxyScreen sends OnViewCreated through ComposeOnCreate, collects the view model's state in
 * a lifecycle-aware way and unwraps it for Content. Every user edit goes back to the view model as
 * a SettingsEvent through handleAction. The UI keeps no state of its own and redraws from whatever
 * state comes back.
 */
package httpproxy

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import app.compose.ui.FeatureTemplateScreen
import app.http_proxy.navigation.HttpProxyRoute
import app.theme.Dimens
import app.topbar.StartDestinationParams
import app.topbar.TopBarConfiguration
import app.topbar.isIdle
import app.topbar.unwrapState
import app.ui.model.InputFieldAtom
import app.ui.model.InputFieldModel
import app.ui.model.InputFieldState
import app.util.ComposeOnCreate
import com.privorio.R
import httpproxy.HttpProxyViewState.ConfigField
import httpproxy.HttpProxyViewState.ProxyMode
import httpproxy.HttpProxyViewState.ProxyStatus
import ui.radiogroup.RadioGroupElement
import ui.radiogroup.RadioGroupModel
import ui.radiogroup.RadioGroupOrganism

@Composable
fun HttpProxyScreen(
    onNavigateBack: () -> Unit,
    onSaveSettingsSuccess: () -> Unit,
    viewModel: HttpProxyViewModel = hiltViewModel(),
) {
    ComposeOnCreate(onCreateAction = { viewModel.handleAction(SettingsEvent.OnViewCreated) })
    val stateWrapper = viewModel.viewState.collectAsStateWithLifecycle()

    FeatureTemplateScreen(
        viewModel = viewModel,
        startDestinationParams = StartDestinationParams(HttpProxyRoute.route, HttpProxyRoute.arguments),
        topBarConfiguration = TopBarConfiguration(title = stringResource(R.string.proxy_title), isLargeTopBar = false),
        onNavigateBack = onNavigateBack,
        explanation = stringResource(R.string.proxy_description),
        onSaveSettingsSuccess = onSaveSettingsSuccess
    ) {
        // The state and the isIdle flag are both read from the same collected wrapper.
        val state: HttpProxyViewState = stateWrapper.unwrapState()
        Content(state, stateWrapper.isIdle()) { viewModel.handleAction(it) }
    }
}

/** Off, automatic and manual are one choice; the port is asked only in manual mode. */
@Composable
private fun Content(state: HttpProxyViewState, isIdle: Boolean, onAction: (SettingsEvent) -> Unit) {
    val off = RadioGroupElement(title = stringResource(R.string.proxy_mode_off))
    val automatic = RadioGroupElement(title = stringResource(R.string.proxy_mode_automatic))
    val manual = RadioGroupElement(title = stringResource(R.string.proxy_mode_manual))
    // The radio choice is worked out from two state fields. A disabled status wins over any mode,
    // so a stored MANUAL mode with the proxy off still shows Off. Any mode other than MANUAL shows
    // Automatic.
    val selected = when {
        state.proxyStatus.isDisabled() -> off
        state.proxyMode == ProxyMode.MANUAL -> manual
        else -> automatic
    }
    Column {
        // While isIdle() is true the radio group is disabled, the same as the input fields below.
        RadioGroupOrganism(
            model = RadioGroupModel(
                elements = listOf(off, automatic, manual),
                selectedElement = selected,
                isEnabled = !isIdle,
                showDividers = false,
                onSelected = { element ->
                    if (element == off) {
                        // Choosing Off changes only the status and leaves the stored mode as it
                        // was.
                        onAction(SettingsEvent.OnProxyStatusChanged(ProxyStatus.OFF))
                    } else {
                        // Any other choice sends two events in order: status ON first, then the
                        // mode. The view model therefore sees the proxy switched on before it sees
                        // which mode was picked.
                        onAction(SettingsEvent.OnProxyStatusChanged(ProxyStatus.ON))
                        onAction(SettingsEvent.OnProxyModeChanged(if (element == manual) ProxyMode.MANUAL else ProxyMode.AUTOMATIC))
                    }
                }
            )
        )
        // The hostname is asked for in both automatic and manual mode.
        if (selected != off) {
            val fieldState = if (isIdle) InputFieldState.Disabled else InputFieldState.Enabled
            Column(modifier = Modifier.padding(horizontal = Dimens.spacing)) {
                ProxyField(state.hostname, R.string.proxy_hostname, fieldState, KeyboardType.Uri) {
                    onAction(SettingsEvent.OnHostnameChanged(it))
                }
                // The port field and its spacer appear only in manual mode.
                if (selected == manual) {
                    Spacer(modifier = Modifier.height(Dimens.spacing))
                    ProxyField(state.port, R.string.proxy_port, fieldState, KeyboardType.Number) {
                        onAction(SettingsEvent.OnPortChanged(it))
                    }
                }
            }
        }
    }
}

@Composable
private fun ProxyField(
    field: ConfigField,
    label: Int,
    state: InputFieldState,
    keyboardType: KeyboardType,
    onValueChange: (String) -> Unit
) {
    // A field that has an error is drawn in the error state even when the form is disabled. It
    // shows the field-required text whatever the error value is.
    InputFieldAtom(
        value = field.value,
        model = InputFieldModel(
            label = stringResource(label),
            assistiveText = field.error?.let { stringResource(R.string.field_required) }
        ),
        onValueChange = onValueChange,
        state = if (field.error != null) InputFieldState.Error else state,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType)
    )
}
