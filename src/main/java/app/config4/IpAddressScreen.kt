/*
 * Renders the IP settings screen: a two-option radio group that picks DHCP or static mode, and
 * five text fields for address, mask, gateway and two DNS servers. State comes from the view
 * model's viewState, collected with lifecycle awareness and unwrapped inside the
 * FeatureTemplateScreen body. It flows down into Content, ModeSelector and Form. Every user change
 * flows back up as an IpAddressViewAction through viewModel.handleAction. All controls are
 * disabled while isIdle is true, and the fields additionally require static mode.
 */
package app.config4

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import app.compose.ui.FeatureTemplateScreen
import app.ipaddress.IpAddressDestination
import app.network3.IpConfig
import app.di5.ResourceIds
import app.theme.Dimens
import app.topbar.StartDestinationParams
import app.topbar.TopBarConfiguration
import app.topbar.isIdle
import app.topbar.unwrapState
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import app.ui.model.InputFieldAtom
import app.ui.model.InputFieldModel
import app.ui.model.InputFieldState
import app.util.ComposeOnCreate
import ui.radiogroup.RadioGroupElement
import ui.radiogroup.RadioGroupModel
import ui.radiogroup.RadioGroupOrganism

/**
 * Shared by both headings and the form column so their left edges line up; the radio group is
 * drawn without it.
 */
private val screenPadding = Modifier.padding(horizontal = Dimens.spacing)

@Composable
fun IpAddressScreen(
  onNavigateBack: () -> Unit,
  onSaveSettingsSuccess: () -> Unit,
  viewModel: IpSettingsViewModel = hiltViewModel(),
) {
  // SaveSettings is passed as the creation action, so the view model receives it from
  // ComposeOnCreate rather than from a user event.
  ComposeOnCreate(
    onCreateAction = { viewModel.handleAction(IpAddressViewAction.SaveSettings) }
  )
  // The wrapper is kept unopened here and only unwrapped inside the template's body lambda, so
  // that lambda is what reads and follows the state.
  val stateWrapper = viewModel.viewState.collectAsStateWithLifecycle()

  // The start destination is built from the IpAddress destination's own route and arguments, so both
  // always describe the same destination.
  val mm: IpAddressDestination = IpAddressDestination
  val startDestinationParams = StartDestinationParams(mm.route(), mm.navArguments())

  val topBarConfiguration = TopBarConfiguration(
    title = stringResource(ResourceIds.ipAddress),
    isLargeTopBar = false
  )

  // The navigation callbacks are handed to the template rather than invoked here; the trailing
  // lambda supplies the screen body.
  FeatureTemplateScreen(
    viewModel = viewModel,
    startDestinationParams = startDestinationParams,
    topBarConfiguration = topBarConfiguration,
    onNavigateBack = onNavigateBack,
    onSaveSettingsSuccess = onSaveSettingsSuccess
  ) {
    val state: IpAddressViewState = stateWrapper.unwrapState()
    // This flag disables every control below: the radio group through isEnabled = !isIdle and the
    // fields through Form's enabled check.
    val isIdle: Boolean = stateWrapper.isIdle()
    // Child events are forwarded unchanged to handleAction; Content and its children never change
    // state themselves.
    Content(state, isIdle) { viewModel.handleAction(it) }
  }
}

@Composable
private fun Content(
  state: IpAddressViewState,
  isIdle: Boolean,
  onAction: (IpAddressViewAction) -> Unit,
) {
  Column {
    IpSettingsTitle()
    Spacer(modifier = Modifier.height(Dimens.spacing))
    ModeSelector(state, isIdle, onAction)
    // The larger gap separates the mode section from the configuration section.
    Spacer(modifier = Modifier.height(Dimens.largeSpacing))
    ConfigurationTitle()
    Spacer(modifier = Modifier.height(Dimens.spacing))
    Form(state, isIdle, onAction)
    Spacer(modifier = Modifier.height(Dimens.spacing))
  }
}

/**
 * Heading for the mode section; it differs from ConfigurationTitle only in its string resource.
 */
@Composable
private fun IpSettingsTitle() {
  LabelAtom(
    text = stringResource(ResourceIds.ipSettingsTitle),
    style = LabelStyle.Heading,
    modifier = screenPadding
  )
}

@Composable
private fun ConfigurationTitle() {
  LabelAtom(
    text = stringResource(ResourceIds.configurationTitle),
    style = LabelStyle.Heading,
    modifier = screenPadding
  )
}

