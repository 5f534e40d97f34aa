/*
 * Renders a scrollable explanation screen with a bottom-pinned button that asks the view model to
 * set a Bluetooth PIN, then routes the outcome. Input flows one way as ScreenEvent values sent to
 * viewModel.handleAction: OnCreate, OnBackTap from both the system back gesture and the top bar,
 * and OnIncreasedTap from the button. Output returns on two paths: viewState drives the button's
 * loading and enabled state, and one-shot PinState events collected by consumeViewEvents go to
 * handleIncreaseEvent. That handler either passes a result to the caller's callback or shows a
 * snackbar, using the same remembered SnackbarHostState and coroutine scope that the Scaffold
 * uses.
 */
package com.privorio.feature.set_ble_pin.presentation

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import blepin.R
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle
import designsystem.R as DesignR
import app.icon.IconAtom
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import app.ui.extensions.elevateOnScrollUp
import app.state.PinState
import app.state.ScreenEvent
import app.theme.Dimens
import app.theme.StateColor
import app.toast.ToastType.Warning.NoConnection as NoConnectionToast
import app.toast.ToastModel
import app.toast.ToastSnackBarHost
import app.toast.ToastType
import app.topbar2.TopBarModel
import app.topbar2.TopBarMolecule
import app.util.ComposeOnCreate
import app.util.consumeViewEvents

/**
 * Screen that explains the benefits of setting a Bluetooth PIN.
 *
 * Handles user interaction and navigation via callbacks.
 */
@Composable
public fun IncreaseChargerEvnoRelScreen(modifier: Modifier = Modifier, viewModel: IncreaseChargerEvnoRelViewModel = hiltViewModel(), increaseBluetoothResult: (EvnoRelState) -> Unit) {

    // OnCreate is sent from inside ComposeOnCreate rather than directly in the body, because the
    // composable body runs again on every recomposition.
    ComposeOnCreate {viewModel.handleAction(ScreenEvent.OnCreate) }

    // One scroll state is shared by the scrolling Column, the top bar and the bottom button box,
    // so all three react to the same scroll position.
    val scrollState = rememberScrollState()

    // This scope is tied to the composition; handleIncreaseEvent launches into it because
    // showSnackbar suspends until the snackbar is dismissed.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Remembered so the Scaffold's snackbar host and the event handler keep using the same
    // instance across recompositions.
    val snackBarHostState = remember { SnackbarHostState() }

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // button state is refreshed on return to the foreground.
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()

    // Events are one-shot PinState values kept separate from viewState, so each result or error is
    // handled once rather than on every recomposition.
    viewModel.consumeViewEvents { action ->
        handleIncreaseEvent(increaseBluetoothResult, scope, snackBarHostState, context, action)
    }

    // System back sends the same OnBackTap action as the top bar arrow, leaving the view model to
    // decide navigation for both.
    BackHandler {
        viewModel.handleAction(ScreenEvent.OnBackTap)
    }

    Scaffold(
        topBar = {
            TopBarMolecule(
                model = TopBarModel(
                    title = stringResource(R.string.ble_pin_title),
                    onBackClick = { viewModel.handleAction(ScreenEvent.OnBackTap) },
                ),
                scrollState = scrollState,
            )
        },
        snackbarHost = { ToastSnackBarHost(snackBarHostState) },
    ) { padding ->
        Box(
            modifier = modifier
                .background(StateColor.Background.color)
                .padding(padding)
                .fillMaxSize(),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .padding(horizontal = Dimens.screenPadding)
            ) {
                Spacer(modifier = Modifier.height(Dimens.spacing))
                LabelAtom(
                    text = stringResource(R.string.ble_pin_header),
                    style = LabelStyle.Heading
                )
                Spacer(modifier = Modifier.height(Dimens.spacing))
                LabelAtom(
                    text = stringResource(R.string.ble_pin_description),
                    style = LabelStyle.LabelStyleM
                )
                Spacer(modifier = Modifier.padding(top = Dimens.spacing))
                LabelAtom(
                    text = stringResource(R.string.ble_pin_explanation),
                    style = LabelStyle.LabelStyleM
                )
                Spacer(modifier = Modifier.padding(top = Dimens.spacing))
                ExplanationBenefits(
                    text = stringResource(R.string.ble_pin_benefit_1),
                    iconRes = DesignR.drawable.ic_benefit_1
                )
                Spacer(modifier = Modifier.padding(top = Dimens.benefitSpacing))
                ExplanationBenefits(
                    text = stringResource(R.string.ble_pin_benefit_2),
                    iconRes = DesignR.drawable.ic_benefit_2
                )
                Spacer(modifier = Modifier.padding(top = Dimens.spacing))
                LabelAtom(
                    text = stringResource(R.string.ble_pin_footer),
                    style = LabelStyle.LabelStyleM
                )
                Spacer(modifier = Modifier.padding(top = Dimens.spacing))
            }
            // Overlays the bottom of the Column, and its background hides content scrolled
            // underneath; elevateOnScrollUp reads the shared scroll state.
            Box(
                modifier = Modifier
                    .elevateOnScrollUp(scrollState)
                    .background(StateColor.Background.color)
                    .align(Alignment.BottomCenter)
                    .padding(vertical = Dimens.screenPadding)
            ) {
                // While viewState.isLoading is true, the button is disabled and shows a spinner,
                // so further taps send no more OnIncreasedTap actions until loading ends.
                ButtonMolecule(
                    model = ButtonModel(
                        text = stringResource(R.string.ble_pin_title),
                        style = ButtonStyle.Primary,
                        onClick = { viewModel.handleAction(ScreenEvent.OnIncreasedTap) },
                        enabled = !viewState.isLoading,
                        showLoading = viewState.isLoading
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Dimens.screenPadding)
                )
            }
        }
    }
}

