/*
 * Shows a message explaining why a charger feature cannot be used, based on a reason passed in by
 * the caller. NotAvailableView passes that reason to NotAvailableViewModel inside a
 * LaunchedEffect. It then collects the view state the model produces and sends it through
 * renderStateContent to one private render function. Button taps go back to the model as
 * NotAvailableAction values, and the model's events are turned into navigation by handleViewEvent.
 * Each message uses MessageType.Primary and the test tag "ctxFeatureNotAvailable", so tests can
 * find any variant with one tag.
 */
package app.config3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import bluetoothswitch.BluetoothSwitchOrigin
import app.bluetoothswitch.navigateToBluetoothSwitchSheet
import app.charger.model.Availability
import app.charger.screens.ContextualMessageMolecule
import app.charger.screens.MessageType
import app.navigation.CompositeNavigator
import app.registry.ThirdPartyControlHolder
import app.util.consumeViewEvents

/**
 * Single-row message with no title and no button, so the user has nothing to act on here; the text
 * comes from ResourceIds.hintTextId.
 */
@Composable
private fun renderBravaLorDisabled(modifier: Modifier = Modifier) {
    ContextualMessageMolecule(
        model = app.charger.screens.ContextualMessageModel(
            config = app.charger.screens.MessageConfig.OneRow(
                null,
                description = stringResource(ResourceIds.hintTextId),
            ),
            type = MessageType.Primary.instance,
        ),
        modifier = modifier.testTag("ctxFeatureNotAvailable")
    )
}

/**
 * Used for the Undefined state; the layout is the same as the other one-row variants, with
 * ResourceIds.emptyTextId as the text.
 */
@Composable
private fun renderUndefined(modifier: Modifier = Modifier) {
    ContextualMessageMolecule(
        model = app.charger.screens.ContextualMessageModel(
            config = app.charger.screens.MessageConfig.OneRow(
                null,
                description = stringResource(ResourceIds.emptyTextId),
            ),
            type = MessageType.Primary.instance,
        ),
        modifier = modifier.testTag("ctxFeatureNotAvailable")
    )
}