@Composable
private fun ModeSelector(
  state: IpAddressViewState,
  isIdle: Boolean,
  onAction: (IpAddressViewAction) -> Unit,
) {
  // Both the selection and the click mapping below depend on position: index 0 is DHCP and index 1
  // is static. Reordering this list means changing both when blocks.
  val elements = listOf(
    RadioGroupElement(
      title = stringResource(ResourceIds.modeDynamic),
      testTag = "radioDynamic"
    ),
    RadioGroupElement(
      title = stringResource(ResourceIds.modeStatic),
      testTag = "radioStatic"
    )
  )

  // This when has no else, so it compiles only while IpMode has exactly these two cases; adding a
  // mode fails here until it gets an element.
  val selectedElement = when (state.ipMode) {
    IpConfig.IpMode.DHCP -> elements[0]
    IpConfig.IpMode.STATIC -> elements[1]
  }

  RadioGroupOrganism(
    model = RadioGroupModel(
      elements = elements,
      selectedElement = selectedElement,
      isEnabled = !isIdle,
      showDividers = false,
      onSelected = { selected: RadioGroupElement ->
        val action = when (selected) {
          // The clicked element is matched by equality against the two list entries, and anything
          // matching neither throws IllegalArgumentException.
          elements[0] -> IpAddressViewAction.IpModeChanged(IpConfig.IpMode.DHCP)
          elements[1] -> IpAddressViewAction.IpModeChanged(IpConfig.IpMode.STATIC)
          else -> throw IllegalArgumentException("Invalid index")
        }
        onAction(action)
      }
    )
  )
}

@Composable
private fun Form(
  state: IpAddressViewState,
  isIdle: Boolean,
  onAction: (IpAddressViewAction) -> Unit,
) {
  // For example, static mode with isIdle false gives Enabled fields, while DHCP mode gives
  // Disabled fields whatever isIdle is.
  val isStatic = state.isStatic()
  val enabled = isStatic && !isIdle

  // This constant true is passed as singleLine to each field, so all five fields are single-line.
  val dhcpEnabled = true

  val inputFieldState = if (enabled) InputFieldState.Enabled else InputFieldState.Disabled
  // Used only by the last field's Done action.
  val focusManager = LocalFocusManager.current

  // The first four fields use Next to move on; only the last uses Done.
  val keyboardOptionsText = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next)
  val keyboardOptionsDone = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done)

  Column(
    modifier = screenPadding,
    horizontalAlignment = Alignment.Start
  ) {
    // 1. IP Address
    InputFieldAtom(
      value = state.ip,
      model = InputFieldModel(label = stringResource(ResourceIds.ipAddress)),
      onValueChange = { onAction(IpAddressViewAction.IpChanged(it)) },
      modifier = Modifier.testTag("txfIPAddress"),
      state = inputFieldState,
      keyboardOptions = keyboardOptionsText,
      singleLine = dhcpEnabled
    )
    // Each field sends its own action type carrying the raw text as typed; no parsing or
    // validation happens in this composable.
    Spacer(modifier = Modifier.height(Dimens.spacing))

    // 2. Subnet Mask
    InputFieldAtom(
      value = state.mask,
      model = InputFieldModel(label = stringResource(ResourceIds.subnetMask)),
      onValueChange = { onAction(IpAddressViewAction.MaskChanged(it)) },
      modifier = Modifier.testTag("txfIPMask"),
      state = inputFieldState,
      keyboardOptions = keyboardOptionsText,
      singleLine = dhcpEnabled
    )
    Spacer(modifier = Modifier.height(Dimens.spacing))

    // 3. Gateway
    InputFieldAtom(
      value = state.gateway,
      model = InputFieldModel(label = stringResource(ResourceIds.router)),
      onValueChange = { onAction(IpAddressViewAction.GatewayChanged(it)) },
      modifier = Modifier.testTag("txfRouter"),
      state = inputFieldState,
      keyboardOptions = keyboardOptionsText,
      singleLine = dhcpEnabled
    )
    Spacer(modifier = Modifier.height(Dimens.spacing))

    // 4. DNS 1
    InputFieldAtom(
      value = state.dns1,
      model = InputFieldModel(label = stringResource(ResourceIds.dns)),
      onValueChange = { onAction(IpAddressViewAction.Dns1Changed(it)) },
      modifier = Modifier.testTag("txfDns"),
      state = inputFieldState,
      keyboardOptions = keyboardOptionsText,
      singleLine = dhcpEnabled
    )
    // The DNS 2 field below is last, so it uses Done instead of Next. Its Done action clears focus
    // because there is no next field to move to.
    Spacer(modifier = Modifier.height(Dimens.spacing))

    // 5. DNS 2
    InputFieldAtom(
      value = state.dns2,
      model = InputFieldModel(label = stringResource(ResourceIds.dns2)),
      onValueChange = { onAction(IpAddressViewAction.Dns2Changed(it)) },
      modifier = Modifier.testTag("txfDns2"),
      state = inputFieldState,
      keyboardOptions = keyboardOptionsDone,
      keyboardActions = KeyboardActions(onDone = {
        focusManager.clearFocus()
      }),
      singleLine = dhcpEnabled
    )
  }
}