/**
 * One benefit row: the icon is centred vertically against the text, and the text is pushed right
 * by Dimens.iconSpacing.
 */
@Composable
private fun ExplanationBenefits(
    text: String,
    @DrawableRes iconRes: Int,
) {
    Row(
        modifier = Modifier.fillMaxWidth()
    ) {
        IconAtom(
            iconRes,
            StateColor.TextHighlight,
            Modifier.align(Alignment.CenterVertically),
            null
        )
        LabelAtom(
            text = text,
            style = LabelStyle.LabelStyleM,
            modifier = Modifier.padding(start = Dimens.iconSpacing)
        )
    }
}

/**
 * PinNotSet and PinSet are passed to onResult, mapped onto EvnoRelState with the pin carried
 * over. Error states stay on this screen as snackbars.
 */
private fun handleIncreaseEvent(
    onResult: (EvnoRelState) -> Unit,
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    context: Context,
    action: PinState
) {
    // Success outcomes leave through the callback with no snackbar. For example, PinSet with pin
    // "1234" becomes onResult(EvnoRelState.PinSet(pin = "1234")).
    when (action) {
        PinState.PinNotSet ->
            onResult(EvnoRelState.PinNotSet)

        is PinState.PinSet ->
            onResult(EvnoRelState.PinSet(pin = action.pin))

        // The string is resolved through context at the moment the event arrives; the launch is
        // needed because showSnackbar is a suspend call.
        PinState.GenericError ->
            scope.launch {
                snackbarHostState.showSnackbar(ToastModel(context.getString(R.string.ble_pin_generic_error), duration = SnackbarDuration.Short, type = ToastType.Error))
            }

        // Offline failures use the NoConnection warning toast type instead of ToastType.Error, so
        // they look different from the generic failure.
        PinState.NoInternetConnectionError -> scope.launch {
            snackbarHostState.showSnackbar(ToastModel(context.getString(R.string.ble_pin_no_internet), duration = SnackbarDuration.Short, type = NoConnectionToast))
        }
    }
}