@Composable
private fun renderVersionOrBleConnectionType(
    onAction: (NotAvailableAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // stringResource can only be called during composition, so all labels are looked up here
    // rather than inside the click lambdas below.
    val texts = object {
        val heading = stringResource(ResourceIds.imageId)
        val text = stringResource(ResourceIds.iconId)
        val secondaryActionText = stringResource(ResourceIds.styleId)
        val mainActionText = stringResource(ResourceIds.dimenId)
    }

    // Two-button layout: the secondary button sends OnSwitchToBluetoothClick and the main button
    // sends OnUpdateClick, and the view model decides which event, if any, follows.
    ContextualMessageMolecule(
        model = app.charger.screens.ContextualMessageModel(
            config = app.charger.screens.MessageConfig.VerticalConfig(
                title = texts.heading,
                description = texts.text,
                mode = app.charger.screens.MessageConfig.VerticalConfig.VerticalMode.TwoButtons(
                    secondaryActionText = texts.secondaryActionText,
                    mainActionText = texts.mainActionText,
                    secondaryAction = { onAction(NotAvailableAction.OnSwitchToBluetoothClick) },
                    mainAction = { onAction(NotAvailableAction.OnUpdateClick) }
                )
            ),
            type = MessageType.Primary.instance,
        ),
        modifier = modifier.testTag("ctxFeatureNotAvailable")
    )
}

@Composable
private fun renderVersionRequired(
    onAction: (NotAvailableAction) -> Unit,
    modifier: Modifier = Modifier
) {
    val texts = object {
        // ResourceIds.dimenId is also the main-button label in renderVersionOrBleConnectionType,
        // so both update buttons share one label.
        val heading = stringResource(ResourceIds.colorId)
        val text = stringResource(ResourceIds.subtitleTextId)
        val actionText = stringResource(ResourceIds.dimenId)
    }

    ContextualMessageMolecule(
        model = app.charger.screens.ContextualMessageModel(
            config = app.charger.screens.MessageConfig.VerticalConfig(
                title = texts.heading,
                description = texts.text,
                mode = app.charger.screens.MessageConfig.VerticalConfig.VerticalMode.OneButton(
                    actionText = texts.actionText,
                    action = { onAction(NotAvailableAction.OnUpdateClick) }
                )
            ),
            type = MessageType.Primary.instance,
        ),
        modifier = modifier.testTag("ctxFeatureNotAvailable")
    )
}

@Composable
private fun renderBleConnectionRequired(
    onAction: (NotAvailableAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Only two strings are needed, because this variant passes a null title below.
    val texts = object {
        val text = stringResource(ResourceIds.titleTextId)
        val actionText = stringResource(ResourceIds.styleId)
    }

    // With title = null the card shows just the description and one button, which sends the same
    // switch action as the two-button variant's secondary button.
    ContextualMessageMolecule(
        model = app.charger.screens.ContextualMessageModel(
            config = app.charger.screens.MessageConfig.VerticalConfig(
                title = null,
                description = texts.text,
                mode = app.charger.screens.MessageConfig.VerticalConfig.VerticalMode.OneButton(
                    actionText = texts.actionText,
                    action = { onAction(NotAvailableAction.OnSwitchToBluetoothClick) }
                )
            ),
            type = MessageType.Primary.instance,
        ),
        modifier = modifier.testTag("ctxFeatureNotAvailable")
    )
}

/**
 * Informational one-row message with no action, using ResourceIds.errorTextId.
 */
@Composable
private fun renderBusinessFeatureIncompatible(modifier: Modifier = Modifier) {
    ContextualMessageMolecule(
        model = app.charger.screens.ContextualMessageModel(
            config = app.charger.screens.MessageConfig.OneRow(
                null,
                description = stringResource(ResourceIds.errorTextId)
            ),
            type = MessageType.Primary.instance,
        ),
        modifier = modifier.testTag("ctxFeatureNotAvailable")
    )
}

/**
 * Informational one-row message with no action, using ResourceIds.buttonTextId.
 */
@Composable
private fun renderCtxOcppDisabled(modifier: Modifier = Modifier) {
    ContextualMessageMolecule(
        model = app.charger.screens.ContextualMessageModel(
            config = app.charger.screens.MessageConfig.OneRow(
                null,
                description = stringResource(ResourceIds.buttonTextId)
            ),
            type = MessageType.Primary.instance,
        ),
        modifier = modifier.testTag("ctxFeatureNotAvailable")
    )
}

/**
 * Entry point for the not-available message. At least one reason must be non-null, and if both are
 * given the unavailability reason wins. The hiltViewModel default can be replaced by a
 * caller-supplied model.
 */
@Composable
fun NotAvailableView(
    navHostController: NavHostController,
    modifier: Modifier = Modifier,
    viewModel: NotAvailableViewModel = hiltViewModel(),
    notAvailableReason: Availability.UnavailabilityReason? = null,
    readOnlyReason: Availability.ReadOnlyReason? = null
) {
    // The navigator is read here during composition and passed into handleViewEvent for events
    // that leave this screen.
    val navigator = ThirdPartyControlHolder.instance.current

    // Fails with IllegalArgumentException during composition when both reasons are null, before
    // any state is collected or any effect starts.
    require(notAvailableReason != null || readOnlyReason != null) {
        "Not available reason or read only reason must be provided"
    }

    // Each event emitted by the view model is routed to handleViewEvent together with both
    // navigation objects.
    viewModel.consumeViewEvents { event ->
        handleViewEvent(navigator, navHostController, event)
    }

    // collectAsStateWithLifecycle only gathers new values while the lifecycle is at least STARTED.
    // Reading the value here makes this composable recompose whenever the state changes.
    val viewState = viewModel.viewState.collectAsStateWithLifecycle().unwrapViewState()
    renderStateContent(viewState, viewModel::handleAction, modifier)

    // Effect to update view state based on the provided reason
    LaunchedEffect(notAvailableReason to readOnlyReason) {
        // The effect is keyed on the pair of reasons, so it runs again whenever either one
        // changes. Until it has run, the content shows whatever state the model already holds,
        // which may render nothing.
        if (notAvailableReason != null) {
            viewModel.handleAction(NotAvailableAction.OnNotAvailableReasonChanged(notAvailableReason))
        } else if (readOnlyReason != null) {
            viewModel.handleAction(NotAvailableAction.OnReadOnlyReasonChanged(readOnlyReason))
        }
    }
}

@Composable
private fun renderStateContent(
    viewState: NotAvailableViewState,
    onAction: (NotAvailableAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The when is exhaustive over NotAvailableViewState. Idle and IncompatibleState draw nothing,
    // and only the three update or Bluetooth variants receive onAction.
    when (viewState) {
        is NotAvailableViewState.Idle -> {}
        is NotAvailableViewState.OcppDisabledRequired -> renderCtxOcppDisabled(modifier)
        is NotAvailableViewState.BusinessFeatureIncompatible -> renderBusinessFeatureIncompatible(modifier)
        is NotAvailableViewState.VersionOrBleConnectionTypeRequired -> renderVersionOrBleConnectionType(
            onAction,
            modifier
        )

        is NotAvailableViewState.BleConnectionRequired -> renderBleConnectionRequired(onAction, modifier)
        is NotAvailableViewState.VersionRequired -> renderVersionRequired(onAction, modifier)
        is NotAvailableViewState.Undefined -> renderUndefined(modifier)
        is NotAvailableViewState.BravaLorDisabledRequired -> renderBravaLorDisabled(modifier)
        is NotAvailableViewState.IncompatibleState -> {}
    }
}

/**
 * Maps each view-model event to exactly one navigation call. NavigateToSoftwareUpdate passes
 * event.source to the navigator, NavigateToFirmwareUpdate only calls onBack, and
 * StartBleSwitchFlow opens the Bluetooth switch sheet with the SETTINGS origin.
 */
private fun handleViewEvent(
    navigator: CompositeNavigator,
    navHostController: NavHostController,
    event: NotAvailableEvent
) {
    when (event) {
        is NotAvailableEvent.NavigateToSoftwareUpdate -> navigator.onSourceSelected(event.source)
        is NotAvailableEvent.NavigateToFirmwareUpdate -> navigator.onBack()
        is NotAvailableEvent.StartBleSwitchFlow ->
            navHostController.navigateToBluetoothSwitchSheet(
                BluetoothSwitchOrigin.SETTINGS
            )
    }
}

/**
 * Reads State.value, so the calling composable subscribes to later updates of that State.
 */
private fun State<NotAvailableViewState>.unwrapViewState(): NotAvailableViewState = value
